/*
 * Builds Material snackbars on one shared anchor view and keeps only the latest one in a static
 * field, so a visible snackbar is dismissed before the next is made. setAnchorView must be called
 * before any show method, because Snackbar.make needs that view.
 */
package app.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import io.minovo.mobile.tbusz.R;

public class SnackbarUtil {
    /**
     * The anchor is held statically until setAnchorView replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static View anchorView;
    public static Snackbar snackbar;

    public static Snackbar showResource(final Context context, final @StringRes int resId, final int duration) {
        return showInternal(context, context.getString(resId), duration, false);
    }

    public static Snackbar show(final Context context, final CharSequence message, final int duration) {
        return showInternal(context, message, duration, false);
    }

    public static Snackbar showInternal(final Context context, final CharSequence message, final int duration, final boolean isError) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(anchorView, message, duration);
        // Error messages get red text and all others white.
        final int color = isError ? R.color.toast_red : R.color.white;
        snackbar.setTextColor(context.getResources().getColor(color));

        // The snackbar is returned built and colored; showing it is left to the caller.
        return snackbar;
    }

    public static Snackbar showError(final Context context, final String message, final int duration) {
        return showInternal(context, message, duration, true);
    }

    public static void setAnchorView(final View anchor) {
        anchorView = anchor;
    }
}
