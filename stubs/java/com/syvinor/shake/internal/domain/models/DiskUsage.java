// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

public class DiskUsage implements TimeOccurred {
    public long usedSpace;
    public String timeOccurred;

    public DiskUsage(long usedSpace, String timeOccurred) {
        this.usedSpace = usedSpace;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
