// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal;

/** What a new report is built from: the application the SDK was started with. */
public class ReportContext {
    public final android.app.Application application;

    private ReportContext(android.app.Application application) {
        this.application = application;
    }

    public static ReportContext get() {
        return new ReportContext(AppInfo.getApplication());
    }
}
