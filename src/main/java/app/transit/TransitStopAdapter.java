/*
 * Displays the stop times of one trip. tripDetails must be set before any row binds, because each
 * bind asks it whether the stop is still ahead. That answer colours the stop name, passed stops
 * using the departed colour. Each row also builds two nested transfer lists with their own
 * TransferAdapter, feeders and fetchers, and hides the transfer block when both are empty. The
 * static helpers isStopAhead, isRealtime and getTextColor hold the timing and colour rules for use
 * outside the adapter as well.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sort.TransferDirection2;
import app.ui.TripFragment;
import app.ui.binding.RowTripStopItemBinding;
import app.ui.listener.ItemClickListener2;
import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.ITransitStopTime;
import io.minovo.mobile.api.model.bkk.TransitTransfer;
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stops of a trip, one row each: the stop's name and times, and its transfers split into
 * feeder and fetcher lists. Rows are tagged with their stop time, which positionOf turns back into
 * a position. A click on a row reports its stop time to clickListener.
 */
public class TransitStopAdapter extends RecyclerView.Adapter<TransitStopAdapter.StopViewHolder> {

    public final Context context;
    public final ItemClickListener2<Object> clickListener;
    public final TripFragment.TransferListener transferListener;

    /**
     * setTripDetails does not redraw, so a new value shows only on rows bound afterwards.
     */
    public TransitTripDetailsOTP tripDetails;
    public List<TransitTripStopTime> stopTimes = Collections.emptyList();

    public TransitStopAdapter(Context context, ItemClickListener2<Object> clickListener, TripFragment.TransferListener transferListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.transferListener = transferListener;
    }

    /**
     * A stop is ahead while the trip has not reached it: with a vehicle on the trip, when its index
     * lies past the vehicle's progress; without one, when its time is still to come.
     */
    public static boolean isStopAhead(TransitTripDetailsOTP details, TransitTripStopTime stopTime) {
        // A negative progress means no vehicle position. Otherwise it is compared with stop
        // indexes. Example: at progress 3.4, the stop at index 4 is ahead and the one at index 3
        // is passed.
        float progress = details.computeProgress();
        if (progress >= 0) {
            // indexOf matches by equals. A stop time missing from the details list gives -1, which
            // never exceeds a non-negative progress, so it counts as passed.
            return details.getStopTimes().indexOf(stopTime) > progress;
        }
        // Seconds are scaled to milliseconds before comparing. A stop at 1,000 s is compared as
        // 1,000,000 ms.
        return stopTime.getEpochSeconds() * 1000 > DateGeoUtils.currentTimeAdjusted();
    }

    /**
     * Predicted times are shown as realtime only for stops the trip has still to reach.
     */
    public static boolean isRealtime(TransitTripDetailsOTP details, TransitTripStopTime stopTime) {
        // Both conditions must hold, so a predicted time at a stop already passed shows as
        // scheduled.
        return ITransitStopTime.ITransitStopTimeUtils.INSTANCE.isRealtime(stopTime) && isStopAhead(details, stopTime);
    }

    @ColorInt
    public static int getTextColor(Context context, TransitTripStopTime stopTime, boolean isRealtime) {
        // Uncertain takes precedence over both the realtime and the scheduled colour.
        if (stopTime.isUncertain()) {
            return ContextCompat.getColor(context, R.color.uncertain_color);
        }
        return ContextCompat.getColor(context, isRealtime ? R.color.realtime_color : R.color.scheduled_color);
    }

    public void setTripDetails(TransitTripDetailsOTP tripDetails) {
        this.tripDetails = tripDetails;
    }

    public void setStopTimes(List<TransitTripStopTime> stopTimes) {
        this.stopTimes = stopTimes;
        notifyDataSetChanged();
    }

    public int positionOf(Object object) {
        // Matches by equals. It returns -1 for an object not in the list, such as a stale row tag.
        return stopTimes.indexOf(object);
    }

    @NonNull
    @Override
    public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StopViewHolder(RowTripStopItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
        TransitTripStopTime stopTime = stopTimes.get(position);
        RowTripStopItemBinding binding = holder.binding;
        boolean ahead = isStopAhead(tripDetails, stopTime);

        // The stop time is set as the row's tag so positionOf can map a view back to its position.
        binding.getRoot().setTag(stopTime);
        binding.stopName.setText(stopTime.getStop().getName());
        binding.stopName.setTextColor(ahead ? ContextCompat.getColor(context, R.color.scheduled_color) : ContextCompat.getColor(context, R.color.departed_color));
        binding.time.setText(TransitViewBinder.stopTimeText(context, stopTime));
        // Hidden on every bind, so a recycled row never keeps these views visible.
        binding.stopDistance.setVisibility(View.GONE);
        binding.smartDeparture.getRoot().setVisibility(View.GONE);

        List<TransitTransfer> feeders = new ArrayList<>();
        List<TransitTransfer> fetchers = new ArrayList<>();
        // A null transfer list is treated as no transfers.
        if (stopTime.getTransfers() != null) {
            // Any direction other than FEEDER, null included, lands in the fetcher list.
            for (TransitTransfer transfer : stopTime.getTransfers()) {
                (transfer.getDirection() == TransferDirection2.FEEDER ? feeders : fetchers).add(transfer);
            }
        }
        bindTransfers(binding.feederText, binding.feederView, feeders);
        bindTransfers(binding.fetcherText, binding.fetcherView, fetchers);
        // The block shows when at least one side has a transfer.
        binding.transfersContainer.setVisibility(feeders.isEmpty() && fetchers.isEmpty() ? View.GONE : View.VISIBLE);

        // Reports the stop time captured at bind time, not a position.
        binding.getRoot().setOnClickListener(v -> clickListener.onItemClicked(stopTime));
    }

    /**
     * A fresh TransferAdapter and layout manager are made on every bind, so a recycled row never
     * shows an earlier stop's transfers. The label and list hide together when there are none.
     */
    public final void bindTransfers(View label, RecyclerView list, List<TransitTransfer> transfers) {
        label.setVisibility(transfers.isEmpty() ? View.GONE : View.VISIBLE);
        list.setVisibility(transfers.isEmpty() ? View.GONE : View.VISIBLE);
        TransferAdapter adapter = new TransferAdapter(context, transferListener);
        adapter.setTransfers(transfers);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return stopTimes.size();
    }

    public static class StopViewHolder extends RecyclerView.ViewHolder {
        public final RowTripStopItemBinding binding;

        public StopViewHolder(RowTripStopItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
