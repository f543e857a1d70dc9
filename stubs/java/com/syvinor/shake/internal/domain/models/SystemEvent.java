// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models;

import com.syvinor.shake.internal.utils.TimeUtils;

public class SystemEvent {
    public final String type;
    public final String timestamp;

    public SystemEvent(String type, String timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public static SystemEvent buildAppLaunchedSystemEvent() {
        return new SystemEvent("app_launched", TimeUtils.getCurrentTimestamp());
    }

    public static SystemEvent buildForegroundSystemEvent() {
        return new SystemEvent("app_foreground", TimeUtils.getCurrentTimestamp());
    }

    public static SystemEvent buildBackgroundSystemEvent() {
        return new SystemEvent("app_background", TimeUtils.getCurrentTimestamp());
    }
}
