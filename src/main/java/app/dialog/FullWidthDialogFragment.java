/*
 * Base for dialogs that fill the screen width: subclasses build the Dialog in createDialog, and
 * onCreateDialog then stretches its window to MATCH_PARENT and gives it a transparent background
 * inset by the horizontal and vertical dialog margins.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.minovo.mobile.tbusz.R;

public abstract class FullWidthDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = createDialog(savedInstanceState);
        // Assumes the dialog has a window, as one built with the Dialog constructor does.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // getDimension returns pixels as a float, and the cast drops the fraction, so 24.75
        // becomes 24.
        int marginHorizontal = (int) getContext().getResources().getDimension(R.dimen.margin_dialog_horizontal);
        int marginVertical = (int) getContext().getResources().getDimension(R.dimen.margin_dialog_vertical);
        window.setBackgroundDrawable(
                new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), marginHorizontal, marginVertical, marginHorizontal, marginVertical));
        return dialog;
    }

    public abstract Dialog createDialog(@Nullable Bundle savedInstanceState);
}
