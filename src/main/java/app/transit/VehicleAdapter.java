/*
 * Lists vehicles as rows built by TransitViewBinder inside a padded holder, and reports a tapped
 * row's position to the listener. getVehicle maps that position back to a vehicle.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyListItemBinding;

import app.util.TransitViewBinder;

import app.viewholders.trip.PaddedViewHolder;

import io.minovo.mobile.api.model.bkk.TransitVehicle;

import java.util.Collections;
import java.util.List;

import app.listener.ItemClickListener;

public class VehicleAdapter extends RecyclerView.Adapter<PaddedViewHolder> {
    /**
     * Empty at start; setVehicles replaces it and rebinds every row.
     */
    public List<TransitVehicle> vehicles;
    public final Context context;
    public final ItemClickListener listener;
    public VehicleAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        vehicles = Collections.emptyList();
        this.listener = listener;
    }

    @NonNull
    @Override
    public PaddedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        EmptyListItemBinding binding = EmptyListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // Every row uses this one holder type, with an empty item layout as its frame.
        return new PaddedViewHolder(binding,  false);
    }


    public void setVehicles(List<TransitVehicle> vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PaddedViewHolder viewHolder, final int position) {
        final TransitVehicle vehicle = vehicles.get(position);

        // the binder may reuse the holder's current row view or return a new one
        viewHolder.container = TransitViewBinder.bindVehicleRow(context, vehicle, viewHolder.container);
        // The row is attached only when it has no parent yet, so a reused row that is already
        // inside content is not added twice.
        if (viewHolder.container.getParent() == null) {
            viewHolder.binding.content.addView(viewHolder.container);
        }
        // The content frame is the tap target, and the bound position is what the listener
        // receives.
        viewHolder.binding.content.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(position);
    }

    public TransitVehicle getVehicle(int position) {
        return vehicles.get(position);
    }
}
