package io.minovo.mobile.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.testing.FakeReviewManager;

import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.TripContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Leaving a trip screen that has been open a while asks for a review, once, and marks it asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewPromptTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void reviewIsAskedOnceDue() {
        App app = App.getInstance();
        // The app store's part: the review library's own fake answers the request.
        app.dataStore = new FakeReviewManager(app);
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/trip/R7_0_0500")));
        assertTrue(activity.getCurrentContext() instanceof TripContext);
        activity.onBackPressed(); // closes the intro help
        assertTrue(app.shouldRequestReview());

        AppStart.settle(5500);
        activity.onBackPressed();
        AppStart.settle(500);
        assertFalse(app.shouldRequestReview());
        assertTrue(app.getPreferences().getBoolean("pref_review_requested", false));
    }
}
