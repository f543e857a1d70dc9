/*
 * Small view helpers: one hides the soft keyboard for an activity or fragment, one tests whether a
 * point falls inside a view's translated bounds, and one shows a view's content description in a
 * snackbar.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.help.SnackbarUtil;

/**
 * Generic view utilities.
 */

public class ViewUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardForFragment(Fragment fragment) {
        if (fragment != null) {
            hideKeyboard(fragment.getActivity());
        }
    }

    public static boolean isPointInView(View view, int x, int y) {
        // Adding 0.5 before the int cast rounds positive translations to nearest; for example, 2.6
        // gives 3.
        int translationX = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int translationY = (int) (ViewCompat.getTranslationY(view) + 0.5f);

        int l = view.getLeft() + translationX;
        int r = view.getRight() + translationX;
        int t = view.getTop() + translationY;
        int b = view.getBottom() + translationY;

        // is the point within the translated bounds of the view?
        return x >= l && x <= r && y >= t && y <= b;
    }

    public static void showAccessibilityToast(View view) {
        // Views without a content description show nothing.
        if (TextUtils.isEmpty(view.getContentDescription())) return;

        int[] screenLoc = new int[2];
        Rect displayFrame = new Rect();

        view.getLocationOnScreen(screenLoc);
        view.getWindowVisibleDisplayFrame(displayFrame);

        SnackbarUtil.show(view.getContext(), view.getContentDescription(), -1).show();
    }
}
