package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FragmentNearbyRoutesBinding;
import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;
import app.help.SnackbarUtil;
import app.favorites.storage.FavoritesManager;
import app.transit.StopRouteAdapter;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Nearby stops list, fed by a subscription on the nearby context while the page is active. Tapping
 * a route opens it; long-presses are handled only in dispatcher mode.
 */
public class NearbyStopsFragment extends TransitListFragment<NearbyContext, StopsForLocationApiRequest,
        TransitListEntryWithReferences<TransitStop>> implements View.OnClickListener, View.OnLongClickListener {

    public FragmentNearbyRoutesBinding binding;
    public StopRouteAdapter stopsAdapter;

    public BaseContext.Subscription subscription;

    public static NearbyStopsFragment newInstance(String contextId) {

        NearbyStopsFragment result = new NearbyStopsFragment();
        ContextFragment.withContextId(result, contextId);
        return result;
    }

    @Override
    public void onActivate(boolean openContext, boolean popToRoot) {

        super.onActivate(openContext, popToRoot);

        // Subscribes on every activation and passes the timestamp of the last response.
        subscription = getBaseContext().loadStopsForLocation(this, getLastResponseTimestamp());
    }

    @Override
    public void onDeactivate(boolean closeContext) {

        super.onDeactivate(closeContext);

        // Expects the subscription from onActivate. Deactivating without one throws here.
        subscription.unsubscribe();
        subscription = null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentNearbyRoutesBinding.inflate(inflater, container, false);
        binding.emptyState.zoomButton.setOnClickListener(this::onSettingsClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);
        binding.nearbyList.setLayoutManager(layoutManager);

        // This fragment is both the click and the long-click listener for the adapter rows.
        stopsAdapter = new StopRouteAdapter(container.getContext(), false, true, this, this);
        binding.nearbyList.setAdapter(stopsAdapter);
        return binding.getRoot();
    }

    private void onSettingsClicked(View v) {

        MainActivity.fromFragment(this).showNearbyMap();
    }

    @Override
    public void onFailure(StopsForLocationApiRequest request,
                             TransitResponse<TransitListEntryWithReferences<TransitStop>> response) {

        super.onFailure(request, response);

        // A failed load clears the list instead of leaving the previous stops on screen.
        stopsAdapter.setStops(Collections.emptyList());
    }

    @Override
    public void onSuccess(StopsForLocationApiRequest request,
                          TransitResponse<TransitListEntryWithReferences<TransitStop>> response) {

        super.onSuccess(request, response);

        List<TransitStop> list = response.getData().getList();

        // Only entries whose isStop is true are kept, and the empty check below uses this filtered
        // list.
        list = list.stream().filter(TransitStop::isStop).collect(Collectors.toList());
        if (list.isEmpty()) {

            binding.emptyState.emptyText.setVisibility(View.VISIBLE);
            // A fake response shows a zoom prompt and a button that opens the nearby map. A real
            // empty result shows only the no-routes text.
            if (response.isFake()) {
                binding.emptyState.emptyText.setText(R.string.zoom_to_show_data);
                binding.emptyState.zoomButton.setVisibility(View.VISIBLE);
            } else {
                binding.emptyState.emptyText.setText(getString(R.string.no_nearby_routes));
                binding.emptyState.zoomButton.setVisibility(View.GONE);
            }

            binding.emptyState.getRoot().setVisibility(View.VISIBLE);
            binding.contentContainer.setVisibility(View.GONE);
        } else {
            binding.emptyState.getRoot().setVisibility(View.GONE);
            binding.contentContainer.setVisibility(View.VISIBLE);
        }

        stopsAdapter.setStops(list);
    }

    @Override
    public void onStart(StopsForLocationApiRequest request) {

        super.onStart(request);

        // Hidden while loading, so an earlier empty message is not shown during the new request.
        binding.emptyState.emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onFinish(StopsForLocationApiRequest request) {

        super.onFinish(request);

        // After any load, including a failed one, an empty or missing adapter shows the message
        // and hides the content.
        if (stopsAdapter == null || stopsAdapter.getItemCount() == 0) {
            binding.emptyState.emptyText.setVisibility(View.VISIBLE);
            binding.contentContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Rows carry their route as a tag under R.id.route. Views without a route tag are ignored.
        Object tag = v.getTag(R.id.route);

        if (!(tag instanceof TransitRoute)) {
            return;
        }

        TransitRoute route = (TransitRoute) tag;

        BaseContext context = new RouteContext(route);
        // The route context opens at its first page.
        MainActivity.fromFragment(this).openContextAtPage(context, 0);
    }

    @Override
    public boolean onLongClick(View v) {

        if (App.getInstance().isDispatcher()) {

            TransitRoute route = (TransitRoute) v.getTag(R.id.route);
            boolean contains = FavoritesManager.getInstance().containsRoute(route);
            if (contains) {
                FavoritesManager.getInstance().addRoute(route);
                SnackbarUtil.showResource(v.getContext(), R.string.toast_removed_to_favorites, -1).show();
            } else {
                FavoritesManager.getInstance().addRouteItem(route);
                SnackbarUtil.showResource(v.getContext(), R.string.toast_added_to_favorites, -1).show();
            }
            return true;
        }

        //can't process
        return false;
    }
}
