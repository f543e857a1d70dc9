/*
 * Lists stops in rounded rows: each row's container receives a stop view built by
 * TransitViewBinder.bindStopRow, and a tap reports the row position to the ItemClickListener.
 * setStops replaces the list and redraws every row.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.ui.binding.RowRoundedEmptyListItemBinding;
import app.util.TransitViewBinder;
import app.viewholders.trip.SimpleBindingViewHolder;

import io.minovo.mobile.api.model.bkk.TransitStop;

import java.util.Collections;
import java.util.List;

public class StopAdapter extends RecyclerView.Adapter<SimpleBindingViewHolder> {

    public final Context context;
    public final ItemClickListener clickListener;

    /**
     * Starts empty, so the count is 0 until setStops is called.
     */
    public List<TransitStop> stops;

    public StopAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.stops = Collections.emptyList();
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SimpleBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SimpleBindingViewHolder(RowRoundedEmptyListItemBinding.inflate(inflater, parent, false));
    }

    public void setStops(List<TransitStop> stops) {
        this.stops = stops;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.stops.size();
    }

    public TransitStop getStop(int position) {
        return this.stops.get(position);
    }

    private void onStopClicked(int position, View view) {
        this.clickListener.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleBindingViewHolder holder, int position) {
        TransitStop stop = stops.get(position);
        // The holder's previous stop view is handed back to bindStopRow, and whatever it returns
        // becomes the holder's view.
        holder.container = TransitViewBinder.bindStopRow(context, stop, holder.container, true);
        // Only a view with no parent is added, since Android refuses to add a view that already
        // has one; a reused view is already in the container.
        if (holder.container.getParent() == null) {
            holder.binding.container.addView(holder.container);
        }

        // The position is captured at the moment the row is bound.
        holder.binding.container.setOnClickListener(view -> onStopClicked(position, view));
    }
}
