// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Built by UseCaseFactory, which nothing in the app
// calls; it holds what it is built from.
package com.syvinor.shake.internal;

import android.app.Application;

public class ReportListingUseCase {
    public final Application application;
    public final int currentPage;
    public final java.util.ArrayList<ReportListingItem> listingItems;
    public final Object[] services;

    public ReportListingUseCase(Application application, int currentPage, java.util.ArrayList<ReportListingItem> listingItems, Object... services) {
        this.application = application;
        this.currentPage = currentPage;
        this.listingItems = listingItems;
        this.services = services;
    }
}
