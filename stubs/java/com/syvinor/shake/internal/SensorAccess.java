// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal;

import android.hardware.Sensor;

public interface SensorAccess {
    Sensor getDefaultSensor(int type);

    void registerListener(ShakeDetector detector, Sensor sensor, int samplingPeriodUs);

    void unregisterListener(ShakeDetector detector, Sensor sensor);
}
