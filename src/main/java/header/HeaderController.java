/*
 * Builds and refills the header view for whichever BaseContext is bound. render asks the context
 * for a HeaderLayout and inflates that layout into headerContainer only when it differs from the
 * last one, resetting parentView's margins at the same time. It then calls the bind method for
 * that layout and finally refills the alert list. The constructor registers the controller as a
 * global BaseContext listener so refresh re-renders it, and unregister removes that registration.
 * Header button clicks go to HeaderActions, while trip-planner place rows report to the
 * PlaceActions their context supplies.
 */
package header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.favorites.storage.FavoritesManager;
import app.transit.ItineraryAdapter2;
import app.ui.binding.ExtendedHeaderBinding;
import app.ui.binding.HeaderBinding;
import app.ui.binding.ListFragmentBinding;
import app.ui.binding.PlaceRowBinding;
import app.ui.binding.RouteHeaderBinding;
import app.ui.binding.RouteSelectorBinding;
import app.ui.binding.ToolbarHeaderBinding;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitTrip;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.RouteVariantContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;
import io.minovo.mobile.widgets.ToggleImageButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The controller for the header.
 *
 * Handles what kind of header should be shown based on the
 * current source context.
 */

public class HeaderController implements Refreshable {

    public final Context appContext;
    public final HeaderActions actions;
    public final ViewGroup parentView;
    public final ViewGroup headerContainer;

    /**
     * Context every bind method reads from; bindContext replaces it.
     */
    public BaseContext baseContext;
    /**
     * Layout currently inflated in headerContainer; it starts null, so the first render inflates
     * whatever non-null layout the context reports.
     */
    public HeaderLayout currentLayout;

    /**
     * Registers with BaseContext but does not render; nothing is inflated until bindContext,
     * refresh or refreshContent runs render.
     */
    public HeaderController(Context appContext, HeaderActions actions, ViewGroup parentView, BaseContext context) {
        this.appContext = appContext;
        this.actions = actions;
        this.parentView = parentView;

        this.baseContext = context;
        BaseContext.addGlobalListener(this);

        // headerContainer is found inside parentView, so parentView must contain
        // header_layout_container; render inflates into it and adjusts parentView's own margins.
        headerContainer = parentView.findViewById(R.id.header_layout_container);
    }

    /**
     * Unregisters the controller.
     */
    public void unregister() {
        // Counterpart of the constructor's addGlobalListener; until this runs, refresh can still
        // be triggered through BaseContext.
        BaseContext.removeGlobalListener(this);
    }

    /**
     * Binds a new {@link BaseContext} to the header.
     *
     * The header will be re-filled according to what the context returns.
     * @param context the context source
     */
    public void bindContext(final @NonNull BaseContext context) {
        this.baseContext = context;

        // A non-simple context only hides the container and skips render, so views inflated for
        // the previous context stay in place, invisible, while baseContext already points at the
        // new one.
        if(!context.isSimple()) {
            headerContainer.setVisibility(View.GONE);
            return;
        } else {
            headerContainer.setVisibility(View.VISIBLE);
        }
        render();
    }

    /**
     * Reached through the global listener registered in the constructor; re-renders with the
     * stored context, and does not restore visibility if bindContext hid the container.
     */
    @Override
    public void refresh() {
        render();
    }

    /**
     * Rebinds the current context to the header.
     */
    public void refreshContent() {
        // Same effect as refresh, for callers that do not go through the Refreshable interface.
        render();
    }

    /**
     * A checked button shows the unfavorite drawable and an unchecked one the favorite drawable;
     * bindPlaceRow calls this after setting the checked state.
     */
    public final void updateFavoriteIcon(ToggleImageButton btnFavour) {
        btnFavour.setImageResource(btnFavour.isChecked()
                ? R.drawable.ic_menu_unfavorite_mtrl_alpha
                : R.drawable.ic_menu_favorite_mtrl_alpha);
    }

