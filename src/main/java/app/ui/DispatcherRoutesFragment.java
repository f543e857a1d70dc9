/*
 * Shows the favorite routes kept by FavoritesManager as a list, or an empty-state text when there
 * are none. onCreateView builds the binding and the adapter and fills them once. It then registers
 * routesChangedListener on the context's RoutesMode filter, so later changes rerun
 * updateEmptyState.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.DispatcherRoutesBinding;
import app.fragment.ContextFragment;
import app.map.mode.RoutesMode;
import app.favorites.storage.FavoritesManager;
import app.transit.StopRouteAdapter;

import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.context.DispatcherRoutesContext;

import java.util.Set;

public class DispatcherRoutesFragment extends ContextFragment<DispatcherRoutesContext> {

    public StopRouteAdapter routesAdapter;

    public DispatcherRoutesBinding binding;

    public static DispatcherRoutesFragment newInstance(String contextId) {

        DispatcherRoutesFragment result = new DispatcherRoutesFragment();
        withContextId(result, contextId);
        return result;
    }

    /**
     * Held in a field so the same listener instance stays registered with the filter for as long
     * as this fragment lives; each call rereads the stored favorites.
     */
    public final RoutesChangedListener routesChangedListener = this::updateEmptyState;

    @Override
    public void onActivate(boolean openContext, boolean popToRoot) {
        super.onActivate(openContext, popToRoot);

    }

    @Override
    public void onDeactivate(boolean closeContext) {
        super.onDeactivate(closeContext);

    }

    /**
     * Needs binding and routesAdapter from onCreateView; if called before that, it would
     * dereference null fields. With an empty set only visibility changes, and the adapter keeps
     * whatever routes it held before.
     */
    public final void updateEmptyState() {

        Set<TransitRoute> routes = FavoritesManager.getInstance().getRoutes();
        if (routes.isEmpty()) {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.routeList.setVisibility(View.GONE);
        } else {
            routesAdapter.setRoutes(routes);

            binding.emptyText.setVisibility(View.GONE);
            binding.routeList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DispatcherRoutesBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.routeList.setLayoutManager(layoutManager);

        routesAdapter = new StopRouteAdapter(getContext(), false, true, null, null);
        binding.routeList.setAdapter(routesAdapter);

        // Runs before the listener is registered, so the first screen already matches the stored
        // favorites.
        updateEmptyState();

        ((RoutesMode) getBaseContext().getFilter()).setListener(routesChangedListener);

        return binding.getRoot();
    }

    public interface RoutesChangedListener {

        void onChanged();
    }
}
