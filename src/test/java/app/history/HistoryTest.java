/*
 * Visits stop S1 from a deep link and then route R7, then opens the history screen. That screen
 * must list one stop and one route, with no trips, and HistoryManager must hold two entries.
 * Tapping the laid-out stop row reopens S1. Clear, confirmed in its dialog, must then empty the
 * manager, the adapter and the screen, which shows the empty-history text. openHistory has to be
 * called again after any navigation, because each visit creates a new fragment.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.HistoryFragment;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.HistoryContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.tbusz.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.servers.Servers;

/** History: the screens left behind are listed on the history screen, one opens again, and clear empties it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    /**
     * Opens the history context, waits for it to settle, and returns the last resumed
     * HistoryFragment, or null if none is resumed.
     */
    static HistoryFragment openHistory(MainActivity activity) {
        activity.openContext(new HistoryContext());
        AppStart.settle(1000);
        HistoryFragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment && f.isResumed()) {
                found = (HistoryFragment) f;
            }
        }
        return found;
    }

    @Test
    public void screensLeftAreListedOpenedAndCleared() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S1")));
        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/route/R7")));
        AppStart.settle(2000);
        HistoryFragment screen = openHistory(activity);
        assertEquals(2, HistoryManager.getInstance().getAll().size());
        assertEquals(1, screen.stopAdapter.getItemCount());
        assertEquals(1, screen.routeAdapter.getItemCount());
        // With no trip in history, the trip section is GONE.
        assertEquals(View.GONE, screen.binding.containerTrip.getVisibility());

        RecyclerView stops = screen.binding.listStop;
        // The list is given a size so that it binds row 0 before the click.
        stops.measure(0, 0);
        stops.layout(0, 0, 1080, 500);
        // Clicking the first stop row must make S1 the current stop context.
        stops.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.settle(1000);
        assertEquals("S1", ((StopContext) activity.getCurrentContext()).getStopId());

        screen = openHistory(activity);
        // A RoboMenuItem with the clear id drives the menu handler directly; the confirmation
        // dialog then needs its positive button.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(300);
        assertTrue(HistoryManager.getInstance().isEmpty());
        // The adapter, the empty container and its text all update after the clear.
        assertEquals(0, screen.stopAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.binding.containerEmpty.getVisibility());
        assertEquals(activity.getString(R.string.history_is_empty), screen.binding.textEmpty.getText().toString());
    }
}
