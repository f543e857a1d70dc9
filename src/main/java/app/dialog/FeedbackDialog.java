/*
 * Menu with help, report and settings entries and a cancel button; each entry calls into the
 * hosting MainActivity and then dismisses. Opening marks the activity's feedback manager as
 * showing. On dismissal the activity is told, when it implements DismissListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ui.DismissListener;
import app.ui.binding.DialogFeedbackBinding;

import io.minovo.mobile.activities.MainActivity;

public class FeedbackDialog extends FullWidthDialogFragment {
    public boolean showHelp;

    public static void handleFirstOption(MainActivity activity, Dialog dialog, View v) {
        activity.setMapFragmentFlag(true);

        dialog.dismiss();
    }

    public static void handleSecondOption(MainActivity activity, Dialog dialog, View v) {
        activity.scheduleShake(100);

        dialog.dismiss();
    }

    public static void handleThirdOption(MainActivity activity, Dialog dialog, View v) {
        activity.openPreferences();

        dialog.dismiss();
    }

    public static void dismissOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        MainActivity activity = MainActivity.fromFragment(this);

        // The activity or its feedback manager may be absent, and then nothing is marked.
        if (activity != null && activity.getFeedbackManager() != null) {
            activity.getFeedbackManager().setDialogShowing(true);
        }

        // A saved value takes precedence over a fresh query, so recreation keeps the help entry's
        // visibility.
        if (savedInstanceState != null && savedInstanceState.containsKey("feedbackShowHelp")) {
            showHelp = savedInstanceState.getBoolean("feedbackShowHelp");
        } else {
            showHelp = activity.isMapToolsAvailable();
        }

        Dialog dialog = new Dialog(getContext());
        DialogFeedbackBinding binding = DialogFeedbackBinding.inflate(getLayoutInflater());

        // GONE removes the help row from the layout when it is not offered.
        binding.helpText.setVisibility(showHelp ? View.VISIBLE : View.GONE);

        binding.helpText.setOnClickListener(v -> handleFirstOption(activity, dialog, v));

        binding.reportText.setOnClickListener(v -> handleSecondOption(activity, dialog, v));

        binding.settingsText.setOnClickListener(v -> handleThirdOption(activity, dialog, v));

        binding.buttonCancel.setOnClickListener(v -> dismissOnClick(dialog, v));

        dialog.setContentView(binding.getRoot());

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        FragmentActivity parent = getActivity();

        // Hosts that do not implement DismissListener get no callback.
        if (parent instanceof DismissListener) {
            ((DismissListener) parent).onDismiss(dialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing closes the dialog; the dismissal still runs onDismiss below.
        dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("feedbackShowHelp", showHelp);

        super.onSaveInstanceState(outState);
    }
}
