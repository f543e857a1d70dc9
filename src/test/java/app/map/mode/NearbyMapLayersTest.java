package app.map.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.EnumSet;

import app.map.layer.MapLayer;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.fragments.content.MapFragment;
import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** The nearby map draws its layers around the device, and names the area by reverse geocoding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyMapLayersTest {

    @BeforeClass
    public static void startServers() {
        // A weekday noon on the servers' clock, so vehicles run at any hour the test is run.
        int port = URI.create(LocalServers.start()).getPort();
        Servers.start(Clock.fixed(Instant.parse("2027-06-01T10:00:00Z"), ZoneOffset.UTC), port);
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void drawsTheLayersAroundTheDeviceAndNamesTheArea() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The layer picker's result: every layer on.
        Bundle picked = new Bundle();
        picked.putSerializable("layers", EnumSet.allOf(MapLayer.class));
        map.applyMapLayers(picked);
        AppStart.moveDevice(47.588, 18.4238);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppStart.settle(2000);

        // Central Station: its stop, a subway train standing there, a ticket office POI and a
        // customer centre; bike stations come for the whole network.
        assertEquals("Central Station", map.routeStopMarkers.getEntities().iterator().next().getName());
        assertEquals(1, map.vehicleMarkers.getEntities().size());
        assertEquals(3, map.bikeStationMarkers.getEntities().size());
        assertEquals(1, map.ticketingLocationMarkers.getEntities().size());
        assertEquals(1, map.poiMarkers.getEntities().size());
        assertTrue(((InMemoryMap) map.getGoogleMap()).markers.size() >= 7);
        assertEquals("Opera House", ((NearbyContext) activity.getCurrentContext()).getAreaName());
    }
}
