package app.map.mode;


import com.google.android.gms.maps.model.LatLng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;
import stubs.servers.Servers;

/**
 * A stop's map marks the stop above the other markers with its info window open, and zooms in on
 * it with room left above it for the window, on the map stand-in with the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StopMapTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void stopMapFocusesTheStop() {
        MapFragment fragment = AppStart.launchMap("https://example.org/stop/S1");
        AppStart.settle(2000);
        InMemoryMap map = (InMemoryMap) fragment.map;

        assertTrue(fragment.contextHandler instanceof StopLayer);
        List<TransitStop> stops = List.copyOf(fragment.routeStopMarkers.getEntities());
        assertEquals(1, stops.size());
        assertEquals("Harbour Square", stops.get(0).getName());
        InMemoryMap.MemoryMarker marker = (InMemoryMap.MemoryMarker) fragment.routeStopMarkers.getMarker(stops.get(0));
        LatLng stop = new LatLng(47.584, 18.399);
        assertTrue(map.markers.contains(marker));
        assertEquals(stop, marker.getPosition());
        // raised above every other marker, with its info window open on the stop's name
        assertEquals(Float.MAX_VALUE, marker.zIndex, 0);
        assertTrue(marker.isInfoWindowShown());
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(marker.infoView, texts);
        assertTrue(texts.toString(), texts.toString().contains("Harbour Square"));

        // zoomed in on the stop, the camera raised just enough that the window above it is in view
        assertEquals(17f, map.camera.zoom, 0);
        assertEquals(stop.longitude, map.camera.target.longitude, 1e-9);
        assertTrue(map.camera.target.latitude > stop.latitude);
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(stop));
    }
}
