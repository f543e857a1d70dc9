/*
 * Opens the map on a trip link whose last path segment is the current day in the Budapest zone,
 * waits for loading, then inspects what the fragment drew on the in-memory map. The fragment's
 * context handler must be a TripLayer, and its stop markers must list the trip's stops in travel
 * order, each present among the map's markers. The map must hold exactly two polylines with
 * identical points, the second one z-index below the first, and every point of that line must fall
 * inside the visible region.
 */
package app.map.mode;


import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;
import stubs.servers.Servers;

/**
 * A trip's map draws the trip's polyline over a wider shadow line and a marker for each of its stops,
 * and fits the camera to the line, on the map stand-in with the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripMapTest {

    /**
     * The local servers are started once for the whole class, before the first test runs, and
     * stopped by stopServers after the last one.
     */
    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void tripMapShowsItsPolylineAndStops() {
        // BASIC_ISO_DATE formats the day as yyyyMMdd, and taking it in the Budapest zone keeps the
        // requested service day the same whatever zone the test machine runs in.
        MapFragment fragment = AppStart.launchMap("https://example.org/trip/R7_0_0948/" + LocalDate.now(ZoneId.of("Europe/Budapest")).format(DateTimeFormatter.BASIC_ISO_DATE));
        AppStart.settle(2000);
        // The cast gives access to the polylines and markers the map recorded; it throws
        // ClassCastException if the fragment holds any other map.
        InMemoryMap map = (InMemoryMap) fragment.map;

        assertTrue(fragment.contextHandler instanceof TripLayer);
        // A List is compared here, not a Set as on the route map, so the stops must come in their
        // travel order as well as by name.
        assertEquals(List.of("Harbour Square", "Market Hall", "Library", "Hilltop"), AppStart.stopNames(fragment.routeStopMarkers.getEntities()));
        // the trip's line and its shadow, one z-index below
        assertEquals(2, map.polylines.size());
        List<LatLng> line = map.polylines.get(0).options.getPoints();
        assertEquals(line, map.polylines.get(1).options.getPoints());
        // A delta of 0 demands an exact float match, so the shadow's z-index must be exactly one
        // less than the line's.
        assertEquals(map.polylines.get(0).options.getZIndex() - 1, map.polylines.get(1).options.getZIndex(), 0);

        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        for (LatLng point : line) {
            assertTrue(visible.contains(point));
        }
        for (TransitStop stop : fragment.routeStopMarkers.getEntities()) {
            assertTrue(map.markers.contains(fragment.routeStopMarkers.getMarker(stop)));
        }
    }
}
