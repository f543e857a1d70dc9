/*
 * Opens stop S1 filtered to route R7 and switches to the timetable page, with the servers' clock
 * at 10:00. The test steps to the next day and back, then picks the Hilltop headsign in the filter
 * dialog and checks that the filter is stored for the stop and narrows the timetable. A second
 * stop, S11, then has its filter dialog open while the activity is recreated. The restored dialog
 * must still apply its choice.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.dialog.MultiChoiceDialog;
import app.util.DateGeoUtils;

import io.minovo.mobile.filter.FilterItem;
import filter.FilterManager;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitSchedule;
import io.minovo.mobile.api.model.bkk.TransitScheduleStopTime;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** A stop's timetable: the day's departures of the linked route, the next and previous day, and a headsign filter kept for the stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StopScheduleTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start(StopDeparturesTest.middayClock());
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void timetableByDateWithHeadsignFilter() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S1?routeIds=R7"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Page 1 of the activity's pager is the timetable, and it loads once shown, which is why
        // the wait follows.
        activity.setCurrentPage(1);
        AppStart.settle(2000);
        ScheduleFragment timetable = StopDeparturesTest.find(activity.getSupportFragmentManager(), ScheduleFragment.class);
        // The context's date string is the reference for every date check below.
        String today = timetable.getBaseContext().getScheduleDate();
        assertEquals(today, timetable.schedule.getServiceDate());
        assertTrue(headsigns(timetable).contains("Hilltop"));
        assertFalse("only the linked route 7", headsigns(timetable).contains("North Gate"));

        timetable.headerBinding.nextDateButton.performClick();
        AppStart.settle(2000);
        Calendar next = Calendar.getInstance();
        // getIType gives a Date here, since it is passed to Calendar.setTime; stepping it back one
        // day must give today, which proves the next button moved forward by exactly one day.
        next.setTime(timetable.schedule.getIType());
        next.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(today, DateGeoUtils.formatDate(next.getTime()));
        timetable.headerBinding.prevDateButton.performClick();
        AppStart.settle(2000);
        // The previous button brings the service date back to the same string as before.
        assertEquals(today, timetable.schedule.getServiceDate());

        timetable.headerBinding.filterButton.performClick();
        AppStart.settle(500);
        // The filter dialog is registered under the "settingsDialog" tag in the timetable's parent
        // fragment manager.
        MultiChoiceDialog dialog = (MultiChoiceDialog) timetable.getParentFragmentManager().findFragmentByTag("settingsDialog");
        clickCheckBox(dialog.binding.list, "Hilltop");
        dialog.binding.btnApply.performClick();
        AppStart.settle(500);

        // The filter is kept by stop id, so later lookups for S1 find it.
        FilterItem kept = FilterManager.getInstance().findFilterByStopId("S1");
        assertNotNull(kept);
        assertEquals(List.of("Hilltop"), kept.selectedHeadsigns);
        // After the filter is applied, the timetable holds only Hilltop departures, and not just
        // the stored filter.
        assertEquals(Set.of("Hilltop"), headsigns(timetable));

        // A stop with a short timetable keeps its saved state, so the open filter is rebuilt, as
        // after a rotation, and still applies.
        ActivityController<MainActivity> controller = AppStart.launchController(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S11"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        controller.get().setCurrentPage(1);
        AppStart.settle(2000);
        StopDeparturesTest.find(controller.get().getSupportFragmentManager(), ScheduleFragment.class).headerBinding.filterButton.performClick();
        AppStart.settle(500);
        // Recreating the activity while the dialog is open restores that dialog from saved state
        // under the same tag. The click below then goes to the restored instance.
        controller.recreate();
        AppStart.settle(2000);
        dialog = (MultiChoiceDialog) controller.get().getSupportFragmentManager().findFragmentByTag("settingsDialog");
        clickCheckBox(dialog.binding.list, "West Pier");
        dialog.binding.btnApply.performClick();
        AppStart.settle(500);
        // The restored dialog writes its choice to the filter of S11, the stop whose timetable was
        // open.
        assertEquals(List.of("West Pier"), FilterManager.getInstance().findFilterByStopId("S11").selectedHeadsigns);
    }

    /**
     * Union of the headsigns over all hour groups the adapter currently holds; an empty adapter
     * gives an empty set.
     */
    private static Set<String> headsigns(ScheduleFragment timetable) {
        Set<String> out = new HashSet<>();
        for (TransitSchedule.HourSchedule hour : timetable.entryAdapter.schedules) {
            for (TransitScheduleStopTime t : hour.getStopTimes()) {
                out.add(t.getStopHeadsign());
            }
        }
        return out;
    }

    /**
     * Walks the view tree and clicks each checkbox whose text equals the given one; when none
     * matches, nothing is clicked and no error is raised.
     */
    private static void clickCheckBox(View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickCheckBox(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
