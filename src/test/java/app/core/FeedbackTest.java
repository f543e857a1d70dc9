/*
 * Adds an accelerometer to the shadow sensor manager and launches the main screen. It then feeds
 * synthetic readings through shake(), which returns the fragment tagged "shake" if the detector
 * offered the feedback dialog, or null if it did not. The dialog's report, settings and cancel
 * choices are tried in turn, each checked by the last screen in Shake.getShownScreens, the next
 * started activity, or the fragment's removal. The menu's bug-report entry must add exactly one
 * HOME screen. The readings counter is static, so the alternation of values carries over from one
 * shake to the next.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvinor.shake.Shake;
import com.syvinor.shake.ShakeScreen;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.activities.PreferencesActivity;
import io.minovo.mobile.tbusz.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

/** Shaking the phone offers the feedback dialog; its report, settings and cancel choices; the menu's bug report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Counts every reading sent, across all shake calls. Its parity picks the next value: after
     * one shake it is 6, so the next shake starts again at 8 instead of repeating 0.
     */
    private static int readings;

    /** Six sharp movements in two axes, well inside the detector's window (five must count). */
    private static DialogFragment shake(MainActivity activity) {
        SensorManager sensors = sensors();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 6; i++) {
            // Even counts give 8 on x and y, odd counts give 0, with z held at 9.8. Each reading
            // therefore moves two axes by 8 compared with the one before it.
            float v = readings++ % 2 == 0 ? 8f : 0f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {v, v, 9.8f}).build());
        }
        // Lets the sensor callbacks and any fragment transaction run before the tag lookup. The
        // lookup returns null when no dialog was shown.
        AppStart.settle(300);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shake");
    }

    private static void click(DialogFragment fragment, int id) {
        Dialog dialog = fragment.getDialog();
        dialog.findViewById(id).performClick();
        // Half a second of main-looper time lets the click handler and the dialog's dismissal
        // finish before the next check.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void shakingOffersFeedback() {
        // The shadow manager has no default accelerometer until one is added. It is added before
        // launch, so that getDefaultSensor in shake() has a sensor to address events to.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // The start-up alert is up: shakes wait until it is dismissed.
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alertDialog");
        // While the start-up alert is open, shaking yields no "shake" fragment; clicking OK
        // dismisses the alert.
        assertNull(shake(activity));
        click(alert, R.id.btn_ok);

        DialogFragment offered = shake(activity);
        // Each of the three texts in the offered dialog must be non-empty.
        for (int id : new int[] {R.id.text_desc, R.id.text_report, R.id.text_settings}) {
            assertFalse(((TextView) offered.getDialog().findViewById(id)).getText().toString().isEmpty());
        }
        click(offered, R.id.text_report);
        // Report records NEW as the last shown screen and removes the dialog fragment.
        assertEquals(ShakeScreen.NEW, Shake.getShownScreens().get(Shake.getShownScreens().size() - 1));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("shake"));

        // While the dialog is up the detector is off: a second shake gives no second dialog.
        DialogFragment dialog = shake(activity);
        assertNotNull(dialog);
        // A second shake while the dialog is open returns the same fragment instance.
        assertEquals(dialog, shake(activity));
        click(dialog, R.id.text_settings);
        // The shadow activity keeps the intents the activity started; the next one must target
        // PreferencesActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());

        click(shake(activity), R.id.btn_cancel);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("shake"));
        // After cancel, the detector responds again and a new dialog is offered.
        assertNotNull(shake(activity));

        // The size is taken before opening the menu, so exactly one new entry, at index shown, can
        // be checked.
        int shown = Shake.getShownScreens().size();
        activity.showMenuDialog();
        AppStart.settle(300);
        click(activity.menuDialog, R.id.main_menu_bug_report);
        assertEquals(shown + 1, Shake.getShownScreens().size());
        assertEquals(ShakeScreen.HOME, Shake.getShownScreens().get(shown));
    }
}
