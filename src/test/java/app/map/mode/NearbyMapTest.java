/*
 * Launches the map fragment on the InMemoryMap with no context, places the device, then moves the
 * camera to a point at zoom 15.5 and lets the app load. The fragment's handler must be the
 * geocoding nearby presenter, and its query bounds must contain the whole visible region. Every
 * stop and vehicle it drew must lie inside those bounds, and each one's marker position must be
 * among the map's markers. The servers run on the midday clock that the stop departure tests use.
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

import app.ui.StopDeparturesTest;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;
import stubs.servers.Servers;

/**
 * The nearby map draws the stops and vehicles of the box around the camera, on the map stand-in
 * with the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyMapTest {

    @BeforeClass
    public static void startServers() {
        // vehicles run only in service hours
        LocalServers.start(StopDeparturesTest.middayClock());
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void nearbyMapShowsStopsAndVehiclesInTheCameraBox() {
        // Passing null starts the map with no context, so the nearby presenter is the one chosen;
        // the device is then placed near the camera target.
        MapFragment fragment = AppStart.launchMap(null);
        AppStart.moveDevice(47.5855, 18.4005);
        InMemoryMap map = (InMemoryMap) fragment.map;
        map.moveCamera(maps.CameraUpdateFactory.newLatLngZoom(new LatLng(47.589, 18.406), 15.5f));
        // Four seconds let the camera move finish and the stop and vehicle queries come back.
        AppStart.settle(4000);

        assertTrue(fragment.contextHandler instanceof NearbyGeocodePresenter);
        // The presenter's bounds field is the box it last queried.
        LatLngBounds box = ((NearbyMapPresenter<?>) fragment.contextHandler).bounds;
        // the query box is the visible region grown 1.5 times around the camera target
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        // The box contains both corners of the visible region, so the query covers the whole
        // screen.
        assertTrue(box.contains(visible.northeast) && box.contains(visible.southwest));

        // Market Hall is the only stop inside this camera box.
        assertEquals(List.of("Market Hall"), AppStart.stopNames(fragment.routeStopMarkers.getEntities()));
        assertFalse(fragment.vehicleMarkers.getEntities().isEmpty());
        List<LatLng> drawn = new ArrayList<>();
        // Collects the position of every marker on the map, so the checks below can match each
        // entity's marker against what was actually drawn.
        for (InMemoryMap.MemoryMarker marker : map.markers) {
            drawn.add(marker.getPosition());
        }
        for (TransitStop stop : fragment.routeStopMarkers.getEntities()) {
            assertTrue(box.contains(stop.toLatLng()));
            assertTrue(drawn.contains(fragment.routeStopMarkers.getMarker(stop).getPosition()));
        }
        for (TransitVehicle vehicle : fragment.vehicleMarkers.getEntities()) {
            assertTrue(box.contains(vehicle.getLocation().toLatLng()));
            assertTrue(drawn.contains(fragment.vehicleMarkers.getMarker(vehicle).getPosition()));
        }
    }
}
