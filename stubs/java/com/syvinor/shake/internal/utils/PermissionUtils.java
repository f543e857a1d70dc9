// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.utils;

import android.content.pm.PackageManager;

import com.syvinor.shake.internal.AppInfo;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean isPermissionGranted(String permission) {
        return AppInfo.getContext() != null
                && AppInfo.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
