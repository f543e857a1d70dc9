// Stand-in for the bug-report SDK (com.syvinor.shake), whose service cannot be had here. It sends
// nothing anywhere: it keeps what it is handed (configuration, logs, filtered network requests,
// the registered user) and records each show() request so a caller can see a screen was asked for.
package com.syvinor.shake;

import android.app.Application;

import com.syvinor.shake.internal.AppInfo;
import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.network.NetworkRequestsFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Shake {
    private static final ShakeReportConfiguration reportConfiguration = new ShakeReportConfiguration();
    private static final List<ShakeScreen> shownScreens = new CopyOnWriteArrayList<>();
    private static final List<String> logs = new CopyOnWriteArrayList<>();
    private static final List<NetworkRequestBuilder> networkRequests = new CopyOnWriteArrayList<>();
    private static volatile NetworkRequestsFilter networkRequestsFilter;
    private static volatile String registeredUser;

    private Shake() {
    }

    /** A start begins a new run: what the previous run handed over is dropped; the configuration stays. */
    public static void start(Application application, String clientId, String clientSecret) {
        AppInfo.init(application, clientId);
        shownScreens.clear();
        logs.clear();
        networkRequests.clear();
        registeredUser = null;
    }

    /** Usable before start, so automatic invocations can be switched off first. */
    public static ShakeReportConfiguration getReportConfiguration() {
        return reportConfiguration;
    }

    public static void show(ShakeScreen screen) {
        shownScreens.add(screen);
    }

    public static void log(LogLevel level, String message) {
        logs.add(level + ": " + message);
    }

    /** The filter sees each request first; a request it turns into null is not kept. */
    public static void insertNetworkRequest(NetworkRequestBuilder request) {
        NetworkRequestsFilter filter = networkRequestsFilter;
        NetworkRequestBuilder kept = filter != null ? filter.filter(request) : request;
        if (kept != null) {
            networkRequests.add(kept);
        }
    }

    public static void setNetworkRequestsFilter(NetworkRequestsFilter filter) {
        networkRequestsFilter = filter;
    }

    public static void registerUser(String userId) {
        registeredUser = userId;
    }

    public static List<ShakeScreen> getShownScreens() {
        return shownScreens;
    }
}
