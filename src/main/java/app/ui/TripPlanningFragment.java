/*
 * Collects a trip's origin, destination, date and options for the planner panel and sends them as
 * a trip plan request whose response opens in a new TripPlanContext. Click handlers and fragment
 * results from search, settings, the date dialog and the onboard-vehicle screen write into the
 * shared TripPlanningContext, and updatePlanButton enables planning once both endpoints are
 * usable. planTrip first geocodes endpoints that lack coordinates or names. Outstanding lookups
 * are counted in pendingRequests and set the context's autoPlan flag, and each lookup callback
 * calls handlePlanRequest so the last one to finish sends the plan. The enabled flag blocks user
 * actions while lookups or planning load.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.syvinor.shake.LogLevel;
import com.syvinor.shake.Shake;

import app.cache.HelpOverlayManager;
import app.cache.MapConstants;
import app.dialog.DateTimeDialog;
import app.dialog.OptimizationMode;
import app.dialog.WalkSpeed;
import app.activity.ActivityAwareFragment;
import app.fragment.ContextFragment;
import app.favorites.storage.FavoritesManager;
import app.help.HelpOverlayView;
import app.help.SnackbarUtil;
import app.location.LocationProvider;
import app.sort.RouteType;
import app.transit.icons.TransitVehicleIcons;
import app.ui.binding.TripPlannerFragmentBinding;
import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import header.PlaceActions;
import header.Refreshable;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import app.api.ApiCallback;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer;
import io.minovo.mobile.api.model.places.GeocodeEntry;
import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.api.model.places.OTPPlace;
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry;
import io.minovo.mobile.api.places.request.GeocodeRequest;
import io.minovo.mobile.api.places.request.ReverseGeocodeRequest;
import io.minovo.mobile.api.places.request.ReverseLocalityGeocodeRequest;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.SearchContext;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.context.TripPlanSettingsContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;
import io.minovo.mobile.widgets.Place.LocationKind;
import io.minovo.mobile.widgets.Place.UserLocationType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Coordinates the trip planning input fragment.
 * <p>
 * The fragment handles view interaction, trip settings and plan submission.
 */
