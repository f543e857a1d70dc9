// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

public class ActivityEvent {
    private String activity;
    private String method;
    private String timestamp;

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
