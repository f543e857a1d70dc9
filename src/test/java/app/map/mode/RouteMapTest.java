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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.RouteDetailsFragment;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;
import stubs.servers.Servers;

/**
 * A route's map draws the line of each of its variants in the route's colour, each over a shadow
 * line, with its stops, and fits the camera to the lines; choosing a variant in the route's list
 * greys out the other one. On the map stand-in with the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteMapTest {

    private static final int ROUTE_COLOR = 0xFF1E88E5;
    private static final int GREY = 0xFFA5A5A5;
    private static final LatLng HARBOUR_SQUARE = new LatLng(47.584, 18.399);

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    /** The two variants' lines, each followed by its shadow with the same points one z-index below. */
    private static void assertLinesInView(InMemoryMap map, int colorOfFirst, int colorOfSecond) {
        assertEquals(4, map.polylines.size());
        assertEquals(colorOfFirst, map.polylines.get(0).options.getColor());
        assertEquals(colorOfSecond, map.polylines.get(2).options.getColor());
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        for (int i = 0; i < 4; i += 2) {
            List<LatLng> line = map.polylines.get(i).options.getPoints();
            assertEquals(line, map.polylines.get(i + 1).options.getPoints());
            assertEquals(map.polylines.get(i).options.getZIndex() - 1, map.polylines.get(i + 1).options.getZIndex(), 0);
            for (LatLng point : line) {
                assertTrue(visible.contains(point));
            }
        }
    }

    @Test
    public void routeMapShowsItsLinesAndStops() {
        MapFragment fragment = AppStart.launchMap("https://example.org/route/R7");
        AppStart.settle(2000);
        InMemoryMap map = (InMemoryMap) fragment.map;

        assertTrue(fragment.contextHandler instanceof RouteMapPresenter);
        assertEquals(Set.of("Harbour Square", "Market Hall", "Library", "Hilltop"), new HashSet<>(AppStart.stopNames(fragment.routeStopMarkers.getEntities())));
        for (TransitStop stop : fragment.routeStopMarkers.getEntities()) {
            assertTrue(map.markers.contains(fragment.routeStopMarkers.getMarker(stop)));
        }
        // one direction and the other, both in the route's colour
        assertLinesInView(map, ROUTE_COLOR, ROUTE_COLOR);
        List<LatLng> back = new ArrayList<>(map.polylines.get(2).options.getPoints());
        Collections.reverse(back);
        assertEquals(map.polylines.get(0).options.getPoints(), back);
        // fitted: the line spans most of the view's width, not a corner of a wide view
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(18.420 - 18.399 > 0.5 * (visible.northeast.longitude - visible.southwest.longitude));

        // the first variant in the route's list, towards Hilltop
        RouteDetailsFragment details = (RouteDetailsFragment) ((MainActivity) fragment.getActivity()).pagerAdapter.getCurrent();
        details.routeBinding.variantList.getChildAt(0).performClick();
        AppStart.settle(2000);

        assertTrue(fragment.contextHandler instanceof RouteVariantLayer);
        assertEquals(Set.of("Harbour Square", "Market Hall", "Library", "Hilltop"), new HashSet<>(AppStart.stopNames(fragment.routeStopMarkers.getEntities())));
        // the chosen variant, from Harbour Square, in the route's colour and the other one grey
        assertLinesInView(map, ROUTE_COLOR, GREY);
        assertEquals(HARBOUR_SQUARE, map.polylines.get(0).options.getPoints().get(0));
    }
}