public class TripPlanningFragment extends ContextFragment<TripPlanningContext>
        implements ActivityAwareFragment, FragmentResultListener, TripPlanningContext.LocationReadyCallback,
        PlaceActions, Refreshable {
    /**
     * Created in onCreateView. Methods that touch views, such as updatePlanButton and
     * updateDateText, dereference it and so only work once the view exists.
     */
    public TripPlannerFragmentBinding binding;

    // Keeps count of how many async operations are running.
    public int pendingRequests;

    /**
     * Gate checked by every user action handler. setViewsEnabled turns it off while geocoding or
     * plan requests load, and pickPlace turns it off until a picker result arrives.
     */
    public boolean enabled =  true;

    /**
     * Creates the fragment and attaches the context id through ContextFragment.withContextId; no
     * other state is set here.
     */
    public static TripPlanningFragment newInstance(String id) {
        TripPlanningFragment result = new TripPlanningFragment();
        ContextFragment.withContextId(result, id);
        return result;
    }

    // Builds a place from route data in a result bundle.
    public static Place placeFromRoute(Bundle bundle) {
        // Both the place id and the display name come from the "name" entry, and a missing
        // "subname" becomes an empty string. No coordinates are set, so the route vertex is what
        // lets planTrip accept this endpoint, while the PLAN_FROM_ROUTE type makes it count as set
        // in updatePlanButton.
        String text = bundle.getString("name");
        String subName = bundle.getString("subname", "");
        String vertex = bundle.getString("vertex");
        Place place = new Place();
        place.setPlaceId(text);
        place.setName(text);
        place.setSubName(subName);
        place.setVertex(vertex);
        place.setUserLocationType(Place.UserLocationType.PLAN_FROM_ROUTE);
        place.setCoordIsFromMap(false);
        return place;
    }

    /**
     * Each click handler first checks enabled, so clicks made while a geocode or plan request is
     * loading, or while the place picker is open, are ignored.
     */
    private void onDateClicked(View v) {
        if (!enabled)
            return;
        showDateTimeDialog();
    }

    private void onSettingsClicked(View v) {
        if (!enabled)
            return;
        openTripPlanSettings();
    }

    private void onArriveDepartClicked(MaterialButton chip, View v) {
        if (!enabled)
            return;
        // Flips the arrive-by flag in the context and relabels the chip to match. The chip is
        // passed in from the lambda in onCreateView rather than read from binding.
        getBaseContext().setArriveBy(!getBaseContext().isArriveBy());
        chip.setText(getBaseContext().isArriveBy() ? R.string.plan_trip_arrival : R.string.plan_trip_departure);
    }

    private void onPlanClicked(View v) {
        if (!enabled)
            return;
        // The exclusive or is true when exactly one endpoint is a current place. For example, an
        // origin at the current location with a typed destination asks the activity to refresh its
        // map fragment instead of planning here, while both or neither being current runs planTrip
        // with name resolution.
        if (getBaseContext().isCurrentPlace(getBaseContext().getFromPlace()) ^ getBaseContext().isCurrentPlace(getBaseContext().getToPlace()))
            MainActivity.fromFragment(this).refreshMapFragment();
        else
            planTrip(true);
    }


    /**
     * Registers one listener per result key. The date dialog result arrives through the child
     * fragment manager because showDateTimeDialog shows the dialog there, and the other keys
     * arrive through the parent manager. Binding them to the view lifecycle owner drops them when
     * the view is destroyed. The default transport icons are also preloaded into the image cache.
     */
    @Override
    public void onActivate(boolean isFullyVisible, boolean forceFullyVisible) {
        super.onActivate(isFullyVisible, forceFullyVisible);
        BaseContext.addGlobalListener(this);
        final FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.setFragmentResultListener("locationFrom", getViewLifecycleOwner(), this);
        fragmentManager.setFragmentResultListener("locationTo", getViewLifecycleOwner(), this);
        getChildFragmentManager().setFragmentResultListener("dateTimeDialog", getViewLifecycleOwner(), this);
        fragmentManager.setFragmentResultListener("tripPlanSettings", getViewLifecycleOwner(), this);
        fragmentManager.setFragmentResultListener("onboardVehicleRequestKey", getViewLifecycleOwner(), this);
        final List<TransitVehicleStyleIcon> icons = TransitVehicleIcons.INSTANCE.filterIcons(MapConstants.defaultTransport);
        App.getInstance().getCacheManager().preloadImages(icons);
    }

    /**
     * Removes the global listener when trip planning is deactivated.
     */
    @Override
    public void onDeactivate(boolean keepActive) {
        // Undoes the global listener added in onActivate; the fragment result listeners are left
        // to the view lifecycle.
        super.onDeactivate(keepActive);
        BaseContext.removeGlobalListener(this);
    }

    // Starts planning only after all location resolution work is finished.
    public final void handlePlanRequest(boolean resolve) {
        // Does nothing unless planTrip earlier set autoPlan because lookups were outstanding. Each
        // geocode callback calls this after decrementing pendingRequests, so with two lookups the
        // first call (count 1) returns and the second (count 0) clears autoPlan and plans. The
        // callbacks pass false so the resolved places are not geocoded again.
        if (!getBaseContext().isAutoPlan()) {
            return;
        }
        // Prevents repeated planning while requests are running.
        if (pendingRequests > 0) {
            return;
        }
        getBaseContext().setAutoPlan(false);
        planTrip(resolve);
    }

    /**
     * Enables or disables interactive planner views.
     */
    public final void setViewsEnabled(boolean value) {
        // Besides setting the action gate, this asks the activity to reset its panels on every
        // call, whether enabling or disabling.
        enabled = value;
        MainActivity.fromFragment(this).resetPanels();
    }

    // Resolves raw place input to coordinates.
    public final void resolvePlace(int which, Place place) {
        // Resolves typed place to coordinates
        if (place.getCoords() == null && place.getVertex() == null && !TextUtils.isEmpty(place.getName())) {
            // Each request sent here adds one to pendingRequests, and its handler subtracts one on
            // success or error while the fragment is active. planTrip reads the count right after
            // this method returns. A place can meet both tests, for example a named current place
            // without coordinates, and then two requests are counted.
            pendingRequests++;
            final GeocodeRequest gr = new GeocodeRequest(place.getName(),
                    null, GeocodeRequest.Companion.getPLACE_TYPES(), null);
            ResourceManager.getInstance().registerOnce(gr,
                    new Handler(new GeocodeHandler(place, which)));
        }
        // Reverse geocoding runs when the place has coordinates or no vertex, and also either has
        // no name or is a current place. A current settlement uses the locality lookup and
        // anything else uses the place lookup. The slot number goes to the handler, which writes
        // the result back to that endpoint.
        if ((place.getCoords() != null || place.getVertex() == null) &&
                (TextUtils.isEmpty(place.getName()) || getBaseContext().isCurrentPlace(place))) {
            pendingRequests++;
            final LatLng latLng = place.getCoords();
            if (place.getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) {
                final ReverseLocalityGeocodeRequest grr = new ReverseLocalityGeocodeRequest(latLng);
                ResourceManager.getInstance().registerOnce(grr,
                        new Handler(new ReverseLocalityGeocodeHandler(place, which)));
            } else {
                final ReverseGeocodeRequest grr = new ReverseGeocodeRequest(latLng);
                ResourceManager.getInstance().registerOnce(grr,
                        new Handler(new ReverseGeocodeEntryHandler(place, which)));
            }
        }
    }

    // Applies a date result from the date picker.
    public final void applyDateResult(@NonNull Bundle bundle) {
        // Get result and store it
        long dateVal = bundle.getLong("date", 0);
        // Zero, which is also the default for a missing "date" entry, clears the date so
        // updateDateText shows "now". Any other value is taken as a millisecond timestamp.
        if (dateVal != 0) {
            Date date = new Date();
            date.setTime(dateVal);
            getBaseContext().setDate(date);
        } else
            getBaseContext().setDate(null);
        updateDateText();
    }

    // Applies the place suggested by the onboard vehicle screen.
    public final void applyOnboardVehicles(Bundle bundle) {
        // The route place is always written as the origin, never the destination.
        Place place = placeFromRoute(bundle);
        setPlace(true, place);
    }

    // Applies trip-plan settings chosen in the settings panel.
    public final void applyPlanSettings(@NonNull Bundle bundle) {
        // Get result and store it
        int[] tModes = bundle.getIntArray("modes");
        // Missing entries fall back as follows: walk speed to MapConstants.defaultRange, the
        // wheelchair and ticket bytes to 0 meaning false, each triangle factor to -1, and the
        // optimization mode to MapConstants.defaultSearchMode.
        RouteType.TransitModeSet modes = RouteType.TransitModeSet.fromIntArray(tModes);
        WalkSpeed walkSpeed = WalkSpeed.fromValue(bundle.getInt("walk_profile", MapConstants.defaultRange.value));

        boolean isWheelchair = bundle.getByte("wheelchair", (byte)0) != 0;
        boolean shouldBuyTickets = bundle.getByte("no_ticket", (byte)0) != 0;
        float slopeFactor = bundle.getFloat("triangle_slope", -1);
        float safetyFactor = bundle.getFloat("triangle_safety", -1);
        float timeFactor = bundle.getFloat("triangle_time", -1);
        OptimizationMode mode = OptimizationMode.fromName(bundle.getString(
                "optimize", MapConstants.defaultSearchMode.code));

        // All values are stored before saveToPreferences, so the saved copy includes every change.
        // The indicator is then recomputed from the context and is shown whenever
        // hasCustomSettings is true.
        getBaseContext().setModes(modes);
        getBaseContext().setWalkProfile(walkSpeed);
        getBaseContext().setWheelchairAccessible(isWheelchair);
        getBaseContext().setShouldBuyTickets(shouldBuyTickets);
        getBaseContext().setTriangleSafetyFactor(safetyFactor);
        getBaseContext().setTriangleSlopeFactor(slopeFactor);
        getBaseContext().setTriangleTimeFactor(timeFactor);
        getBaseContext().setOptimize(mode);
        getBaseContext().saveToPreferences();
        binding.settingsChangeIndicator.setVisibility(getBaseContext().hasCustomSettings() ? View.VISIBLE : View.GONE);
    }

    // Turns a picker result into a place for the selected endpoint.
    public final void applyLocationResult(@NonNull Bundle result, boolean isFromOrTo) {
        // The picker sends an IPlace, a ready Place, nothing for the current position, or some
        // other type. A non-null value of any other type makes the method return without changing
        // either endpoint.
        Serializable place = result.getSerializable("place");
        boolean currentLoc = result.getByte("currentLocation") != 0;
        boolean currentIsLocality = result.getByte("currentIsLocality") != 0;
        Place placeObj = new Place();
        if (place instanceof IPlace) {
            IPlace iPlace = (IPlace)place;
            placeObj.setPlaceId(iPlace.getId());
            placeObj.setName(iPlace.getMainTitle());
            placeObj.setSubName(iPlace.getSubTitle());
            placeObj.setCoords(iPlace.getLatLng());
            // currentIsLocality wins over currentLocation, so a result with both flags set becomes
            // CURRENT_SETTLEMENT; with neither flag set, the type stays null.
            Place.UserLocationType userLocationTypeTy = null;
            if (currentIsLocality)
                userLocationTypeTy = Place.UserLocationType.CURRENT_SETTLEMENT;
            else if (currentLoc)
                userLocationTypeTy = Place.UserLocationType.CURRENT_LOCATION;
            placeObj.setUserLocationType(userLocationTypeTy);
            String vertex = null;
            // Only OTPPlace results carry a vertex; other IPlace results get null.
            if (place instanceof OTPPlace) {
                vertex = ((OTPPlace)place).getVertex();
            }
            placeObj.setVertex(vertex);
        } else if (place instanceof Place) {
            placeObj = (Place)place;
        } else if (place != null)
            return;
        else {
            // No place in the result means the current position. Coordinates come from the last
            // known location, which may be null, and the type follows the app's current place
            // mode: settlement for LOCALITY, location otherwise.
            placeObj.setPlaceId(null);
            placeObj.setName(null);
            placeObj.setSubName(null);
            placeObj.setCoords(LocationProvider.getInstance().getLastLatLng());
            if (LocationKind.LOCALITY == App.getInstance().getCurrentPlaceMode())
                placeObj.setUserLocationType(Place.UserLocationType.CURRENT_SETTLEMENT);
            else
                placeObj.setUserLocationType(Place.UserLocationType.CURRENT_LOCATION);
            placeObj.setVertex(null);
        }
        setPlace(isFromOrTo, placeObj);
        // Only one endpoint may hold a given current-place type. For example, picking
        // CURRENT_LOCATION as origin while the destination already holds CURRENT_LOCATION empties
        // the destination. ensureOriginSet may then default or swap an empty origin.
        if (isFromOrTo && placeObj.getUserLocationType() != null && getBaseContext().getToPlace().getUserLocationType() == placeObj.getUserLocationType()) {
            setPlace(false, new Place());
        } else if (!isFromOrTo && placeObj.getUserLocationType() != null && getBaseContext().getFromPlace().getUserLocationType() == placeObj.getUserLocationType()) {
            setPlace(true, new Place());
        }
        ensureOriginSet();
    }

    @Override
    @SuppressLint("UnsafeOptInUsageError")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are filled from the context here, so a recreated view shows the endpoints,
        // direction, date and settings indicator stored earlier.
        binding = TripPlannerFragmentBinding.inflate(inflater, container, false);
        binding.dateTimeButton.setOnClickListener(this::onDateClicked);
        binding.settingsButton.setOnClickListener(this::onSettingsClicked);
        binding.settingsChangeIndicator.setVisibility(getBaseContext().hasCustomSettings() ? View.VISIBLE : View.GONE);
        MaterialButton arriveByChip = binding.arriveByButton;
        arriveByChip.setText(getBaseContext().isArriveBy() ? R.string.plan_trip_arrival : R.string.plan_trip_departure);
        arriveByChip.setOnClickListener(v -> TripPlanningFragment.this.onArriveDepartClicked(arriveByChip, v));
        binding.planButton.setOnClickListener(this::onPlanClicked);
        updatePlanButton();
        updateDateText();
        // Stores the measured height for floating panel geometry.
        ViewTreeObserver vto = binding.contentContainer.getViewTreeObserver();
        // The listener removes itself on its first call, so the size is computed once per created
        // view, after layout has given the container a height. The stored size is the container
        // height plus the activity's root view height; for example, 300 plus 1800 stores 2100.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int h = binding.contentContainer.getHeight();
                    h += MainActivity.fromFragment(TripPlanningFragment.this).getRootViewHeight();
                    getBaseContext().setContentSize(h);
                } });
        return binding.getRoot();
    }

    @Override
    public boolean shouldRetainActive() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentResult(@NonNull String key, @NonNull Bundle result) {
        // Handle results from location search, settings and dialogs
        setViewsEnabled(true);
        // Views are re-enabled above for every key, because pickPlace disables them before
        // opening search. An unknown key changes nothing except the plan button.
        switch (key) {
            case "locationFrom":
                applyLocationResult(result, true);
                break;
            case "locationTo":
                applyLocationResult(result, false);
                break;
            case "tripPlanSettings":
                applyPlanSettings(result);
                break;
            case "dateTimeDialog":
                applyDateResult(result);
                break;
            case "onboardVehicleRequestKey":
                applyOnboardVehicles(result);
                break;
        }
        // Runs after every key, because a picked, cleared or route-supplied endpoint can change
        // whether both sides are usable.
        updatePlanButton();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-runs planning after a flow interruption.
        if (getBaseContext().isAutoPlan()) {
            // Going through performClick applies the enabled gate and the current-place check in
            // onPlanClicked, rather than calling planTrip directly.
            binding.planButton.performClick();
        }
    }


    // Sets one endpoint stored in the planning context.
    public final void setPlace(boolean fromView, Place place) {
        // Only the context is updated; callers refresh views such as the plan button themselves.
        if (fromView) {
            getBaseContext().setFromPlace(place);
        } else {
            getBaseContext().setToPlace(place);
        }
    }

    // Clears the selected endpoint.
    @Override
    public void clearPlace(boolean fromView) {
        if (!enabled)
            return;

        // The existing Place object is cleared field by field and written back, so the context
        // keeps the same instance; its place id is left unchanged. ensureOriginSet can then turn
        // an emptied origin into the current place or swap the endpoints.
        TripPlanningContext context = getBaseContext();
        Place place = fromView ? context.getFromPlace() : context.getToPlace();
        place.setName(null);
        place.setSubName(null);
        place.setCoords(null);
        place.setVertex(null);
        place.setUserLocationType(null);
        setPlace(fromView, place);
        ensureOriginSet();

        getBaseContext().refreshPlanner();

        MainActivity.fromFragment(this).resetPanels();
        updatePlanButton();
    }

    // Opens location search for the selected endpoint.
    @Override
    public void pickPlace(boolean fromView) {
        if (!enabled)
            return;

        TripPlanningContext context = getBaseContext();
        String name = (fromView ? context.getFromPlace() : context.getToPlace()).getName();
        // Views stay disabled until onFragmentResult receives an answer. The search is seeded with
        // the endpoint's current name and location type so it opens on what is already chosen.
        setViewsEnabled(false);
        SearchContext searchContext = new SearchContext();
        searchContext.searchTerm = name;
        searchContext.setOpenedFromTripPlanning(true);
        searchContext.setFromView(fromView);
        searchContext.setSelectedLocationType((fromView ? getBaseContext().getFromPlace() : getBaseContext().getToPlace()).getUserLocationType());
        MainActivity.fromFragment(this).openContext(searchContext);
        updatePlanButton();
    }

    /**
     * Opens the date/time dialog with allowed search bounds.
     */
    public final void showDateTimeDialog() {
        // The dialog gets the stored date, which may be null, with the app's minimum and maximum
        // dates as bounds. It is shown on the child fragment manager, where onActivate listens for
        // "dateTimeDialog" results.
        App app = App.getInstance();
        Date minDate = app.getMinAllowedDate();
        Date maxDate = app.getMaxAllowedDate();
        DateTimeDialog dateTimeDialog = DateTimeDialog.newInstance(getBaseContext().getDate(), minDate, maxDate);
        dateTimeDialog.show(getChildFragmentManager(), "dateTimeDialog");
    }

    /**
     * Shows the first trip-planning help screen.
     */
    public final void showMapPlannerOne(HelpOverlayManager helpManager, final boolean alwaysShow) {
        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_map_planner_1);
        // When the user dismisses the first overlay, the second is shown if its help is still due,
        // using the same alwaysShow value. A dismissal the user did not make ends the sequence.
        helpManager.show(config, "planner-map-1", new HelpOverlayView.NoOpHelpListener() {
            @Override
            public void onHelpHidden(boolean userInitiated) {
                if (userInitiated) {
                    MainActivity activity = MainActivity.fromFragment(TripPlanningFragment.this);
                    if (activity == null) {
                        return;
                    }
                    HelpOverlayManager helpManager = activity.getHelpManager();;
                    if (helpManager.shouldShowHelp("planner-map-2", false)) {
                        showMapPlannerTwo(helpManager, alwaysShow);
                    }
                }
            }
        }, alwaysShow);
    }

    /**
     * Shows the second trip-planning help screen.
     */
    public final void showMapPlannerTwo(HelpOverlayManager helpManager, boolean alwaysShow) {
        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_map_planner_2);
        helpManager.show(config, "planner-map-2", null, alwaysShow);
    }

    // Opens the trip-plan settings screen with the current options.
    public final void openTripPlanSettings() {
        // The settings screen receives this context's id and the current value of every option
        // held by the context.
        TripPlanSettingsContext tripPlanSettingsContext = new TripPlanSettingsContext(
                getBaseContext().getId(),
                getBaseContext().getModes(),
                getBaseContext().getWalkProfile(),
                getBaseContext().isWheelchairAccessible(),
                getBaseContext().isShouldBuyTickets(),
                getBaseContext().getTriangleSlopeFactor(),
                getBaseContext().getTriangleSafetyFactor(),
                getBaseContext().getTriangleTimeFactor(),
                getBaseContext().getOptimize()
        );
        MainActivity.fromFragment(this).openContext(tripPlanSettingsContext);
    }

    // Swaps the origin and the destination.
    public final void swapPlaces2() {
        // The Place objects themselves are exchanged, not their fields. Both are read before
        // either setter runs, so neither is lost.
        Place to = getBaseContext().getToPlace();
        Place from = getBaseContext().getFromPlace();
        setPlace(true, to);
        setPlace(false, from);
    }

    @Override
    public void swapPlaces() {
        if (!enabled)
            return;

        // Unlike swapPlaces2, this entry point applies the enabled gate and refreshes the panels
        // and the planner after the exchange.
        swapPlaces2();

        MainActivity.fromFragment(this).resetPanels();
        getBaseContext().refreshPlanner();
    }

    @Override
    public void onLocationReady() {
        // Goes straight to planTrip with resolution, without the current-place check in
        // onPlanClicked.
        planTrip(true);
    }

    @Override
    public void setFavorite(boolean fromView, boolean isFavorite) {
        // Works on the chosen endpoint's current Place. The stored name falls back to
        // DateGeoUtils.formatLatLng of the coordinates when the name is null. The panels are reset
        // afterwards whether or not anything was written.
        Place place = fromView ? getBaseContext().getFromPlace() : getBaseContext().getToPlace();
        FavoritesManager favoritesManager = FavoritesManager.getInstance();
        if (place.getPlaceId() != null) {
            // Places with ids can be stored directly.
            if (isFavorite) {
                String availableName = place.getName() != null ? place.getName() :
                        DateGeoUtils.formatLatLng(place.getCoords());
                favoritesManager.addPlace(availableName, place.getCoords(), place.getPlaceId());
            } else {
                favoritesManager.addPlaceItem(place.getCoords());
            }
        } else if (place.getCoords() != null && favoritesManager.containsPlace(place.getCoords())) {
            // Location-only entries are only handled when already stored.
            favoritesManager.addPlaceItem(place.getCoords());
        }
        MainActivity.fromFragment(this).resetPanels();
    }

    @Override
    public void refresh() {
        // Rechecks the plan button before asking the context to refresh its planner.
        updatePlanButton();
        getBaseContext().refreshPlanner();
    }

    /**
     * Shows help on map where user may plan trip.
     * @param alwaysShow True if show regardless prior showing of help, false otherwise
     */
    @Override
    public void showHelp(boolean alwaysShow) {
        // With alwaysShow, both screens are first marked as not shown, so the sequence restarts
        // from the first. Otherwise the first screen still due is shown, and the first chains to
        // the second when the user dismisses it.
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity == null) {
            return;
        }
        HelpOverlayManager helpManager = activity.getHelpManager();
        if (alwaysShow) {
            HelpOverlayManager.markNotShown("planner-map-1");
            HelpOverlayManager.markNotShown("planner-map-2");
        }
        if (helpManager.shouldShowHelp("planner-map-1", alwaysShow)) {
            showMapPlannerOne(helpManager, alwaysShow);
        } else if (helpManager.shouldShowHelp("planner-map-2", alwaysShow)) {
            showMapPlannerTwo(helpManager, alwaysShow);
        }
    }

    public final void updatePlanButton() {
        // An endpoint counts as usable with coordinates or with any user location type, since
        // planTrip gives current-place endpoints coordinates only when it runs. For example, a
        // CURRENT_LOCATION origin with no coordinates and a geocoded destination enables the
        // button.
        boolean isValid = (getBaseContext().getFromPlace().getCoords() != null || getBaseContext().getFromPlace().getUserLocationType() != null) &&
                (getBaseContext().getToPlace().getCoords() != null || getBaseContext().getToPlace().getUserLocationType() != null);
        binding.planButton.setEnabled(isValid);
    }

    // Shows the selected date, or "now" when none is set.
    public final void updateDateText() {
        if (getBaseContext().getDate() == null) {
            binding.dateTimeButton.setText(R.string.now);
        } else {
            // Relative wording comes from TransitViewBinder.relativeDateTime, using the activity.
            CharSequence text = TransitViewBinder.relativeDateTime(getActivity(), getBaseContext().getDate());
            binding.dateTimeButton.setText(text);
        }
    }

    // Base handler for reverse geocoding one endpoint.
    public abstract class ReverseGeocodeHandler<T extends ApiRequest<T2>, T2 extends TransitEntityWithReferences<?>> extends ApiCallback<T, T2> {

        // 1 for the origin, anything else for the destination.
        public final int slot;
        /**
         * The place as it was when the request was sent. Its location type and current-place
         * status decide the type of the resolved endpoint.
         */
        public final Place place;

        public ReverseGeocodeHandler(final Place place, final int slot) {
            this.place = place;
            this.slot = slot;
        }

        @Override
        public void onLoadingStop(T request) {
            // Every callback checks isActive first. When it is false, no state changes, including
            // pendingRequests.
            if (!isActive()) {
                return;
            }
            super.onLoadingStop(request);
            Shake.log(LogLevel.DEBUG, "TripPlanningContextHandler ReverseGeocodeHandler::handleLoadingStop: enabling planning views");
            // Re-enables the planner views that onLoadingStart disabled.
            setViewsEnabled(true);
        }

        /**
         * Only a place that the context reports as the current location keeps a current type,
         * chosen by the result kind: LOCALITY gives CURRENT_SETTLEMENT and any other kind gives
         * CURRENT_LOCATION. Every other place gets null.
         */
        public final UserLocationType currentPlaceType(LocationKind locationKind) {
            return getBaseContext().isCurrentLocation(place) ? (locationKind == LocationKind.LOCALITY ? UserLocationType.CURRENT_SETTLEMENT : UserLocationType.CURRENT_LOCATION) : null;
        }

        /**
         * Fallback used by the error paths. The endpoint keeps the request's coordinates and the
         * original location type, and is named after the formatted coordinates, or an empty string
         * when there are none. It decrements pendingRequests itself, so its callers do not.
         */
        public void onLocationResolved(LatLng latLng) {
            if (!isActive()) {
                return;
            }
            --pendingRequests;
            final boolean isFrom = slot == 1;
            final Place place = new Place();
            final String nm = latLng != null ? DateGeoUtils.formatLatLng(latLng) : "";
            place.setPlaceId(null);
            place.setCoords(latLng);
            place.setName(nm);
            place.setSubName(null);
            place.setUserLocationType(this.place.getUserLocationType());
            place.setVertex(null);
            setPlace(isFrom, place);
            // Lets the last finished lookup start the pending plan.
            handlePlanRequest(false);

        }

        /**
         * Writes a new Place for the endpoint. Unlike onLocationResolved, it neither decrements
         * pendingRequests nor triggers planning; the onSuccess callers do both.
         */
        public void applyResolvedPlace(String id, LatLng latLng, String name, String subName, String vertex, LocationKind locationKind, boolean isFrom) {
            final UserLocationType userLocationType = currentPlaceType(locationKind);
            final Place place = new Place();
            place.setPlaceId(id);
            place.setCoords(latLng);
            place.setName(name);
            place.setSubName(subName);
            place.setUserLocationType(userLocationType);
            place.setVertex(vertex);
            setPlace(isFrom, place);
        }

        /**
         * Used when the lookup returned no entry: keeps only the coordinates and the derived
         * current-place type.
         */
        public void applyLocationOnly(LatLng latLng, LocationKind locationKind, boolean isFrom) {
            final UserLocationType userLocationType = currentPlaceType(locationKind);
            final Place place = new Place();
            place.setPlaceId(null);
            place.setCoords(latLng);
            place.setName(null);
            place.setSubName(null);
            place.setUserLocationType(userLocationType);
            place.setVertex(null);
            setPlace(isFrom, place);
        }

        @Override
        public void onLoadingStart(T request) {
            if (!isActive()) {
                return;
            }
            super.onLoadingStart(request);
            Shake.log(LogLevel.DEBUG, "TripPlanningContextHandler ReverseGeocodeHandler::handleLoadingStart: disabling planning views");
            // Disables the planner views while the lookup loads, so no second action starts
            // meanwhile.
            setViewsEnabled(false);
        }
    }

    // Resolves an endpoint through place reverse geocoding.
    public class ReverseGeocodeEntryHandler extends ReverseGeocodeHandler<ReverseGeocodeRequest, TransitEntryWithReferences<ReverseGeocodeEntry>> {

        public ReverseGeocodeEntryHandler(Place place, int slot) {
            super(place, slot);
        }

        @Override
        public void onError(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {
            // Any error falls back to the request coordinates through onLocationResolved, which
            // also performs the decrement.
            onLocationResolved(request.getLatLng());
        }

        @Override
        public void onSuccess(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {
            if (!isActive()) {
                return;
            }
            // A response without data goes through onError before any decrement here, so the count
            // drops once.
            if (response.getData() == null) {
                onError(request, response);
                return;
            }
            --pendingRequests;
            final boolean isFrom = slot == 1;
            ReverseGeocodeEntry geocodeEntry = response.getData().getEntry();
            // An entry supplies the returned place's id, coordinates and detail names, with kind
            // PLACE and no vertex. Without an entry, the request's coordinates are kept.
            if (geocodeEntry != null) {
                IPlace place = geocodeEntry.getPlace();
                String id = place.getId();
                String name = place.getDetailsName().getName();
                String subName = place.getDetailsName().getSubName();
                applyResolvedPlace(id, place.getLatLng(), name, subName, null,
                        LocationKind.PLACE, isFrom);
            } else {
                applyLocationOnly(request.getLatLng(), LocationKind.PLACE, isFrom);
            }
            handlePlanRequest(false);
        }
    }

    public class ReverseLocalityGeocodeHandler extends ReverseGeocodeHandler<ReverseLocalityGeocodeRequest, TransitEntryWithReferences<TransitStop>> {

        public ReverseLocalityGeocodeHandler(Place place, int slot) {
            super(place, slot);
        }

        @Override
        public void onError(ReverseLocalityGeocodeRequest request, TransitResponse<TransitEntryWithReferences<TransitStop>> response) {
            onLocationResolved(request.getLatLng());
        }

        @Override
        public void onSuccess(ReverseLocalityGeocodeRequest request, TransitResponse<TransitEntryWithReferences<TransitStop>> response) {
            if (!isActive()) {
                return;
            }
            // Unlike the place lookup, a missing data body is handled like a missing entry: the
            // count is decremented here and the request coordinates are kept. A found stop
            // supplies its id, name, coordinates and vertex with kind LOCALITY, which gives a
            // current place the CURRENT_SETTLEMENT type.
            --pendingRequests;
            final boolean isFrom = slot == 1;
            if (response.getData() != null && response.getData().getEntry() != null) {
                TransitStop geocodeEntry = response.getData().getEntry();
                final String id = geocodeEntry.getId();
                final String name = geocodeEntry.getName();
                applyResolvedPlace(id, new LatLng(geocodeEntry.getLat(), geocodeEntry.getLon()),
                        name, null, geocodeEntry.getVertex(), LocationKind.LOCALITY, isFrom);
            } else {
                applyLocationOnly(request.getLatLng(), LocationKind.LOCALITY, isFrom);
            }
            handlePlanRequest(false);
        }
    }

    /**
     * Forward geocodes a typed endpoint name. The first match becomes the endpoint, and no match
     * or an error stops the automatic plan.
     */
    public class GeocodeHandler extends ApiCallback<GeocodeRequest, TransitEntryWithReferences<GeocodeEntry>> {
        public final Place place;
        /**
         * 1 is the origin; any other value is the destination.
         */
        public final int slot;

        public GeocodeHandler(Place place, int slot) {
            this.place = place;
            this.slot = slot;
        }

        @Override
        public void onError(GeocodeRequest request, TransitResponse<TransitEntryWithReferences<GeocodeEntry>> response) {
            if (!isActive()) {
                return;
            }
            // Decrement number of pending requests
            --pendingRequests;

            // An error is handled the same way as an empty result.
            applyGeocodeResult();
        }

        /**
         * Edits the context's current endpoint rather than the copy taken when the request was
         * sent. A current-location place is emptied down to its location type, and any other place
         * keeps its typed text. Clearing autoPlan makes later handlePlanRequest calls return, so
         * planning waits for a new plan action.
         */
        public final void applyGeocodeResult() {
            final boolean isFrom = slot == 1;
            final TripPlanningContext context = getBaseContext();
            final Place place = isFrom ? context.getFromPlace() : context.getToPlace();

            // A current-location endpoint keeps only its location type.
            if (getBaseContext().isCurrentLocation(this.place)) {
                place.setPlaceId(null);
                place.setCoords(null);
                place.setName(null);
                place.setSubName(null);
                place.setVertex(null);
                place.setUserLocationType(this.place.getUserLocationType());
            }
            setPlace(isFrom, place);
            getBaseContext().setAutoPlan(false);
        }

        /**
         * The first match replaces the endpoint with its coordinates and titles; the id, vertex
         * and location type are left null.
         */
        public final void applyFirstMatch(IPlace iPlace) {
            final boolean isFrom = slot == 1;
            final Place place = new Place();
            place.setPlaceId(null);
            place.setCoords(iPlace.getLatLng());
            place.setName(iPlace.getMainTitle());
            place.setSubName(iPlace.getSubTitle());
            place.setUserLocationType(null);
            place.setVertex(null);
            setPlace(isFrom, place);
        }

        @Override
        public void onSuccess(GeocodeRequest request, TransitResponse<TransitEntryWithReferences<GeocodeEntry>> response) {
            if (!isActive()) {
                return;
            }
            --pendingRequests;

            // Only the first returned place is used. With one or more matches planning may
            // continue; with none, the endpoint is handled as in onError.
            List<IPlace> allPlaces = response.getData().getEntry().getAllPlaces();
            if (!allPlaces.isEmpty()) {
                applyFirstMatch(allPlaces.get(0));
                handlePlanRequest(false);
            } else {
                applyGeocodeResult();
            }
        }

        @Override
        public void onLoadingStart(GeocodeRequest request) {
            if (!isActive()) {
                return;
            }
            super.onLoadingStart(request);
            Shake.log(LogLevel.DEBUG, "TripPlanningContextHandler GeocodeHandler::handleLoadingStart: disabling planning views");
            // Disables the planner views while the name lookup loads.
            setViewsEnabled(false);
        }

        @Override
        public void onLoadingStop(GeocodeRequest request) {
            if (!isActive()) {
                return;
            }
            super.onLoadingStop(request);
            Shake.log(LogLevel.DEBUG, "TripPlanningContextHandler GeocodeHandler::handleLoadingStop: enabling planning views");
            setViewsEnabled(true);
        }
    }

    /**
     * Handles the trip plan request and opens its result.
     */
    public class PlanTripHandler extends ApiCallback<PlanTripApiRequest, TransitEntryWithReferences<TransitTripPlanContainer>> {

        public int loadingId = -1; // Identifies the loading indicator owned by this request.

        @Override
        public void onError(PlanTripApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response) {
            // onLoadingStop is called first and before the isActive check, so the activity's
            // loading indicator ends even when the fragment is no longer active. The message
            // resource comes from the request and is formatted with the response code, or -1 when
            // there is no response.
            onLoadingStop(request);
            if (!isActive()) return;

            final int errorMsgId = request.getErrorMessageRes(response);
            final int errorCode = response != null ? response.getCode() : -1;
            final String errorMsg = getString(errorMsgId, errorCode);
            SnackbarUtil.showError(getContext(), errorMsg, Snackbar.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(PlanTripApiRequest request,
                              TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response) {
            onLoadingStop(request);
            final MainActivity mainActivity = MainActivity.fromFragment(TripPlanningFragment.this);
            if (!isActive() || mainActivity == null) return;

            // Opens a separate trip-plan context for the result.
            final TripPlanContext tripPlanContext = new TripPlanContext(getBaseContext().getId(), request, response);
            // The result opens in a new TripPlanContext carrying this planner's context id, the
            // request and the response. Nothing opens when the activity is gone or the fragment is
            // inactive.
            mainActivity.openContext(tripPlanContext);
        }

        @Override
        public void onLoadingStart(PlanTripApiRequest request) {
            if (!isActive()) return;
            // The id from beginLoading is kept so onLoadingStop can end this exact indicator.
            // Views stay disabled until the request stops.
            loadingId = MainActivity.fromFragment(TripPlanningFragment.this).beginLoading();
            super.onLoadingStart(request);
            Shake.log(LogLevel.DEBUG, "TripPlanningContextHandler PlanTripHandler::handleLoadingStart: disabling all views");
            setViewsEnabled(false);
        }

        @Override
        public void onLoadingStop(PlanTripApiRequest request) {
            final MainActivity activity = MainActivity.fromFragment(TripPlanningFragment.this);
            // Ends the indicator only for a positive id and then resets it to -1, so repeated stop
            // calls, such as the explicit ones in onError and onSuccess, end it once. This part
            // runs even when the fragment is inactive.
            if (loadingId > 0 && activity != null) {
                activity.endLoading(loadingId);
            }
            loadingId = -1;
            if (!isActive()) return;
            super.onLoadingStop(request);
            Shake.log(LogLevel.DEBUG, "TripPlanningContextHandler PlanTripHandler::handleLoadingStop: enabling all views");
            setViewsEnabled(true);
        }
    }

    /**
     * Plans a trip using currently configured endpoints and active planning options.
     */
    public final void planTrip(boolean resolve) {
        // Get values from pickers 
        Place from = getBaseContext().getFromPlace();
        // The context's endpoint objects are read here, and the coordinate updates below change
        // them in place.
        Place to = getBaseContext().getToPlace();

        // Uses the latest location when current-position planning is requested.
        final LatLng latLng = LocationProvider.getInstance().getLastLatLng();
        // Without a last known location, current-place endpoints keep whatever coordinates they
        // already had.
        if (latLng != null) {
            if (getBaseContext().isCurrentPlace(from)) {
                from.setCoords(latLng);
            }
            if (getBaseContext().isCurrentPlace(to)) {
                to.setCoords(latLng);
            }
        }

        // Rejects identical endpoints.
        if ((getBaseContext().isCurrentPlace(from) && getBaseContext().isCurrentPlace(to)) || DateGeoUtils.equalsNullSafe(from.getCoords(), to.getCoords())) {
            // Two current-place endpoints count as identical even without coordinates, and so do
            // coordinates that DateGeoUtils.equalsNullSafe reports equal.
            SnackbarUtil.showResource(getActivity(), R.string.from_and_to_is_equal, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Converts user-entered names to coordinates when possible.
        if (resolve) {
            // Slot 1 is the origin and 2 the destination, matching the handlers' slot test.
            resolvePlace(1, from);
            resolvePlace(2, to);
        }

        // Resolution is asynchronous; planning continues when callbacks finish.
        if (pendingRequests > 0) {
            // Setting autoPlan hands the rest of planning to handlePlanRequest, which each lookup
            // callback calls.
            getBaseContext().setAutoPlan(true);
            return;
        }

        // Log trip plan event
        MainActivity.fromFragment(this).logTripPlanEvent();

        // The request is built from the context's options, then given each endpoint's type,
        // coordinates, name and vertex.
        final PlanTripApiRequest tpRequest = getBaseContext().toApiRequest();
        tpRequest.setFromUserLocationType(from.getUserLocationType());
        tpRequest.setFromCoord(from.getCoords());
        // Stops when either side has neither coordinates nor a vertex.
        if ((from.getCoords() == null && from.getVertex() == null) ||
                (to.getCoords() == null && to.getVertex() == null)) {
            // Only one message is chosen, in this order: both coordinates missing, a current place
            // without coordinates, origin missing, then destination missing. The last one appears
            // only when autoPlan is off.
            if (from.getCoords() == null && to.getCoords() == null) {
                SnackbarUtil.showResource(getActivity(), R.string.from_and_to_is_missing, Snackbar.LENGTH_SHORT).show();
            } else if ((from.getCoords() == null && getBaseContext().isCurrentPlace(from)) ||
                    (to.getCoords() == null && getBaseContext().isCurrentPlace(to))) {
                SnackbarUtil.showResource(getActivity(), R.string.current_location_is_missing, Snackbar.LENGTH_SHORT).show();
            } else if (from.getCoords() == null) {
                SnackbarUtil.showResource(getActivity(), R.string.from_is_missing, Snackbar.LENGTH_SHORT).show();
            } else if (!getBaseContext().isAutoPlan()) {
                SnackbarUtil.showResource(getActivity(), R.string.to_is_missing, Snackbar.LENGTH_SHORT).show();
            }
            return;
        }

        // Current places are labelled by kind. A settlement uses its resolved name and subname,
        // joined by joinNonEmpty, as the title, with the current-settlement text below. A current
        // location shows the current-position text as the title, with the joined name below.
        if (getBaseContext().isCurrentPlace(from)) {
            if (from.getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) {
                tpRequest.setFromName(DateGeoUtils.joinNonEmpty(from.getName(), from.getSubName()));
                tpRequest.setFromSubName(getString(R.string.current_settlement));
            } else {
                tpRequest.setFromName(getString(R.string.current_position));
                tpRequest.setFromSubName(DateGeoUtils.joinNonEmpty(from.getName(), from.getSubName()));
            }
        } else {
            tpRequest.setFromName(from.getName());
            tpRequest.setFromSubName(from.getSubName());
        }
        tpRequest.setFromVertex(from.getVertex());
        tpRequest.setToUserLocationType(to.getUserLocationType());
        tpRequest.setToCoord(to.getCoords());
        // The destination follows the same labelling rule as the origin.
        if (getBaseContext().isCurrentPlace(to)) {
            if (to.getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) {
                tpRequest.setToName(DateGeoUtils.joinNonEmpty(to.getName(), to.getSubName()));
                tpRequest.setToSubName(getString(R.string.current_settlement));
            } else {
                tpRequest.setToName(getString(R.string.current_position));
                tpRequest.setToSubName(DateGeoUtils.joinNonEmpty(to.getName(), to.getSubName()));
            }
        } else {
            tpRequest.setToName(to.getName());
            tpRequest.setToSubName(to.getSubName());
        }
        tpRequest.setToVertex(to.getVertex());

        // Registers the trip request with the global resource manager.
        final ResourceManager rm = ResourceManager.getInstance();
        // A new PlanTripHandler receives the loading, success and error callbacks through a
        // Handler bound to the calling thread's looper.
        rm.registerOnce(tpRequest, new Handler(new PlanTripHandler()));
    }

    /**
     * Defaults an empty origin to the current place type, or swaps the endpoints
     * when the destination already uses it.
     */
    public void ensureOriginSet() {
        // Both tests apply to an origin with neither coordinates nor a type, and differ only in
        // whether the destination already holds the app's current place type. For example, an
        // empty origin with a typed destination becomes that current place type. If the
        // destination already holds that type, the endpoints swap instead, leaving the destination
        // empty. Only one branch can fire, because the first sets the origin's type.
        if (getBaseContext().getFromPlace().getCoords() == null
                && getBaseContext().getFromPlace().getUserLocationType() == null
                && getBaseContext().getToPlace().getUserLocationType() != App.getInstance().getCurrentPlaceType()) {
            getBaseContext().getFromPlace().setUserLocationType(App.getInstance().getCurrentPlaceType());
        }
        if (getBaseContext().getFromPlace().getCoords() == null && getBaseContext().getFromPlace().getUserLocationType() == null
                && getBaseContext().getToPlace().getUserLocationType() == App.getInstance().getCurrentPlaceType()) {
            swapPlaces2();
        }
    }

}
