/*
 * Starts the app at a fixed device position and opens a point of interest from its map marker and
 * info window, then goes back. It then turns on the stops and ticket-sales layers and opens a
 * ticket outlet the same way. The test checks that the outlet's screen lists its products with
 * prices.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import app.map.layer.MapLayer;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.PoiLocationContext;
import io.minovo.mobile.context.TicketingLocationContext;
import io.minovo.mobile.fragments.content.MapFragment;

import java.util.EnumSet;

import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** A POI marker's info window opens its detail; with the ticket-sales layer on, an outlet opens with its products. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketingLocationTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void outletShowsItsProducts() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppStart.moveDevice(47.5882, 18.4242);
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The map handle is the in-memory map, which lets the test click markers and info windows
        // directly.
        InMemoryMap handle = (InMemoryMap) map.map;

        // Takes whichever POI marker the key set yields first; the text check below expects it to
        // be the Central Station ticket office.
        InMemoryMap.MemoryMarker poi = (InMemoryMap.MemoryMarker) MapFragment.getPoiMarkers(map).items.keySet().iterator().next();
        handle.clickMarker(poi);
        // The marker is clicked before its info window, the same order a user would follow.
        handle.clickInfoWindow(poi);
        AppStart.settle(1000);
        assertTrue(activity.getCurrentContext() instanceof PoiLocationContext);
        assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains("Ticket office, Central Station\n"));
        // Going back leaves the POI screen, so the later context check can only pass through the
        // outlet's own info window.
        activity.onBackPressed();
        AppStart.settle(1000);

        Bundle layers = new Bundle();
        // The layer set goes in under the "layers" key as an EnumSet, which is how applyMapLayers
        // receives it here.
        layers.putSerializable("layers", EnumSet.of(MapLayer.STOPS, MapLayer.VENDING_MACHINES));
        map.applyMapLayers(layers);
        AppStart.settle(3000);
        InMemoryMap.MemoryMarker outlet = (InMemoryMap.MemoryMarker) MapFragment.getTicketingLocationMarkers(map).items.keySet().iterator().next();
        handle.clickMarker(outlet);
        handle.clickInfoWindow(outlet);
        AppStart.settle(2000);
        assertTrue(activity.getCurrentContext() instanceof TicketingLocationContext);
        // The outlet's products come from the ticketing cache that the layer's request filled.
        assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains("Single ticket\n1.00 EUR\n24-hour pass\n4.00 EUR\nMonthly pass\n30.00 EUR\n"));
    }
}
