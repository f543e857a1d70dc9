/*
 * Lists the stops of one route variant in a RecyclerView, each with a stop icon built from the
 * variant's route. On creation the adapter picks a nearest stop against the last known location;
 * the row holding that exact stop object is underlined and shows a formatted distance, while other
 * rows have both cleared. Row clicks are forwarded to the stop click listener with the row's stop,
 * and positionOf maps a stop back to its index.
 */
package app.transit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import app.help.StopIconSize;
import app.location.LocationProvider;
import app.ui.RouteStopsFragment;
import app.ui.binding.RouteVariantStopItemBinding;
import app.util.DateGeoUtils;
import app.util.MapMarkerFactory;
import app.util.TransitStopDistanceComparator;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StopListAdapter extends RecyclerView.Adapter<StopListAdapter.StopViewHolder> {

    public final Context context;
    public final RouteStopsFragment.StopClickListener listener;
    public TransitRouteVariant routeVariant;
    public List<TransitStop> stops;
    public TransitStop nearestStop;
    /**
     * Distance from the last known location to nearestStop, or 0.0 when there is none.
     */
    public double nearestDistance;

    public StopListAdapter(Context context, TransitRouteVariant variant, RouteStopsFragment.StopClickListener listener) {
        this.context = context;
        this.routeVariant = variant;
        this.stops = variant.getStops();
        this.listener = listener;
        // Sets nearestStop and nearestDistance from the variant's stops; the stops field itself is
        // not touched by that method.
        updateNearestStop(variant.getStops());
    }

    @Override
    @NonNull
    public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new StopListAdapter.StopViewHolder(RouteVariantStopItemBinding.inflate(inflater, parent, false));
    }

    public final void updateNearestStop(List<TransitStop> stops) {
        LatLng mylatlng = LocationProvider.getInstance().getLastLatLng();

        if (mylatlng != null && !stops.isEmpty()) {
            // Sorting a copy keeps the displayed order of stops unchanged; the first element after
            // sorting with TransitStopDistanceComparator becomes nearestStop.
            List<TransitStop> stops2 = new ArrayList<TransitStop>(stops);
            Collections.sort(stops2, new TransitStopDistanceComparator());
            nearestStop = stops2.get(0);
            nearestDistance = DateGeoUtils.distanceBetween(nearestStop.toLatLng(), mylatlng);
        } else {
            // With no known location or no stops, no row is highlighted, since no stop equals
            // null.
            nearestStop = null;
            nearestDistance = 0.0;
        }
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
        TransitStop stop = stops.get(position);
        holder.itemView.setTag(stop);
        TextView label = StopViewHolder.getBinding(holder).nameText;
        TextView distanceText = StopViewHolder.getBinding(holder).distanceText;

        // The same route is passed for every row, so all icons share one look, yet a new bitmap is
        // still created on each bind.
        Bitmap bitmap = MapMarkerFactory.createStopBitmap(context, null, routeVariant.getRoute(), StopIconSize.CONTENT_NORMAL, false, false, false, false);
        StopViewHolder.getBinding(holder).stopIcon.setImageBitmap(bitmap);
        label.setText(stop.getName());
        label.setContentDescription(TransitViewBinder.expandStationName(context, stop.getName()));

        // Reference comparison: the nearest stop is taken from a copy holding the same objects as
        // the stop list, so only that one row matches.
        if (stop == nearestStop) {
            label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(String.format(String.valueOf(context.getText(R.string.stop_distance)), DateGeoUtils.formatDistance(this.nearestDistance)));
        } else {
            // The underline flag is removed explicitly because a recycled holder may still carry
            // it from the nearest-stop row.
            label.setPaintFlags(label.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            distanceText.setVisibility(View.GONE);
        }

        if (listener != null) {
            holder.itemView.setOnClickListener((view) -> StopListAdapter.this.onStopClick(stop, view));
        }
    }

    private void onStopClick(TransitStop stop, View view) {
        listener.onStopClicked(stop);
    }

    public int positionOf(Object object) {
        // Returns -1 for anything that is not a TransitStop or not in the list; indexOf matches by
        // equals.
        return object instanceof TransitStop ? stops.indexOf(object) : -1;
    }

    public static class StopViewHolder extends RecyclerView.ViewHolder {

        public final RouteVariantStopItemBinding binding;

        public StopViewHolder(@NonNull RouteVariantStopItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static RouteVariantStopItemBinding getBinding(StopViewHolder holder) {
            return holder.binding;
        }

    }

}
