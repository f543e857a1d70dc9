package com.syvinor.shake.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvinor.shake.internal.utils.DebugLog;

public class ShakeDetector implements SensorEventListener {

    /**
     * Stays 0 until setSensitivity runs. With 0, any nonzero reading counts as exceeded, and a
     * window where every sample exceeds never reports a shake.
     */
    private double threshold = 0;
    private Sensor sensor;
    private SensorAccess sensorAccess;
    private final ShakeListener listener;
    private final ShakeWindow window = new ShakeWindow();

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Maps threshold [1, 1000] to acceleration [12.5, 25.0].
     */
    private static final double MIN_ACCEL_THRESHOLD = 12.5;
    private static final double MAX_ACCEL_THRESHOLD = 25.0;

    /**
     * Linear map, where 999 is the width of the clamped input range. Examples: 1 gives 12.5, 1000
     * gives 25.0, and 500.5 gives 12.5 + 499.5 * 12.5 / 999 = 18.75.
     */
    private double scaleThreshold(double threshold) {
        return MIN_ACCEL_THRESHOLD + (threshold - 1) * (MAX_ACCEL_THRESHOLD - MIN_ACCEL_THRESHOLD) / 999;
    }

    public void setSensitivity(double threshold) {
        if (threshold > 1000) {
            threshold = 1000;
        }

        if (threshold < 1) {
            threshold = 1;
        }

        // Higher value = higher threshold = harder to trigger
        this.threshold = scaleThreshold(threshold);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean exceeded = isAboveThreshold(event);
        // SensorEvent timestamps are in nanoseconds, matching the ShakeWindow constants.
        long now = event.timestamp;

        window.add(now, exceeded);

        if (window.isShakeDetected()) {
            DebugLog.log("Shake detected (" + window.activeCount + "/" + window.size + ")");
            // The window is emptied before notifying, so the samples that caused this shake cannot
            // trigger it again on the next event.
            window.clear();
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    /**
     * Start listening to accelerometer events.
     *
     * @param sensorAccess access to the sensor manager
     * @return returns true if accelerometer is supported
     */
    public boolean start(SensorAccess sensorAccess) {
        // If already started, this returns true without registering again, even when a different
        // sensorAccess is passed.
        if (sensor != null) {
            return true;
        }

        sensor = sensorAccess.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor != null) {
            // Stored only on success, so stop() unregisters through the same access that
            // registered.
            this.sensorAccess = sensorAccess;
            sensorAccess.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        return sensor != null;
    }

    /**
     * Stops listening to accelerometer events and clears collected samples.
     */
    public void stop() {
        // Does nothing if start never found a sensor.
        if (sensor != null) {
            sensorAccess.unregisterListener(this, sensor);
            sensorAccess = null;
            sensor = null;
            window.clear();
        }
    }

    private boolean isAboveThreshold(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Compares squared values, which avoids a square root. This is equivalent because both
        // sides are non-negative.
        return x * x + y * y + z * z > threshold * threshold;
    }

    /**
     * Reusable pool of {@link Sample} nodes.
     */
    public static class ObjectPool {
        /**
         * A LIFO free list. obtain() hands back nodes with their old field values, so callers must
         * overwrite every field.
         */
        private Sample head;

        // Removes and returns the first node from the pool, or creates a new one if the pool is empty
        public Sample obtain() {
            Sample obj = head;
            if (obj == null) {
                obj = new Sample();
            } else {
                head = obj.next;
            }
            return obj;
        }

        // Adds a node back to the pool for later reuse
        public void recycle(Sample obj) {
            obj.next = head;
            head = obj;
        }
    }

    public static class Sample {
        long timestamp;
        boolean exceeded;
        Sample next;
    }

    /**
     * Sliding time window of accelerometer samples, kept as a linked list.
     *
     * Shake is detected when the samples span at least 250ms and at least
     * 75% of them, but not all, are above the threshold.
     */
    public static class ShakeWindow {
        private static final long WINDOW_NS = 500_000_000L;      // 500ms — window length
        private static final long MIN_DURATION_NS = 250_000_000L; // 250ms — min span of samples

        private Sample head;
        private Sample tail;
        private int size;
        private int activeCount;
        private final ObjectPool pool = new ObjectPool();

        public void add(long timestamp, boolean exceeded) {
            // Eviction runs before the new sample is linked, so the newest sample is never
            // evicted.
            evictOlderThan(timestamp - WINDOW_NS);

            Sample sample = pool.obtain();
            sample.timestamp = timestamp;
            sample.exceeded = exceeded;
            // Pooled nodes still carry their pool link, so next must be reset before becoming the
            // tail.
            sample.next = null;

            if (tail != null) tail.next = sample;
            tail = sample;
            if (head == null) head = sample;

            size++;
            if (exceeded) activeCount++;
        }

        public boolean isShakeDetected() {
            // A window in which every sample exceeded never counts as a shake.
            if (tail == null || head == null || size == activeCount) return false;
            if (tail.timestamp - head.timestamp < MIN_DURATION_NS) return false;
            // Integer division lowers the bar for some sizes. Size 8 needs 4 + 2 = 6 (75%), while
            // size 10 needs 5 + 2 = 7 (70%).
            return activeCount >= size / 2 + size / 4; // >= 75%
        }

        public void clear() {
            while (head != null) {
                // next is read before recycling because recycle overwrites it.
                Sample next = head.next;
                pool.recycle(head);
                head = next;
            }
            tail = null;
            size = 0;
            activeCount = 0;
        }

        public void evictOlderThan(long cutoff) {
            // Evicts only samples strictly older than cutoff, and never drops below 4 samples.
            // With sparse events the window can therefore span more than 500ms.
            while (size >= 4 && head != null && cutoff - head.timestamp > 0) {
                Sample evicted = head;
                if (head.exceeded) activeCount--;
                size--;
                Sample next = head.next;
                head = next;
                if (head == null) tail = null;
                pool.recycle(evicted);
            }
        }
    }
}
