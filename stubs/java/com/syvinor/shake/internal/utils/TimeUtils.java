// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Timestamps are ISO-8601 UTC strings.
package com.syvinor.shake.internal.utils;

import java.time.Instant;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String getCurrentTimestamp() {
        return Instant.now().toString();
    }

    public static long toEpochMillis(String timestamp) {
        return Instant.parse(timestamp).toEpochMilli();
    }
}
