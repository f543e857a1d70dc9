/*
 * Binds one stop in a trip list. The row is a LinearLayout root with the stop's name, icon,
 * distance and time, a nested departure item, and a transfers area holding two labelled
 * RecyclerViews named feeder and fetcher. inflate creates the row and defers to bind, which looks
 * up eleven children by id in a fixed order and stops at the first one absent with a
 * NullPointerException that names it. The smart_departure_container child is wrapped in its own
 * DepartureItemBinding, and the time view's id comes from androidx.loader.R while the other ids
 * come from the app's R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class RowTripStopItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * feederText and feederView form one label-and-list pair; fetcherText and fetcherView form the
     * second.
     */
    @NonNull
    public final TextView feederText;
    @NonNull
    public final RecyclerView feederView;
    @NonNull
    public final TextView fetcherText;
    @NonNull
    public final RecyclerView fetcherView;
    /**
     * This is a nested binding rather than a view, and the departure item's children are reached
     * through it.
     */
    @NonNull
    public final DepartureItemBinding smartDeparture;
    @NonNull
    public final TextView stopDistance;
    @NonNull
    public final ImageView stopIcon;
    @NonNull
    public final TextView stopName;
    @NonNull
    public final TextView time;
    /**
     * transfersContainer and transfersView are both LinearLayouts and are told apart only by id,
     * transfers_container versus transfers_view.
     */
    @NonNull
    public final LinearLayout transfersContainer;
    @NonNull
    public final LinearLayout transfersView;

    /**
     * Takes twelve arguments: the root first, then the children in field order. Several share the
     * TextView, RecyclerView or LinearLayout types, so a swap would compile and bind the wrong
     * views.
     */
    public RowTripStopItemBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView feederText,
        @NonNull RecyclerView feederView,
        @NonNull TextView fetcherText,
        @NonNull RecyclerView fetcherView,
        @NonNull DepartureItemBinding smartDeparture,
        @NonNull TextView stopDistance,
        @NonNull ImageView stopIcon,
        @NonNull TextView stopName,
        @NonNull TextView time,
        @NonNull LinearLayout transfersContainer,
        @NonNull LinearLayout transfersView
    ) {
        this.rootLayout = rootLayout;
        this.feederText = feederText;
        this.feederView = feederView;
        this.fetcherText = fetcherText;
        this.fetcherView = fetcherView;
        this.smartDeparture = smartDeparture;
        this.stopDistance = stopDistance;
        this.stopIcon = stopIcon;
        this.stopName = stopName;
        this.time = time;
        this.transfersContainer = transfersContainer;
        this.transfersView = transfersView;
    }

    @NonNull
    public static RowTripStopItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated detached, then added only when asked; a true attachToParent needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.row_trip_stop_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static RowTripStopItemBinding bind(@NonNull View rootView) {
        // Holds the id that failed, so getResourceName can put its readable name in the message.
        int missingId;
        TextView feederText = (TextView) ViewBindings.findChildViewById(rootView, R.id.feeder_text);
        if (feederText == null) {
            missingId = R.id.feeder_text;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The feeder and fetcher lists are typed RecyclerView, so a different widget under those
        // ids fails the cast instead of the null check.
        RecyclerView feederView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.feeder_view);
        if (feederView == null) {
            missingId = R.id.feeder_view;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView fetcherText = (TextView) ViewBindings.findChildViewById(rootView, R.id.fetcher_text);
        if (fetcherText == null) {
            missingId = R.id.fetcher_text;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        RecyclerView fetcherView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fetcher_view);
        if (fetcherView == null) {
            missingId = R.id.fetcher_view;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Fetched as a plain View because it is handed to DepartureItemBinding.bind rather than
        // stored; the null check here reports the container's own id before that nested bind runs.
        View smartDepartureContainer = ViewBindings.findChildViewById(rootView, R.id.smart_departure_container);
        if (smartDepartureContainer == null) {
            missingId = R.id.smart_departure_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The nested item is bound before the remaining lookups, so any failure inside it surfaces
        // ahead of the checks for stop_distance and the later ids.
        DepartureItemBinding smartDeparture = DepartureItemBinding.bind(smartDepartureContainer);
        TextView stopDistance = (TextView) ViewBindings.findChildViewById(rootView, R.id.stop_distance);
        if (stopDistance == null) {
            missingId = R.id.stop_distance;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        ImageView stopIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.stop_icon);
        if (stopIcon == null) {
            missingId = R.id.stop_icon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView stopName = (TextView) ViewBindings.findChildViewById(rootView, R.id.stop_name);
        if (stopName == null) {
            missingId = R.id.stop_name;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The time id is shared with the library resources
        TextView time = (TextView) ViewBindings.findChildViewById(rootView, androidx.loader.R.id.time);
        if (time == null) {
            missingId = androidx.loader.R.id.time;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The two transfer LinearLayouts are resolved last, container before view, so a layout
        // that lacks both reports transfers_container.
        LinearLayout transfersContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.transfers_container);
        if (transfersContainer == null) {
            missingId = R.id.transfers_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        LinearLayout transfersView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.transfers_view);
        if (transfersView == null) {
            missingId = R.id.transfers_view;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The root is cast to LinearLayout without a check, so the layout's top-level element must
        // be a LinearLayout or binding fails with ClassCastException.
        return new RowTripStopItemBinding(
            (LinearLayout) rootView,
            feederText,
            feederView,
            fetcherText,
            fetcherView,
            smartDeparture,
            stopDistance,
            stopIcon,
            stopName,
            time,
            transfersContainer,
            transfersView
        );
    }

    /**
     * Returns the same LinearLayout that bind received, typed more narrowly than ViewBinding's
     * View.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
