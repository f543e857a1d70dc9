/*
 * Checks that choosing the origin in a trip plan takes MainActivity from the planning screen to a
 * search screen filled in with that place. The class starts LocalServers once before its test and
 * stops the servers after it. The test builds the activity, opens a TripPlanningContext whose
 * origin has a name and calls pickPlace(true) on the fragment the pager shows. It idles the main
 * looper after each step so that queued work runs before the next step reads the activity's state.
 */
package io.minovo.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.TripPlanningFragment;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.SearchContext;
import io.minovo.mobile.context.TripPlanningContext;

/** Picking a trip planner's origin opens the search screen for that end of the trip. */
@RunWith(RobolectricTestRunner.class)
public class PickPlaceTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void pickingTheOriginOpensSearchForIt() {
        // Closing the controller when the try block ends ends the activity it built. setup() has
        // already taken that activity through create, start and resume.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            MainActivity activity = controller.get();
            TripPlanningContext plan = new TripPlanningContext();
            plan.getFromPlace().setName("Opera");
            activity.openContext(plan);
            // Idling runs whatever openContext left on the main looper, so the pager's current
            // page is the planning fragment before the cast below.
            ShadowLooper.idleMainLooper();

            ((TripPlanningFragment) activity.pagerAdapter.getCurrent()).pickPlace(true);
            // The true argument is the origin case: the assertions below expect a search opened
            // from trip planning that reports isFromView.
            ShadowLooper.idleMainLooper();

            SearchContext search = (SearchContext) activity.getCurrentContext();
            assertTrue(search.isOpenedFromTripPlanning());
            assertTrue(search.isFromView());
            // The search term is the origin's name, set on the plan before it was opened.
            assertEquals("Opera", search.getSearchTerm());
        }
    }
}
