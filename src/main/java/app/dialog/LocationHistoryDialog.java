/*
 * Lists the location history held by LocationProvider in a vertical list with dividers, closed by
 * an OK button. It overrides onCreateDialog to bypass the base class's inset background, and it
 * sets the full width itself.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.location.LocationProvider;
import app.transit.LocationHistoryAdapter;
import app.ui.binding.OnboardLocationsDialogBinding;

import io.minovo.mobile.location.LocationHistory;

import java.util.List;

public class LocationHistoryDialog extends FullWidthDialogFragment {
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public Dialog createDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        OnboardLocationsDialogBinding binding = OnboardLocationsDialogBinding.inflate(getLayoutInflater());

        dialog.setContentView(binding.getRoot());

        // The width is set here because the base onCreateDialog, which would set it, is bypassed.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());

        binding.list.setLayoutManager(lm);

        // The divider follows the layout manager's orientation, vertical by default.
        DividerItemDecoration decoration =
                new DividerItemDecoration(binding.list.getContext(), lm.getOrientation());

        binding.list.addItemDecoration(decoration);

        // The history is fetched each time the dialog is built.
        List<LocationHistory> history = LocationProvider.getInstance().getHistory();

        binding.list.setAdapter(new LocationHistoryAdapter(history));

        binding.btnOk.setOnClickListener(view -> dismissDialog(dialog, view));

        return dialog;
    }

    // Uses the dialog as is, without the inset background of the base class.
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }
}
