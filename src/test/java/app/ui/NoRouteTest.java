/*
 * Checks that a trip no line serves, from the West Pier to the Zoo, shows the planner's "no route"
 * message and stays on the planner. A deep link sets only the destination. The device is then
 * placed at the West Pier and the plan button is clicked. After the settle, the test checks the
 * current context and searches all window text for the formatted error.
 */
package app.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A trip that no line serves, from the West Pier to the Zoo, gives the planner's "no route" message and stays on the planner. */
@RunWith(RobolectricTestRunner.class)
public class NoRouteTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        // Runs once, after every test in the class has finished.
        stubs.servers.Servers.stop();
    }

    @Test
    public void noRouteGivesItsMessage() {
        // The link sets only the destination's name and coordinates; the origin comes from the
        // device's location, which is set after launch.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://example.org/trip-plan?toName=Zoo&toCoord=47.598,18.456"));
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(link);
        // These are the West Pier's coordinates, where the trip starts.
        AppStart.moveDevice(47.575, 18.374);
        activity.findViewById(R.id.btn_plan).performClick();
        AppStart.settle(3000);

        // The failed plan must leave the trip planner as the current context.
        assertTrue(activity.getCurrentContext() instanceof TripPlanningContext);
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        // The expected text is the error resource formatted with 404, so it matches only if the
        // message is shown with that code.
        assertTrue(texts.toString(), texts.toString().contains(activity.getString(R.string.api_error_plan_trip_path_not_found, 404)));
    }
}
