/*
 * Shows trip itineraries in a RecyclerView and can split them with date rows wherever the start
 * day changes. setItineraries stores the list and calls updateHeaders, which records the adapter
 * positions of the date rows in headerPositions. getItemCount, getItemViewType and
 * toItineraryIndex all read that list to map adapter positions to itinerary indexes. The
 * shortDistance flag picks one of two row layouts; onCreateViewHolder inflates it and
 * onBindViewHolder fills it through TransitViewBinder. A click reports the itinerary index to the
 * ItemClickListener, not the adapter position.
 */
package app.transit;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DateSeparatorBinding;
import app.listener.ItemClickListener;
import app.util.DateGeoUtils;
import app.util.TransitViewBinder;
import app.viewholders.trip.TripItemViewHolder;
import app.viewholders.trip.TripSummaryViewHolder;

import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItineraryAdapter2
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; shortDistance
     * picks between the two itinerary types, and headerPositions decides the header type.
     */
    public final int TYPE_LONG_DISTANCE = 0;
    public final int TYPE_SHORT_DISTANCE = 1;

    public final int TYPE_DATE_HEADER = 2;

    public final ItemClickListener listener;
    /**
     * Adapter positions of date rows in ascending order, rebuilt by updateHeaders; it is empty
     * while shortDistance is set, which makes adapter positions equal to itinerary indexes.
     */
    public final List<Integer> headerPositions = new ArrayList<>();
    public final int displayMode;
    /**
     * When false, onCreateViewHolder strips the outer ViewGroup from each inflated row through
     * detachRow and uses its first child as the row view.
     */
    public final boolean wrapped;
    public final boolean showDuration;
    public final boolean showSteps;
    public final Context context;
    public boolean shortDistance;
    public List<TransitItinerary> itineraries;

    public ItineraryAdapter2(Context context, ItemClickListener listener, boolean shortDistance, int displayMode, boolean wrapped, boolean showDuration, boolean showSteps) {
        this.context = context;
        this.itineraries = Collections.emptyList();

        this.listener = listener;
        this.shortDistance = shortDistance;
        this.displayMode = displayMode;
        this.wrapped = wrapped;
        this.showDuration = showDuration;
        this.showSteps = showSteps;
    }

    /**
     * Receives the itinerary index captured in onBindViewHolder, so the listener gets an index
     * into itineraries.
     */
    private void onItineraryClicked(int position, View v) {
        listener.onItemClick(position);
    }

    public List<TransitItinerary> getItineraries() {
        return itineraries;
    }

    /**
     * Header positions must be rebuilt before notifyDataSetChanged, so the item count and view
     * types the RecyclerView reads next match the new list.
     */
    public void setItineraries(List<TransitItinerary> itineraries) {
        this.itineraries = itineraries;
        updateHeaders();

        notifyDataSetChanged();
    }

    // Inserts a date header position wherever two consecutive itineraries start on different days
    public final void updateHeaders() {
        headerPositions.clear();

        if (shortDistance) {
            return;
        }

        // position walks adapter positions: it advances once per itinerary and once more for each
        // header inserted. For example, days [1, 1, 2] put a header at 2, giving the rows
        // itinerary 0, itinerary 1, header, itinerary 2. No header comes before the first
        // itinerary.
        int position = 0;

        for (int i = 1; i < itineraries.size(); i++) {
            position++;

            var previousDay = itineraries.get(i - 1).getStartTime();
            var currentDay = itineraries.get(i).getStartTime();

            if (!DateGeoUtils.isSameDay(previousDay, currentDay)) {
                headerPositions.add(position);
                position++;
            }
        }
    }

    /**
     * Only stores the flag; headerPositions and the shown rows follow it once updateHeaders and a
     * notify call run, as setItineraries does.
     */
    public void setCompact(boolean shortDistance) {
        this.shortDistance = shortDistance;
    }

    @Override
    public int getItemCount() {
        // Each itinerary takes one row and each date header adds one more.
        return itineraries.size() + headerPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerPositions.contains(position)) {
            return TYPE_DATE_HEADER;
        }

        return shortDistance ? TYPE_SHORT_DISTANCE : TYPE_LONG_DISTANCE;
    }

    // Maps an adapter position to an itinerary index by skipping the headers before it
    public final int toItineraryIndex(int position) {
        // Subtracts the headers strictly before position. With a header at 2, position 3 maps to 3
        // - 1 = 2, and the header at 2 itself maps to index 2, the itinerary that follows it.
        if (headerPositions.isEmpty()) {
            return position;
        }

        return position - (int) headerPositions
                .stream()
                .filter(callback -> isBefore(position, callback))
                .count();
    }

    /**
     * The comparison is strict, so a header at the given position is not counted.
     */
    public static boolean isBefore(int position, Integer callback) {
        return callback < position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        var itineraryPosition = toItineraryIndex(position);

        int type = getItemViewType(position);

        // A header shows the abbreviated date of the itinerary after it, which is the index
        // computed above.
        if (type == TYPE_DATE_HEADER) {
            var startTime = itineraries.get(itineraryPosition).getStartTime();

            DateHeaderViewHolder headerHolder = (DateHeaderViewHolder) holder;

            headerHolder.binding.date.setText(DateUtils.formatDateTime(context, startTime.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));

            return;
        }

        TransitItinerary itinerary = itineraries.get(itineraryPosition);

        TransitViewBinder.bindItineraryHolder(context, holder, itinerary, shortDistance, displayMode, showDuration, showSteps);

        // The lambda captures itineraryPosition, which is an index into itineraries and not the
        // adapter position.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> onItineraryClicked(itineraryPosition, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup row;

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_DATE_HEADER) {
            DateSeparatorBinding binding = DateSeparatorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            holder = new DateHeaderViewHolder(binding);
        } else if (viewType == TYPE_SHORT_DISTANCE) {
            row = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_itinerary_short_distance, parent, false);
            // detachRow is applied only when wrapped is false; the long distance branch below does
            // the same.
            View view = !wrapped ? detachRow(row) : row;

            holder = new TripSummaryViewHolder(view);
        } else {
            // Assume long distance
            row = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_itinerary_long_distance, parent, false);
            View view = !wrapped ? detachRow(row) : row;

            holder = new TripItemViewHolder(view);
        }

        return holder;
    }

    public TransitItinerary getItinerary(int position) {
        return itineraries.get(position);
    }

    // Takes the row's first child out of its wrapper and returns it
    public final View detachRow(ViewGroup row) {
        View focusedView = row.getChildAt(0);
        row.removeAllViews();
        return focusedView;
    }

    /**
     * Holds the date separator binding so onBindViewHolder can set its date text.
     */
    public static final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
        public DateSeparatorBinding binding;

        public DateHeaderViewHolder(DateSeparatorBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
