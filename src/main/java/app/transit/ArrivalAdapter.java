/*
 * Shows a stop's upcoming arrivals as rows, each with a route header and a departure countdown.
 * setArrivals diffs the new list against the current one so only changed rows are rebound.
 * onBindViewHolder fills the route header and passes the countdown, spoken description and
 * departure row to bindDetails. The showActions flag decides whether the bike and alert markers
 * appear in the route header or in the departure row, never both. Tapping a row hands its arrival
 * to the listener.
 */
package app.transit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.diff.ArrivalDiffCallback;

import app.ui.binding.DepartureRowBinding;

import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;
import io.minovo.mobile.api.model.bkk.TransitRoute;

import java.util.Collections;
import java.util.List;

import app.ui.listener.ArrivalClickListener;

public class ArrivalAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty immutable list, so the adapter reports zero rows until setArrivals is
     * called.
     */
    public List<TransitArrivalDepartureStopTime> arrivals;
    public final Context context;
    public final ArrivalClickListener listener;

    public static class ArrivalViewHolder extends RecyclerView.ViewHolder {
         public final DepartureRowBinding binding;

         public ArrivalViewHolder(@NonNull DepartureRowBinding binding) {
             super(binding.getRoot());
            this.binding = binding;
         }
    }

    /**
     * When true, the bike and alert markers go into the route header; when false, they go into the
     * departure row.
     */
    public final boolean showActions;

    public ArrivalAdapter(Context context, ArrivalClickListener listener, boolean showActions) {
        this.context = context;
        this.listener = listener;
        arrivals = Collections.emptyList();
        this.showActions = showActions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        DepartureRowBinding binding = DepartureRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ArrivalViewHolder(binding);
    }
    public void setArrivals(List<TransitArrivalDepartureStopTime> newArrivals) {
        // The diff compares the old list, still held in arrivals, with the new one, so it must be
        // computed before the field is replaced.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ArrivalDiffCallback(arrivals, newArrivals));
        arrivals  = newArrivals;
        // Dispatched after the swap so that rows rebound by these updates read the new list.
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return arrivals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rawViewHolder, final int position) {

        // onCreateViewHolder creates no other kind of holder, so this cast holds for every row.
        final ArrivalViewHolder viewHolder = (ArrivalViewHolder) rawViewHolder;
        final TransitArrivalDepartureStopTime arrival = getArrival(position);
        final TransitRoute route = arrival.getRoute();

        viewHolder.binding.routeContainer.bindRoute(arrival.getStopHeadsign(),
                Collections.singletonList(route),
                showActions && arrival.getTrip().isBikesAllowed(),
                showActions && arrival.getHasAlerts(),
                true, false);

        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(arrival, v);
        });

        bindDetails(viewHolder, arrival);
    }

    public TransitArrivalDepartureStopTime getArrival(int position) {
        return arrivals.get(position);
    }

    public void bindDetails(@NonNull ArrivalViewHolder viewHolder, @NonNull TransitArrivalDepartureStopTime arrival) {

        // Holds the value returned by timeUntilDeparture for the adjusted current time. The same
        // value feeds the countdown text, the spoken description and the row colour, so all three
        // agree.
        long currentTime = TransitViewBinder.timeUntilDeparture(arrival, DateGeoUtils.currentTimeAdjusted());
        viewHolder.binding.departureTime.setText(
                TransitViewBinder.countdownText(context, arrival,
                        currentTime,true,true));

        // The spoken text is the departure phrase, followed by the platform phrase only when the
        // stop is known and has a non-empty platform code.
        StringBuilder contentDescription = new StringBuilder();
        contentDescription.append(TransitViewBinder.departureTextFor(context, arrival, currentTime, false));
        if (arrival.getStop() != null &&  !TextUtils.isEmpty(arrival.getStop().getPlatformCode())) {
            contentDescription.append(
                    TransitViewBinder.departsFromPlatformText(context,  arrival.getStop().getPlatformCode(),arrival.getRoute().getType()));
        }
        viewHolder.binding.departureTime.setContentDescription(contentDescription);

        // These markers are the inverse of those in onBindViewHolder. With showActions false, a
        // trip that allows bikes gets its marker in this row instead of in the header.
        TransitViewBinder.bindStopTimeRow(viewHolder.binding.smartDeparture, arrival, arrival.getRoute(),
                !showActions && arrival.getHasAlerts(),
                !showActions && arrival.getTrip().isBikesAllowed(),
                false, true,
                TransitViewBinder.departureColor(context, arrival, currentTime));
    }

    private void onItemClick(TransitArrivalDepartureStopTime arrival, View v) {
        listener.onArrivalClick(arrival);
    }
}
