/*
 * Shows the routes serving a set of stops, one row per TransitRouteGroup, each with an optional
 * group icon and one badge per route. setStops collects the routes of all stops and hands them to
 * setRoutes, which rebuilds the groups and redraws all rows. Binding reuses the badge views
 * already in a row where their stored flag tag still matches, inflates replacements where it does
 * not, and hides leftover badges instead of removing them.
 */
package app.transit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import app.transit2.TransitRouteGroup;
import app.transit2.TransitRouteGroups;
import app.ui.binding.RouteListItemBinding;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StopRouteAdapter extends RecyclerView.Adapter<StopRouteAdapter.RouteViewHolder> {
    public final Context context;
    public final boolean compact;
    public final boolean showIcons;
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;
    public TransitRouteGroups routes;

    public static class RouteViewHolder extends RecyclerView.ViewHolder {
        public final RouteListItemBinding binding;

        public RouteViewHolder(@NonNull RouteListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RouteListItemBinding getBinding() {
            return binding;
        }
    }

    public StopRouteAdapter(Context context, boolean showIcons, boolean compact, View.OnClickListener listener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.showIcons = showIcons;
        this.compact = compact;
        this.clickListener = listener;
        this.longClickListener = longClickListener;
        // A non-null starting grouping, so getItemCount() works before any routes are set.
        routes = new TransitRouteGroups().removeEmpty();
    }

    public void setStops(List<TransitStop> stops) {
        // Routes from all stops are gathered into one set, so routes that are equal collapse into
        // a single entry.
        Set<TransitRoute> joined = (Set) stops
                .stream()
                .flatMap(StopRouteAdapter::streamRoutes)
                .collect(Collectors.toSet());

        setRoutes(joined);
    }

    public static Stream streamRoutes(TransitStop stop){
        return stop.getRoutes().stream();
    }

    public void setRoutes(Collection<TransitRoute> routes1) {
        TransitRouteGroups routeGroups = new TransitRouteGroups();

        for (TransitRoute route : routes1) {
            routeGroups.addRoute(route);
        }

        this.routes = routeGroups.removeEmpty();

        notifyDataSetChanged();
    }

    //styles the route label as a transit badge
    public void bindRouteLabel(@NonNull TextView label, @NonNull TransitRoute route) {
        TransitViewBinder.styleRouteBadge(label, route, true);
    }

    public void bindRouteIcon(@NonNull ImageView image, @NonNull TransitRouteGroup group) {
        if (!showIcons) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Bitmap bitmap = group.loadIcon(compact);
            image.setImageBitmap(bitmap);
            // The tag and the description both read from group.get(0) or the group's first
            // duration, so a group bound here must hold at least one route.
            String name = group.get(0).getStyle().getVehicleIcon().getName();
            image.setTag(name);
            image.setContentDescription(image.getContext().getResources().getString(group.getFirstDuration()));
            image.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull StopRouteAdapter.RouteViewHolder holder, int position) {

        TransitRouteGroup group = this.routes.get(position);

        ImageView imageView = holder.getBinding().routeIcon;
        bindRouteIcon(imageView, group);
        ViewGroup linearLayout = holder.getBinding().routeList;

        int idx = 0;
        for (TransitRoute route : group) {
            // Existing child views are reused position by position.
            TextView textView = (TextView) linearLayout.getChildAt(idx);
            String iconTag = TransitViewBinder.formatFlags(compact, route.isActive());
            // A badge is kept only when its R.id.icon tag equals the flags for the current compact
            // mode and active state. Otherwise it is removed and a fresh one is inflated in its
            // place.
            if (textView != null && !iconTag.equals(textView.getTag(R.id.icon))) {
                if (textView.getParent() != null) {
                    ((ViewGroup) textView.getParent()).removeView(textView);
                }
                textView = null;
            }
            if (textView == null) {
                // New badges get the click listeners here; reused badges keep the ones set when
                // they were created.
                textView = (TextView) TransitViewBinder.inflateRouteBinding(context, route, linearLayout, compact).getRoot();

                textView.setTag(R.id.icon, iconTag);
                if (clickListener != null) {
                    textView.setOnClickListener(clickListener);
                }

                if (longClickListener != null) {
                    textView.setOnLongClickListener(longClickListener);
                }
                linearLayout.addView(textView, idx);
            }

            this.bindRouteLabel(textView, route);
            // A badge may still be hidden from an earlier bind, so each one used is shown again.
            textView.setVisibility(View.VISIBLE);
            idx++;
        }

        // Extra children from a larger earlier group are hidden, not removed: a row that had 4
        // badges and now binds 2 keeps children 2 and 3 as GONE for later reuse.
        while (idx < linearLayout.getChildCount()) {
            linearLayout.getChildAt(idx).setVisibility(View.GONE);
            idx++;
        }
    }

    @NonNull
    @Override
    public StopRouteAdapter.RouteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RouteViewHolder(RouteListItemBinding.inflate(inflater, parent, false));
    }
}
