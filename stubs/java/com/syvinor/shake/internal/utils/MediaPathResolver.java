// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call.
package com.syvinor.shake.internal.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class MediaPathResolver {
    private MediaPathResolver() {
    }

    /** The file path of a media-store item, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
