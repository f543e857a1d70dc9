/*
 * Shows the alerts of an AlertListContext in a vertical list and opens the tapped one in its own
 * detail context. The adapter receives this fragment as its AlertClickListener, so a tap on a row
 * ends in onAlertClicked. That method wraps the alert in a new AlertContext and asks the main
 * activity to open it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.fragment.ContextFragment;
import app.listener.AlertClickListener;
import app.transit.AlertAdapter;
import app.ui.binding.AlertListFragmentBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.AlertListContext;

public class AlertListFragment extends ContextFragment<AlertListContext> implements AlertClickListener {

    public static AlertListFragment newInstance(String key) {
        AlertListFragment fragment = new AlertListFragment();
        withContextId(fragment, key);
        return fragment;
    }

    @Override
    public void onAlertClicked(TransitAlert alert) {
        MainActivity activity = MainActivity.fromFragment(this);
        // The new context carries this list context's id together with the chosen alert.
        AlertContext context = new AlertContext(getBaseContext().getId(), alert);
        activity.openContext(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        AlertListFragmentBinding binding = AlertListFragmentBinding.inflate(inflater, container, false);

        // This fragment is passed as the AlertClickListener, so taps in the list arrive in
        // onAlertClicked.
        AlertAdapter alertAdapter = new AlertAdapter(getContext(), getBaseContext().getAlerts(),
                true, false, true, true, this, true, true);
        // The layout manager is set before the adapter, so rows can be laid out as soon as the
        // adapter is attached.
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(alertAdapter);

        return binding.getRoot();
    }
}
