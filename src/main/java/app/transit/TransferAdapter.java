/*
 * Lists transfer options for a trip, one row per TransitTransfer, in one of two forms. If the
 * other trip has a stop time with a headsign and a route, the row shows the route and a departure
 * time and passes the transfer to the TransferListener on a click. If not, the row shows only the
 * transfer's description text and has no click handler. setTransfers replaces the list and rebinds
 * every row.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TripTransferItemBinding;
import app.ui.TripFragment;
import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitTransfer;
import io.minovo.mobile.api.model.bkk.TransitTransferStopTime;
import io.minovo.mobile.api.model.bkk.TransitTrip;

import java.util.Collections;
import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.TransferViewHolder> {
    public final TripFragment.TransferListener listener;
    public final Context context;

    /**
     * Starts empty so getItemCount works before setTransfers is called.
     */
    public List<TransitTransfer> transfers;

    public TransferAdapter(Context context, TripFragment.TransferListener listener) {
        this.context = context;
        transfers = Collections.emptyList();
        this.listener = listener;
    }

    private void onTransferClicked(TransitTransfer transfer, View v) {
        listener.onTransferSelected(transfer);
    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TripTransferItemBinding binding = TripTransferItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TransferViewHolder(binding);
    }

    /**
     * The minutes until departure, measured from DateGeoUtils' adjusted current time, feed only
     * the spoken content description; the visible text comes from the stop time alone.
     */
    public void bindStopTime(@NonNull TransferViewHolder holder, @NonNull TransitTransferStopTime stopTime) {
        long minutesTil = TransitViewBinder.transferTimeUntil(stopTime, DateGeoUtils.currentTimeAdjusted());
        holder.binding.departureTime.setText(TransitViewBinder.transferStopTimeText(context, stopTime));
        holder.binding.departureTime
                .setContentDescription(TransitViewBinder.transferDepartureText(context, stopTime, minutesTil, false));
    }

    /**
     * Stores the list as given and rebinds every row.
     */
    public void setTransfers(List<TransitTransfer> transfers) {
        this.transfers = transfers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transfers.size();
    }

    public TransitTransfer getTransfer(int position) {
        return transfers.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull TransferViewHolder holder, int position) {
        TransitTransfer transfer = getTransfer(position);
        TransitTrip otherTrip = transfer.getOtherTrip();
        // A missing other trip leaves route null, which forces the description form.
        TransitRoute route = otherTrip != null ?
                otherTrip.getRoute() : null;
        TransitTransferStopTime otherTripTime = transfer.getOtherTripTime();
        // All three checks must pass for the timetable form: the route feeds the route view,
        // otherTripTime feeds the time text, and the headsign must be present.
        boolean isTimetable = (otherTripTime != null && otherTripTime.getStopHeadsign() != null &&
                route != null);

        if (isTimetable) {
            holder.binding.routeContainer.bindRoute(TransitViewBinder.transferStatusText(context, transfer),
                    Collections.singletonList(route), false, false, true, true);
            bindStopTime(holder, otherTripTime);
            holder.itemView.setOnClickListener(v -> onTransferClicked(transfer, v));
        } else {
            holder.binding.description.setText(transfer.getOtherTripDesc());
            // Rows are recycled, so any listener left from an earlier timetable row has to be
            // removed here.
            holder.itemView.setOnClickListener(null);
        }

        // Visibility is set on every bind for both forms, so a recycled row never keeps views from
        // its previous form.
        holder.binding.routeContainer.setVisibility(isTimetable ? View.VISIBLE : View.GONE);
        holder.binding.departureTime.setVisibility(isTimetable ? View.VISIBLE : View.GONE);
        holder.binding.description.setVisibility(isTimetable ? View.GONE : View.VISIBLE);
    }

    public static class TransferViewHolder extends RecyclerView.ViewHolder {
        public final TripTransferItemBinding binding;

        public TransferViewHolder(@NonNull TripTransferItemBinding itemView) {
            super(itemView.getRoot());

            binding = itemView;
        }
    }
}
