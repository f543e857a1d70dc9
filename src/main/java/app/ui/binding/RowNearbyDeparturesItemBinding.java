/*
 * Binds one card in the nearby departures list. The card is a MaterialCardView root with a
 * RouteView, a stop icon and name, and three departure slots named soon, sooner and soonest. Each
 * slot has a LinearLayout container, a TextView, an alert ImageView and a wheelchair ImageView.
 * inflate creates the card and hands it to bind, which resolves all fifteen children by id and
 * throws a NullPointerException naming the first one absent. The lookups run route first, then the
 * soon, sooner and soonest slots, then the stop icon and name, and that order decides which id is
 * reported when several are absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

public final class RowNearbyDeparturesItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootCard;
    @NonNull
    public final RouteView routeContainer;
    /**
     * Each slot is four fields sharing a prefix: the TextView, an alert ImageView, the
     * LinearLayout that holds them, and a wheelchair ImageView.
     */
    @NonNull
    public final TextView soon;
    @NonNull
    public final ImageView soonAlert;
    @NonNull
    public final LinearLayout soonContainer;
    @NonNull
    public final ImageView soonWheelchair;
    @NonNull
    public final TextView sooner;
    @NonNull
    public final ImageView soonerAlert;
    @NonNull
    public final LinearLayout soonerContainer;
    @NonNull
    public final ImageView soonerWheelchair;
    @NonNull
    public final TextView soonest;
    @NonNull
    public final ImageView soonestAlert;
    @NonNull
    public final LinearLayout soonestContainer;
    @NonNull
    public final ImageView soonestWheelchair;
    @NonNull
    public final ImageView stopIcon;
    @NonNull
    public final TextView stopName;

    /**
     * Takes the root followed by the fifteen children in field order; many share a type, so
     * arguments passed out of order would compile and would bind the wrong views.
     */
    public RowNearbyDeparturesItemBinding(
        @NonNull MaterialCardView rootCard,
        @NonNull RouteView routeContainer,
        @NonNull TextView soon,
        @NonNull ImageView soonAlert,
        @NonNull LinearLayout soonContainer,
        @NonNull ImageView soonWheelchair,
        @NonNull TextView sooner,
        @NonNull ImageView soonerAlert,
        @NonNull LinearLayout soonerContainer,
        @NonNull ImageView soonerWheelchair,
        @NonNull TextView soonest,
        @NonNull ImageView soonestAlert,
        @NonNull LinearLayout soonestContainer,
        @NonNull ImageView soonestWheelchair,
        @NonNull ImageView stopIcon,
        @NonNull TextView stopName
    ) {
        this.rootCard = rootCard;
        this.routeContainer = routeContainer;
        this.soon = soon;
        this.soonAlert = soonAlert;
        this.soonContainer = soonContainer;
        this.soonWheelchair = soonWheelchair;
        this.sooner = sooner;
        this.soonerAlert = soonerAlert;
        this.soonerContainer = soonerContainer;
        this.soonerWheelchair = soonerWheelchair;
        this.soonest = soonest;
        this.soonestAlert = soonestAlert;
        this.soonestContainer = soonestContainer;
        this.soonestWheelchair = soonestWheelchair;
        this.stopIcon = stopIcon;
        this.stopName = stopName;
    }

    @NonNull
    public static RowNearbyDeparturesItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The root is inflated detached and added by hand only when attachToParent is true, so
        // parent may be null only in the false case; either way bind sees the same subtree.
        View view = inflater.inflate(R.layout.row_nearby_departures_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static RowNearbyDeparturesItemBinding bind(@NonNull View rootView) {
        // Assigned just before each throw so the message carries the resource name of the first id
        // that failed, for example stop_name's full name when only that view is absent.
        int missingId;
        // RouteView is a custom widget type; if the view under route_container is another class,
        // the cast throws ClassCastException rather than the NullPointerException used for absent
        // views.
        RouteView routeContainer = (RouteView) ViewBindings.findChildViewById(rootView, R.id.route_container);
        if (routeContainer == null) {
            missingId = R.id.route_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView soon = (TextView) ViewBindings.findChildViewById(rootView, R.id.soon);
        if (soon == null) {
            missingId = R.id.soon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Alert and wheelchair ids use camelCase, such as soonAlert, while container ids use
        // snake_case, such as soon_container; each lookup must use the exact spelling from the
        // layout.
        ImageView soonAlert = (ImageView) ViewBindings.findChildViewById(rootView, R.id.soonAlert);
        if (soonAlert == null) {
            missingId = R.id.soonAlert;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        LinearLayout soonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.soon_container);
        if (soonContainer == null) {
            missingId = R.id.soon_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        ImageView soonWheelchair = (ImageView) ViewBindings.findChildViewById(rootView, R.id.soonWheelchair);
        if (soonWheelchair == null) {
            missingId = R.id.soonWheelchair;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The sooner group goes through the same four lookups as soon, and an absent child here
        // stops binding before soonest is examined.
        TextView sooner = (TextView) ViewBindings.findChildViewById(rootView, R.id.sooner);
        if (sooner == null) {
            missingId = R.id.sooner;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        ImageView soonerAlert = (ImageView) ViewBindings.findChildViewById(rootView, R.id.soonerAlert);
        if (soonerAlert == null) {
            missingId = R.id.soonerAlert;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        LinearLayout soonerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.sooner_container);
        if (soonerContainer == null) {
            missingId = R.id.sooner_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        ImageView soonerWheelchair = (ImageView) ViewBindings.findChildViewById(rootView, R.id.soonerWheelchair);
        if (soonerWheelchair == null) {
            missingId = R.id.soonerWheelchair;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Lookup order only affects which absent id gets reported when several are absent; a
        // complete layout binds the same way in any order.
        TextView soonest = (TextView) ViewBindings.findChildViewById(rootView, R.id.soonest);
        if (soonest == null) {
            missingId = R.id.soonest;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        ImageView soonestAlert = (ImageView) ViewBindings.findChildViewById(rootView, R.id.soonestAlert);
        if (soonestAlert == null) {
            missingId = R.id.soonestAlert;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Containers are typed as LinearLayout, so changing a container to another ViewGroup in
        // the layout would make this cast fail.
        LinearLayout soonestContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.soonest_container);
        if (soonestContainer == null) {
            missingId = R.id.soonest_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        ImageView soonestWheelchair = (ImageView) ViewBindings.findChildViewById(rootView, R.id.soonestWheelchair);
        if (soonestWheelchair == null) {
            missingId = R.id.soonestWheelchair;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // findChildViewById searches only beneath rootView, so the card itself is never matched,
        // and views in other list rows with the same ids are not seen.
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

        // The card root is cast without a check, so the layout's top-level element must be a
        // MaterialCardView.
        return new RowNearbyDeparturesItemBinding(
            (MaterialCardView) rootView,
            routeContainer,
            soon,
            soonAlert,
            soonContainer,
            soonWheelchair,
            sooner,
            soonerAlert,
            soonerContainer,
            soonerWheelchair,
            soonest,
            soonestAlert,
            soonestContainer,
            soonestWheelchair,
            stopIcon,
            stopName
        );
    }

    /**
     * Returns the card passed into the constructor, which is the same object that was given to
     * bind.
     */
    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootCard;
    }
}
