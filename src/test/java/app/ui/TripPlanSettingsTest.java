/*
 * Opens a trip-plan link to Hilltop with the device at a fixed position, then changes two settings
 * on the planner's settings screen: accessible trips and least walking. Back on the planner, the
 * test checks that the change indicator shows, sets tomorrow at 10:00, and plans. It then checks
 * that the request sent carries the matching wheelchair and optimize parameters and that the
 * low-floor icon is shown.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.context.TripPlanSettingsContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings chosen on the planner's settings screen (accessible trips, least walking) are marked on the planner and sent with the plan. */
@RunWith(RobolectricTestRunner.class)
public class TripPlanSettingsTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void settingsReachThePlan() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://example.org/trip-plan?toName=Hilltop&toCoord=47.602,18.42"));
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(link);
        // The device position is the trip's origin, since the link only gives a destination.
        AppStart.moveDevice(47.584, 18.399);
        // The indicator starts hidden, so showing it later can only come from the saved settings.
        assertEquals(View.GONE, activity.findViewById(R.id.trip_plan_settings_change_indicator).getVisibility());
        activity.findViewById(R.id.btn_settings).performClick();
        AppStart.settle(500);
        assertTrue(activity.getCurrentContext() instanceof TripPlanSettingsContext);
        activity.findViewById(R.id.switch_accessible).performClick();
        activity.findViewById(R.id.radio_optimization_least_walking).performClick();
        // Save returns to the planner; the wait lets that context switch finish.
        activity.findViewById(R.id.btn_save).performClick();
        AppStart.settle(500);

        assertTrue(activity.getCurrentContext() instanceof TripPlanningContext);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trip_plan_settings_change_indicator).getVisibility());
        Bundle date = new Bundle();
        // Tomorrow at 10:00 in the network's zone, as epoch milliseconds under the "date" key that
        // applyDateResult reads.
        date.putLong("date", LocalDate.now(ZoneId.of("Europe/Budapest")).plusDays(1).atTime(10, 0).atZone(ZoneId.of("Europe/Budapest")).toInstant().toEpochMilli());
        ((TripPlanningFragment) activity.pagerAdapter.getCurrent()).applyDateResult(date);
        activity.findViewById(R.id.btn_plan).performClick();
        AppStart.settle(3000);
        TripPlanContext plan = (TripPlanContext) activity.getCurrentContext();
        // The request parameters hold strings, so the accessible switch is sent as "true" and
        // least walking as "WALK".
        assertEquals("true", plan.getContainer().getRequestParameters().get("wheelchair"));
        assertEquals("WALK", plan.getContainer().getRequestParameters().get("optimize"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_lowfloor).getVisibility());
    }
}
