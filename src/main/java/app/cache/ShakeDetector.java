/*
 * Detects a shake from accelerometer samples and calls a weakly held listener. Each sample is
 * compared with the last one that counted as movement, and a change above 5 on at least two axes
 * counts. A run starts at its first movement and must continue within 750 ms of it; the listener
 * fires on the fifth movement of the run. register and unregister attach the detector to the
 * sensor, gated by the pref_enable_shake preference.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import io.minovo.mobile.App;

import java.lang.ref.WeakReference;

public class ShakeDetector implements SensorEventListener {
    public interface ShakeListener {
        void onShake();
    }

    public SensorManager sensorManager;
    public Sensor accelerometer;

    /**
     * Per-axis change, in the accelerometer's m/s², that counts as movement.
     */
    public final float shakeThreshold = 5.0f;

    public final int requiredShakes = 4;
    public final int shakeWindowMs = 750;

    // Variables to store the last shake timestamp and count
    public long lastShakeTime = 0;
    public int shakeCount = 0;

    /**
     * Reference sample for hasMovedEnough, starting at zero and updated only when a movement
     * counts.
     */
    public float lastX, lastY, lastZ;
    public boolean registered = false;

    public WeakReference<ShakeListener> listener;

    public ShakeDetector(Context context) {
        // Get the accelerometer sensor
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public final void notifyShake() {
        // Notifies only while registered and while the listener is still reachable.
        if (registered && listener != null && listener.get() != null) {
            listener.get().onShake();
        }
    }

    public final boolean hasMovedEnough(float x, float y, float z) {
        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);

        // Two of three axes must pass: deltas 6, 7, 1 count through X and Y, while 9, 1, 1 do not.
        boolean moved = (deltaX > shakeThreshold && deltaY > shakeThreshold) ||
                (deltaX > shakeThreshold && deltaZ > shakeThreshold) ||
                (deltaY > shakeThreshold && deltaZ > shakeThreshold);

        // Moving the reference only on movement makes the next delta relative to the last counted
        // position, not to the previous sample.
        if (moved) {
            lastX = x;
            lastY = y;
            lastZ = z;
        }

        return moved;
    }

    public final boolean isShakeEnabled() {
        App app = App.getInstance();
        return app.getPreferences().getBoolean("pref_enable_shake", true);
    }

    public final void setShakeEnabled(boolean enabled) {
        App app = App.getInstance();
        SharedPreferences.Editor editor = app.getPreferences().edit();
        editor.putBoolean("pref_enable_shake", enabled);
        editor.apply();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        boolean shaking = hasMovedEnough(event.values[0], event.values[1], event.values[2]);

        // If the shake counter is currently at zero, and this event is a shake
        // then increment the counter and update the timestamp
        if (shakeCount == 0 && shaking) {
            new StringBuilder().append("Shake #").append(shakeCount);
            shakeCount = 1;
            // Only set here, so the window runs from the first movement of a run, not from the
            // latest.
            lastShakeTime = System.currentTimeMillis();

        // If we have at least one shake, and this event is a shake within the window
        // of the last one, then count it
        } else if (shakeCount > 0 && shaking && currentTime - lastShakeTime < shakeWindowMs) {
            // If we've reached the required number of shakes, then reset the counter
            if (shakeCount >= requiredShakes) {
                // Reached on the fifth movement: the first four take the count from 1 to 4, and
                // this branch fires when it is already 4.
                Log.i("ShakeManager", "Shaken!");
                this.notifyShake();
                shakeCount = 0;
                lastShakeTime = 0;

            // Otherwise, increment the counter
            } else {
                new StringBuilder().append("Shake #").append(shakeCount);
                shakeCount++;
            }

        // Otherwise, we check to see if it's time to reset the counter
        } else if (shakeCount > 0 && currentTime - lastShakeTime > shakeWindowMs) {
            // Any sample more than 750 ms after the run began resets it, even one that moved, and
            // that movement does not start a new run.
            shakeCount = 0;
            lastShakeTime = 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not needed
    }

    public void setListener(ShakeListener listener) {
        if (listener != null) {
            // Held weakly, so once the listener is collected notifications stop without error.
            this.listener = new WeakReference<>(listener);
        } else {
            this.listener = null;
        }
    }

    public void register() {
        // Repeated calls are ignored while registered.
        if (registered) {
            return;
        }

        if (accelerometer != null) {
            // When disabled in preferences nothing is attached, so register must be called again
            // after enabling.
            if (isShakeEnabled()) {
                Log.i("ShakeManager", "Registering shake listener.");
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                registered = true;
            } else {
                Log.i("ShakeManager", "Skipped registering shake listener.");
                registered = false;
            }
        } else {
            Log.w("ShakeManager", "Not registering shake listener: no accelerometer!");
            // With no accelerometer the preference is turned off, so isShakeEnabled reports false
            // from then on.
            setShakeEnabled(false);
            registered = false;
        }
    }

    public void unregister() {
        if (registered) {
            Log.i("ShakeManager", "Unregistering shake listener.");
            // Detaches this detector from every sensor it was registered for.
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }
}
