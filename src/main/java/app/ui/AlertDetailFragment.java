/*
 * Builds the detail screen for one transit alert held by an AlertContext. It fills in the title,
 * the modified time, a status line and colour, the start and end texts, an HTML description and a
 * list of affected routes. Status is picked from the alert's upcoming and ended flags, and ended
 * alerts also dim the time and detail areas with overlays. After the first layout pass, the height
 * of the top block plus a small margin is written back into the context as its index.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ContextFragment;
import app.transit.StopRouteAdapter;
import app.ui.binding.AlertBinding2;
import app.util.DateGeoUtils;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.tbusz.R;

import java.util.List;

public class AlertDetailFragment extends ContextFragment<AlertContext> {

    /**
     * The key is handed to withContextId, and onCreateView later reads the alert through
     * getBaseContext.
     */
    public static AlertDetailFragment newInstance(String key) {
        AlertDetailFragment fragment = new AlertDetailFragment();
        withContextId(fragment, key);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AlertBinding2 binding = AlertBinding2.inflate(inflater, container, false);

        // One language code is read once and reused for every localized text below, so the title,
        // dates and description all match.
        final String language = App.getInstance().getLanguage2();
        final TransitAlert alert = getBaseContext().getAlert();
        binding.alertTitle.setText(alert.localizedHeader(language));

        // A modified time of zero or less counts as absent, so the label is hidden instead of
        // showing a date.
        if (alert.getModifiedTime() > 0) {
            binding.alertDateModified.setText(
                    binding.alertDateModified.getContext().getString(
                            R.string.alert_modified_at, DateGeoUtils.formatDateTime(alert.getModifiedTime())));
        } else {
            binding.alertDateModified.setVisibility(View.GONE);
        }

        boolean translucent;
        int statusColorId;
        int statusMessageId;
        // The checks run in order: upcoming, then ended, then current. An alert flagged as both
        // upcoming and ended is therefore shown as a planned change without overlays.
        if (alert.isUpcoming()) {
            translucent = false;
            statusColorId = R.color.alert_planned_change;
            statusMessageId = R.string.alert_planned_change;
        } else if (alert.isEnded()) {
            translucent = true;
            statusColorId = R.color.alert_closed_change;
            statusMessageId = R.string.alert_closed_change;
        } else {
            translucent = false;
            statusColorId = R.color.alert_actual_change;
            statusMessageId = R.string.alert_actual_change;
        }

        binding.alertStatus.setText(statusMessageId);
        Resources res = binding.alertStatus.getContext().getResources();
        // The colour is resolved against the view's theme, so a themed colour resource yields the
        // current theme's value.
        int statusColor = ResourcesCompat.getColor(res, statusColorId, binding.alertStatus.getContext().getTheme());
        binding.alertStatus.setTextColor(statusColor);

        // Both overlays share one visibility, so they are shown or hidden together and only for
        // ended alerts.
        int translucentVisibility = translucent ? View.VISIBLE : View.GONE;
        binding.alertTimeTranslucentOverlay.setVisibility(translucentVisibility);
        binding.alertDetailsTranslucentOverlay.setVisibility(translucentVisibility);

        binding.alertStartDate.setText(alert.localizedStartText(language));
        TextView endDate = binding.alertEndDate;
        // A null or empty end text shows the unknown-end string in italic to mark it as a
        // placeholder and not a real date.
        if (TextUtils.isEmpty(alert.localizedEndText(language))) {
            endDate.setText(endDate.getContext().getText(R.string.alert_end_unknown));
            endDate.setTypeface(endDate.getTypeface(), Typeface.ITALIC);
        } else {
            endDate.setText(alert.localizedEndText(language));
            endDate.setTypeface(binding.alertEndDate.getTypeface(), Typeface.NORMAL);
        }

        String descriptionHtml = alert.localizedDescription(language);
        // The localized description is loaded as UTF-8 HTML with no base URL. The same string is
        // tested for emptiness below to decide which sections stay visible.
        binding.alertDetails.loadDataWithBaseURL(null, descriptionHtml, "text/html", "utf-8", null);

        RecyclerView listRoutes = binding.listRoutes;
        List<TransitRoute> routes = alert.getTransitRoutes();

        // There are three layouts. With no routes and no description, the whole details container
        // is hidden. With a description only, the route header, separator and list are hidden.
        // Otherwise the route section is shown and filled from the alert's route list.
        if (routes.isEmpty() && TextUtils.isEmpty(descriptionHtml)) {
            binding.alertDetailsContainer.setVisibility(View.GONE);
        } else if (routes.isEmpty()) {
            binding.alertAffectedRoutes.setVisibility(View.GONE);
            binding.alertAffectedRoutesSeparator.setVisibility(View.GONE);
            listRoutes.setVisibility(View.GONE);
        } else {
            binding.alertAffectedRoutes.setVisibility(View.VISIBLE);
            binding.alertAffectedRoutesSeparator.setVisibility(View.VISIBLE);
            listRoutes.setVisibility(View.VISIBLE);
            // The layout manager is attached before the adapter, so the list can lay out its rows
            // as soon as it has data.
            listRoutes.setLayoutManager(new LinearLayoutManager(getContext()));
            StopRouteAdapter routeAdapter = new StopRouteAdapter(inflater.getContext(), false, false, null, null);
            routeAdapter.setRoutes(routes);
            listRoutes.setAdapter(routeAdapter);
        }

        final LinearLayout topContainer = binding.topContentContainer;
        // The height is read in a global layout listener because the container has no measured
        // height until the first layout pass.
        topContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layouts never overwrite the index
                // again.
                topContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Resources resources = topContainer.getContext().getResources();
                int marginPadding = (int) resources.getDimension(R.dimen.margin_small);
                // For example, a 300 px container with a margin_small of 8.6 px gives 300 + 8 =
                // 308, because the cast drops the fraction of the margin.
                int defaultIndex = topContainer.getHeight() + marginPadding;
                getBaseContext().setIndex(defaultIndex);
            }
        });

        return binding.getRoot();
    }
}
