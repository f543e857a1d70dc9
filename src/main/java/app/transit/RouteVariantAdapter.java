/*
 * Lists the variants of a route, each shown as a route header with the variant's own headsign, and
 * reports a tapped variant to the selection listener. setVariants replaces the whole list and
 * rebinds every row.
 */
package app.transit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RouteVariantItemBinding;

import io.minovo.mobile.api.model.bkk.TransitRouteVariant;

import java.util.Collections;
import java.util.List;

import app.ui.RouteDetailsFragment;

public class RouteVariantAdapter extends RecyclerView.Adapter<RouteVariantAdapter.RouteVariantViewHolder> {
    public final RouteDetailsFragment.VariantSelectionListener listener;
    /**
     * Empty until setVariants is called, so nothing is shown before the first update.
     */
    public List<TransitRouteVariant> variants = Collections.emptyList();

    public RouteVariantAdapter(RouteDetailsFragment.VariantSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RouteVariantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RouteVariantViewHolder(RouteVariantItemBinding.inflate(inflater, parent, false));
    }

    private void onVariantClick(TransitRouteVariant variant, View v) {
        listener.onVariantSelected(variant);
    }

    public void setVariants(List<TransitRouteVariant> variants) {
        // Stores the caller's list itself, without copying it.
        this.variants = variants;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return variants.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RouteVariantViewHolder viewHolder, final int position) {
        final TransitRouteVariant variant = variants.get(position);

        // Each row shows only the variant's own route, with the two marker flags off, unlike the
        // arrival rows that set them from the trip.
        viewHolder.getBinding().routeView.bindRoute(variant.getHeadsign(),
                Collections.singletonList(variant.getRoute()),
                false,
                false,
                true, false);

        // The listener is final, so either every row gets a click handler or none does; a null
        // listener gives a list that only displays.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(v -> {
                onVariantClick(variant, v);
            });
        }
    }

    public static class RouteVariantViewHolder extends RecyclerView.ViewHolder {
        public final RouteVariantItemBinding binding;

        public RouteVariantViewHolder(@NonNull RouteVariantItemBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
        }

        public RouteVariantItemBinding getBinding() {
            return binding;
        }
    }
}
