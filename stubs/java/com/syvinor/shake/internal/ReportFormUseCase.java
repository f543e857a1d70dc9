// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Built by UseCaseFactory, which nothing in the app
// calls; it holds what it is built from.
package com.syvinor.shake.internal;

import android.app.Application;

public class ReportFormUseCase {
    public final Application application;
    public final com.syvinor.shake.internal.domain.models.ShakeReport shakeReport;
    public final com.syvinor.shake.form.ShakeForm fields;
    public final Object[] services;

    public ReportFormUseCase(Application application, com.syvinor.shake.internal.domain.models.ShakeReport shakeReport, com.syvinor.shake.form.ShakeForm fields, Object... services) {
        this.application = application;
        this.shakeReport = shakeReport;
        this.fields = fields;
        this.services = services;
    }
}
