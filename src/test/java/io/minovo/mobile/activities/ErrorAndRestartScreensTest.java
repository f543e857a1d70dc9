/*
 * Drives the error screen and the restart screen in one test. A security manager installed for the
 * class turns System.exit into an ExitTrap exception, which exits() catches as proof that the
 * process would end. The first half clears App.instance so that MainActivity hands its launch to
 * ErrorActivity; it then checks that the restart button relaunches the same deep link. The second
 * half restores the instance and changes the language. It then follows the snackbar's relaunch
 * offer to RestartActivity, which must exit.
 */
package io.minovo.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import app.help.SnackbarUtil;
import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.tbusz.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The error screen, shown when the app was not initialised, restarts the launch it replaced; the
 * restart screen, opened from the relaunch offer, ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorAndRestartScreensTest {

    /** Turns System.exit into an exception, so the test sees the process end. */
    static class ExitTrap extends SecurityException {
    }

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
        // checkPermission is left empty so that every other check passes and only exit is
        // intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrap();
            }
        });
    }

    @AfterClass
    public static void stopServers() {
        // Removes the trap so that later test classes can exit normally.
        System.setSecurityManager(null);
        stubs.servers.Servers.stop();
    }

    @Test
    public void errorScreenRestartsAndRestartScreenEndsTheProcess() {
        App app = App.getInstance();
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S1"));
        // With no App instance, MainActivity.create treats the app as not initialised.
        App.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        Intent error = shadowOf(main).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(main.isFinishing());

        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        View restart = screen.findViewById(R.id.error_restart_button);
        assertEquals(View.VISIBLE, restart.getVisibility());
        exits(() -> restart.performClick());
        // The relaunch must carry the original deep link, here stop/S1, not a bare launch.
        assertEquals(launch.getData(), shadowOf(screen).getNextStartedActivity().getData());
        // Restored before the second half, which needs the running app.
        App.instance = app;

        // The relaunch offer after a language change opens the restart screen, which ends the process.
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(app, MainActivity.class));
        // Picks whichever language is not current, for example hu → en, so a change always happens
        // and the relaunch offer appears.
        activity.applyLocale(activity.getString(R.string.locale_id).equals("hu") ? "en" : "hu");
        AppStart.settle(300);
        SnackbarUtil.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent restartIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restartIntent.getComponent().getClassName());
        exits(() -> {
            Robolectric.buildActivity(RestartActivity.class, restartIntent).setup();
            // Idles the main looper 150 ms so that work RestartActivity posts within that span,
            // such as its exit, runs inside the trap.
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        });
    }

    private static void exits(Runnable action) {
        try {
            action.run();
            // fail throws an AssertionError, which the ExitTrap catch does not take, so a missing
            // exit fails the test.
            fail("the process did not end");
        } catch (ExitTrap expected) {
            // System.exit was called
        }
    }
}
