// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Built by UseCaseFactory, which nothing in the app
// calls; it holds what it is built from.
package com.syvinor.shake.internal;

import android.app.Application;

public class TicketUseCase {
    public final Application application;
    public final String ticketId;
    public final Object[] services;

    public TicketUseCase(Application application, String ticketId, Object... services) {
        this.application = application;
        this.ticketId = ticketId;
        this.services = services;
    }
}
