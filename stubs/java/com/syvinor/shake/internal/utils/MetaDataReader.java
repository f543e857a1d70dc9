// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader {
    private MetaDataReader() {
    }

    /** An int from the application's manifest meta-data, or null when the key is absent. */
    public static Integer readInt(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.containsKey(key) ? info.metaData.getInt(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
