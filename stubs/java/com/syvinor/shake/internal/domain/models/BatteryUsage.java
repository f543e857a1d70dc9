// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

public class BatteryUsage implements TimeOccurred {
    public String status;
    public int level;
    public String timeOccurred;

    public BatteryUsage(String status, int level, String timeOccurred) {
        this.status = status;
        this.level = level;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