    /**
     * Layouts without an alert_container skip alerts entirely; any layout that has one must also
     * contain alert_list, which is used without a null check.
     */
    public final void bindAlerts(View parentView) {
        View alertContainer = parentView.findViewById(R.id.alert_container);

        if(alertContainer == null) {
            return;
        }

        List<TransitAlert> alerts = baseContext.getAlerts();
        ViewGroup alertList = parentView.findViewById(R.id.alert_list);
        // Clearing first keeps repeated renders from stacking duplicate alert rows.
        alertList.removeAllViews();

        if(alerts == null || alerts.isEmpty()) {
            alertContainer.setVisibility(View.GONE);
        } else {
            alertContainer.setVisibility(View.VISIBLE);
            // The whole container forwards to actions.onAlertClicked; individual rows get no
            // listener of their own.
            alertContainer.setOnClickListener(this::onAlertClicked);

            for (TransitAlert alert : alerts) {
                // With attachToRoot true, inflate returns alertList rather than the new row, so
                // the next line fetches the row as the last child.
                LayoutInflater.from(alertList.getContext()).inflate(R.layout.component_header_alert, alertList, true);
                TextView title = alertList.getChildAt(alertList.getChildCount() - 1).findViewById(R.id.alert_title);
                // Each header is localized with App's getLanguage2 value, read again for every
                // alert.
                String lang2 = App.getInstance().getLanguage2();
                title.setText(alert.localizedHeader(lang2));
            }
        }
    }

    /**
     * Fills the subtitle and the left and right action buttons of whatever layout is passed; the
     * buttons are optional lookups, while header_subtitle must exist.
     */
    public final void bindSubtitle(View view) {
        TextView txtSubtitle = view.findViewById(R.id.header_subtitle);
        ImageButton btnLeft = view.findViewById(R.id.left_button);
        ImageButton btnRight = view.findViewById(R.id.right_button);
        View leftDivider = view.findViewById(R.id.left_divider);
        View rightDivider = view.findViewById(R.id.right_divider);

        // The message must be non-null since its length is read; an empty one hides the subtitle
        // instead of leaving a blank line.
        CharSequence message = baseContext.getEmptyMessage(appContext);
        if (message.length() == 0) {
            txtSubtitle.setVisibility(View.GONE);
        } else {
            txtSubtitle.setVisibility(View.VISIBLE);
            txtSubtitle.setText(message);
            txtSubtitle.setContentDescription(message);
        }

        // The primary action goes to the left button and the secondary to the right; a null action
        // hides that button and its divider.
        HeaderAction primary = baseContext.getPrimaryAction();
        HeaderAction secondary = baseContext.getSecondaryAction();

        if (btnLeft != null) {
            bindActionButton(primary, btnLeft, leftDivider);
        }
        if (btnRight != null) {
            bindActionButton(secondary, btnRight, rightDivider);
        }
    }

    public final void bindDefaultHeader() {
        // Child 0 is the layout render just inflated or kept, so binding it as HeaderBinding
        // assumes the DEFAULT layout's views are there.
        HeaderBinding binding = HeaderBinding.bind(headerContainer.getChildAt(0));

        bindSubtitle(binding.getRoot());

        CharSequence hint = baseContext.getSubtitleText(appContext);
        CharSequence title = baseContext.getAppName(appContext);

        binding.headerTitle.setText(title);
        // The title shows the app name while its accessibility description is the subtitle text;
        // selecting the view lets a marquee-ellipsized title scroll.
        binding.headerTitle.setContentDescription(hint);
        binding.headerTitle.setSelected(true);
    }

