package io.minovo.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.StopContext;

/** A stop link given to the launcher screen opens that stop's screen once the activity resumes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDeepLinkTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void stopLinkOpensTheStopScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/F01111?routeIds=0050"));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup()) {
            ShadowLooper.idleMainLooper();
            MainActivity activity = controller.get();

            assertTrue(activity.getCurrentContext() instanceof StopContext);
            StopContext stop = (StopContext) activity.getCurrentContext();
            assertEquals("F01111", stop.getStopId());
            assertTrue(stop.getRouteIds().contains("0050"));
        }
    }
}
