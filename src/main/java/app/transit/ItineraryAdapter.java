/*
 * Turns a flat list of render items for a planned trip into RecyclerView rows of three kinds:
 * place rows, leg rows, and rows that summarise a leg's intermediate stops. Each item's render
 * order picks the row kind. onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * passes the item to one of the static bind methods. Because those binders take the holder and
 * item as arguments, createItineraryView can reuse them to build a standalone vertical view of one
 * place and one leg outside any list. Leg rows also read the wait type of the next leg item
 * further down, so binding a row depends on the order of the whole list.
 */
package app.transit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IntermediateItineraryRowBinding;
import app.ui.binding.ItineraryLegBinding;
import app.ui.binding.ItineraryPlaceRowBinding;

import app.help.StopIconSize;

import app.ui.listener.AlertsListener;
import app.ui.listener.ItemClickListener2;

import app.util.DateGeoUtils;
import app.util.MapMarkerFactory;
import app.util.TransitViewBinder;

import app.transit.render.IntermediateStopsLegRenderItem;
import app.transit.render.LegLegRenderItem;
import app.transit.render.PlaceLegRenderItem;
import app.transit.render.RenderItem;

import io.minovo.mobile.App;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitLeg;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;

public class ItineraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. onCreateViewHolder treats
     * any value other than PLACE or LEG as the stop-count row.
     */
    private static final int PLACE = 0;
    private static final int LEG = 2;
    private static final int INTERMEDIATE_STOP_COUNT = 3;

    public final Context context;
    public List<RenderItem> items;
    /**
     * Read once from the request in the constructor. When true, the origin row shows the
     * current-location icon instead of the origin marker; toCurrentLocation does the same for the
     * destination row.
     */
    public final boolean fromCurrentLocation;
    public final boolean toCurrentLocation;
    public final ItemClickListener2 itemListener;
    /**
     * May be null, in which case bindAlerts keeps every alert icon hidden.
     */
    public final AlertsListener alertsListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, and takes only the two
     * current-location flags from the request.
     */
    public ItineraryAdapter(Context context, List<RenderItem> items, PlanTripApiRequest request, ItemClickListener2 listener, AlertsListener alertsListener) {
        this.context = context;
        this.fromCurrentLocation = request.isFromCurrentLocation();
        this.toCurrentLocation = request.isToCurrentLocation();
        this.items = items;
        this.itemListener = listener;
        this.alertsListener = alertsListener;
    }

    public RenderItem getItem(int index) {
        return items.get(index);
    }

    public List<RenderItem> getItems() {
        return items;
    }

    public static class LegViewHolder extends RecyclerView.ViewHolder {
        public final ItineraryLegBinding binding;

        public static ItineraryLegBinding getBinding(LegViewHolder y) {
            return y.binding;
        }



        /**
         * The holder stores itself as the root view's tag, so code that only has the view can get
         * the holder back through getTag.
         */
        public LegViewHolder(@NonNull ItineraryLegBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setTag(this);
        }
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {


        public final ItineraryPlaceRowBinding binding;

        public static ItineraryPlaceRowBinding getBinding(PlaceViewHolder y) {
            return y.binding;
        }

        public PlaceViewHolder(@NonNull ItineraryPlaceRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setTag(this);
        }
    }

    public static class StopsViewHolder extends RecyclerView.ViewHolder {

        public static IntermediateItineraryRowBinding getBinding(StopsViewHolder y) {
            return y.binding;
        }

        public final IntermediateItineraryRowBinding binding;

        public StopsViewHolder(@NonNull IntermediateItineraryRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setTag(this);
        }
    }

    /**
     * Swaps the list and refreshes every row. Leg rows depend on later items for their wait type,
     * so a change anywhere can affect rows before it.
     */
    public void setItems(List<RenderItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RenderItem item = items.get(position);
        // render order 92 marks places, 93 legs; anything else is an intermediate stop count row
        switch (item.getRenderOrder()) {
            case 93:
                return LEG;

            case 92:
                return PLACE;

            default:
                return INTERMEDIATE_STOP_COUNT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RenderItem item = items.get(position);

        if (getItemViewType(position) == PLACE) {
            PlaceViewHolder renderHolder = (PlaceViewHolder) holder;
            PlaceLegRenderItem renderItem = (PlaceLegRenderItem) item;
            bindPlace(context, renderHolder, renderItem, fromCurrentLocation, toCurrentLocation);
        }

        if (getItemViewType(position) == LEG) {
            LegViewHolder renderHolder = (LegViewHolder) holder;
            LegLegRenderItem renderItem = (LegLegRenderItem) item;
            // Null when no leg item follows this position. bindWaitTime then falls back to the
            // plain wait text.
            TransitLeg.WaitType wait = findTransitLegAfter(position);

            bindLeg(context, renderHolder, renderItem, wait, alertsListener);
        }

        if (getItemViewType(position) == INTERMEDIATE_STOP_COUNT) {
            StopsViewHolder renderHolder = (StopsViewHolder) holder;
            IntermediateStopsLegRenderItem renderItem = (IntermediateStopsLegRenderItem) item;
            bindStopCount(context, renderHolder, renderItem);
        }

        // Set on every bind so a recycled holder reports the item now at this position, not the
        // one it showed before.
        holder.itemView.setOnClickListener(view -> onItemClicked(item, view));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case PLACE:
                // attachToParent is false because RecyclerView adds the row view to the parent
                // itself.
                return new PlaceViewHolder(ItineraryPlaceRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            case LEG:
                return new LegViewHolder(ItineraryLegBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            default:
                return new StopsViewHolder(IntermediateItineraryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @ColorInt
    public static int getSecondaryColor(Context context) {
        return resolveThemeAttr(context, android.R.attr.textColorSecondary);
    }

    private void onItemClicked(RenderItem item, View view) {
        itemListener.onItemClicked(item);
    }


    /**
     * The shown count is the number of intermediate stops, plus one unless the next leg interlines
     * with this one and there are at least two stops. Examples: 3 stops not interlined gives 4; 3
     * stops interlined stays 3; 1 stop interlined gives 2; 0 stops gives 1. The expand/collapse
     * button appears only when the result is above 1.
     */
    public static void bindStopCount(Context context, StopsViewHolder holder, IntermediateStopsLegRenderItem item) {
        int count = item.getLeg().getIntermediateStops().size();

        if (!item.getNextLegInterlineWithPreviousLeg() || count <= 1) {
            count++;
        }

        String stops = context.getResources().getQuantityString(R.plurals.plan_trip_stops, count, count);
        String duration = TransitViewBinder.formatDuration(context, item.getLeg().getDuration());

        StopsViewHolder.getBinding(holder).text.setText(String.format("%s (%s)", duration, stops));
        StopsViewHolder.getBinding(holder).text.setVisibility(View.VISIBLE);

        TextView button = StopsViewHolder.getBinding(holder).smalltime;

        if (count > 1) {
            SpannableStringBuilder buttonBuilder = new SpannableStringBuilder();
            // A single non-breaking space carries the ImageSpan. The icon is collapse when the leg
            // currently shows its intermediate stops, and expand otherwise.
            buttonBuilder.append("\u00a0");
            buttonBuilder.setSpan(new ImageSpan(context, item.getLeg().getShowIntermediateStops() ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand), 0, buttonBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            button.setText(buttonBuilder);
            button.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            button.setVisibility(View.INVISIBLE);
        }
    }

    public static void onAlertsClicked(AlertsListener l, LegLegRenderItem item, View view) {
        // Sends the leg's whole alert list to the listener.
        l.onAlertsClicked(item.getAlerts());
    }

    public static void bindAlerts(ItineraryAdapter.LegViewHolder holder, LegLegRenderItem item, AlertsListener listener) {
        // Shows the alert icon only when a listener exists and the list is non-null and non-empty.
        // createItineraryView passes a null listener, so its leg view never shows the icon.
        if (item.getAlerts() == null || item.getAlerts().isEmpty() || listener == null) {
            LegViewHolder.getBinding(holder).alertIconContainer.setVisibility(View.INVISIBLE);
        } else {
            LegViewHolder.getBinding(holder).alertIconContainer.setVisibility(View.VISIBLE);
            LegViewHolder.getBinding(holder).alertIcon.setOnClickListener(v -> onAlertsClicked(listener, item, v));
        }
    }

    /**
     * Resolves the attribute in the context's theme with references followed and returns the raw
     * data field. The boolean result of resolveAttribute is not checked.
     */
    public static int resolveThemeAttr(Context c, @AttrRes int attrRes) {
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(attrRes, typedValue, true);
        return typedValue.data;
    }

    @Nullable
    public final TransitLeg.WaitType findTransitLegAfter(int fromIndex) {
        LegLegRenderItem result = null;
        for (int k = fromIndex + 1; k < items.size() && result == null; k += 1) {
            RenderItem item = items.get(k);
            if (item instanceof LegLegRenderItem) {
                result = (LegLegRenderItem) item;
            }
        }
        return result != null ? result.getWait() : null;
    }

    /**
     * Builds a vertical LinearLayout holding an optional place row and an optional leg row, with
     * no RecyclerView involved. Either part is skipped when its item is null.
     */
    public static View createItineraryView(Context context, PlaceLegRenderItem placeItem, LegLegRenderItem legItem) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        if (placeItem != null) {
            View placeView = View.inflate(context, R.layout.row_itinerary_item_place, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both sizes wrap content with weight 0, so the rows stack at their natural height.
            placeView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, 0));

            // A freshly inflated view normally has no tag, so a new holder is created here. Its
            // constructor then stores itself as the tag.
            ItineraryAdapter.PlaceViewHolder viewHolder = placeView.getTag() != null ? (ItineraryAdapter.PlaceViewHolder) placeView.getTag() : new ItineraryAdapter.PlaceViewHolder(ItineraryPlaceRowBinding.bind(placeView));
            // Both current-location flags are false here, so origin and destination always get
            // their marker icons in this standalone view.
            bindPlace(context, viewHolder, placeItem, false, false);

            // Start gravity and a hidden line icon adapt the list row layout for this standalone
            // use.
            PlaceViewHolder.getBinding(viewHolder).time.setGravity(Gravity.START);
            PlaceViewHolder.getBinding(viewHolder).smallTime.setGravity(Gravity.START);
            PlaceViewHolder.getBinding(viewHolder).date.setGravity(Gravity.START);
            PlaceViewHolder.getBinding(viewHolder).lineIcon.setVisibility(View.GONE);

            container.addView(placeView);
        }

        if (legItem != null) {
            View legView = View.inflate(context, R.layout.row_itinerary_item_leg, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            legView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, 0));

            ItineraryAdapter.LegViewHolder viewHolder = legView.getTag() != null ? (ItineraryAdapter.LegViewHolder) legView.getTag() : new ItineraryAdapter.LegViewHolder(ItineraryLegBinding.bind(legView));

            // A null wait type gives the plain wait text, and a null listener keeps the alert icon
            // hidden.
            bindLeg(context, viewHolder, legItem, null, null);

            container.addView(legView);
        }

        return container;
    }

    public static void bindPlace(Context context, ItineraryAdapter.PlaceViewHolder holder, PlaceLegRenderItem item, boolean from, boolean to) {
        // A non-intermediate place that continues on the same vehicle collapses to a bare line:
        // padding zero, icon, names and date hidden. Holders are recycled, so the normal path
        // below must restore padding and visibility.
        if (item.isInterlineWithPreviousLeg() && !item.isIntermediateStop()) {
            PlaceViewHolder.getBinding(holder).lineContainer.setPadding(0, 0, 0, 0);
            PlaceViewHolder.getBinding(holder).stopIcon.setVisibility(View.GONE);
            PlaceViewHolder.getBinding(holder).name.setVisibility(View.GONE);
            PlaceViewHolder.getBinding(holder).subname.setVisibility(View.GONE);
            PlaceViewHolder.getBinding(holder).lineDatetime.setVisibility(View.GONE);
            return;
        }

        // Intermediate stops write into smallTime and other places into time. Lines near the end
        // show only the view that was filled.
        if (item.isIntermediateStop()) {
            PlaceViewHolder.getBinding(holder).smallTime.setText(DateUtils.formatDateTime(context, item.getTime().getTime(), DateUtils.FORMAT_SHOW_TIME));
        } else {
            PlaceViewHolder.getBinding(holder).time.setText(DateUtils.formatDateTime(context, item.getTime().getTime(), DateUtils.FORMAT_SHOW_TIME));
        }
        PlaceViewHolder.getBinding(holder).date.setText(DateUtils.formatDateTime(context, item.getTime().getTime(), DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL));


        // Padding is reset on every normal bind because the interline branch may have zeroed it on
        // this recycled holder.
        int padding = (int) context.getResources().getDimension(R.dimen.common_drawable_spacing);
        PlaceViewHolder.getBinding(holder).lineContainer.setPadding(padding, padding, padding, padding);

        PlaceViewHolder.getBinding(holder).stopIcon.setVisibility(View.VISIBLE);
        PlaceViewHolder.getBinding(holder).name.setVisibility(View.VISIBLE);
        PlaceViewHolder.getBinding(holder).subname.setVisibility(View.VISIBLE);
        PlaceViewHolder.getBinding(holder).lineDatetime.setVisibility(View.VISIBLE);

        // Icon precedence is origin, then destination, then ticketing location, then a stop with a
        // route, then a fallback marker drawn in the entrance color.
        if (item.isFrom()) {
            PlaceViewHolder.getBinding(holder).stopIcon.setImageResource(from ? R.drawable.icon_here_i_am_22dp : R.drawable.a_origin_22dp);
        } else if (item.isTo()) {
            PlaceViewHolder.getBinding(holder).stopIcon.setImageResource(to ? R.drawable.icon_here_i_am_22dp : R.drawable.b_destination_22dp);
        } else if (item.getTicketingLocation() != null) {
            PlaceViewHolder.getBinding(holder).stopIcon.setImageResource(item.getTicketingLocation().getIconRes(App.getInstance().getTransitTicketingPeriods(), true));
        } else if (item.getStopRoute() != null) {
            PlaceViewHolder.getBinding(holder).stopIcon.setImageBitmap(
                    MapMarkerFactory.createStopBitmap(
                            context,
                            item.getStop(),
                            item.getStopRoute(),
                            item.isIntermediateStop() ? StopIconSize.CONTENT_NORMAL : StopIconSize.CONTENT_LARGE,
                            false,
                            false,
                            false,
                            false
                    )
            );
        } else {
            PlaceViewHolder.getBinding(holder).stopIcon.setImageBitmap(MapMarkerFactory.createRouteColorsBitmap(context, Collections.singletonList(ContextCompat.getColor(context, R.color.entrance_color)), StopIconSize.CONTENT_LARGE, 0f, false, false, false));
        }

        // Walk-bike and un-walk-bike labels take precedence over the place's own name. Otherwise
        // entrance and exit formats wrap the name, then the stop name is used, then the item name.
        if (item.isWalkBike()) {
            PlaceViewHolder.getBinding(holder).name.setText(context.getString(R.string.plan_trip_walk_bike));
        } else if (item.isUnWalkBike()) {
            PlaceViewHolder.getBinding(holder).name.setText(context.getString(R.string.plan_trip_unwalk_bike));
        } else {
            if (item.isEntrance()) {
                PlaceViewHolder.getBinding(holder).name.setText(context.getString(R.string.place_format_entrance, item.getName()));
            } else if (item.isExit()) {
                PlaceViewHolder.getBinding(holder).name.setText(context.getString(R.string.place_format_exit, item.getName()));
            } else if (item.getStop() != null) {
                PlaceViewHolder.getBinding(holder).name.setText(item.getStop().getName());
            } else {
                PlaceViewHolder.getBinding(holder).name.setText(item.getName());
            }
        }

        // Built from the text just shown, so it must run after every branch that sets the name.
        PlaceViewHolder.getBinding(holder).name.setContentDescription(TransitViewBinder.expandStationName(context, PlaceViewHolder.getBinding(holder).name.getText().toString()));

        // A ticketing location replaces the whole subname. Otherwise a rental drop-off or pick-up
        // note is chosen, and a transit-bike note overrides either one. The chosen note goes on a
        // new line under any existing subname, so subname "Platform 2" with a pick-up gives
        // "Platform 2" followed by the pick-up text on the next line.
        if (item.getTicketingLocation() != null) {
            PlaceViewHolder.getBinding(holder).subname.setText(TransitViewBinder.ticketingStatus(context, item.getTicketingLocation()));
        } else {
            String moreSubname = null;
            if (item.isRentalDropOff()) {
                moreSubname = context.getString(R.string.plan_trip_rental_drop_off);
            } else if (item.isRentalPickUp()) {
                moreSubname = context.getString(R.string.plan_trip_rental_pick_up);
            }

            if (item.isTransitBikeBoard()) {
                moreSubname = context.getString(R.string.plan_trip_transit_bike);
            }

            if (moreSubname != null) {
                if (item.getSubName() == null) {
                    PlaceViewHolder.getBinding(holder).subname.setText(moreSubname);
                } else {
                    PlaceViewHolder.getBinding(holder).subname.setText(item.getSubName() + "\n" + moreSubname);
                }
            } else {
                PlaceViewHolder.getBinding(holder).subname.setText(item.getSubName());
            }
        }

        PlaceViewHolder.getBinding(holder).time.setVisibility(item.isIntermediateStop() ? View.GONE : View.VISIBLE);
        PlaceViewHolder.getBinding(holder).smallTime.setVisibility(item.isIntermediateStop() ? View.VISIBLE : View.GONE);
        // Both time views have their visibility set on each normal bind, since only one of them
        // received text above.
        PlaceViewHolder.getBinding(holder).date.setVisibility(item.isShowDate() ? View.VISIBLE : View.GONE);


        // After the early return above, this condition always holds. Name visibility follows
        // the text shown, so a stop name or walk-bike label stays visible even when the item
        // name is empty; an intermediate stop's name is empty, its stop name is in the subname.
        if (!item.isInterlineWithPreviousLeg() || item.isIntermediateStop()) {
            PlaceViewHolder.getBinding(holder).name.setVisibility(TextUtils.isEmpty(item.isIntermediateStop() ? item.getName() : PlaceViewHolder.getBinding(holder).name.getText()) ? View.GONE : View.VISIBLE);
            PlaceViewHolder.getBinding(holder).subname.setVisibility(TextUtils.isEmpty(PlaceViewHolder.getBinding(holder).subname.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    public static void bindLegNote(LegViewHolder holder, LegLegRenderItem item) {
        // The platform badge appears only for a non-empty platform code and is hidden otherwise,
        // including on recycled holders.
        if (!TextUtils.isEmpty(item.getPlatformCode())) {
            LegViewHolder.getBinding(holder).platformContainer.setVisibility(View.VISIBLE);
            LegViewHolder.getBinding(holder).platformNumber.setText(item.getPlatformCode());
        } else {
            LegViewHolder.getBinding(holder).platformContainer.setVisibility(View.GONE);
        }
    }

    public static void bindWaitTime(Context c, LegViewHolder holder, @Nullable TransitLeg.WaitType type, int duration) {
        // Zero or negative transfer durations hide the wait line entirely.
        if (duration <= 0) {
            LegViewHolder.getBinding(holder).waitTextContainer.setVisibility(View.GONE);
        } else {
            LegViewHolder.getBinding(holder).waitTextContainer.setVisibility(View.VISIBLE);

            int color;
            int drawable;

            // Calling equals on the constant makes a null type fall through to the plain branch.
            // LONG uses the connection color and the longer-wait icon; SHORT and everything else
            // use the theme's secondary text color and the timer icon. The plural form is chosen
            // by the minute count.
            if (TransitLeg.WaitType.LONG.equals(type)) {
                LegViewHolder.getBinding(holder).waitTimeText.setText(
                        c.getResources().getQuantityString(
                                R.plurals.plan_trip_leg_wait_with_extra, duration,
                                duration,
                                c.getString(R.string.plan_trip_longer_wait)
                        )
                );
                drawable = R.drawable.trip_plan_longer_wait_time_22dp;
                color = ResourcesCompat.getColor(c.getResources(), R.color.color_connection, c.getTheme());
            } else if (TransitLeg.WaitType.SHORT.equals(type)) {
                LegViewHolder.getBinding(holder).waitTimeText.setText(
                        c.getResources().getQuantityString(
                                R.plurals.plan_trip_leg_wait_with_extra, duration,
                                duration,
                                c.getString(R.string.plan_trip_shorter_wait)
                        )
                );
                drawable = R.drawable.timer_with_bg_22dp;
                color = getSecondaryColor(c);
            } else {
                LegViewHolder.getBinding(holder).waitTimeText.setText(
                        c.getResources().getQuantityString(
                                R.plurals.plan_trip_leg_wait, duration,
                                duration
                        )
                );
                drawable = R.drawable.timer_with_bg_22dp;
                color = getSecondaryColor(c);
            }


            // Each branch assigns both color and drawable, so these two calls always apply the
            // values the branch picked.
            LegViewHolder.getBinding(holder).waitTimeText.setTextColor(color);

            LegViewHolder.getBinding(holder).waitTimeText.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    /**
     * Note, alerts and wait time are bound first for every leg type. For transit legs,
     * bindTransitLeg then hides the wait and connection lines again, so only non-transit legs show
     * wait information.
     */
    public static void bindLeg(Context context, ItineraryAdapter.LegViewHolder holder, LegLegRenderItem item, @Nullable TransitLeg.WaitType wait, AlertsListener listener) {
        bindLegNote(holder, item);
        bindAlerts(holder, item, listener);
        bindWaitTime(context, holder, wait, item.getTransferDuration());

        if (item.getType() == LegLegRenderItem.LegType.TRANSIT) {
            bindTransitLeg(context, holder, item);
            return;
        }

        // Non-transit legs swap the route badge for the info line. Holders are recycled, so both
        // visibilities must be set each time.
        LegViewHolder.getBinding(holder).routeContainer.setVisibility(View.GONE);
        LegViewHolder.getBinding(holder).infoContainer.setVisibility(View.VISIBLE);

        // Stays null when the item's icon resource is 0, and for interlined transfers and
        // unhandled types. Null clears any drawable left from a previous bind.
        Drawable drawable = null;

        boolean showTransfer = false;
        String text = "";
        switch (item.getType()) {
            case WALK_BIKE:
                text = context.getResources().getQuantityString(R.plurals.plan_trip_leg_walk_bike, item.getDuration(), item.getDuration(), DateGeoUtils.formatDistance(item.getDistance()));
                if (item.getIconResource() != 0)
                    drawable = ResourcesCompat.getDrawable(context.getResources(), item.getIconResource(), context.getTheme());
                break;
            case BICYCLE:
            case BUBI:

                text = context.getResources().getQuantityString(R.plurals.plan_trip_leg_bicycle, item.getDuration(), item.getDuration(), DateGeoUtils.formatDistance(item.getDistance()));
                if (item.getIconResource() != 0)
                    drawable = ResourcesCompat.getDrawable(context.getResources(), item.getIconResource(), context.getTheme());
                break;
            case WALK:
                text = context.getResources().getQuantityString(R.plurals.plan_trip_leg_walk, item.getDuration(), item.getDuration(), DateGeoUtils.formatDistance(item.getDistance()));
                if (item.getIconResource() != 0)
                    drawable = ResourcesCompat.getDrawable(context.getResources(), item.getIconResource(), context.getTheme());
                // Among the distance-based types, only walking legs can show the connection line;
                // bicycle and walk-bike legs keep it hidden.
                showTransfer = item.getTransferFromPreviousTrip();
                break;
            case PATHWAY:
                text = context.getResources().getQuantityString(R.plurals.plan_trip_leg_pathway, item.getDuration(), item.getDuration());
                if (item.getIconResource() != 0)
                    drawable = ResourcesCompat.getDrawable(context.getResources(), item.getIconResource(), context.getTheme());
                break;
            case TRANSFER:
                // A transfer that stays on the same vehicle gets its own text, with no icon and no
                // connection line.
                if (item.getInterlineWithPreviousLeg()) {
                    text = context.getString(R.string.plan_trip_leg_transfer_on_same_vehicle);
                    showTransfer = false;
                } else {
                    showTransfer = item.getTransferFromPreviousTrip();
                    text = context.getString(R.string.plan_trip_leg_transfer);
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.trip_plan_transfer_in_place_22dp, context.getTheme());
                }
                break;
            default:
                break;

        }


        LegViewHolder.getBinding(holder).infoText.setText(text);
        // The relative variant places the icon at the start edge, which is the left in
        // left-to-right layouts and the right in right-to-left ones.
        LegViewHolder.getBinding(holder).infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        LegViewHolder.getBinding(holder).connectionTextContainer.setVisibility(showTransfer ? View.VISIBLE : View.GONE);
    }

    public static void bindTransitLeg(Context context, ItineraryAdapter.LegViewHolder holder, LegLegRenderItem item) {
        // Overrides the visibilities that bindLeg set earlier in the same call for wait and
        // connection.
        LegViewHolder.getBinding(holder).connectionTextContainer.setVisibility(View.GONE);
        LegViewHolder.getBinding(holder).waitTextContainer.setVisibility(View.GONE);


        LegViewHolder.getBinding(holder).routeContainer.setVisibility(View.VISIBLE);
        LegViewHolder.getBinding(holder).infoContainer.setVisibility(View.GONE);


        // Both the badge text and its description come from the trip's route and wheelchair flag.
        LegViewHolder.getBinding(holder).icon.setText(TransitViewBinder.routeBadgeSimple(context, item.getTrip().getRoute(), item.getTrip().isWheelchairAccessible(), false, true, false));
        LegViewHolder.getBinding(holder).icon.setContentDescription(TransitViewBinder.routeDescription(context, item.getTrip().getRoute(), item.getTrip().isWheelchairAccessible(), false, true));

        LegViewHolder.getBinding(holder).text.setText(item.getHeadsign());

        // The spoken headsign goes through the same station-name expansion as place names.
        LegViewHolder.getBinding(holder).text.setContentDescription(LegViewHolder.getBinding(holder).text.getResources().getString(R.string.cd_format_headsign_to, TransitViewBinder.expandStationName(context, item.getHeadsign())));

    }

}
