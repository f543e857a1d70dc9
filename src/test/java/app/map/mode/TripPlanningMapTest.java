/*
 * Opens the map on a trip-plan link whose query carries two named places, each with its
 * coordinates written as latitude,longitude, then inspects the in-memory map once loading has
 * settled. The context handler must be a TripPlanningLayer, and the map's markers, read in order,
 * must sit exactly at the origin and then the destination. Exactly one polyline must be drawn,
 * with 100 points and a non-empty stroke pattern, starting within a metre of the origin. Finally
 * both places must lie inside the visible bounds.
 */
package app.map.mode;


import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import geo.Geodesy;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;
import stubs.servers.Servers;

/**
 * The trip planner's map draws its two pins and the dashed arc between them and fits the camera to
 * them, on the map stand-in with the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripPlanningMapTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void plannerMapShowsTwoPinsAndTheArc() {
        // fromCoord and toCoord are latitude,longitude pairs, matching the from and to LatLng
        // values built below.
        MapFragment fragment = AppStart.launchMap("https://example.org/trip-plan?fromName=Harbour%20Square&fromCoord=47.584,18.399&toName=Zoo&toCoord=47.598,18.456");
        AppStart.settle(2000);
        InMemoryMap map = (InMemoryMap) fragment.map;

        assertTrue(fragment.contextHandler instanceof TripPlanningLayer);
        LatLng from = new LatLng(47.584, 18.399);
        LatLng to = new LatLng(47.598, 18.456);
        List<LatLng> pins = new ArrayList<>();
        for (InMemoryMap.MemoryMarker marker : map.markers) {
            pins.add(marker.getPosition());
        }
        // Comparing with a List checks that there are exactly two markers and that the origin's
        // comes first.
        assertEquals(List.of(from, to), pins);

        // one dashed arc of 100 points from the origin towards the destination
        assertEquals(1, map.polylines.size());
        List<LatLng> arc = map.polylines.get(0).options.getPoints();
        assertEquals(100, arc.size());
        // A non-empty pattern is what makes the line dashed; a solid polyline has no pattern.
        assertFalse(map.polylines.get(0).options.getPattern().isEmpty());
        // The arc's first point is compared by distance rather than equality, so a computed point
        // that differs from the origin by rounding still passes.
        assertTrue(Geodesy.distanceMeters(arc.get(0), from) < 1);

        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.contains(from) && visible.contains(to));
    }
}
