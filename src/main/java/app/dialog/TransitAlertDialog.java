/*
 * Shows transit alerts in a list inside a dialog that touching outside cannot close. If any alert
 * disables the app, the acknowledge button is hidden and pressing OK finishes the hosting
 * activity. Otherwise the acknowledge button records every alert with AlertManager by id and
 * modified time. newInstance sets the alerts, the blocking flag and a dismiss listener, and
 * createDialog builds the view from them. onSaveInstanceState stores the alerts and the flag so
 * that createDialog can read them back.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.transit.AlertAdapter;
import app.ui.binding.MetadataDialogBinding;
import alert.Alert;
import alert.AlertManager;
import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitAlert;

import java.util.ArrayList;
import java.util.List;

public class TransitAlertDialog extends FullWidthDialogFragment {
    /**
     * Called from onDismiss after the fragment's own dismiss handling; may be null.
     */
    public DialogInterface.OnDismissListener onDismissListener;
    public ArrayList<TransitAlert> alerts;
    /**
     * True when at least one alert reports getDisablesApp.
     */
    public boolean disableApp;

    public static void acknowledgeAndDismiss(Dialog dialog, TransitAlert alert) {
        // The record pairs the alert's id with its modified time.
        final Alert acknowledgedAlert = new Alert(alert.getId(), alert.getModifiedTime());
        AlertManager.getInstance().addAlert(acknowledgedAlert);
        dialog.dismiss();
    }

    private void acknowledgeAll(Dialog dialog, View v) {
        // Each alert is recorded in turn, and dismiss is called on the dialog once per alert.
        alerts.stream().forEach(alert -> acknowledgeAndDismiss(dialog, alert));
    }

    private void onDismissClick(Dialog dialog, View v) {
        dialog.dismiss();

        // With a blocking alert, the hosting activity is finished after the dialog is dismissed.
        if (disableApp) {
            getActivity().finish();
        }
    }

    public static boolean isBlocking(TransitAlert alert) {
        return alert.getDisablesApp();
    }

    public static TransitAlertDialog newInstance(final List<TransitAlert> alerts, final DialogInterface.OnDismissListener onDismissListener) {
        final TransitAlertDialog dialog = new TransitAlertDialog();
        dialog.onDismissListener = onDismissListener;
        // The list is copied into an ArrayList because putParcelableArrayList in
        // onSaveInstanceState takes that type.
        dialog.alerts = new ArrayList<>(alerts);
        dialog.disableApp = alerts.stream().anyMatch(TransitAlertDialog::isBlocking);

        return dialog;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        // On recreation the alerts and flag come from the bundle written by onSaveInstanceState.
        if (savedInstanceState != null) {
            alerts = savedInstanceState.getParcelableArrayList("alerts");
            disableApp = savedInstanceState.getBoolean("disableApp");
        }

        final Dialog dialog = new Dialog(getContext());
        final MetadataDialogBinding binding = MetadataDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        final View acknowledgeButton = binding.dontShowAgainButton;

        if (!disableApp) {
            acknowledgeButton.setVisibility(View.VISIBLE);
            acknowledgeButton.setOnClickListener(v -> acknowledgeAll(dialog, v));
        } else {
            acknowledgeButton.setVisibility(View.GONE);
        }
        binding.okButton.setOnClickListener(v -> onDismissClick(dialog, v));
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(mLayoutManager);
        // Several alerts get dividers between rows. Exactly one alert puts its header, localized
        // to the app language, into the dialog's header text. An empty list sets neither.
        if (alerts.size() > 1) {
            final RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.list.getContext(),
                    mLayoutManager.getOrientation());
            binding.list.addItemDecoration(dividerItemDecoration);
        } else if (!alerts.isEmpty()) {
            final String headerText = alerts.get(0).localizedHeader(App.getInstance().getLanguage2());
            binding.headerText.setText(headerText);
        }

        // The size test passed to the adapter is true only when more than one alert is listed.
        final AlertAdapter adapter = new AlertAdapter(getActivity(), alerts, false, true, false, false, null,
                alerts.size() > 1, false);
        binding.list.setAdapter(adapter);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The stored listener, if any, receives the same DialogInterface after the superclass has
        // run.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelableArrayList("alerts", alerts);
        outState.putBoolean("disableApp", disableApp);
        super.onSaveInstanceState(outState);
    }
}
