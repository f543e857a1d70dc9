/*
 * Lists routes that match a search, each with an alert icon tied to the current geocode entry.
 * setRoutes stores the routes and the entry together and works out whether any route has alerts;
 * that flag decides how rows without alerts lay out their icon slot. Tapping a row reports its
 * position to one listener, while tapping the alert icon hands that route's alerts to a second
 * listener.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SearchRouteRowBinding;

import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.places.GeocodeEntry;

import java.util.Collections;
import java.util.List;

import app.ui.listener.AlertsListener;
import app.listener.ItemClickListener;

public class GeocodeRouteAdapter
        extends RecyclerView.Adapter<GeocodeRouteAdapter.GeocodeRouteViewHolder> {
    public List<TransitRoute> routes;
    public GeocodeEntry geocodeEntry;
    public final Context context;
    public final ItemClickListener listener;
    public final AlertsListener routeClickListener;
    /**
     * True when the entry has alerts for at least one listed route; always false when the entry is
     * null.
     */
    public boolean hasMatch;

    public static class GeocodeRouteViewHolder extends RecyclerView.ViewHolder {

        public final SearchRouteRowBinding binding;

        public GeocodeRouteViewHolder(@NonNull SearchRouteRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public SearchRouteRowBinding getBinding() { return binding; }
    }

    public GeocodeRouteAdapter(Context context, ItemClickListener listener, AlertsListener clickListener) {
        this.context = context;
        routes = Collections.emptyList();
        this.listener = listener;
        this.hasMatch = false;
        this.routeClickListener = clickListener;
    }

    @NonNull
    @Override
    public GeocodeRouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GeocodeRouteViewHolder(SearchRouteRowBinding.inflate(inflater, parent, false));
    }

    private void onRouteActionClick(TransitRoute route, View v) {
        // Looks up this route's alerts in the entry stored by the last setRoutes call.
        routeClickListener.onAlertsClicked(geocodeEntry.getAlertsForRoute(route));
    }

    private void onRouteClick(int position, View v) {
        listener.onItemClick(position);
    }

    public void setRoutes(List<TransitRoute> routes, GeocodeEntry geocodeEntry) {
        this.routes = routes;
        this.geocodeEntry = geocodeEntry;
        // Computed once per update, so no bind needs to scan the whole list.
        this.hasMatch = geocodeEntry != null && routes.stream().anyMatch(r -> geocodeEntry.hasAlertsForRoute(r));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public int getItemViewType(int position) {
        final TransitRoute route = routes.get(position);
        // Active routes use view type 1 and inactive ones 0, which keeps their holders in separate
        // recycling pools even though both inflate the same layout.
        return route.isActive() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull GeocodeRouteViewHolder viewHolder, final int position) {
        final TransitRoute route = routes.get(position);

        FrameLayout parent = viewHolder.getBinding().details;
        View alertIcon = viewHolder.getBinding().alertIcon;

        // A recycled holder already has a route row. The binder may refill it or return a
        // different view, and a different view replaces the old one.
        if (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            View content = TransitViewBinder.bindRouteRow(context, route, child, false);
            if (content != child) {
                parent.removeAllViews();
                parent.addView(content);
            }
        } else {
            parent.addView(TransitViewBinder.bindRouteRow(context, route, null, false));
        }

        // When any listed route has alerts, rows without alerts keep an invisible icon so their
        // space is kept and the rows line up. When none do, the icon takes no space.
        if (this.geocodeEntry != null && this.geocodeEntry.hasAlertsForRoute(route)) {
            alertIcon.setVisibility(View.VISIBLE);
        } else {
            alertIcon.setVisibility(this.hasMatch ? View.INVISIBLE : View.GONE);
        }

         parent.setOnClickListener(v -> {
            onRouteClick(position, v);
        });

         alertIcon.setOnClickListener(v -> {
            onRouteActionClick(route, v);
        });
    }

    /**
     * Lets the listener turn the position it receives back into a route.
     */
    public TransitRoute getRoute(int position) {
        return routes.get(position);
    }
}
