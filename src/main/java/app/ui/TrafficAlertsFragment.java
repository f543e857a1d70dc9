/*
 * Shows the ongoing traffic alerts held by the TrafficChangesContext, fetching them through the
 * API only while the context has none. onResume either starts an AlertSearchApiRequest or redraws
 * from the cached alerts. AlertSearchCallback stores a successful response's alerts back into the
 * context and redraws, while responses without data go down the error path. Tapping an alert opens
 * a new AlertContext tied to this context's id.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.ApiCallback;
import app.fragment.TransitListFragment;
import app.listener.AlertClickListener;
import app.transit.AlertAdapter;
import app.ui.binding.TrafficChangesFragmentBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.AlertSearchApiRequest;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitSearch;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.TrafficChangesContext;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class TrafficAlertsFragment extends TransitListFragment<TrafficChangesContext, AlertSearchApiRequest, TransitEntryWithReferences<TransitSearch>> implements AlertClickListener {
	/**
	 * Created in createContentView with an empty list; showAlerts replaces its contents.
	 */
	public AlertAdapter alertAdapter;

	public TrafficAlertsFragment() {
	}

	public static TrafficAlertsFragment newInstance(String contextId) {
		TrafficAlertsFragment fragment = new TrafficAlertsFragment();


		withContextId(fragment, contextId);
		return fragment;
	}

	@Override
	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		TrafficChangesFragmentBinding binding = TrafficChangesFragmentBinding.inflate(inflater);

		this.alertAdapter = new AlertAdapter(getContext(), Collections.emptyList(), true, false, true, true, this, true, true);

		binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.list.setAdapter(this.alertAdapter);

		return binding.getRoot();
	}

	/**
	 * A null collection means alerts were never loaded, so the adapter keeps what it shows; an
	 * empty collection still clears it. Only ongoing alerts pass, e.g. five stored alerts with two
	 * ongoing give two rows.
	 */
	public final void showAlerts() {
		Collection<TransitAlert> alerts = getBaseContext().getAlerts();

		if (alerts == null)
			return;

		List<TransitAlert> ongoingAlerts = alerts
			.stream()
			.filter(TransitAlert::isOngoing)
			.collect(Collectors.toList());

		this.alertAdapter.setAlerts(ongoingAlerts);
	}

	public final void loadAlerts() {
		AlertSearchApiRequest alertSearch = new AlertSearchApiRequest();

		// The Handler takes the Looper of the calling thread, which is the main thread when
		// reached from onResume.
		ResourceManager.getInstance().registerOnce(alertSearch, new Handler(new AlertSearchCallback()));
	}

	public class AlertSearchCallback extends ApiCallback<AlertSearchApiRequest, TransitEntryWithReferences<TransitSearch>> {
		@Override
		public void onError(AlertSearchApiRequest key, TransitResponse<TransitEntryWithReferences<TransitSearch>> response) {
			TrafficAlertsFragment.this.onRequestFailed(key, response);
		}

		@Override
		public void onResponse(AlertSearchApiRequest key, TransitResponse<TransitEntryWithReferences<TransitSearch>> response) {
			// A missing response, data or entry is handled as a failure: onRequestFailed runs, and
			// the context update and redraw are skipped.
			if (response == null || response.getData() == null || response.getData().getEntry() == null) {
				onError(key, response);
				return;
			}

			// The fragment's generic response handling runs before the alerts are stored and
			// shown.
			TrafficAlertsFragment.this.onResponse(key, response);

			// Storing the alerts in the context lets the next onResume show them without another
			// request.
			getBaseContext().setAlerts(response.getData().getEntry().getAlerts());

			refreshAlerts(TrafficAlertsFragment.this);
		}

		@Override
		public void onStarted(AlertSearchApiRequest key) {
			super.onStarted(key);
			TrafficAlertsFragment.this.onRequestStarted(key);
		}

		@Override
		public void onFinished(AlertSearchApiRequest key) {
			super.onFinished(key);
			TrafficAlertsFragment.this.onFinished(key);
		}
	}

	public static void refreshAlerts(TrafficAlertsFragment alertsFragment) {
		alertsFragment.showAlerts();
	}

	@Override
	public void onAlertClicked(TransitAlert alert) {
		// The new context records this context's id alongside the clicked alert before
		// MainActivity opens it.
		AlertContext alertContext = new AlertContext(getBaseContext().getId(), alert);

		MainActivity.fromFragment(this).openContext(alertContext);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Null marks alerts as not yet loaded; this path refetches only while they are null and
		// otherwise redraws the stored ones.
		if (getBaseContext().getAlerts() == null)
			loadAlerts();
		else
			showAlerts();
	}
}
