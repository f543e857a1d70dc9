/*
 * Opens a route 7 trip through its link for today's service date, with the servers' clock at
 * 10:00. The test checks the trip's stop list and that the vehicle is placed between Library and
 * Hilltop. It then checks that sharing puts the trip's link in a chooser. From the first stop's
 * transfers, it follows the one to route 2 and checks that the activity switches to that trip.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitTransfer;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.tbusz.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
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

/** A trip opened by its link: its stops with the running vehicle between two of them, a transfer to another trip, and the share link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripDetailsTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start(StopDeparturesTest.middayClock());
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void tripLinkShowsStopsVehicleTransfersAndShares() {
        // BASIC_ISO_DATE gives year, month and day as digits with no separators, the form the trip
        // link carries. Taking the date in the network's zone keeps it on the same day as the
        // servers' clock.
        String today = LocalDate.now(ZoneId.of("Europe/Budapest")).format(DateTimeFormatter.BASIC_ISO_DATE);
        AppStart.allowLocation();
        // Route 7 towards Hilltop, leaving Harbour Square at 09:48: at 10:00 it runs between Library and Hilltop.
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/trip/R7_0_0948/" + today))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        TripFragment trip = StopDeparturesTest.find(activity.getSupportFragmentManager(), TripFragment.class);

        List<String> names = new ArrayList<>();
        for (TransitTripStopTime t : trip.tripStopsAdapter.stopTimes) {
            names.add(t.getStop().getName());
        }
        assertEquals(List.of("Harbour Square", "Market Hall", "Library", "Hilltop"), names);
        // vehiclePosition counts along the stop list from 0. Index 2 is Library and index 3 is
        // Hilltop, so a value from 2 to 3 puts the vehicle on that stretch.
        float position = trip.binding.list.vehiclePosition;
        assertTrue("vehicle between Library and Hilltop: " + position, position >= 2 && position <= 3);

        TripContext context = trip.getBaseContext();
        context.binding.btnShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button starts a chooser; the actual share intent sits in its EXTRA_INTENT, and
        // that intent carries the link as EXTRA_TEXT.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.contains("trip/R7_0_0948"));

        List<TransitTransfer> transfers = trip.tripStopsAdapter.stopTimes.get(0).getTransfers();
        // Transfers are read from the first stop, Harbour Square, and a null list fails the same
        // way as an empty one.
        assertFalse("transfers at Harbour Square", transfers == null || transfers.isEmpty());
        TransitTransfer toTram = transfers.get(0);
        assertEquals("2", toTram.getOtherTrip().getRoute().getShortName());
        trip.binding.list.measure(0, 0);
        // The list is laid out so its rows are built before their texts are collected.
        trip.binding.list.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(trip.binding.list, texts);
        assertTrue(texts.toString(), texts.toString().contains(activity.getString(R.string.trip_transfers_fetcher)));
        // The transfer listener is called directly, as a tap on the transfer row would call it.
        trip.tripStopsAdapter.transferListener.onTransferSelected(toTram);
        AppStart.settle(2000);
        assertEquals(toTram.getOtherTripId(), ((TripContext) activity.getCurrentContext()).tripId);
    }
}
