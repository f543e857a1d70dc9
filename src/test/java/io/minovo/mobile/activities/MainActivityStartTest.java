package io.minovo.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.map.mode.NearbyGeocodePresenter;
import app.ui.NearbyDeparturesFragment;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.tbusz.R;

/** The launcher screen goes through create, start and resume and shows the nearby screen: the map with its
 * layers, the sheet and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void startsOnTheNearbyScreenWithItsFourTabs() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            MainActivity activity = controller.get();

            assertTrue(activity.getCurrentContext() instanceof NearbyContext);
            assertEquals(4, activity.pagerAdapter.getCount());
            assertEquals(activity.getString(R.string.nearby_departures), activity.pagerAdapter.getPageTitle(0).toString());
            assertEquals(activity.getString(R.string.nearby_stops), activity.pagerAdapter.getPageTitle(3).toString());
            assertEquals(4, activity.binding.slidingTabs.tabStrip.getChildCount());
            assertTrue(activity.pagerAdapter.getCurrent() instanceof NearbyDeparturesFragment);
            // With no page at the current position, as after a restore, no page is current.
            activity.pagerAdapter.setCurrent(null);
            assertNull(activity.pagerAdapter.getCurrent());
            // The sheet starts half open over the map, and the map shows the nearby layers.
            assertEquals(6, activity.sheetBehavior.w());
            MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
            InMemoryMap.attach(map.mapFragment, map);
            ShadowLooper.idleMainLooper();
            assertTrue(activity.getCurrentContext().getFilter() instanceof NearbyGeocodePresenter);
        }
    }
}
