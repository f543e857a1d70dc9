// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

public class Orientation implements TimeOccurred {
    public String orientation;
    public String timeOccurred;

    public Orientation(String orientation, String timeOccurred) {
        this.orientation = orientation;
        this.timeOccurred = timeOccurred;
    }

    @Override
    public String getTimeOccurred() {
        return timeOccurred;
    }
}
