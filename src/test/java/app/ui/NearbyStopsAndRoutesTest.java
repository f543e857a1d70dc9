/*
 * Checks the nearby screen's routes tab and stops tab at Harbour Square. The test then pans the
 * map to a place with no stops and checks that each tab shows its "none nearby" text. Tabs are
 * chosen by index on the tab strip, and each click is followed by a settle so the tab's request
 * can finish before it is read.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import java.util.Set;
import java.util.TreeSet;

import app.transit2.TransitRouteGroup;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.fragments.content.MapFragment;

import maps.CameraUpdateFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** The nearby screen's routes and stops tabs list what is around the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyStopsAndRoutesTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void listsTheRoutesAndStopsAroundTheDevice() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // These are the coordinates of Harbour Square.
        AppStart.moveDevice(47.584, 18.399);

        // Tab index 1 holds the routes; the fragment is cast by its own class name.
        activity.binding.slidingTabs.tabStrip.getChildAt(1).performClick();
        AppStart.settle(1500);
        NearbyStopsFragment routesTab = (NearbyStopsFragment) activity.pagerAdapter.getCurrent();
        // A TreeSet sorts the short names and removes duplicates, so the result is "[2, 7]"
        // whatever order the groups come in.
        Set<String> routes = new TreeSet<>();
        // Each group is iterable over its routes, so this flattens all groups into one set of
        // names.
        for (TransitRouteGroup group : routesTab.stopsAdapter.routes) {
            for (TransitRoute route : group) {
                routes.add(route.getShortName());
            }
        }
        assertEquals("[2, 7]", routes.toString());

        // Tab index 3 is the stops tab.
        activity.binding.slidingTabs.tabStrip.getChildAt(3).performClick();
        AppStart.settle(1500);
        NearbyStopsFragment2 stopsTab = (NearbyStopsFragment2) activity.pagerAdapter.getCurrent();
        assertEquals(1, stopsTab.adapter.getItemCount());
        assertEquals("Harbour Square", stopsTab.adapter.getStop(0).getName());

        // Panned to where no stop is near, each tab says so once its request has finished.
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The camera moves to a point with no stop nearby, at zoom 16. The longer settle lets the
        // nearby requests for the new area finish.
        map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.576, 18.445), 16f));
        AppStart.settle(3000);
        activity.binding.slidingTabs.tabStrip.getChildAt(1).performClick();
        AppStart.settle(1500);
        // The whole window is searched, so the empty-state text is found wherever the tab puts it.
        String texts = AppStart.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("No routes nearby"));
        activity.binding.slidingTabs.tabStrip.getChildAt(3).performClick();
        AppStart.settle(1500);
        texts = AppStart.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("No stops nearby"));
    }
}
