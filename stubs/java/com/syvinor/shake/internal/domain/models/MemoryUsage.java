// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

public class MemoryUsage implements TimeOccurred {
    public long usedMemory;
    public String timeOccurred;

    public MemoryUsage(long usedMemory, String timeOccurred) {
        this.usedMemory = usedMemory;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
