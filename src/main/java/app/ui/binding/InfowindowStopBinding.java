/*
 * Binds the stop info window: a FrameLayout root holding an icon, an inner LinearLayout, name and
 * distance text views, and a LinearLayout for the stop's routes. Both inflate overloads end in
 * bind, and the one-argument form passes a null parent with no attachment. bind resolves the five
 * children by id in a fixed order and throws on the first one absent, naming it by resource name,
 * so the holder is built only when all five exist. The icon id is taken from androidx.loader.R and
 * the rest from the app's R, written in full.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfowindowStopBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout internalContainer;
    @NonNull
    public final TextView stopDistance;
    @NonNull
    public final TextView stopName;
    @NonNull
    public final LinearLayout stopRoutes;

    public InfowindowStopBinding(
        @NonNull FrameLayout rootLayout,
        @NonNull ImageView icon,
        @NonNull LinearLayout internalContainer,
        @NonNull TextView stopDistance,
        @NonNull TextView stopName,
        @NonNull LinearLayout stopRoutes
    ) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.internalContainer = internalContainer;
        this.stopDistance = stopDistance;
        this.stopName = stopName;
        this.stopRoutes = stopRoutes;
    }

    @NonNull
    public static InfowindowStopBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root with no parent layout params, leaving it to the caller to place
        // the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfowindowStopBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The app's R is spelled out because the imported R is the androidx.loader class.
        View view = inflater.inflate(io.minovo.mobile.tbusz.R.layout.infowindow_stop, parent, false);
        // A true attachToParent needs a non-null parent, since addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static InfowindowStopBinding bind(@NonNull View rootView) {
        int missingId;
        // The icon id is shared with the library resources
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            missingId = R.id.icon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        LinearLayout internalContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.internal_container);
        if (internalContainer == null) {
            missingId = io.minovo.mobile.tbusz.R.id.internal_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // stop_distance and stop_name are both TextViews, so mixing up their ids would raise no
        // cast error and would only put text in the wrong place.
        TextView stopDistance = (TextView) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.stop_distance);
        if (stopDistance == null) {
            missingId = io.minovo.mobile.tbusz.R.id.stop_distance;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView stopName = (TextView) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.stop_name);
        if (stopName == null) {
            missingId = io.minovo.mobile.tbusz.R.id.stop_name;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // stopRoutes is checked last, so a layout that lacks both it and an earlier child reports
        // only the earlier id.
        LinearLayout stopRoutes = (LinearLayout) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.stop_routes);
        if (stopRoutes == null) {
            missingId = io.minovo.mobile.tbusz.R.id.stop_routes;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // Views of the same type are passed by position, so the argument order has to follow the
        // constructor's parameter order exactly.
        return new InfowindowStopBinding(
            (FrameLayout) rootView,
            icon,
            internalContainer,
            stopDistance,
            stopName,
            stopRoutes
        );
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
