/*
 * Shows the stops near a location in a list, with an empty-state panel whose text and zoom button
 * depend on whether the base context is still loading. Activation subscribes to the base context's
 * stops-for-location load, and deactivation releases that subscription, so the two calls must come
 * in that order. Each response keeps only entries whose isStop is true, stores them in stops, and
 * passes them to showStops, which switches between the list and the empty panel. Request start
 * hides the empty text, and request finish shows it again when the adapter holds no rows.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;
import app.transit.StopAdapter;
import app.ui.binding.DeparturesEmptyRowBinding;
import app.ui.binding.FragmentNearbyStopsBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.tbusz.R;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Nearby stops fragment
 */

public class NearbyStopsFragment2 extends TransitListFragment<NearbyContext, StopsForLocationApiRequest, TransitListEntryWithReferences<TransitStop>> {

    /**
     * Set by createContentView; every method below that touches a view assumes that call has
     * already happened.
     */
    public FragmentNearbyStopsBinding binding;

    public StopAdapter adapter;

    /**
     * Set in onActivate and unsubscribed and nulled in onDeactivate, which relies on a preceding
     * onActivate.
     */
    public BaseContext.Subscription connection;
    /**
     * Null until the first response arrives, and onRequestFailed reads null as "nothing shown
     * yet".
     */
    public List<TransitStop> stops;
    /**
     * Copied from isFake of the last response; while true, a later failure replaces the list with
     * an empty one.
     */
    public boolean hasMore;

    public static NearbyStopsFragment2 newInstance(String contextId) {
        NearbyStopsFragment2 fragment = new NearbyStopsFragment2();
        ContextFragment.withContextId(fragment, contextId);
        return fragment;
    }

    @Override
    public void onActivate(boolean visited, boolean animate) {
        super.onActivate(visited, animate);

        // Passes the timestamp of the last response to the base context along with this fragment,
        // which receives the request callbacks below.
        connection = getBaseContext().loadStopsForLocation(this, getLastResponseTimestamp());
    }

    @Override
    public void onDeactivate(boolean forward) {
        super.onDeactivate(forward);

        connection.unsubscribe();
        connection = null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNearbyStopsBinding.inflate(inflater, container, false);

        // The empty panel's zoom button opens the nearby map through openMenu.
        binding.emptyState.zoomButton.setOnClickListener(this::openMenu);
        binding.emptyState.emptyText.setText(R.string.error_nodata);

        ItemClickListener clickListener = this::onStopClicked;
        adapter = new StopAdapter(container.getContext(), clickListener);
        binding.nearbyList.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);

        binding.nearbyList.setLayoutManager(layoutManager);

        // The empty panel starts out visible and stays that way until showStops decides otherwise.
        binding.emptyState.getRoot().setVisibility(View.VISIBLE);

        return binding.getRoot();
    }

    @Override
    public void onRequestFailed(StopsForLocationApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitStop>> data) {
        super.onRequestFailed(request, data);

        // A failure clears the screen only if no response has arrived yet or the last one was
        // fake. For example, after a real response with 5 stops, hasMore is false, so the 5 stops
        // stay visible.
        if (stops == null || hasMore) {
            showStops(Collections.emptyList());
        }
    }

    @Override
    public void onResponse(StopsForLocationApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitStop>> data) {
        super.onResponse(request, data);

        final List<TransitStop> stops = new ArrayList<>();
        stops.addAll(data.getData().getList().stream()
                .filter(TransitStop::isStop)
                .collect(Collectors.toList()));
        this.stops = stops;
        this.hasMore = data.isFake();
        showStops(stops);
    }

    @Override
    public void onRequestStarted(StopsForLocationApiRequest request) {
        super.onRequestStarted(request);

        // Hides the empty text while a request runs so the panel does not claim there is no data
        // during loading.
        binding.emptyState.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFinished(StopsForLocationApiRequest request) {
        super.onRequestFinished(request);

        // The null check covers a request that finishes before createContentView has built the
        // adapter.
        if (adapter == null || adapter.getItemCount() == 0) {
            binding.emptyState.emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void openMenu(View view) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.showNearbyMap();
    }

    private void onStopClicked(int pos) {
        TransitStop stop = adapter.getStop(pos);
        openStop(stop);
    }

    public void openStop(TransitStop stop) {
        // Clicks that arrive while the fragment is not resumed are ignored.
        if (!isResumed()) return;

        StopContext context = new StopContext(stop);
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.openContextAtPage(context, 0);
    }

    public final void showStops(List<TransitStop> stops) {
        adapter.setStops(stops);

        DeparturesEmptyRowBinding emptyState = binding.emptyState;

        if (stops.isEmpty()) {
            binding.nearbyList.setVisibility(View.GONE);
            emptyState.getRoot().setVisibility(View.VISIBLE);

            // While the base context is loading, shows the no-nearby-stops text and hides the zoom
            // button. Otherwise it shows the zoom button with a prompt to zoom in.
            if (getBaseContext().isLoading()) {
                TextView emptyText = emptyState.emptyText;
                emptyText.setText(String.format(emptyText.getContext().getString(R.string.no_nearby_stops)));
                emptyState.zoomButton.setVisibility(View.GONE);
            } else {
                emptyState.zoomButton.setVisibility(View.VISIBLE);
                emptyState.emptyText.setText(R.string.zoom_to_show_data);
            }
        } else {
            binding.nearbyList.setVisibility(View.VISIBLE);
            emptyState.getRoot().setVisibility(View.GONE);
        }
    }

}