    /**
     * Picks icon, description, click handler and colors for one action. Unless the action changes
     * them, the icon is tinted theme_color_3 over the theme's selectableItemBackground; TRIP_PLAN
     * inverts this to a white icon on a theme_color_3 background.
     */
    public final void bindActionButton(@Nullable HeaderAction action, @NonNull ImageButton button, @Nullable View divider) {
        if(action == null) {
            button.setVisibility(View.GONE);

            // The divider is optional, so bindOnboard can pass null for its right button.
            if(divider != null) {
                divider.setVisibility(View.GONE);
            }
            return;
        }

        if(divider != null) {
            divider.setVisibility(View.VISIBLE);
        }

        button.setVisibility(View.VISIBLE);

        TypedValue outValue = new TypedValue();
        // Resolving selectableItemBackground yields the theme's clickable-item background resource
        // id, used by every action except TRIP_PLAN.
        appContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        @ColorRes int colorRes = R.color.theme_color_3;
        int background = outValue.resourceId;

        switch(action) {
            case SEARCH:
                button.setImageResource(R.drawable.ic_menu_search);
                button.setContentDescription(appContext.getString(R.string.action_search));

                button.setOnClickListener(this::onSearchClicked);
                break;
            case TRIP_PLAN:
                button.setImageResource(R.drawable.ic_menu_tripplanner);
                button.setContentDescription(appContext.getString(R.string.main_menu_directions));
                colorRes = R.color.white;
                background = R.color.theme_color_3;

                button.setOnClickListener(this::onTripPlanClicked);
                break;
            case FAVOR:
                button.setImageResource(R.drawable.ic_menu_favorite_mtrl_alpha);
                button.setContentDescription(appContext.getString(R.string.favor_item));

                button.setOnClickListener(this::onFavorClicked);
                break;
            case UNFAVOR:
                button.setImageResource(R.drawable.ic_menu_unfavorite_mtrl_alpha);
                button.setContentDescription(appContext.getString(R.string.defavor_item));

                // UNFAVOR's handler also calls actions.onFavorClicked, so both favorite actions
                // arrive at the same callback.
                button.setOnClickListener(this::onUnfavorClicked);
                break;
            case REFRESH:
                button.setImageResource(R.drawable.ic_menu_refresh_mtrl_alpha);
                button.setContentDescription(appContext.getString(R.string.refresh));

                button.setOnClickListener(this::onRefreshClicked);
                break;
        }

        // Applied after the switch so TRIP_PLAN's overrides take effect; background is either the
        // resolved attribute resource or a color resource, and setBackgroundResource accepts both.
        button.setBackgroundResource(background);
        button.setImageTintList(
                ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                                appContext.getResources(), colorRes, appContext.getTheme()
                        )
                )
        );
    }

    public final void bindItinerary() {
        // Any other context returns without binding, leaving the list as it was.
        if(!(baseContext instanceof ItineraryContext)) {
            return;
        }

        ItineraryContext context = (ItineraryContext) baseContext;
        ListFragmentBinding binding = ListFragmentBinding.bind(headerContainer.getChildAt(0));

        // A new layout manager and adapter are created on every render, so list scroll position
        // does not survive a refresh.
        binding.list.setLayoutManager(new LinearLayoutManager(appContext));
        // The adapter receives the context's completeness flag, leg index and the plan request's
        // intermediate stops; exactly one itinerary is shown, wrapped in a mutable ArrayList.
        ItineraryAdapter2 adapter = new ItineraryAdapter2(appContext, null, context.isResultComplete(), context.getLegIndex(), false, false, context.getPlanRequest().getIntermediateStops());
        adapter.setItineraries(new ArrayList<>(Collections.singletonList(context.getItinerary())));

        binding.list.setAdapter(adapter);
    }

    public final void bindNearby() {
        // Works like the default header, except that the left container acts as a search entry and
        // a null title swaps the text title for the logo container.
        ExtendedHeaderBinding binding = ExtendedHeaderBinding.bind(headerContainer.getChildAt(0));

        bindSubtitle(binding.getRoot());

        // Clicks go through onNearbyClicked, which forwards to actions.onSearchClicked.
        binding.leftContainer.setOnClickListener(this::onNearbyClicked);

        CharSequence hint = baseContext.getSubtitleText(appContext);
        CharSequence title = baseContext.getAppName(appContext);

        if(title != null) {
            binding.titleLogoContainer.setVisibility(View.GONE);
            binding.titleContainer.setVisibility(View.VISIBLE);

            binding.headerTitle.setText(title);
            binding.headerTitle.setContentDescription(hint);
            binding.headerTitle.setSelected(true);
        } else {
            binding.titleLogoContainer.setVisibility(View.VISIBLE);
            binding.titleContainer.setVisibility(View.GONE);
        }
    }

    public final void bindOnboard() {
        // Only the right button is bound here, with the secondary action and no divider; no
        // subtitle or title is set.
        ToolbarHeaderBinding binding = ToolbarHeaderBinding.bind(headerContainer.getChildAt(0));

        bindActionButton(baseContext.getSecondaryAction(), binding.rightButton, null);
    }

    public final void bindTripPlanner() {
        // Same early return as bindItinerary: a context of another type leaves the inflated views
        // as they were.
        if(!(baseContext instanceof TripPlanningContext)) {
            return;
        }

        RouteSelectorBinding binding = RouteSelectorBinding.bind(headerContainer.getChildAt(0));

        TripPlanningContext context = (TripPlanningContext) baseContext;
        // The lambda captures this context instance; swapPlaces asks it for its PlaceActions only
        // when clicked.
        binding.btnSwap.setOnClickListener(v -> HeaderController.swapPlaces(context, v));

        // Swapping needs both places to have coordinates or a user location type, and the origin
        // must not be PLAN_FROM_ROUTE. For example, an origin at the current location (type set,
        // no coordinates) and a destination with neither gives false, so the button is disabled
        // and drawn at half alpha.
        binding.btnSwap.setEnabled(
                (context.getFromPlace().getCoords() != null || context.getFromPlace().getUserLocationType() != null)
                        && (context.getToPlace().getCoords() != null || context.getToPlace().getUserLocationType() != null)
                        && (context.getFromPlace().getUserLocationType() != Place.UserLocationType.PLAN_FROM_ROUTE));

        binding.btnSwap.setAlpha(binding.btnSwap.isEnabled() ? 1.0f : 0.5f);

        // Both places must be non-null, since bindPlaceRow and the check above dereference them.
        bindPlaceRow(context, true, binding.fromContainer);
        bindPlaceRow(context, false, binding.toContainer);
    }

    /**
     * Shows a single route entry from a trip, route or route-variant context; the subtitle and
     * buttons are bound before the type check, so they update even when the route part returns
     * early.
     */
    public final void bindTripRoute() {
        RouteHeaderBinding binding = RouteHeaderBinding.bind(headerContainer.getChildAt(0));

        bindSubtitle(binding.getRoot());

        List details;
        String headSign;
        boolean hasRealTime;
        boolean hasAgency;

        if((baseContext instanceof TripContext)) {
            TransitTrip trip = ((TripContext) baseContext).getTrip();

            if(trip == null) {
                return;
            }
            hasRealTime = trip.isWheelchairAccessible();
            details = Collections.singletonList(trip.getRoute());
            headSign = trip.getTripHeadsign();
            hasAgency = true;

        } else if ((baseContext instanceof RouteContext)) {
            // As with a trip, a route that has not loaded yet leaves the route header as it was.
            if (((RouteContext) baseContext).getRoute() == null) {
                return;
            }
            details = Collections.singletonList(((RouteContext) baseContext).getRoute());
            // A plain route has no headsign, so an empty string is passed; only the trip and
            // variant branches enable agency display.
            headSign = "";
            hasRealTime = false;
            hasAgency = false;
        } else if ((baseContext instanceof RouteVariantContext)) {
            RouteVariantContext context = (RouteVariantContext) baseContext;
            // The variant context supplies both the route and the headsign from its current
            // variant.
            details = Collections.singletonList(context.getCurrentVariant().getRoute());
            headSign = context.getCurrentVariant().getHeadsign();
            hasRealTime = false;
            hasAgency = true;
        } else {
            return;
        }

        // details is always a one-element list here; the two remaining flags are passed as false.
        binding.routeContainer.bindRoute(headSign, details, hasRealTime, false, hasAgency, false);
    }

    /**
     * Precedence runs current location, current settlement, name, address, coordinates, then the
     * empty string. A place with no user type and no name but an address returns the address; a
     * current-settlement place returns the settlement label followed by its name in parentheses.
     */
    public final String placeLabel(Place place) {
        if (place.getUserLocationType() == Place.UserLocationType.CURRENT_LOCATION) { //user current location
            return appContext.getString(R.string.current_position);
        } else if (place.getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) {
            return String.format("%s (%s)", appContext.getString(R.string.current_settlement), place.getName());
        } else if (place.getName() != null) {
            return place.getName();
        } else if (place.getAddress() != null) {
            return place.getAddress();
        } else if (place.getCoords() != null) {
            return place.getCoords().toString();
        }

        return "";
    }

    /**
     * Inflates only when the context's HeaderLayout differs from currentLayout; otherwise the
     * existing views are rebound, so each bind method must overwrite whatever it set on the
     * previous render.
     */
    public final void render() {
        View rendered;
        HeaderLayout mapType = baseContext.getMapType();
        if(currentLayout != mapType) {
            currentLayout = mapType;

            // Removing old views first keeps the new layout at child 0, which every bind method
            // reads.
            headerContainer.removeAllViews();
            // Margins come from the layout's dimension resources, truncated to whole pixels;
            // parentView's layout params must be MarginLayoutParams or the cast fails.
            int top = (int)appContext.getResources().getDimension(mapType.topMarginRes);
            int start = (int)appContext.getResources().getDimension(mapType.startMarginRes);
            int end = (int)appContext.getResources().getDimension(mapType.endMarginRes);
            int bottom = (int)appContext.getResources().getDimension(mapType.bottomMarginRes);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
            // setMargins takes left, top, right, bottom, so start and end are applied as left and
            // right.
            lp.setMargins(start, top, end, bottom);
            parentView.setLayoutParams(lp);

            // With attachToRoot true this returns headerContainer itself, whereas the else branch
            // yields the child; bindAlerts searches by id, so either works.
            rendered = LayoutInflater
                    .from(headerContainer.getContext())
                    .inflate(currentLayout.layoutRes, headerContainer, true);
        } else {
            rendered = headerContainer.getChildAt(0);
        }

        // DEFAULT and any unlisted value fall through to the default header.
        switch(currentLayout) {
            case ITINERARY:
                bindItinerary();
                break;
            case TRIP_PLANNER:
                bindTripPlanner();
                break;
            case TRIP_ROUTE:
                bindTripRoute();
                break;
            case NEARBY:
                bindNearby();
                break;
            case ONBOARD:
                bindOnboard();
                break;
            case DEFAULT:
            default:
                bindDefaultHeader();
                break;
        }

        // Alerts are bound last for every layout; layouts without an alert container skip it.
        bindAlerts(rendered);
    }

    /**
     * The parameter shadows the field baseContext. The favorite and clear buttons are active only
     * for a place whose user location type differs from the app's current place type and that has
     * coordinates, a vertex or a type; otherwise favorite is unchecked and clear is hidden but
     * keeps its space.
     */
    public final void bindPlaceRow(TripPlanningContext baseContext, boolean isFrom, PlaceRowBinding rowView) {
        Place place = isFrom ? baseContext.getFromPlace() : baseContext.getToPlace();

        String placeValue = placeLabel(place);
        rowView.title.setText(placeValue);
        rowView.subtitle.setText(isFrom ? R.string.plan_trip_from : R.string.plan_trip_to);
        rowView.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(appContext.getResources(), isFrom ? R.drawable.ic_baseline_my_location_10 : R.drawable.ic_baseline_location_on_10, null), null, null, null);

        // The row's lambdas capture this PlaceActions at bind time and keep using it until the row
        // is bound again.
        PlaceActions actions = baseContext.getHeaderBoxClickListener();

        rowView.placeContainer.setOnClickListener(v -> pickPlace(actions, isFrom, v));

        Place.UserLocationType locationType = place.getUserLocationType();
        Place.UserLocationType currentLocationType = App.getInstance().getCurrentPlaceType();

        if(locationType != currentLocationType && (place.getCoords() != null || place.getVertex() != null || place.getUserLocationType() != null)) {
            // Favorite status is looked up by the place's coordinates alone.
            rowView.btnFavor.setCheckedInternal(FavoritesManager.getInstance().containsPlace(place.getCoords()), false);
            rowView.btnCancel.setVisibility(View.VISIBLE);
            rowView.btnCancel.setOnClickListener(view -> clearPlace(actions, isFrom, view));

        } else {
            rowView.btnFavor.setCheckedInternal(false, false);
            rowView.btnCancel.setVisibility(View.INVISIBLE);
        }

        // Only places with coordinates and no user location type can be favorited; a checked state
        // set above can still show on a disabled button.
        rowView.btnFavor.setEnabled(place.getUserLocationType() == null && place.getCoords() != null);
        // Each change is forwarded to PlaceActions.setFavorite with the row's from or to side.
        rowView.btnFavor.setOnCheckedChangeListener((v, isChecked) -> toggleFavorite(actions, isFrom, v, isChecked));

        // Sets the icon from the checked state applied just above.
        updateFavoriteIcon(rowView.btnFavor);
    }

    /**
     * These static adapters turn view callbacks into PlaceActions calls; the View argument is
     * ignored.
     */
    public static void pickPlace(PlaceActions listener, boolean isFrom, View v) {
        listener.pickPlace(isFrom);
    }

    public static void clearPlace(PlaceActions listener, boolean from, View v) {
        listener.clearPlace(from);
    }

    /**
     * The private handlers below serve as method references for bindActionButton, bindAlerts and
     * bindNearby, each forwarding to HeaderActions without using the view.
     */
    private void onAlertClicked(View v) {
        actions.onAlertClicked();
    }

    private void onNearbyClicked(View v) {
        actions.onSearchClicked();
    }

    private void onSearchClicked(View v) {
        actions.onSearchClicked();
    }

    private void onTripPlanClicked(View v) {
        actions.onTripPlanClicked();
    }

    private void onFavorClicked(View v) {
        actions.onFavorClicked();
    }

    private void onUnfavorClicked(View v) {
        actions.onFavorClicked();
    }

    private void onRefreshClicked(View v) {
        actions.onRefreshClicked();
    }

    public static void toggleFavorite(PlaceActions listener, boolean isFrom, ToggleImageButton v, boolean checked) {
        listener.setFavorite(isFrom, checked);
    }

    /**
     * Fetches the PlaceActions from the context at click time rather than at bind time.
     */
    public static void swapPlaces(TripPlanningContext baseContext, View v) {
        baseContext.getHeaderBoxClickListener().swapPlaces();
    }
}
