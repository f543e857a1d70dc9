// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Set by Shake.start.
package com.syvinor.shake.internal;

import android.app.Application;
import android.content.Context;

import com.syvinor.shake.Shake;
import com.syvinor.shake.ShakeReportConfiguration;

public final class AppInfo {
    private static volatile Application application;
    private static volatile String appId;
    private static volatile String openedChatId;

    private AppInfo() {
    }

    public static void init(Application app, String id) {
        application = app;
        appId = id;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static String getAppId() {
        return appId;
    }

    /** The ticket whose chat screen is open; the stand-in has no chat screen, so none is. */
    public static String getOpenedChatId() {
        return openedChatId;
    }

    public static ShakeReportConfiguration getReportConfiguration() {
        return Shake.getReportConfiguration();
    }
}
