/*
 * Shows nearby departures as a list with an optional text header row at position 0 and one row per
 * departure group below it. Each group row shows the route and headsign, the stop of the first
 * stop time with its distance from the current location, and up to three upcoming departures.
 * setGroups diffs the old and new group lists and passes the group-relative changes through
 * updateCallback, which shifts them past the header. setHeaderText and setGroups add or remove the
 * header row themselves, so the header is present only while there is both header text and at
 * least one group.
 */
package app.transit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import app.diff.DepartureDiffCallback;
import app.help.StopIconSize;
import app.listener.DataChangeListener;
import app.ui.binding.RowHeaderBinding;
import app.ui.binding.RowNearbyDeparturesItemBinding;
import app.util.DateGeoUtils;
import app.util.MapMarkerFactory;
import app.util.TransitViewBinder;
import app.viewholders.trip.BindingViewHolder;

import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.NearbyContext;

import java.util.Collections;
import java.util.List;

public class DepartureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final View.OnClickListener itemClickListener;
    public final View.OnLongClickListener itemLongClickListener;
    public final NearbyContext nearbyContext;
    /**
     * Current groups in display order. It starts as an empty list, and setGroups replaces the
     * reference after diffing against the previous one.
     */
    public List<TransitDepartureGroup> groups;
    /**
     * Receives DiffUtil updates in group positions and forwards them to the adapter shifted by
     * headerRows(). Inserts and moves also notify the DataChangeListener; changes and removals do
     * not.
     */
    public final ListUpdateCallback updateCallback;

    /**
     * Empty or null text means there is no header row; see hasHeader().
     */
    public String headerText = "";

    public DepartureAdapter(Context context, View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener, NearbyContext nearbyContext, DataChangeListener changeListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.groups = Collections.emptyList();
        this.nearbyContext = nearbyContext;
        updateCallback = new ListUpdateCallback() {
            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                // Example: with a header, a change to group 2 is reported at adapter position 3.
                DepartureAdapter.this.notifyItemRangeChanged(position + headerRows(), count, payload);
            }

            @Override
            public void onInserted(int position, int count) {
                DepartureAdapter.this.notifyItemRangeInserted(position + headerRows(), count);
                changeListener.onDataChanged();
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                DepartureAdapter.this.notifyItemMoved(fromPosition + headerRows(), toPosition + headerRows());
                changeListener.onDataChanged();
            }

            @Override
            public void onRemoved(int position, int count) {
                DepartureAdapter.this.notifyItemRangeRemoved(position + headerRows(), count);
            }
        };
    }

    public void setHeaderText(String headerText) {
        // An unchanged text sends no notification. hasHeader() treats null as no header.
        if(TextUtils.equals(this.headerText, headerText)) {
            return;
        }

        // The count is read before and after the text changes. With 3 groups, going from empty
        // text to "Nearby" raises it from 3 to 4 and inserts row 0. With no groups both counts are
        // 0, so nothing is notified.
        int oldCount = getItemCount();
        this.headerText = headerText;
        // The header row shows only above groups, so a new text is an insert, a removal, a
        // change of the shown row, or nothing at all.
        if(getItemCount() > oldCount) {
            notifyItemInserted(0);
        }
        else if(getItemCount() < oldCount) {
            notifyItemRemoved(0);
        }
        else if(getItemCount() > groups.size()) {
            notifyItemChanged(0);
        }
    }

    /** The header's offset in front of the groups while they change: 1 when there is header text. */
    private int headerRows() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The header is counted only when there is also at least one group, so an empty list never
        // shows a lone header.
        if(hasHeader() && !groups.isEmpty()) {
            return groups.size() + 1;
        }
        else {
            return groups.size();
        }
    }

    /**
     * @param index index of recyclerview, including header
     */
    public final TransitDepartureGroup getGroup(int index) {
        // Subtracts the header row whenever there is header text, so position 0 must not be passed
        // while a header is shown.
        if(hasHeader()) {
            return groups.get(index - 1);
        }
        else {
            return groups.get(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 is every group row; onCreateViewHolder and
        // onBindViewHolder branch on the same values.
        if(hasHeader() && position == 0) {
            return 0;
        }
        else {
            return 1;
        }
    }

    public final boolean hasHeader() {
        return !TextUtils.isEmpty(headerText);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
            // The header binding's root takes the text directly.
            bindingViewHolder.binding.getRoot().setText(headerText);
        } else {
            TransitDepartureGroup group = getGroup(position);
            TransitRoute route = group.getRoute();
            DepartureViewHolder viewHolder = (DepartureViewHolder) holder;
            // Route and headsign are bound only in this full bind; the payload overload refreshes
            // just the departure details through bindDeparture.
            viewHolder.getBinding().routeContainer.bindRoute(group.getHeadsign(), Collections.singletonList(route), false, false, true, false);
            bindDeparture(viewHolder, group);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == 0) {
            return new BindingViewHolder(RowHeaderBinding.inflate(inflater, parent, false));
        }
        else {
            return new DepartureViewHolder(RowNearbyDeparturesItemBinding.inflate(inflater, parent, false));
        }

    }

    public void bindDeparture(final DepartureViewHolder holder, TransitDepartureGroup group) {
        TransitStop stop = null;

        // The stop icon, name, distance and row click are taken from the first stop time. With no
        // stop times, or none with a stop, they keep whatever the view showed before.
        if (!group.getStopTimes().isEmpty() && group.getStopTimes().get(0).getStop() != null) {
            stop = group.getStopTimes().get(0).getStop();

            holder.getBinding().stopIcon.setImageBitmap(MapMarkerFactory.createStopBitmap(context, stop, null, StopIconSize.CONTENT_NORMAL, stop.hasDirection(), false, true, true));

            final StringBuilder sb = new StringBuilder();
            sb.append(stop.getName());
            // The content description is built from the stop name alone, so the distance suffix
            // added below is not part of it.
            String description = TransitViewBinder.departureFromStopText(context, stop.getName());
            // The row's tag carries the stop for itemClickListener, which receives this row view.
            holder.itemView.setTag(stop);
            holder.itemView.setOnClickListener(itemClickListener);
            final String prefix = " · ";
            final LatLng latLng = nearbyContext.getCurrentLatLng();
            final TextView stopName = holder.getBinding().stopName;
            // Without a known location, the name is shown with no distance.
            if (latLng != null) {

                // prefixStart marks where " · " begins, right after the stop name.
                final int prefixStart = sb.length();

                final String suffix = prefix + DateGeoUtils.formatDistance(DateGeoUtils.distanceBetween(stop.toLatLng(), latLng));
                sb.append(suffix);
                // The line check needs a finished layout, so it runs once on the next global
                // layout and then sets the text again.
                stopName
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        //layout needs to complete so get a valid stopName.getLayout() call
                                        stopName
                                                .getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                        if(stopName.getLayout() == null) {
                                            return;
                                        }
                                        //check if prefix and suffix are on the same line; else move the distance onto a new line (instead of splitting the text)
                                        if (stopName
                                                .getLayout()
                                                .getLineForOffset(prefixStart + prefix.length() - 1)
                                                != stopName
                                                .getLayout()
                                                .getLineForOffset(
                                                        prefixStart + suffix.length())) {

                                            // Example: if the name is "Central" (7 chars) and
                                            // formatDistance gives "120 m", the text is "Central ·
                                            // 120 m". Offsets 9 (the space after the dot) and 15
                                            // (the end) are compared. If they fall on different
                                            // lines, the text becomes "Central · " followed by a
                                            // line break and "120 m".
                                            sb.replace(
                                                    prefixStart + prefix.length(),
                                                    sb.length(),
                                                    String.format("\n%s", suffix.substring(prefix.length())));
                                        }
                                        stopName.setText(sb);
                                    }
                                });
            }
            // The full one-line text is set now; the layout listener may replace it once layout is
            // done.
            stopName.setText(sb);
            stopName.setContentDescription(description);
        }
        // Slot visibility follows the stop-time count: 1 shows only the soonest slot, 2 adds the
        // sooner slot, and 3 or more also shows the soon slot. The soonest container itself is not
        // toggled here.
        int size = group.getStopTimes().size();
        if (size < 2) {
            holder.getBinding().soonerContainer.setVisibility(View.GONE);
            holder.getBinding().soonContainer.setVisibility(View.GONE);
        } else if (size < 3) {
            holder.getBinding().soonerContainer.setVisibility(View.VISIBLE);
            holder.getBinding().soonContainer.setVisibility(View.GONE);
        } else {
            holder.getBinding().soonerContainer.setVisibility(View.VISIBLE);
            holder.getBinding().soonContainer.setVisibility(View.VISIBLE);
        }

        // At most three stop times are shown, filling the soonest, sooner and soon slots in list
        // order; any later ones are ignored.
        for (int i = 0; i < Math.min(3, group.getStopTimes().size()); i++) {
            TransitArrivalDepartureStopTime time = group.getStopTimes().get(i);


            View rootContainer;
            TextView departureView;
            ImageView wheelchairView;
            ImageView alertView;
            if (i == 0) {
                rootContainer = holder.getBinding().soonestContainer;
                departureView = holder.getBinding().soonest;
                wheelchairView = holder.getBinding().soonestWheelchair;
                alertView = holder.getBinding().soonestAlert;
            } else if (i == 1) {
                rootContainer = holder.getBinding().soonerContainer;
                departureView = holder.getBinding().sooner;
                wheelchairView = holder.getBinding().soonerWheelchair;
                alertView = holder.getBinding().soonerAlert;
            } else {
                rootContainer = holder.getBinding().soonContainer;
                departureView = holder.getBinding().soon;
                wheelchairView = holder.getBinding().soonWheelchair;
                alertView = holder.getBinding().soonAlert;
            }
            departureView.setVisibility(View.VISIBLE);

            long secondTillDeparture = TransitViewBinder.timeUntilDeparture(time, DateGeoUtils.currentTimeAdjusted());
            StringBuilder description = new StringBuilder();
            // A departure at least 30 seconds in the past counts as past: -30 or -45 do, -29 does
            // not. Past departures hide the wheelchair icon and are described without
            // accessibility.
            final boolean isPast = secondTillDeparture <= -30;
            if (isPast || !time.getTrip().isWheelchairAccessible()) {
                wheelchairView.setVisibility(View.GONE);
            } else {
                wheelchairView.setVisibility(View.VISIBLE);
            }
            if (time.getHasAlerts()) {
                alertView.setVisibility(View.VISIBLE);
            } else {
                alertView.setVisibility(View.GONE);
            }

            description.append(TransitViewBinder.departureTextFor(context, time, secondTillDeparture, !isPast && time.getTrip().isWheelchairAccessible()));
            CharSequence text = TransitViewBinder.countdownText(context, time, secondTillDeparture, false, false);

            departureView.setText(text);
            departureView.setContentDescription(description);
            // A slot gets its stop time as tag, plus the click and long-click listeners, only when
            // a long-click listener was given.
            if (itemLongClickListener != null) {
                rootContainer.setTag(time);
                rootContainer.setOnClickListener(itemClickListener);
                rootContainer.setOnLongClickListener(itemLongClickListener);
            }
        }
    }

    public void setGroups(List<TransitDepartureGroup> groups) {
        // The diff runs against the old list first, so its positions refer to groups only.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DepartureDiffCallback(this.groups, groups));
        // Whether the header was visible must be read from the old list before groups is replaced.
        boolean headerShown = getItemCount() > this.groups.size();
        this.groups = groups;
        // The header row comes with the first group and goes with the last.
        if(!headerShown && getItemCount() > groups.size()) {
            // Inserting the header before dispatching keeps the headerRows() offset in line with
            // the rows already in the adapter. Example: going from no groups to 2 with header
            // text, row 0 is inserted first, then the diff inserts groups 0..1, which become rows
            // 1..2.
            notifyItemInserted(0);
        }
        result.dispatchUpdatesTo(updateCallback);
        if(headerShown && getItemCount() == groups.size()) {
            // This removal comes last because hasHeader() is still true while the diff's removals
            // dispatch, so they land at rows 1 and up before row 0 goes.
            notifyItemRemoved(0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Header rows and binds without payloads go through the two-argument bind.
        if (payloads.isEmpty() || !(holder instanceof DepartureViewHolder)) {
            onBindViewHolder(holder, position);
            return;
        }

        DepartureViewHolder depHolder = (DepartureViewHolder) holder;
        // A partial rebind refreshes the stop, distance and departure slots but leaves route and
        // headsign as they are.
        bindDeparture(depHolder, getGroup(position));
    }

    public static class DepartureViewHolder extends RecyclerView.ViewHolder {
        public final RowNearbyDeparturesItemBinding binding;

        public DepartureViewHolder(@NonNull RowNearbyDeparturesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RowNearbyDeparturesItemBinding getBinding() {
            return binding;
        }
    }
}
