// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Built by UseCaseFactory, which nothing in the app
// calls; it holds what it is built from.
package com.syvinor.shake.internal;

import android.app.Application;

public class SaveReportUseCase {
    public final Application application;
    public final com.syvinor.shake.internal.domain.models.ShakeReport shakeReport;
    public final Object[] services;

    public SaveReportUseCase(Application application, com.syvinor.shake.internal.domain.models.ShakeReport shakeReport, Object... services) {
        this.application = application;
        this.shakeReport = shakeReport;
        this.services = services;
    }
}
