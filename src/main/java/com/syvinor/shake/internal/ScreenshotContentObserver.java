/*
 * Watches media-store change notifications and reports new screenshots to a ScreenshotListener.
 * onChange checks that the URI is under the external images collection and that image-read
 * permission is granted. checkForScreenshot then reads the newest row, builds its content URI and
 * resolves its file path. If the path mentions "screenshot", it posts the listener call to the
 * main thread.
 */
package com.syvinor.shake.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.syvinor.shake.internal.utils.MediaPathResolver;
import com.syvinor.shake.internal.utils.PermissionUtils;

public class ScreenshotContentObserver extends ContentObserver {
    private static final String IMAGE_URI_PREFIX;
    private final Context context;
    private final ScreenshotDetector.ScreenshotListener screenshotListener;
    private final ContentResolver contentResolver;
    private final String[] projection;

    public ScreenshotContentObserver(Context context, Handler handler, ContentResolver contentResolver, ScreenshotDetector.ScreenshotListener screenshotListener) {
        super(handler);
        this.projection = new String[]{"_id", "_display_name", "_data", "date_added", "_id"};
        this.context = context;
        this.contentResolver = contentResolver;
        this.screenshotListener = screenshotListener;
    }

    public static ScreenshotDetector.ScreenshotListener getScreenshotListener(ScreenshotContentObserver screenshotContentObserver) {
        return screenshotContentObserver.screenshotListener;
    }

    static {
        IMAGE_URI_PREFIX = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    }

    private boolean isImageUri(Uri uri) {
        // Tests the prefix by matching the whole URI string against the prefix followed by .*.
        return uri.toString().matches(IMAGE_URI_PREFIX + ".*");
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        boolean hasPermission;
        super.onChange(selfChange, uri);
        // From API 33, image access is covered by READ_MEDIA_IMAGES; before that, by
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            hasPermission = PermissionUtils.isPermissionGranted("android.permission.READ_MEDIA_IMAGES");
        } else {
            hasPermission = PermissionUtils.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (isImageUri(uri) && hasPermission) {
            checkForScreenshot(uri);
        }
    }

    private void checkForScreenshot(Uri uri) {
        // Sorting by date_added descending puts the most recent image first, and only that row is
        // read.
        Cursor cursor = this.contentResolver.query(uri, this.projection, null, null, "date_added DESC");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_id");
                if (columnIndex >= 0) {
                    // For example, _id 42 becomes the external images URI followed by /42.
                    final Uri imageUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getLong(columnIndex));
                    String path = MediaPathResolver.getPath(this.context, imageUri);
                    // A null path becomes empty and so never matches; the test is
                    // case-insensitive, so "Screenshots" and "SCREENSHOT" both count.
                    if (isScreenshotPath(path != null ? path : "")) {
                        // onChange runs on the thread of the handler given to the constructor, so
                        // the listener call is posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ScreenshotContentObserver.getScreenshotListener(ScreenshotContentObserver.this).onScreenshotTaken(imageUri.toString());
                            }
                        });
                    }
                }
            }
        } catch (Throwable throwable) {
            // The cursor is closed on error too, with any close failure attached as suppressed,
            // before the original error is rethrown.
            try {
                cursor.close();
            } catch (Throwable closeError) {
                throwable.addSuppressed(closeError);
            }
            throw throwable;
        }
        cursor.close();
    }

    private boolean isScreenshotPath(String path) {
        return path.toLowerCase().contains("screenshot");
    }
}
