/*
 * Holds direct references to the views of the alert layout so callers can use them without
 * repeated lookups. inflate builds the layout from the fragment_alert resource and hands the new
 * root to bind. bind locates each of fifteen required child views by id, then either builds an
 * instance or throws, naming the first id it could not find. The constructor only stores the
 * references. getRoot returns the outer LinearLayout, which bind obtains by casting the view it
 * was given, so that view must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

/**
 * ViewBinding фрагмента AlertBinding2.
 */
public final class AlertBinding2 implements ViewBinding {
    /**
     * Root of the bound hierarchy, the same object bind received; every other field refers to a
     * view found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView alertAffectedRoutes;

    @NonNull
    public final View alertAffectedRoutesSeparator;

    @NonNull
    public final TextView alertDateModified;

    @NonNull
    public final WebView alertDetails;

    @NonNull
    public final LinearLayout alertDetailsContainer;

    @NonNull
    public final View alertDetailsTranslucentOverlay;

    @NonNull
    public final TextView alertEndDate;

    @NonNull
    public final TextView alertStartDate;

    @NonNull
    public final TextView alertStatus;

    @NonNull
    public final LinearLayout alertTimeContainer;

    @NonNull
    public final View alertTimeTranslucentOverlay;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final RecyclerView listRoutes;

    @NonNull
    public final FrameLayout pill;

    @NonNull
    public final LinearLayout topContentContainer;

    /**
     * Stores each reference unchanged and performs no lookup or check, so nothing here confirms
     * that the children really sit under rootView when an instance is built directly rather than
     * through bind.
     */
    public AlertBinding2(@NonNull LinearLayout rootView,
            @NonNull TextView alertAffectedRoutes, @NonNull View alertAffectedRoutesSeparator,
            @NonNull TextView alertDateModified, @NonNull WebView alertDetails,
            @NonNull LinearLayout alertDetailsContainer,
            @NonNull View alertDetailsTranslucentOverlay, @NonNull TextView alertEndDate,
            @NonNull TextView alertStartDate, @NonNull TextView alertStatus,
            @NonNull LinearLayout alertTimeContainer,
            @NonNull View alertTimeTranslucentOverlay, @NonNull TextView alertTitle,
            @NonNull RecyclerView listRoutes, @NonNull FrameLayout pill,
            @NonNull LinearLayout topContentContainer) {
        this.rootView = rootView;
        this.alertAffectedRoutes = alertAffectedRoutes;
        this.alertAffectedRoutesSeparator = alertAffectedRoutesSeparator;
        this.alertDateModified = alertDateModified;
        this.alertDetails = alertDetails;
        this.alertDetailsContainer = alertDetailsContainer;
        this.alertDetailsTranslucentOverlay = alertDetailsTranslucentOverlay;
        this.alertEndDate = alertEndDate;
        this.alertStartDate = alertStartDate;
        this.alertStatus = alertStatus;
        this.alertTimeContainer = alertTimeContainer;
        this.alertTimeTranslucentOverlay = alertTimeTranslucentOverlay;
        this.alertTitle = alertTitle;
        this.listRoutes = listRoutes;
        this.pill = pill;
        this.topContentContainer = topContentContainer;
    }

    /**
     * Satisfies ViewBinding by returning the stored root, typed as LinearLayout so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertBinding2 inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view, so attaching happens at most once, in the branch below; with a
        // null parent the root gets no parent-derived layout params.
        View root = inflater.inflate(R.layout.fragment_alert, parent, false);
        // The view is added before bind runs, so if a required id is missing and bind throws, the
        // new view is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertBinding2 bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so when a lookup fails and the block is left, id
        // still holds the identifier that was missing and feeds the error message below.
        int id;
        // A labeled block gives one exit for every missing view: break skips the constructor call
        // and falls through to the throw. The label shares its name with the String declared after
        // the block, which Java allows because labels and variables live in separate namespaces.
        missingId: {
            // Lookups run in alphabetical order of id name, so if alert_title and pill were both
            // absent, the message would name alert_title, the earlier check.
            id = R.id.alert_affected_routes;
            // findChildViewById returns the match typed to the assigned variable, so no cast is
            // written, and returns null when no view with this id is found under the root.
            TextView alertAffectedRoutes = ViewBindings.findChildViewById(rootView, id);
            if (alertAffectedRoutes == null) {
                break missingId;
            }

            id = R.id.alert_affected_routes_separator;
            View alertAffectedRoutesSeparator = ViewBindings.findChildViewById(rootView, id);
            if (alertAffectedRoutesSeparator == null) {
                break missingId;
            }

            id = R.id.alert_date_modified;
            TextView alertDateModified = ViewBindings.findChildViewById(rootView, id);
            if (alertDateModified == null) {
                break missingId;
            }

            id = R.id.alert_details;
            WebView alertDetails = ViewBindings.findChildViewById(rootView, id);
            if (alertDetails == null) {
                break missingId;
            }

            id = R.id.alert_details_container;
            LinearLayout alertDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (alertDetailsContainer == null) {
                break missingId;
            }

            id = R.id.alert_details_translucent_overlay;
            View alertDetailsTranslucentOverlay = ViewBindings.findChildViewById(rootView, id);
            if (alertDetailsTranslucentOverlay == null) {
                break missingId;
            }

            id = R.id.alert_end_date;
            TextView alertEndDate = ViewBindings.findChildViewById(rootView, id);
            if (alertEndDate == null) {
                break missingId;
            }

            id = R.id.alert_start_date;
            TextView alertStartDate = ViewBindings.findChildViewById(rootView, id);
            if (alertStartDate == null) {
                break missingId;
            }

            id = R.id.alert_status;
            TextView alertStatus = ViewBindings.findChildViewById(rootView, id);
            if (alertStatus == null) {
                break missingId;
            }

            id = R.id.alert_time_container;
            LinearLayout alertTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (alertTimeContainer == null) {
                break missingId;
            }

            id = R.id.alert_time_translucent_overlay;
            View alertTimeTranslucentOverlay = ViewBindings.findChildViewById(rootView, id);
            if (alertTimeTranslucentOverlay == null) {
                break missingId;
            }

            id = R.id.alert_title;
            TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
            if (alertTitle == null) {
                break missingId;
            }

            id = R.id.list_routes;
            RecyclerView listRoutes = ViewBindings.findChildViewById(rootView, id);
            if (listRoutes == null) {
                break missingId;
            }

            id = R.id.pill;
            FrameLayout pill = ViewBindings.findChildViewById(rootView, id);
            if (pill == null) {
                break missingId;
            }

            id = R.id.top_content_container;
            LinearLayout topContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContentContainer == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a LinearLayout, which none of the lookups above tests.
            return new AlertBinding2((LinearLayout) rootView, alertAffectedRoutes,
                    alertAffectedRoutesSeparator, alertDateModified, alertDetails,
                    alertDetailsContainer, alertDetailsTranslucentOverlay, alertEndDate,
                    alertStartDate, alertStatus, alertTimeContainer, alertTimeTranslucentOverlay,
                    alertTitle, listRoutes, pill, topContentContainer);
        }
        // getResourceName turns the numeric id into its full resource name, of the form
        // package:id/entry, so the message names the layout entry rather than a number; it throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means bind never hands back a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
