// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowUtils {
    private FlowUtils() {
    }

    /** Sets the flag back to false, its starting value. */
    public static void update(MutableStateFlow<Boolean> flow) {
        flow.setValue(Boolean.FALSE);
    }
}
