/*
 * Opens stop S2 through a link that filters it to route R2, with the servers' clock at 10:00. The
 * test checks that the departure board lists at least ten departures and that all of them belong
 * to route 2. Pressing the footer's "load more" button must then raise the count. It also provides
 * two helpers that other tests reuse: the midday clock and a fragment finder.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;
import io.minovo.mobile.context.StopContext;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** A stop opened by its link with a route filter shows that route's departures, and "load more" asks for a longer board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StopDeparturesTest {

    @BeforeClass
    public static void startServers() {
        // With a fixed 10:00 clock, the stub servers serve the same part of the timetable whenever
        // the test runs.
        LocalServers.start(middayClock());
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    /** The servers' clock at 10:00 of today in the network's zone, so the timetable runs at any hour. */
    public static Clock middayClock() {
        ZoneId zone = ZoneId.of("Europe/Budapest");
        // Clock.offset shifts the UTC system clock by the gap between now and today's 10:00 in
        // that zone, so the clock reads 10:00 local time plus whatever time has passed since. For
        // example, a run at 22:30 local time gives an offset of minus 12 h 30 min. Today is taken
        // in the zone, not in UTC.
        return Clock.offset(Clock.systemUTC(), Duration.between(Instant.now(), LocalDate.now(zone).atTime(10, 0).atZone(zone)));
    }

    /**
     * Depth-first search that returns the first fragment of the given type, or null when there is
     * none.
     */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only an added fragment's child manager is searched; a fragment that is not added
            // gives null here, and the loop moves on to its siblings.
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void filteredStopLinkShowsDeparturesAndLoadsMore() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S2?routeIds=R2"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("S2", ((StopContext) activity.getCurrentContext()).getStopId());
        StopFragment board = find(activity.getSupportFragmentManager(), StopFragment.class);

        int first = board.departuresAdapter.getItemCount();
        // At least ten departures are required, so the load-more step below starts from a full
        // first page.
        assertTrue("departures listed: " + first, first >= 10);
        for (TransitArrivalDepartureStopTime d : board.departuresAdapter.arrivals) {
            // The routeIds=R2 filter in the link is the only thing that limits the board to route
            // 2.
            assertEquals("only the linked route 2 of the two at the stop", "2", d.getRoute().getShortName());
        }
        assertEquals("Market Hall", board.getBaseContext().getStop().getName());
        assertEquals(View.VISIBLE, board.moreBinding.loadMoreButton.getVisibility());
        // the footer's line for when no more departures exist has its words too
        assertFalse(board.moreBinding.notAvailableText.getText().toString().isEmpty());

        // The count taken before the click is the baseline, and the three-second wait covers the
        // longer board request.
        board.moreBinding.loadMoreButton.performClick();
        AppStart.settle(3000);
        assertTrue("more departures: " + board.departuresAdapter.getItemCount(), board.departuresAdapter.getItemCount() > first);
    }
}
