/*
 * Drives the whole alert flow in one Robolectric test against local servers that are started once
 * for the class and stopped after it. start() launches MainActivity and waits for it to settle,
 * and it is called a second time to check what the next app start shows. The test then opens stop
 * and route screens by URI, follows the header's alert button, and steps back to confirm where
 * Back leads. Finally it opens the traffic-changes screen and checks that the alert button on a
 * screen with several alerts opens a list.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.ui.TrafficAlertsFragment;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.AlertListContext;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.fragments.content.MapFragment;
import io.minovo.mobile.tbusz.R;

import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/**
 * Alerts: the start-up dialog lists the alerts from the metadata and, once acknowledged, is not
 * shown on the next start; a stop's alert opens its detail and map; traffic changes list them all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlertsTest {

    @BeforeClass
    public static void startServers() {
        // Started once, so both launches and every screen opened in the test reach the same
        // servers.
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    /**
     * Each call launches a new MainActivity, and the 2000 ms settle lets the start-up requests and
     * the alert dialog finish.
     */
    static MainActivity start() {
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppStart.settle(2000);
        return activity;
    }

    @Test
    public void startDialogDetailMapAndTrafficChanges() {
        // Location is allowed before the first launch, because start-up runs during launch.
        AppStart.allowLocation();
        MainActivity activity = start();
        // If the dialog was not shown, the lookup returns null and the next line fails.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alertDialog");
        View dialogRoot = dialog.getDialog().getWindow().getDecorView();
        assertTrue(AppStart.texts(dialogRoot).contains("Library stop closed\n"));
        assertTrue(AppStart.texts(dialogRoot).contains("Ferry timetable change\n"));
        // Acknowledging the dialog should store both listed alerts, which the count of 2 checks
        // through a fresh AlertManager.
        dialogRoot.findViewById(R.id.btn_dont_show_again).performClick();
        assertEquals(2, new AlertManager(RuntimeEnvironment.getApplication()).alerts.size());
        // On a second launch the stored alerts keep the dialog from appearing.
        assertNull(start().getSupportFragmentManager().findFragmentByTag("alertDialog"));

        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/stop/S3")));
        AppStart.settle(3000);
        // The stop has a single alert, so the button opens that alert's detail directly rather
        // than a list.
        activity.onAlertClicked();
        AppStart.settle(2000);
        assertEquals("A1", ((AlertContext) activity.getCurrentContext()).getAlertId());
        String detail = AppStart.texts(activity.getWindow().getDecorView());
        assertTrue(detail, detail.contains("Library stop closed\n"));
        assertTrue(detail, detail.contains(activity.getString(R.string.alert_affected_routes)));
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The alert's map shows the affected stop as a secondary marker and draws at least one
        // route line.
        assertEquals("S3", map.secondaryStopMarkers.getEntities().stream().map(TransitStop::getId).findFirst().orElse(null));
        assertTrue(((InMemoryMap) map.map).polylines.size() > 0);
        // Back returns to the stop, and from a route's alert to the route.
        activity.onBackPressed();
        AppStart.settle(2000);
        assertTrue(activity.getCurrentContext() instanceof StopContext);
        // The same Back check is repeated from a route, which must return to RouteContext.
        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/route/RD1")));
        AppStart.settle(3000);
        activity.onAlertClicked();
        AppStart.settle(2000);
        activity.onBackPressed();
        AppStart.settle(2000);
        assertTrue(activity.getCurrentContext() instanceof RouteContext);

        activity.onMenuItemSelected(R.id.main_menu_traffic_changes);
        AppStart.settle(3000);
        TrafficAlertsFragment changes = null;
        // The loop keeps the last TraffficAlertsFragment found among the manager's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrafficAlertsFragment) {
                changes = (TrafficAlertsFragment) f;
            }
        }
        assertNotNull(changes);
        assertEquals(2, changes.alertAdapter.getItemCount());
        // Clicking the adapter's second alert must open A2, which relies on the list being in A1,
        // A2 order.
        changes.onAlertClicked(changes.alertAdapter.alerts.get(1));
        AppStart.settle(1000);
        assertEquals("A2", ((AlertContext) activity.getCurrentContext()).getAlertId());

        // The header's alert button on a screen with several alerts opens them as a list.
        activity.onBackPressed();
        AppStart.settle(500);
        activity.onAlertClicked();
        AppStart.settle(1000);
        // Both titles must appear on the list screen, not just one.
        assertTrue(activity.getCurrentContext() instanceof AlertListContext);
        String list = AppStart.texts(activity.getWindow().getDecorView());
        assertTrue(list, list.contains("Library stop closed\n") && list.contains("Ferry timetable change\n"));
    }
}
