/*
 * Checks that "on board" on the search screen lists the vehicles near the device, and that
 * choosing one makes it the planner's origin. Before the class, the stub servers are restarted on
 * LocalServers' port with a fixed clock. The test clicks the on-board button, finds the fragment
 * with a depth-first search, lays out its list, clicks the first row and checks the place the
 * planner was given.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.OnboardContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.widgets.Place;
import io.minovo.mobile.tbusz.R;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.Servers;

/** From the search screen, "on board" lists the vehicles near the device; choosing one makes it the planner's origin. */
@RunWith(RobolectricTestRunner.class)
public class OnboardTest {

    @BeforeClass
    public static void startServers() {
        // The port is parsed from LocalServers' address so the restarted stub servers answer where
        // the app already points.
        int port = Uri.parse(LocalServers.start()).getPort();
        // 10:00 in the network's zone: a line 7 bus leaves Harbour Square.
        Servers.start(Clock.fixed(ZonedDateTime.of(2026, 6, 10, 10, 0, 0, 0, ZoneId.of("Europe/Budapest")).toInstant(), ZoneId.of("UTC")), port);
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void choosingAVehicleSetsTheOrigin() {
        AppStart.allowLocation();
        // The search deep link opens the search screen, which has the on-board button.
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/search/query")));
        AppStart.moveDevice(47.584, 18.399);
        activity.findViewById(R.id.btn_plan_from_vehicle).performClick();
        AppStart.settle(3000);
        // The on-board screen must have become the current context after the settle.
        assertTrue(activity.getCurrentContext() instanceof OnboardContext);

        OnboardFragment onboard = find(activity.getSupportFragmentManager());
        // the debug location button is for the debug role only
        assertEquals(View.GONE, onboard.adapter.btnDebugLocation.getVisibility());
        RecyclerView list = onboard.adapter.list;
        // A measure spec of 0 is UNSPECIFIED with size 0. The layout to 1080 by 1920 that follows
        // is what creates the child rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Clicks the first row, taken to be the nearest vehicle, as the check below assumes.
        list.getChildAt(0).performClick();
        AppStart.settle(2000);

        assertTrue(activity.getCurrentContext() instanceof TripPlanningContext);
        Place from = ((TripPlanningContext) activity.getCurrentContext()).getFromPlace();
        // The nearest vehicle is the line 7 bus standing at Harbour Square (S1), bound for Hilltop.
        assertEquals("S1", from.getVertex());
        // The sub-name combines the route's short name and its headsign.
        assertEquals("7 ▶ Hilltop", from.getSubName());
        assertTrue(from.getName().startsWith("LT-"));
        // The origin must be marked as planned from a route, not as the device's own location.
        assertEquals(Place.UserLocationType.PLAN_FROM_ROUTE, from.getUserLocationType());
    }

    /**
     * Searches depth first through each fragment and its child fragments, returning the first
     * OnboardFragment found, or null if there is none.
     */
    private static OnboardFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof OnboardFragment) return (OnboardFragment) f;
            OnboardFragment in = find(f.getChildFragmentManager());
            if (in != null) return in;
        }
        return null;
    }
}
