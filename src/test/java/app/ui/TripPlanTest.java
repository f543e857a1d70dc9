package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.fragments.content.MapFragment;
import io.minovo.mobile.tbusz.R;

import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSystemClock;

/** A trip-plan link to Hilltop from where the device stands, swapped and set to tomorrow morning, plans a bus trip: its itineraries, a refresh to where the device has moved, then one's legs on the map. */
@RunWith(RobolectricTestRunner.class)
public class TripPlanTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void plannedTripShowsItinerariesAndLegs() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://example.org/trip-plan?toName=Hilltop&toCoord=47.602,18.42"));
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(link);
        AppStart.moveDevice(47.584, 18.399);
        TripPlanningFragment planner = (TripPlanningFragment) activity.pagerAdapter.getCurrent();
        planner.swapPlaces();
        Bundle date = new Bundle();
        date.putLong("date", LocalDate.now(ZoneId.of("Europe/Budapest")).plusDays(1).atTime(10, 0).atZone(ZoneId.of("Europe/Budapest")).toInstant().toEpochMilli());
        planner.applyDateResult(date);
        activity.findViewById(R.id.btn_plan).performClick();
        AppStart.settle(3000);

        assertTrue(activity.getCurrentContext() instanceof TripPlanContext);
        ItinerariesFragment list = (ItinerariesFragment) activity.pagerAdapter.getCurrent();
        assertEquals(3, list.itineraryAdapter.getItemCount());
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        // tomorrow's 10:00 bus of line 7, from the swapped origin to where the device stands
        assertTrue(texts.toString(), texts.toString().contains("10:00 ➔ 10:14\n14 min\n7"));
        assertTrue(texts.toString(), texts.toString().contains("From\nHilltop\nTo\nCurrent location"));

        // refresh plans again to where the device now stands: Market Hall, two stops short
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // a minute later, as the provider takes fixes at intervals
        AppStart.moveDevice(47.589, 18.406);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        AppStart.settle(3000);
        texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("10:00 ➔ 10:10\n10 min\n7"));

        list.onItineraryClick(0);
        AppStart.settle(1000);
        assertTrue(activity.getCurrentContext() instanceof ItineraryContext);
        texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("10:00\n7\n10 min"));
        InMemoryMap map = (InMemoryMap) ((MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map")).map;
        // the bus leg's line from Hilltop through Library to Market Hall, with a marker at each of its stops
        List<LatLng> line = map.polylines.get(0).options.getPoints();
        assertEquals(3, line.size());
        assertEquals(47.589, line.get(2).latitude, 1e-6);
        assertEquals(3, map.markers.size());

        // a destination given by name alone is looked up, then planned
        link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://example.org/trip-plan?fromName=Harbour%20Square&fromCoord=47.584,18.399&toName=City%20Hall"));
        activity = AppStart.launch(link);
        activity.findViewById(R.id.btn_plan).performClick();
        AppStart.settle(3000);
        assertTrue(activity.getCurrentContext() instanceof TripPlanContext);
    }
}
