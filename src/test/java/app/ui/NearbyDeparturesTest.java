/*
 * Checks that the nearby screen's departures tab lists the departure groups of the stop where the
 * device stands. It then checks that the list's section header appears and disappears together
 * with its groups. Before the class, the stub servers are restarted on the port that LocalServers
 * reported, with a fixed clock. The test launches the activity, moves the device to the stop and
 * reads the tab that is current.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.List;

import app.transit.DepartureAdapter;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** The nearby screen's departures tab lists the server's departure groups around the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyDeparturesTest {

    @BeforeClass
    public static void startServers() {
        // A weekday noon on the servers' clock, so lines run at any hour the test is run.
        int port = URI.create(LocalServers.start()).getPort();
        // Starting on the port parsed from LocalServers' address keeps the app talking to the same
        // place, but now against the fixed clock.
        Servers.start(Clock.fixed(Instant.parse("2027-06-01T10:00:00Z"), ZoneOffset.UTC), port);
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void listsTheDeparturesAtTheStopWhereTheDeviceStands() {
        AppStart.allowLocation();
        // A plain launch without a deep link leaves the departures tab as the pager's current
        // page, which the cast below depends on.
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // These coordinates put the device at Harbour Square.
        AppStart.moveDevice(47.584, 18.399);

        NearbyDeparturesFragment departures = (NearbyDeparturesFragment) activity.pagerAdapter.getCurrent();
        // Harbour Square is served by bus 7 towards Hilltop and tram 2 towards North Gate.
        assertEquals(2, departures.furtherAdapter.groups.size());
        StringBuilder lines = new StringBuilder();
        // Each group is written as "short name, headsign;" and the check uses contains, so the
        // order of the two groups does not matter.
        for (int i = 0; i < 2; i++) {
            lines.append(departures.furtherAdapter.groups.get(i).getRoute().getShortName())
                    .append(' ').append(departures.furtherAdapter.groups.get(i).getHeadsign()).append(';');
        }
        // Passing the joined string as the message shows what was found if the check fails.
        assertTrue(lines.toString(), lines.toString().contains("7 Hilltop;") && lines.toString().contains("2 North Gate;"));
        StringBuilder texts = new StringBuilder();
        // The stop's name is looked for anywhere in the fragment's view tree.
        AppStart.collectTexts(departures.getView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("Harbour Square"));

        // A section header comes and goes with its groups, so the list's rows stay in step.
        DepartureAdapter further = departures.furtherAdapter;
        // Counts are read from the RecyclerView's own adapter rather than from the
        // DepartureAdapter, so they show the rows actually on display.
        RecyclerView.Adapter<?> list = departures.departuresBinding.list.getAdapter();
        // The groups are held here so they can be put back after the list has been emptied.
        List<TransitDepartureGroup> groups = further.groups;
        further.setHeaderText("Further");
        further.setGroups(Collections.emptyList());
        // A header with no groups must add no row.
        assertEquals(0, list.getItemCount());
        further.setHeaderText(null);
        further.setHeaderText("Later");
        // Clearing the header and setting a new one while the list is empty must still give zero
        // rows.
        assertEquals(0, list.getItemCount());
        further.setGroups(groups);
        // Three rows: the "Later" header and the two groups that were put back.
        assertEquals(3, list.getItemCount());
    }
}
