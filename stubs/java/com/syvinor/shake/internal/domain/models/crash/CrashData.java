// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.domain.models.crash;

import java.util.List;

public class CrashData {
    private final List<String> threads;

    public CrashData(List<String> threads) {
        this.threads = threads;
    }

    public List<String> getThreads() {
        return threads;
    }
}
