/*
 * Gets the system sensor service once and exposes it through a SensorAccess object, so the shake
 * detector registers and unregisters against that interface rather than the platform manager
 * directly.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorManagerWrapper {

    private final SensorManager sensorManager;

    public SensorManagerWrapper(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public SensorAccess createSensorAccess() {
        // Each call returns a new adapter, but every adapter shares the single sensor manager held
        // here.
        return new SensorAccess() {
            @Override
            public Sensor getDefaultSensor(int type) {
                return sensorManager.getDefaultSensor(type);
            }

            @Override
            public void registerListener(ShakeDetector detector, Sensor sensor, int samplingPeriodUs) {
                // The sampling period is passed through unchanged; the caller chooses the delay.
                sensorManager.registerListener(detector, sensor, samplingPeriodUs);
            }

            @Override
            public void unregisterListener(ShakeDetector detector, Sensor sensor) {
                sensorManager.unregisterListener(detector, sensor);
            }
        };
    }

}
