/*
 * Drives the help overlay on the main screen through its first-start sequence: the intro help
 * shows first, and closing it brings up the help for the screen below. Each close sets a
 * "screen_shown_" flag in HelpOverlayManager.preferences, so showIntroHelp does nothing once both
 * flags are stored. Clicking the reset preference on the settings screen clears that state, and
 * the intro shows again. The local servers start once before the class and stop after it.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.activities.PreferencesActivity;
import io.minovo.mobile.tbusz.R;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The intro help shows on the first start, not again once closed, and again after the settings' reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpOverlayTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    /**
     * Clicks the overlay's close button, then draws frames so the fade-out has run before the
     * caller checks isShowing or currentHelpId.
     */
    private static void close(MainActivity activity) {
        activity.getHelpManager().overlayView.findViewById(R.id.help_overlay_close).performClick();
        frames(activity);
    }

    /** The screen's frames while the overlay fades out (a view's animation runs as it is drawn). */
    private static void frames(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1×1, because Bitmap.createBitmap rejects a
        // zero width or height, which a decor view that was never laid out would report.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // Each of the five rounds invalidates, advances the main looper by 100 ms and draws, so
        // 500 ms of animation time pass in total.
        for (int i = 0; i < 5; i++) {
            root.invalidate();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    @Test
    public void helpShowsOncePerScreenUntilReset() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HelpOverlayManager help = activity.getHelpManager();
        assertTrue(help.isShowing());
        assertEquals("intro", help.currentHelpId);

        close(activity);
        // The flag is read with a default of false, so the assertion also fails if the key was
        // never written.
        assertTrue(HelpOverlayManager.preferences.getBoolean("screen_shown_intro", false));
        // Then the screen below shows its own help, once.
        assertEquals("NearbyDeparturesFragment", help.currentHelpId);
        close(activity);
        assertFalse(help.isShowing());
        assertTrue(HelpOverlayManager.preferences.getBoolean("screen_shown_NearbyDeparturesFragment", false));

        // Both screens' flags are now set, so asking for the intro again leaves the overlay
        // hidden.
        activity.showIntroHelp();
        assertFalse(help.isShowing());

        // The settings activity is taken through its full lifecycle, so its general preference
        // fragment is attached under android.R.id.content and can be looked up there.
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        PreferenceFragmentCompat general = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        general.findPreference("pref_reset_help").performClick();

        activity.showIntroHelp();
        assertEquals("intro", help.currentHelpId);
    }
}
