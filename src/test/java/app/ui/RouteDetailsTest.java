/*
 * Opens route R7 through its link while the servers' clock stands at 10:00, so the stub timetable
 * has vehicles running. The test checks the route's short name, its two variants, and that every
 * vehicle marker on the map belongs to R7. It then chooses the second variant and checks that the
 * activity moves to the variant's stop list, with the stops in order.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.transit.StopListAdapter;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.RouteVariantContext;
import io.minovo.mobile.fragments.content.MapFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** A route opened by its link: its details and variants, a chosen variant's stops, and its vehicles on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteDetailsTest {

    @BeforeClass
    public static void startServers() {
        // Both this test and the trip and schedule tests borrow the clock from StopDeparturesTest,
        // so they all see the same 10:00 service day.
        LocalServers.start(StopDeparturesTest.middayClock());
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void routeLinkShowsVariantsStopsAndVehicles() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/route/R7"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Uses the shared finder, which only looks inside fragments that are added.
        RouteDetailsFragment details = StopDeparturesTest.find(activity.getSupportFragmentManager(), RouteDetailsFragment.class);
        assertEquals("7", details.getBaseContext().routeDetails.getShortName());
        assertEquals(2, details.variantsAdapter.variants.size());
        assertEquals("Hilltop", details.variantsAdapter.variants.get(0).getHeadsign());

        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // A copy of the marker entities, so the loop reads a fixed list.
        List<TransitVehicle> vehicles = new ArrayList<>(map.vehicleMarkers.getEntities());
        assertFalse("vehicles of route 7 on the map", vehicles.isEmpty());
        for (TransitVehicle v : vehicles) {
            assertEquals("R7", v.getRoute().getId());
        }

        // Index 1 is chosen so that the check on routeVariantIndex below can tell the second
        // variant from the default first one.
        details.onVariantClicked(details.variantsAdapter.variants.get(1));
        AppStart.settle(2000);
        assertTrue(activity.getCurrentContext() instanceof RouteVariantContext);
        // After the context switch, the pager's current page is the stops fragment.
        RouteStopsFragment stops = (RouteStopsFragment) activity.pagerAdapter.getCurrent();
        assertEquals(1, stops.routeVariantIndex);
        StopListAdapter list = (StopListAdapter) ((androidx.recyclerview.widget.RecyclerView) stops.getView().findViewById(io.minovo.mobile.tbusz.R.id.list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (TransitStop s : list.stops) {
            names.add(s.getName());
        }
        // The expected order runs from Hilltop to Harbour Square, so this variant travels in the
        // opposite direction to the Hilltop-bound variant at index 0.
        assertEquals(List.of("Hilltop", "Library", "Market Hall", "Harbour Square"), names);
    }
}
