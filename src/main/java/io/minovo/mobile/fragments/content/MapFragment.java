/*
 * Hosts the transit map screen: it embeds a child map fragment, keeps one marker collection per
 * kind of map item plus a list of drawn polylines, and hands map events to a mode object chosen
 * from the current context. Control runs from the context to setupContextHandler, which picks or
 * reuses a MapMode; that mode then calls the add, sync, refresh and clear methods here to draw
 * stops, vehicles, bike stations, POIs, favourites, trips and lines. onMapReady must run before
 * anything is drawn, because it stores the map handle and creates the MarkerManager and the
 * collections. Fixes from the shared LocationProvider drive camera following, the center indicator
 * and the locate button's lock, while a metadata request, one at a time, supplies the service-area
 * bounds, validity dates and start-up alerts. Inner handler classes build info windows, shift the
 * camera above tapped markers and open detail contexts.
 */
package io.minovo.mobile.fragments.content;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import app.ui.binding.InfoWindowBikeBinding;
import app.ui.binding.InfoWindowFavoriteBinding;
import app.ui.binding.InfoWindowOnboardLocationBinding;
import app.ui.binding.InfoWindowTicketingBinding;
import app.ui.binding.InfowindowPoiBinding;
import app.ui.binding.InfowindowStopBinding;
import app.ui.binding.MapFragmentBinding;

import app.util.DateGeoUtils;
import app.util.GeoUtils;
import app.util.Logger2;
import app.util.MapMarkerFactory;
import app.util.TransitViewBinder;
import app.util.ViewUtils2;

import app.dialog.FromToDialog;
import app.dialog.LayerPickerDialog;
import app.dialog.TransitAlertDialog;

import app.help.SnackbarUtil;
import app.help.StopIconSize;

import app.cache.MapConstants;

import app.fragment.BaseFragment;

import app.ui.LocationPermissions;
import app.ui.MapTouchFragment;

import app.transit.render.PlaceLegRenderItem;

import app.map.mode.AlertMode;
import app.map.mode.ItineraryMode;
import app.map.mode.MapMode;
import app.map.mode.NearbyGeocodePresenter;
import app.map.mode.OnboardMapPresenter;
import app.map.mode.RouteMapPresenter;
import app.map.mode.RouteVariantLayer;
import app.map.mode.RoutesMode;
import app.map.mode.StopLayer;
import app.map.mode.TripLayer;
import app.map.mode.TripPlanningLayer;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.MetadataApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitMetadata;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.DispatcherRoutesContext;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.context.OnboardContext;
import io.minovo.mobile.context.PoiLocationContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.RouteVariantContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TicketingLocationContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.favorites.PlaceFavoriteItem;
import io.minovo.mobile.location.LocationHistory;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import alert.Alert;
import alert.AlertManager;

import geo.Geodesy;

import maps.CameraUpdate;
import maps.CameraUpdateFactory;
import maps.LocationUpdates;
import maps.MapHandle;
import maps.OnMapReadyListener;
import maps.Projection;

import app.api.ApiCallback;

import mapmodel.BitmapDescriptors;
import mapmodel.Marker;
import mapmodel.Polyline;

import app.activity.ActivityAwareFragment;

import listeners.BackPressListener;
import listeners.MapLocationListener;

import app.location.LocationProvider;

import app.map.layer.MapLayer;
import markers.MarkerCollection;
import markers.MarkerManager;


import app.status.Severity;
import app.status.StatusBus;
import app.status.StatusKey;

import java.text.ParseException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Acts as the map's camera, click, marker-close and ready listener, as a back-press and activation
 * hook, as receiver of child dialog results and as a LocationProvider status listener. The map
 * listeners are set in onMapReady, the dialog result listeners and the status listener in onStart.
 */
@SuppressLint("SyntheticAccessor")
public class MapFragment extends BaseFragment implements MapHandle.OnCameraIdleListener, MapHandle.OnCameraMoveListener,
        MapHandle.OnMapClickListener, MapHandle.OnMarkerClosedListener, OnMapReadyListener, ActivityAwareFragment,
        BackPressListener, FragmentResultListener, LocationProvider.StatusListener {

    /**
     * Bundle key for the camera written by saveCameraPosition and read by restoreCameraPosition;
     * the other two keys are written in onSaveInstanceState and read back in onCreate and
     * onViewStateRestored.
     */
    private static final String CAMERA_POSITION_KEY = "cameraPosition";
    private static final String PLANNER_OVERLAY_WAS_VISIBLE_KEY = "plannerOverlayWasVisible";
    private static final String SKIP_ZOOM_KEY = "skipZoom";

    public MapFragmentBinding binding;

    /**
     * Pixels per dp, from applyDimension of 1 dip; polyline widths multiply it, so a density of
     * 2.0 gives 10 px lines and 12 px shadows.
     */
    public float density;
    public int polylineShadowColor;

    public MapTouchFragment mapFragment;
    /**
     * Starts as a copy of the transit defaults; onCreate replaces it with the layers stored in
     * preferences if any is on, and applyMapLayers replaces it with the dialog's choice.
     */
    public EnumSet<MapLayer> mapLayers = EnumSet.copyOf(MapConstants.transitLayers);
    /**
     * The current screen context; setupContextHandler derives contextHandler from it, so the two
     * are changed together through setContext, updateContext or refreshContextUi.
     */
    public BaseContext context;
    public MapMode<?> contextHandler;

    /**
     * Null until the first onMapReady and again after onDestroy; the marker collections are
     * created from it in the same step.
     */
    public MapHandle map;
    public MarkerManager markerManager;
    public MarkerCollection<TransitStop> primaryStopMarkers;
    public MarkerCollection<TransitStop> secondaryStopMarkers;
    public MarkerCollection<TransitStop> routeStopMarkers;
    public MarkerCollection<TransitBikeRentalStation> bikeStationMarkers;
    public MarkerCollection<TransitVehicle> vehicleMarkers;
    public MarkerCollection<TransitTicketingLocation> ticketingLocationMarkers;
    public MarkerCollection<TransitPoiLocation> poiMarkers;
    public MarkerCollection<PlaceFavoriteItem> favoriteMarkers;
    public MarkerCollection<LocationHistory> locationHistoryMarkers;
    public MarkerCollection<PlaceLegRenderItem> tripMarkers;
    /**
     * Holds the visible lines, their shadow copies and arcs, so clearPolylines removes each line
     * together with its shadow.
     */
    public List<Polyline> polylines;

    /**
     * True while a metadata request is in flight; loadMetadata skips new requests until
     * onLoadingStop or onPause clears it.
     */
    public boolean metadataRequested;
    /**
     * Service-area bounds from the metadata response; while null, checkOutOfBounds falls back to
     * the fixed city bounds and isVisibleRegionInBounds treats every region as inside.
     */
    public LatLngBounds restrictionBounds;

    /**
     * Icon size in use at the last layer update; refreshMapLayers compares it with
     * App.useLargeIcons to notice a change made while the map was away.
     */
    public boolean largeIcons = App.useLargeIcons;
    /**
     * When true, the next setupContextHandler skips requestRefresh so a restored or explicitly set
     * camera is kept; setupContextHandler resets it after that one use.
     */
    public boolean skipZoom;
    /**
     * Read by MarkerRefresher, which hides vehicle info windows instead of refreshing them while
     * this is true.
     */
    public boolean paused;

    /**
     * Id of the stop that addRouteStop draws as selected, compared with TransitStop.getId using
     * equals.
     */
    public String selectedStopId;

    /**
     * True from a marker click until its window closes; isCenterIndicatorVisible returns false
     * while it is set.
     */
    public boolean selectionInProgress = false;
    /**
     * Remembers whether the out-of-bounds message is on screen, so checkOutOfBounds changes the
     * views only when the result flips.
     */
    public boolean outOfBoundsShown = false;

    /**
     * Last requested bottom padding; setBottomPadding measures the camera shift against it, and
     * onMapReady applies it when the map arrives after the padding was set.
     */
    public int bottomPadding;
    /**
     * True until the first location callback; that first fix moves the camera even when the locate
     * button is not locked.
     */
    public boolean initialLocationPending = true;
    /**
     * Set by requestLocation so that a later location update notifies a trip-planning context that
     * a position is ready.
     */
    public boolean awaitingPlannerLocation = false;
    /**
     * Only saved in onSaveInstanceState and restored in onViewStateRestored in this class.
     */
    public boolean plannerOverlayVisible;
    /**
     * alertDialogShown limits the start-up alert dialog to one successful show per fragment
     * instance; alertDialogVisible tracks whether it is on screen and is cleared on dismiss.
     */
    public boolean alertDialogShown;
    public boolean alertDialogVisible;
    /**
     * Point tapped on the map while the from/to dialog is open; updateLocationMarker draws a
     * marker for it and handleFromToResult clears it.
     */
    @Nullable
    public transient LatLng pendingLocation;
    @Nullable
    public transient Marker locationMarker;

    /**
     * Created in onCreateView; the permission, status and camera methods that call setLocked on it
     * rely on the view having been created.
     */
    public LocateButtonListener locateButtonListener;
    /**
     * False after a permission-disabled status, true after any other; onLocationStatusChanged
     * reads the previous value before updating it.
     */
    public boolean locationEnabled;
    /**
     * Marker whose info window was opened last; the locate button closes its window, and
     * syncVehicles uses it to carry a vehicle selection across updates.
     */
    public Marker selectedMarker;

    /**
     * Main-looper handler used to delay and cancel the location toast.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Listener the map hands over through LocationUpdates.activate; while set it is registered
     * with LocationProvider so the map's own location display receives fixes.
     */
    public LocationUpdates.LocationListener cameraIdleListener = null;

    /**
     * Held in a final field so the same instance added in onResume can be removed in onPause.
     */
    public final LocationUpdates.LocationListener locationListener = location -> onLocationUpdate(location);

    public final MapHandle.OnMarkerClickListener markerClickHandler = marker -> onMarkerClicked(marker);
    /**
     * Bounds held back while the activity's pendingBoundsApply flag is set; applyPendingBounds
     * replays them through zoomToBounds.
     */
    public LatLngBounds pendingBounds;

    /**
     * String resource of a toast waiting in the handler; 0 means none is pending.
     */
    @StringRes
    public int toastMessageRes = 0;

    /**
     * Shows the pending message once and resets the resource to 0, so a run after
     * onLocationStatusChanged has reset it shows nothing.
     */
    public final Runnable toastRunnable = new Runnable() {

        @Override
        public void run() {
            if (toastMessageRes != 0) {
                SnackbarUtil.showResource(binding.btnMyLocation.getContext(), toastMessageRes, -1).show();
                toastMessageRes = 0;
            }
        }
    };

    /**
     * Records the clicked marker as the selection and hides the center indicator through
     * selectionInProgress; returning false leaves the click unconsumed by this hook.
     */
    private boolean onMarkerClicked(Marker marker) {
        selectedMarker = marker;
        selectionInProgress = true;
        updateLocationIcon(false);
        return false;
    }

    /**
     * Restores layer choices and the skip-zoom flag and reads display-derived values before any
     * view exists; getContext is used here, so the fragment must be attached.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EnumSet<MapLayer> savedMapLayers = EnumSet.noneOf(MapLayer.class);
        SharedPreferences prefs = App.getInstance().getPreferences();
        // Each layer is read under map_layer_ plus its lower-case name, the same key
        // applyMapLayers writes, so both must build it alike. If no layer is stored as true, as on
        // a first run, the transit defaults from the field initializer stay.
        for (MapLayer layer : EnumSet.allOf(MapLayer.class)) {
            boolean enabled = prefs.getBoolean("map_layer_" + layer.name().toLowerCase(Locale.getDefault()), false);
            if (enabled) {
                savedMapLayers.add(layer);
            }
        }
        if (!savedMapLayers.isEmpty()) {
            mapLayers = savedMapLayers;
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SKIP_ZOOM_KEY)) {
                skipZoom = savedInstanceState.getBoolean(SKIP_ZOOM_KEY);
            }
        }

        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        polylineShadowColor = ContextCompat.getColor(getContext(), R.color.polyline_shadow);
    }

    /**
     * Builds the layout, attaches the status message container to StatusBus and wires the toolbar
     * buttons; the child map fragment is created here, but the map itself arrives later through
     * onMapReady.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MapFragmentBinding.inflate(inflater, container, false);
        StatusBus.getInstance().attachContainer(binding.messageContainer);

        // On first creation the map fragment starts at the last saved camera, or at the default
        // center at zoom 12; after recreation the child fragment manager still holds it, so it is
        // found by the same tag instead of being added twice.
        if (savedInstanceState == null) {
            CameraPosition lastPosition = App.getInstance().getLastUserPosition();

            GoogleMapOptions options = new GoogleMapOptions()
                    .camera(lastPosition == null
                            ? CameraPosition.fromLatLngZoom(MapConstants.defaultCenter, 12.0F)
                            : lastPosition);

            Bundle args = new Bundle();
            args.putParcelable("MapOptions", options);

            mapFragment = new MapTouchFragment();
            mapFragment.setArguments(args);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, mapFragment, "googlemap_fragment");
            transaction.commit();
        } else {
            mapFragment = (MapTouchFragment) getChildFragmentManager().findFragmentByTag("googlemap_fragment");
        }

        binding.mapToolbarShadow.setVisibility(View.INVISIBLE);

        binding.btnMenu.setOnClickListener(this::onSearchClick);

        locateButtonListener = new LocateButtonListener();
        binding.btnMyLocation.setOnClickListener(locateButtonListener);

        // The locate button is clicked automatically when the location notice has not been seen
        // yet or when permission is held and the provider is running; otherwise the
        // permission-disabled status is reported, which shows the disabled snackbar and unlocks
        // the button.
        if (!App.getInstance().isNotificationSeen()
                || (App.getInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")
                        && LocationProvider.getInstance().isStarted())) {
            binding.btnMyLocation.performClick();
        } else {
            onLocationStatusChanged(LocationProvider.LocationStatus.LOCATION_PERMISSION_DISABLED);
        }

        binding.btnLayers.setOnClickListener(this::onLayersClick);
        binding.btnClearFavorites.setOnClickListener(this::onContextActionClick);
        binding.btnClearFavorites.setVisibility(View.GONE);
        binding.btnBack.setOnClickListener(this::onTripPanelClick);
        binding.btnHelp.setOnClickListener(this::onPanelExpandClick);
        return binding.getRoot();
    }

    private void onTripPanelClick(View view) {
        MainActivity activity = MainActivity.fromFragment(this);
        activity.popToRoot();
    }

    private void onPanelExpandClick(View view) {
        MainActivity activity = MainActivity.fromFragment(this);
        activity.setMapFragmentFlag(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The status listener lives from onStart to onStop, while position updates run only from
        // onResume to onPause. Result listeners are tied to the view lifecycle, so they are
        // dropped with the view and set again on the next start.
        LocationProvider.getInstance().addStatusListener(this);

        getChildFragmentManager().setFragmentResultListener("fromToDialog", getViewLifecycleOwner(), this);
        getChildFragmentManager().setFragmentResultListener("mapLayersDialog", getViewLifecycleOwner(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocationProvider.getInstance().removeStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes location updates and metadata loading, then asks for the map; getMapAsync is
        // called on each resume, so onMapReady can run many times, and its one-time setup runs
        // only while map is null.
        paused = false;

        LocationProvider.getInstance().addListener(locationListener);
        loadMetadata();

        // The layers button needs a map, so it stays hidden until a map exists; onMapReady shows
        // it.
        binding.btnLayers.setVisibility(map != null ? View.VISIBLE : View.GONE);
        binding.btnClearFavorites.setVisibility(context != null && context instanceof DispatcherRoutesContext ? View.VISIBLE : View.GONE);

        updateLocationIcon(false);

        mapFragment.getMapAsync(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Unlocks the locate button, marks the notice as seen so onCreateView stops auto-clicking the
     * button, broadcasts the disabled status and turns the map's location display off.
     */
    public void onLocationPermissionDenied() {
        locateButtonListener.setLocked(false);

        Logger2.info("Permissions", "Permission denied: ACCESS_FINE_LOCATION");

        if (!App.getInstance().isNotificationSeen()) {
            App.getInstance().markNotificationSeen();
        }

        LocationProvider.getInstance().notifyStatus(LocationProvider.LocationStatus.LOCATION_PERMISSION_DISABLED);
        refreshLocationPermissions(false);
    }

    public void onLocationPermissionGranted() {
        // The permission is checked again because this handler can be reached without it being
        // granted; only then is the location display enabled and the provider started if not
        // already running.
        if (!App.getInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            Log.e("Permissions", "Permission handler called, but permission not granted: android.permission.ACCESS_FINE_LOCATION");
            return;
        }
        Logger2.info("Permissions", "Permission granted: android.permission.ACCESS_FINE_LOCATION");

        refreshLocationPermissions(true);

        if (!LocationProvider.getInstance().isStarted()) {
            LocationProvider.getInstance().start();
        }
    }

    /**
     * Refreshes the provider and forwards the flag to the child map fragment;
     * setMapLocationEnabled skips the map side before mapFragment exists.
     */
    public final void refreshLocationPermissions(boolean enabled) {
        Logger2.info("Permissions", String.format("Refreshed location permissions: %s", Boolean.valueOf(enabled)));
        LocationProvider.getInstance().refresh();
        setMapLocationEnabled(enabled);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks paused so vehicle info windows stop refreshing, clears metadataRequested so the
        // next resume can request metadata again, and stops the mode's work while leaving it
        // attached.
        paused = true;

        metadataRequested = false;

        LocationProvider.getInstance().removeListener(locationListener);

        if (contextHandler != null) {
            contextHandler.stop();
        }
    }

    @Override
    public void onActivate(boolean initialTab, boolean initialFragment) {
        super.onActivate(initialTab, initialFragment);
        // When the current mode shows an overlay, activation switches its help to non-interactive.
        if (handleBackPressed()) {
            setOverlayInteractive(false);
        }
    }

    @Override
    public void onDeactivate(boolean initialTab) {
        super.onDeactivate(initialTab);

        // Only deactivation of a non-initial tab closes a showing help overlay.
        if (!initialTab) {
            dismissPanel("deactivate");
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Reports the back press as handled only when a mode is attached, the activity exists, no
        // help overlay is showing and the mode reports an overlay of its own.
        if (contextHandler == null) {
            return false;
        }

        MainActivity activity = MainActivity.fromFragment(this);
        if (activity == null) {
            return false;
        }

        if (activity.getHelpManager().isShowing()) {
            return false;
        }

        return contextHandler.hasOverlay();
    }

    /**
     * Closes the help overlay only when it is showing; src is passed through to the help manager.
     */
    public final void dismissPanel(@NonNull String src) {
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity.getHelpManager().isShowing()) {
            activity.getHelpManager().closeOverlay(false, false, src);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The attached mode gets the first chance at menu items; unhandled items go to the base
        // class.
        if (contextHandler != null) {
            if (contextHandler.onMenuItemSelected(item)) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clearContext runs while map is still set, because it removes overlays only when a map
        // exists; with true it also removes the mode from the context, so a later setup builds a
        // fresh one.
        clearContext(true);

        // Detaches the marker, click, camera, info-window and drag listeners set in onMapReady so
        // the map stops calling into this fragment.
        if (map != null) {
            map.setOnMarkerClosedListener(null);
            map.setOnMapClickListener(null);
            map.setOnCameraMoveListener(null);
            map.setOnMarkerClickListener(null);
            map.setOnInfoWindowClickListener(null);
            map.setOnCameraIdleListener(null);
            map.setInfoWindowAdapter(null);
            map.setOnMarkerDragListener(null);
        }
        map = null;

        markerManager = null;

        mapFragment = null;

        context = null;
        contextHandler = null;

        routeStopMarkers = null;
        bikeStationMarkers = null;
        vehicleMarkers = null;
        tripMarkers = null;
        ticketingLocationMarkers = null;
        poiMarkers = null;
        favoriteMarkers = null;
        primaryStopMarkers = null;
        secondaryStopMarkers = null;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // The keys match those registered in onStart; any other key is ignored.
        switch (requestKey) {
        case "mapLayersDialog":
            applyMapLayers(result);
            break;

        case "fromToDialog":
            handleFromToResult(result);
            break;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Skip-zoom is saved as true when the mode has no refresh pending, so a recreated fragment
        // keeps the restored camera instead of zooming to the content again.
        outState.putBoolean(SKIP_ZOOM_KEY, contextHandler != null && contextHandler.isRefreshNotPending());
        outState.putBoolean(PLANNER_OVERLAY_WAS_VISIBLE_KEY, plannerOverlayVisible);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Read again here because onViewStateRestored runs after onCreate; the value from onCreate
        // is replaced by the same saved value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SKIP_ZOOM_KEY)) {
                skipZoom = savedInstanceState.getBoolean(SKIP_ZOOM_KEY);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PLANNER_OVERLAY_WAS_VISIBLE_KEY)) {
                plannerOverlayVisible = savedInstanceState.getBoolean(PLANNER_OVERLAY_WAS_VISIBLE_KEY);
            }
        }
    }

    /**
     * Applies the layers picked in the layers dialog and stores them in the preferences.
     */
    public final void applyMapLayers(@NonNull Bundle result) {
        // The dialog's set under the layers key becomes mapLayers directly and is also what the
        // mode receives.
        EnumSet<MapLayer> set = (EnumSet<MapLayer>) result.getSerializable("layers");
        mapLayers = set;

        SharedPreferences.Editor editor = App.getInstance().getPreferences().edit();
        // Each layer is written as true or false, so a layer turned off is stored as false and
        // onCreate no longer picks it up.
        for (MapLayer layer : EnumSet.allOf(MapLayer.class)) {
            editor.putBoolean("map_layer_" + layer.name().toLowerCase(Locale.getDefault()), mapLayers.contains(layer));
        }
        editor.apply();

        // The mode redraws with the new set; the map type then follows SATELLITE, 4 when it is on
        // and 1 otherwise, as in refreshMapLayers.
        if (contextHandler != null) {
            contextHandler.updateLayers(set, largeIcons);
        }

        if (mapLayers.contains(MapLayer.SATELLITE)) {
            map.setMapType(4);
        } else {
            map.setMapType(1);
        }
    }

    @NonNull
    public String buildLayersKey() {
        StringBuilder buffer = new StringBuilder();
        if (mapLayers.contains(MapLayer.SATELLITE)) {
            buffer.append(MapLayer.SATELLITE.key);
        } else {
            buffer.append(MapLayer.STANDARD.key);
        }

        if (mapLayers.contains(MapLayer.STOPS)) {
            buffer.append('_');
            buffer.append(MapLayer.STOPS.key);
        }

        if (mapLayers.contains(MapLayer.VEHICLES)) {
            buffer.append('_');
            buffer.append(MapLayer.VEHICLES.key);
        }

        if (mapLayers.contains(MapLayer.MOLBUBI)) {
            buffer.append('_');
            buffer.append(MapLayer.MOLBUBI.key);
        }

        if (mapLayers.contains(MapLayer.VENDING_MACHINES)) {
            buffer.append('_');
            buffer.append(MapLayer.VENDING_MACHINES.key);
        }

        if (mapLayers.contains(MapLayer.WATER)) {
            buffer.append('_');
            buffer.append(MapLayer.WATER.key);
        }

        if (mapLayers.contains(MapLayer.POI_TBIKE)) {
            buffer.append('_');
            buffer.append(MapLayer.POI_TBIKE.key);
        }

        if (mapLayers.contains(MapLayer.POI_TICKETING_LOCATION)) {
            buffer.append('_');
            buffer.append(MapLayer.POI_TICKETING_LOCATION.key);
        }

        return buffer.toString();
    }

    public final void refreshNearbyState() {
        isNearbyContextActive();
    }

    /**
     * True only when a map exists and the context is a NearbyContext.
     */
    public final boolean isNearbyContextActive() {
        return map != null && context instanceof NearbyContext;
    }

    /**
     * Handle user-requested layer changes using the "Layers" button.
     */
    private void onLayersClick(View view) {
        // The dialog opens with the context's default layers and the current set; applyMapLayers
        // handles its answer through onFragmentResult under mapLayersDialog.
        LayerPickerDialog.newInstance(context.getDefaultLayers(), getMapLayers()).show(getChildFragmentManager(), "layersDialog");
    }

    private void onSearchClick(View view) {
        MainActivity.fromFragment(this).showMenuDialog();
    }

    private void onContextActionClick(View view) {
        // Only the dispatcher routes mode has a favourites action; with any other mode the button
        // does nothing.
        if (contextHandler instanceof RoutesMode) {
            ((RoutesMode) contextHandler).deleteFavorites();
        }
    }

    @Override
    public void refreshMapState() {
        MainActivity.fromFragment(this).applyPendingSheetOffset();
        App.getInstance().saveLastUserPosition(map.getCameraPosition());

        if (contextHandler != null) {
            contextHandler.dispatchCamera(map.getCameraPosition());
        }

        updateLocationIcon(false);

        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        LocationProvider.getInstance().updateBounds(bounds);
    }

    public void runCallback(@NonNull Runnable callback) {
        callback.run();
    }

    /**
     * Writes the camera under CAMERA_POSITION_KEY with the CameraPosition class loader set so it
     * can be unparcelled later; nothing is written before the map exists.
     */
    public void saveCameraPosition(@NonNull Bundle outState) {
        if (map == null) {
            return;
        }

        CameraPosition position = map.getCameraPosition();
        outState.setClassLoader(CameraPosition.class.getClassLoader());
        outState.putParcelable(CAMERA_POSITION_KEY, position);
    }

    /**
     * A stored position is applied at once and marks the mode as not needing a refresh, so it does
     * not zoom away; without one skipZoom is cleared and the mode is told to refresh.
     */
    public void restoreCameraPosition(@Nullable Bundle savedInstanceState) {
        if (map == null) {
            return;
        }

        savedInstanceState.setClassLoader(CameraPosition.class.getClassLoader());

        CameraPosition cameraPosition = savedInstanceState.getParcelable(CAMERA_POSITION_KEY);
        if (cameraPosition != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            skipZoom = true;
            if (contextHandler != null) {
                contextHandler.setRefreshPending(false);
            }
        } else {
            skipZoom = false;
            if (contextHandler != null) {
                contextHandler.setRefreshPending(true);
            }
        }
    }

    public final void handleFromToResult(Bundle result) {
        // The temporary tap marker is removed first, so it disappears even when the dialog returns
        // no place.
        pendingLocation = null;
        updateLocationMarker();

        Place place = result.getParcelable("place");
        if (place == null) {
            return;
        }

        boolean from = result.getBoolean("from");

        BaseContext context = this.context;
        // An active trip-planning context is updated in place on the chosen side; otherwise a new
        // planning context is opened with only that one end filled in.
        if (context instanceof TripPlanningContext) {
            if (from) {
                ((TripPlanningContext) context).setFromPlace(place);
            } else {
                ((TripPlanningContext) context).setToPlace(place);
            }
        } else {
            TripPlanningContext newContext = new TripPlanningContext();
            if (from) {
                newContext.setFromPlace(place);
            } else {
                newContext.setToPlace(place);
            }

            MainActivity.fromFragment(this).openContext(newContext);
        }
    }

    public EnumSet<MapLayer> getMapLayers() {
        return mapLayers;
    }

    @Override
    public void onMapReady(@NonNull MapHandle handle) {
        // The map may already be set up by an earlier call.
        if (map == null) {
            this.map = handle;

            // Lets the map's location display subscribe to LocationProvider: activate stores the
            // map's listener and registers it, deactivate unregisters it and clears the field.
            map.setLocationUpdates(new LocationUpdates() {
                @Override
                public void activate(@NonNull LocationUpdates.LocationListener listener) {
                    cameraIdleListener = listener;
                    LocationProvider.getInstance().addListener(cameraIdleListener);
                }

                @Override
                public void deactivate() {
                    LocationProvider.getInstance().removeListener(cameraIdleListener);
                    cameraIdleListener = null;
                }
            });

            // The manager becomes the map's marker click, info-window click and info-window
            // adapter listener below, and receives markerClickHandler for the selection
            // bookkeeping.
            markerManager = new MarkerManager(handle, markerClickHandler);

            // One collection per kind of item, all on the same manager; the add, sync, refresh and
            // remove methods rely on these existing, while the clear methods skip null
            // collections.
            primaryStopMarkers = new MarkerCollection<>(markerManager);
            secondaryStopMarkers = new MarkerCollection<>(markerManager);
            routeStopMarkers = new MarkerCollection<>(markerManager);
            bikeStationMarkers = new MarkerCollection<>(markerManager);
            vehicleMarkers = new MarkerCollection<>(markerManager);
            ticketingLocationMarkers = new MarkerCollection<>(markerManager);
            poiMarkers = new MarkerCollection<>(markerManager);
            favoriteMarkers = new MarkerCollection<>(markerManager);
            tripMarkers = new MarkerCollection<>(markerManager);
            locationHistoryMarkers = new MarkerCollection<>(markerManager);
            polylines = new LinkedList<>();

            map.setOnMarkerClosedListener(this);
            map.setOnMapClickListener(this);
            map.setOnCameraMoveListener(this);
            map.setOnCameraIdleListener(this);
            map.setOnMarkerClickListener(markerManager);
            map.setOnInfoWindowClickListener(markerManager);
            map.setInfoWindowAdapter(markerManager);

            // Marker dragging is wired only for dispatcher users.
            if (App.getInstance().isDispatcher()) {
                map.setOnMarkerDragListener(markerManager);
            }

            updateLocationIcon(false);

            refreshNearbyState();

            // Primary and secondary stops share the stop info window and click logic but look the
            // stop up in their own collection, chosen by the constructor flag.
            SelectableStopMarkerHandler primaryStopMarkerHandler = new SelectableStopMarkerHandler(true);
            primaryStopMarkers.setInfoWindowAdapter(primaryStopMarkerHandler);
            primaryStopMarkers.setMarkerClickHandler(primaryStopMarkerHandler);
            primaryStopMarkers.setInfoWindowCloseHandler(primaryStopMarkerHandler);

            SelectableStopMarkerHandler secondaryStopMarkerHandler = new SelectableStopMarkerHandler(false);
            secondaryStopMarkers.setInfoWindowAdapter(secondaryStopMarkerHandler);
            secondaryStopMarkers.setMarkerClickHandler(secondaryStopMarkerHandler);
            secondaryStopMarkers.setInfoWindowCloseHandler(secondaryStopMarkerHandler);

            RouteStopMarkerHandler routeStopMarkerHandler = new RouteStopMarkerHandler();
            routeStopMarkers.setInfoWindowAdapter(routeStopMarkerHandler);
            routeStopMarkers.setMarkerClickHandler(routeStopMarkerHandler);
            routeStopMarkers.setInfoWindowCloseHandler(routeStopMarkerHandler);

            BikeStationMarkerHandler bikeStationMarkerHandler = new BikeStationMarkerHandler();
            bikeStationMarkers.setInfoWindowAdapter(bikeStationMarkerHandler);
            bikeStationMarkers.setMarkerClickHandler(bikeStationMarkerHandler);
            bikeStationMarkers.setInfoWindowCloseHandler(bikeStationMarkerHandler);

            // Vehicles, ticketing locations and POIs also get an info-window click handler; a
            // vehicle click opens its trip or route.
            VehicleMarkerHandler vehicleMarkerHandler = new VehicleMarkerHandler();
            vehicleMarkers.setInfoWindowAdapter(vehicleMarkerHandler);
            vehicleMarkers.setMarkerClickHandler(vehicleMarkerHandler);
            vehicleMarkers.setInfoWindowCloseHandler(vehicleMarkerHandler);
            vehicleMarkers.setInfoWindowClickHandler(vehicleMarkerHandler);

            TicketingLocationMarkerHandler ticketingLocationMarkerHandler = new TicketingLocationMarkerHandler();
            ticketingLocationMarkers.setInfoWindowAdapter(ticketingLocationMarkerHandler);
            ticketingLocationMarkers.setMarkerClickHandler(ticketingLocationMarkerHandler);
            ticketingLocationMarkers.setInfoWindowCloseHandler(ticketingLocationMarkerHandler);
            ticketingLocationMarkers.setInfoWindowClickHandler(ticketingLocationMarkerHandler);

            PoiMarkerHandler poiMarkerHandler = new PoiMarkerHandler();
            poiMarkers.setInfoWindowAdapter(poiMarkerHandler);
            poiMarkers.setMarkerClickHandler(poiMarkerHandler);
            poiMarkers.setInfoWindowCloseHandler(poiMarkerHandler);
            poiMarkers.setInfoWindowClickHandler(poiMarkerHandler);

            FavoriteMarkerHandler favoriteMarkerHandler = new FavoriteMarkerHandler();
            favoriteMarkers.setInfoWindowAdapter(favoriteMarkerHandler);
            favoriteMarkers.setMarkerClickHandler(favoriteMarkerHandler);
            favoriteMarkers.setInfoWindowCloseHandler(favoriteMarkerHandler);

            LocationHistoryMarkerHandler locationHistoryMarkerHandler = new LocationHistoryMarkerHandler();
            locationHistoryMarkers.setInfoWindowAdapter(locationHistoryMarkerHandler);
            locationHistoryMarkers.setMarkerClickHandler(locationHistoryMarkerHandler);
            locationHistoryMarkers.setInfoWindowCloseHandler(locationHistoryMarkerHandler);

            // Top padding is common_spacing; a bottom padding requested before the map existed is
            // applied now, with a delta of 0 so the camera does not move.
            int defaultPaddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.common_spacing);
            map.setPadding(0, defaultPaddingTop, 0, 0);
            setBottomPadding(bottomPadding);
        }

        // Runs on every onMapReady call, including repeats after the setup, so button state and
        // mode camera are refreshed each time.
        binding.btnLayers.setVisibility(View.VISIBLE);
        binding.btnClearFavorites.setVisibility(context == null || !(context instanceof DispatcherRoutesContext) ? View.GONE : View.VISIBLE);

        applyMapState();
    }

    public final void applyMapState() {
        // Builds the mode when a context is set but no mode is attached; an attached mode only
        // receives the current camera.
        if (contextHandler == null) {
            if (context != null) {
                refreshContextUi();
            }
        } else {
            contextHandler.onCameraPosition(map.getCameraPosition());
        }

        refreshMapLayers();
    }

    /**
     * Redraws the layers when the large icon setting changed while away and applies the map type.
     */
    public final void refreshMapLayers() {
        // Redraws only when the setting changed: cached false with App.useLargeIcons true updates
        // the mode's layers at large size and caches true; the map type is set each time.
        boolean largeIcons = this.largeIcons;
        boolean currentLargeIcons = App.useLargeIcons;
        if (largeIcons != currentLargeIcons) {
            this.largeIcons = currentLargeIcons;
            if (contextHandler != null) {
                contextHandler.updateLayers(mapLayers, currentLargeIcons);
            }
        }

        if (mapLayers.contains(MapLayer.SATELLITE)) {
            map.setMapType(4);
        } else {
            map.setMapType(1);
        }
    }

    /**
     * Static accessors and setters for the fragment's fields; the inner classes reach the marker
     * collections, binding, map and flags through them.
     */
    public static MarkerCollection getBikeStationMarkers(MapFragment f) {
        return f.bikeStationMarkers;
    }

    public static MapFragmentBinding getBinding(MapFragment f) {
        return f.binding;
    }

    public static LatLngBounds getRestrictionBounds(MapFragment f) {
        return f.restrictionBounds;
    }

    public static MapMode getContextHandler(MapFragment f) {
        return f.contextHandler;
    }

    public static MarkerCollection getFavoriteMarkers(MapFragment f) {
        return f.favoriteMarkers;
    }

    public static boolean isPaused(MapFragment f) {
        return f.paused;
    }

    /**
     * Exact type match; removePoisOfType uses it to choose which POIs to drop.
     */
    public static boolean matchesPoiType(PoiType type, TransitPoiLocation poi) {
        return poi.getType() == type;
    }

    public static MapHandle getMap(MapFragment f) {
        return f.map;
    }

    public static void runOnClick(Runnable action, View v) {
        action.run();
    }

    public static LocationUpdates.LocationListener getCameraIdleListener(MapFragment f) {
        return f.cameraIdleListener;
    }

    public static int getToastMessageRes(MapFragment f) {
        return f.toastMessageRes;
    }

    public static MarkerCollection getPoiMarkers(MapFragment f) {
        return f.poiMarkers;
    }

    public static MarkerCollection getLocationHistoryMarkers(MapFragment f) {
        return f.locationHistoryMarkers;
    }

    public static Marker getSelectedMarker(MapFragment f) {
        return f.selectedMarker;
    }

    public static MarkerCollection getRouteStopMarkers(MapFragment f) {
        return f.routeStopMarkers;
    }

    public static MarkerCollection getSecondaryStopMarkers(MapFragment f) {
        return f.secondaryStopMarkers;
    }

    public static MarkerCollection getPrimaryStopMarkers(MapFragment f) {
        return f.primaryStopMarkers;
    }

    /**
     * Called when the alert dialog is dismissed.
     */
    private void onAlertDialogDismissed(DialogInterface dialogInterface) {
        alertDialogVisible = false;
    }

    public static MarkerCollection getTicketingLocationMarkers(MapFragment f) {
        return f.ticketingLocationMarkers;
    }

    /**
     * Same test as matchesPoiType; syncPois uses it to limit the stale set to one type.
     */
    public static boolean hasPoiType(PoiType type, TransitPoiLocation poi) {
        return poi.getType() == type;
    }

    public static MarkerCollection getVehicleMarkers(MapFragment f) {
        return f.vehicleMarkers;
    }

    public static void setRestrictionBounds(MapFragment f, LatLngBounds l) {
        f.restrictionBounds = l;
    }

    public static void setMetadataRequested(MapFragment f, boolean b) {
        f.metadataRequested = b;
    }

    public static void setCameraIdleListener(MapFragment f, LocationUpdates.LocationListener listener) {
        f.cameraIdleListener = listener;
    }

    public static void setToastMessageRes(MapFragment f, int res) {
        f.toastMessageRes = res;
    }

    public static void setSelectedMarker(MapFragment f, Marker m) {
        f.selectedMarker = m;
    }

    public static void triggerShowAlerts(MapFragment f) {
        f.showAlerts();
    }

    public static void triggerCenterOnCurrentLocation(MapFragment f) {
        f.centerOnCurrentLocation();
    }

    /**
     * Converts each provider fix to a LatLng and forwards it to onLocationChanged.
     */
    private void onLocationUpdate(Location location) {
        onLocationChanged(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Switches the location display through the child map fragment; nothing happens before that
     * fragment exists.
     */
    public void setMapLocationEnabled(boolean enabled) {
        if (mapFragment != null) {
            mapFragment.applyLocationEnabled(enabled);
        }
    }

    public <T extends TransitEntityWithReferences<?>> void showRequestError(@NonNull ApiRequest<T> request, @Nullable TransitResponse<T> response) {
        // Errors go to the status bus under a key per endpoint, so a later publish of false for
        // the same endpoint, as reportRequestError does, clears it.
        StatusKey key = new StatusKey(request.getEndpointName(), Severity.ERROR, null);
        // A response code of 1337 only clears the endpoint's status, without a message or a log
        // line.
        if (response != null && response.getCode() == 1337) {
            StatusBus.getInstance().publish(key, false);
            return;
        }

        int errorResource = request.getErrorMessageRes(response);

        // The no-internet message is not shown here either; the status is cleared instead.
        if (errorResource == R.string.api_error_general_no_internet) {
            StatusBus.getInstance().publish(key, false);
            return;
        }

        // getString needs an attached fragment, so a detached one shows -. The response code is
        // passed as the format argument, so code 500 can fill a number placeholder in the error
        // text; with no response the argument is null.
        String errorText = isAdded() ? getString(errorResource, response != null ? Integer.valueOf(response.getCode()) : null) : "-";
        key.setMessage(errorText);

        StatusBus.getInstance().publish(key, true);
        logErrorMessage(request, response, errorText);
    }

    /**
     * Builds one log line such as Displaying error message: X, request: name, request time: 0,
     * response is null; the time is the loader's start time, or 0 when ResourceManager has no
     * loader for the request.
     */
    public final <T extends TransitEntityWithReferences<?>> void logErrorMessage(ApiRequest<T> request, TransitResponse<T> response, String errorText) {
        StringBuilder message = new StringBuilder();
        message.append("Displaying error message: ");
        message.append(errorText);

        Long loadTime = null;

        ApiRequest.ApiRequestSpec requestSpec = ResourceManager.getInstance().getLoader(request);
        if (requestSpec != null) {
            loadTime = requestSpec.getStartTime();
        }

        message.append(", request: ");
        message.append(request.getEndpointName());
        message.append(", request time: ");
        message.append(loadTime != null ? loadTime.longValue() : 0L);

        if (response == null) {
            message.append(", response is null");
        } else {
            message.append(", response: code: ");
            message.append(response.getCode());
            message.append(", status: ");
            message.append(response.getStatus());
        }

        Logger2.info("ERROR_MESSAGE", message.toString());
    }

    /**
     * Called after a successful metadata load to clear the endpoint's error status.
     */
    public <T extends TransitEntityWithReferences<?>> void reportRequestError(@NonNull ApiRequest<T> request) {
        // Clears the error status of this endpoint
        StatusBus.getInstance().publish(new StatusKey(request.getEndpointName(), Severity.ERROR, null), false);
    }

    /**
     * Sets the context while keeping the current camera: skipZoom stops the new mode's initial
     * requestRefresh.
     */
    public void setContextWithSkipZoom(@NonNull BaseContext context) {
        skipZoom = true;
        this.context = context;
        refreshContextUi();
    }

    /**
     * With bounds, the new mode skips requestRefresh and the camera is zoomed to those bounds
     * after setup; without bounds the mode's requestRefresh runs.
     */
    public void setContext(@NonNull BaseContext context, @Nullable LatLngBounds bounds) {
        skipZoom = bounds != null;
        this.context = context;
        refreshContextUi();
        if (bounds != null) {
            zoomToBounds(bounds);
        }
    }

    /** Explains why the location is asked for; the answer goes on to the request or to the denial. */
    public void showLocationPermissionRationale(@NonNull LocationPermissions.PermissionCallback callback) {
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(R.string.location_permission_rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.proceed())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.cancel())
                .show();
    }

    /**
     * Without permission, shows the never-ask-again message; with it, starts the provider.
     */
    public void showLocationPermissionHint() {
        if (!App.getInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            SnackbarUtil.showResource(binding.btnMyLocation.getContext(), R.string.location_never_ask_again_toast, -1).show();
        } else {
            LocationProvider.getInstance().start();
        }
    }

    public void moveCameraTo(@NonNull LatLng position) {
        // While the activity defers bounds, the target is stored as one-point bounds for
        // applyPendingBounds; otherwise the camera animates to zoom 17 over 1000 ms when a map
        // exists.
        if (MainActivity.fromFragment(this).pendingBoundsApply) {
            pendingBounds = new LatLngBounds(position, position);
            return;
        }

        pendingBounds = null;
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 17.0F), 1000, null);
        }
    }

    public final void moveToLocationOrDefault(@NonNull LatLng newPosition) {
        // A position outside the city bounds is followed only after the initial fix has been
        // handled. With initialLocationPending true and a position outside cityBounds, insideCity
        // is false, so the camera goes to the default center at zoom 15 and the button unlocks.
        boolean insideCity = MapConstants.cityBounds.contains(newPosition) || !initialLocationPending;

        if (insideCity) {
            moveCameraTo(newPosition);
        } else {
            moveToDefaultZoomIn();
            locateButtonListener.setLocked(false);
        }
    }

    public void moveToDefault() {
        pendingBounds = null;
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(MapConstants.defaultCenter, 12.0F), 1000, null);
        }
    }

    /**
     * Same as moveToDefault but at zoom 15 instead of 12.
     */
    public void moveToDefaultZoomIn() {
        pendingBounds = null;
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(MapConstants.defaultCenter, 15.0F), 1000, null);
        }
    }

    /**
     * Works from the camera target, not the device position: with restriction bounds known and the
     * target inside them it zooms there to 17, or defers while bounds are pending; a target
     * outside them, or no bounds yet, sends the camera to the default center at zoom 17.
     */
    public void zoomToCurrentPosition() {
        if (map == null) {
            return;
        }

        pendingBounds = null;
        locateButtonListener.setLocked(false);
        if (restrictionBounds != null) {
            if (!isPositionInBounds(map.getCameraPosition())) {
                moveCameraTo(MapConstants.defaultCenter);
            } else if (MainActivity.fromFragment(this).pendingBoundsApply) {
                pendingBounds = new LatLngBounds(map.getCameraPosition().target, map.getCameraPosition().target);
            } else {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 17.0F), 1000, null);
            }
        } else {
            moveCameraTo(MapConstants.defaultCenter);
        }
    }

    public void zoomToBounds(@NonNull LatLngBounds bounds) {
        if (map == null) {
            return;
        }

        locateButtonListener.setLocked(false);
        // A deferred call replaces any earlier pending bounds, so only the last one is replayed.
        if (MainActivity.fromFragment(this).pendingBoundsApply) {
            pendingBounds = bounds;
            return;
        }

        pendingBounds = null;
        try {
            // Bounds whose corners are more than 75 apart by distanceBetween are fitted with
            // padding 100 over 1000 ms; smaller ones are centered at zoom 17. The one-point bounds
            // stored by moveCameraTo have a corner distance of 0, so replaying them ends in
            // moveCameraTo on that point.
            if (DateGeoUtils.distanceBetween(bounds.northeast, bounds.southwest) > 75.0) {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                map.animateCamera(update, 1000, null);
            } else {
                moveCameraTo(bounds.getCenter());
            }
        } catch (Exception e) {
            // Any failure while fitting falls back to centering on the middle of the bounds.
            Log.w(getClass().getSimpleName(), "Failed to zoom: ", e);
            moveCameraTo(bounds.getCenter());
        }
    }

    public void unlockMyLocation() {
        locateButtonListener.setLocked(false);
    }

    /**
     * Shows the given message above the map.
     */
    public void showErrorMessage(int color, int message) {
        // Shows the message bar in place of the top button spacer; hideOutOfBounds reverses both
        // visibility changes.
        binding.mainZoomForStopContainer.setVisibility(View.VISIBLE);
        binding.topButtonSpacer.setVisibility(View.GONE);

        TextView messageView = binding.mainZoomToSeeText;
        messageView.setTextColor(color);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void hideOutOfBounds() {
        binding.mainZoomForStopContainer.setVisibility(View.GONE);
        binding.topButtonSpacer.setVisibility(View.VISIBLE);

        outOfBoundsShown = false;
    }

    /**
     * Without restriction bounds every region counts as inside; with them the visible region only
     * has to overlap the service area, not lie within it.
     */
    public final boolean isVisibleRegionInBounds() {
        if (restrictionBounds == null) {
            return true;
        }

        return GeoUtils.boundsIntersect(map.getProjection().getVisibleRegion().latLngBounds, restrictionBounds);
    }

    /**
     * Shows or hides the out of bounds message and tells whether the map is outside the service area.
     */
    public boolean checkOutOfBounds() {
        // When no bounds are known and no request is running, the request is started and the
        // answer comes from whether the camera target lies in the fixed city bounds, without
        // showing or hiding the message.
        if (restrictionBounds == null && !metadataRequested) {
            loadMetadata();
            return !MapConstants.cityBounds.contains(map.getCameraPosition().target);
        }

        // The message is shown on the first out-of-bounds result and hidden on the first result
        // back inside; a result equal to the last one changes no view.
        boolean outOfBounds = !isVisibleRegionInBounds();
        if (outOfBounds) {
            if (!outOfBoundsShown) {
                showErrorMessage(ContextCompat.getColor(getContext(), R.color.error_red), R.string.main_outof_bounds);
                outOfBoundsShown = true;
            }
        } else if (outOfBoundsShown) {
            hideOutOfBounds();
        }
        return outOfBounds;
    }

    public final boolean hasValidBounds() {
        MapHandle map = this.map;
        boolean valid = false;
        if (map == null) {
            return false;
        }

        // A visible region with any corner latitude or longitude of exactly 0.0 is treated as not
        // usable, and setBottomPadding then skips its camera shift.
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        LatLng northeast = bounds.northeast;
        if (northeast.latitude != 0.0 && northeast.longitude != 0.0) {
            LatLng southwest = bounds.southwest;
            if (southwest.latitude != 0.0 && southwest.longitude != 0.0) {
                valid = true;
            }
        }
        return valid;
    }

    public void setBottomPadding(int padding) {
        // The delta is taken before storing, so it is measured against the previous padding;
        // before the map exists only the new value is stored.
        int delta = padding - bottomPadding;
        bottomPadding = padding;
        if (map == null) {
            return;
        }

        // The overlay container gets the same bottom padding so its content lines up with the
        // map's padded area.
        map.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.common_spacing), 0, padding);
        binding.overlayContainer.setPadding(0, 0, 0, padding);
        if (!hasValidBounds()) {
            return;
        }

        // Keep the visible center in place when the padding changes
        Point point = map.getProjection().toScreenLocation(map.getCameraPosition().target);
        // Moves the target by half the delta in screen pixels with integer division: padding 0 to
        // 200 px gives delta 200 and a target 100 px lower, 200 to 0 gives 100 px higher, and a
        // delta of 3 moves by 1 px.
        point.set(point.x, point.y + delta / 2);
        map.moveCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(point)));
    }

    @Override
    public void onMapClick(@NonNull LatLng position) {
        // Taps are ignored unless the fragment is resumed; the mode may claim a tap, otherwise the
        // from/to dialog opens at that point.
        if (!isResumed()) {
            return;
        }

        if (contextHandler != null && contextHandler.onMapClick(position)) {
            return;
        }

        showFromToDialog(position);
    }

    @Override
    public void onMarkerClosed(@NonNull Marker marker) {
        selectionInProgress = false;
        updateLocationIcon(false);
    }

    public final void showFromToDialog(LatLng position) {
        // The pending marker is drawn before the dialog opens; handleFromToResult removes it when
        // the result arrives.
        pendingLocation = position;
        updateLocationMarker();
        FromToDialog.newInstance(position).show(getChildFragmentManager(), "fromToDialog");
    }

    /**
     * Trip markers get no handler in onMapReady; the active mode registers one object that
     * supplies their info window, click and close behaviour, and clearTripMarkers detaches it
     * again.
     */
    public <T extends MapHandle.OnInfoWindowCloseListener & MapHandle.OnMarkerClickListener & MapHandle.InfoWindowAdapter>
            void registerMarkerListeners(@NonNull T handler) {
        tripMarkers.setInfoWindowCloseHandler(handler);
        tripMarkers.setMarkerClickHandler(handler);
        tripMarkers.setInfoWindowAdapter(handler);
    }

    @Override
    public void setOverlayInteractive(boolean interactive) {
        // Forwards to the mode's help display; with no mode there is nothing to update.
        if (contextHandler == null) {
            return;
        }

        contextHandler.showHelp(interactive);
    }

    public final void updateLocationMarker() {
        // Draws the tapped point with the unknown-place icon, 32dp or 22dp depending on
        // largeIcons, anchored at the bottom center so the icon's tip sits on the point.
        if (pendingLocation != null) {
            MarkerOptions newMarkerOptions = new MarkerOptions().position(pendingLocation).anchor(0.5F, 1.0F)
                    .icon(BitmapDescriptors.fromResource(largeIcons ? R.drawable.map_unk_32dp : R.drawable.map_unk_22dp));
            this.locationMarker = getGoogleMap().addMarker(newMarkerOptions);
        } else {
            // With no pending location, the last drawn marker is removed from the map.
            Marker locationMarker = this.locationMarker;
            if (locationMarker != null) {
                locationMarker.remove();
            }
        }
    }

    @Override
    public void onCameraMoving() {
        // Switches the center indicator to its moving image while the camera moves.
        updateLocationIcon(true);
    }

    /**
     * Visibility is set first and the image only when visible; cameraMoving chooses between the
     * moving and the resting image.
     */
    public final void updateLocationIcon(boolean cameraMoving) {
        boolean enabled = isCenterIndicatorVisible();
        binding.mapCenterIndicatorLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);

        if (enabled) {
            int resId = cameraMoving ? R.drawable.map_center_indicator_moving : R.drawable.map_center_indicator;
            binding.mapCenterIndicatorView.setImageResource(resId);
        }
    }

    /**
     * The center indicator is shown in the nearby view while the map center differs from the current location.
     */
    public final boolean isCenterIndicatorVisible() {
        // Needs a map, the center-marker setting on, a nearby context and no marker selection.
        // Both points are rounded to 5 decimals before comparing, so a camera at 47.4979123 and a
        // fix at 47.4979149 both become 47.49791 and the indicator hides; with no fix known the
        // center is compared with null and the indicator shows.
        if (map != null && App.getInstance().isMapCenterMarkerEnabled() && context instanceof NearbyContext && !selectionInProgress) {
            LatLng target = map.getCameraPosition().target;
            LatLng center = new LatLng(DateGeoUtils.roundToDecimals(target.latitude, 5), DateGeoUtils.roundToDecimals(target.longitude, 5));
            LatLng current = LocationProvider.getInstance().getLatLng();
            return !center.equals(current != null
                    ? new LatLng(DateGeoUtils.roundToDecimals(current.latitude, 5), DateGeoUtils.roundToDecimals(current.longitude, 5))
                    : null);
        }
        return false;
    }

    /**
     * No restriction bounds means every position counts as inside.
     */
    public final boolean isPositionInBounds(CameraPosition position) {
        LatLngBounds bounds = restrictionBounds;
        return bounds == null || bounds.contains(position.target);
    }

    /**
     * Zoom 14.9 is below the stop zoom, 15.0 is not.
     */
    public boolean isBelowStopZoom(@NonNull CameraPosition position) {
        return position.zoom < 15.0F;
    }

    public final void onLocationChanged(LatLng location) {
        // Follows the fix only while the locate button is locked or for the first fix. The flag is
        // cleared even when the location is null, so a null first update uses up the initial move.
        if (location != null) {
            if (locateButtonListener.isLocked() || initialLocationPending) {
                moveToLocationOrDefault(location);
            }
        }
        initialLocationPending = false;

        updateLocationIcon(false);

        // Completes a pending requestLocation once, and only while a trip-planning context is
        // active; otherwise the flag stays set for a later update.
        if (awaitingPlannerLocation && context instanceof TripPlanningContext) {
            awaitingPlannerLocation = false;
            ((TripPlanningContext) context).notifyLocationReady();
        }

        // Modes that listen for location get each update as well, including a null one.
        if (contextHandler instanceof MapLocationListener) {
            ((MapLocationListener) contextHandler).onLocationChanged(location);
        }
    }

    /** Centers the map on the current location (if available). */
    public final void centerOnCurrentLocation() {
        LatLng currentLocation = LocationProvider.getInstance().getLatLng();
        if (currentLocation != null) {
            moveCameraTo(currentLocation);
        }
        pendingBounds = null;
    }

    @Override
    public void onLocationStatusChanged(@NonNull LocationProvider.LocationStatus newStatus) {
        // A toast still waiting from an earlier status is cancelled first, so only the latest
        // status can produce one.
        handler.removeCallbacks(toastRunnable);

        toastMessageRes = 0;
        switch (newStatus) {
            case LOCATION_PERMISSION_DISABLED:
                SnackbarUtil.showResource(binding.btnMyLocation.getContext(), R.string.location_disabled_toast, 0).show();
                locateButtonListener.setLocked(false);
                break;

            case LOCATION_NOT_PROPERLY_SET:
                SnackbarUtil.showResource(binding.btnMyLocation.getContext(), R.string.location_low_accuracy_toast, 0).show();
                locateButtonListener.setLocked(false);
                break;

            // The enabled toast is queued for 2 s only when location was off before or no fix
            // exists yet; a new status within those 2 s cancels it through removeCallbacks above.
            case LOCATION_IN_PROGRESS:
                if (!locationEnabled || LocationProvider.getInstance().getLastLocation() == null) {
                    toastMessageRes = R.string.location_enabled_toast;
                    handler.postDelayed(toastRunnable, 2_000);
                }
                break;

            // A missing location queues its message after 2 s and unlocks the button.
            case LOCATION_NOT_FOUND:
                toastMessageRes = R.string.current_location_is_missing;
                handler.postDelayed(toastRunnable, 2_000);
                locateButtonListener.setLocked(false);
                break;

            default:
                break;
        }

        // Updated after the switch so the in-progress case still sees the previous status.
        locationEnabled = newStatus != LocationProvider.LocationStatus.LOCATION_PERMISSION_DISABLED;
    }

    /**
     * Replays bounds held back while the activity deferred them; zoomToBounds stores them again if
     * deferral is still on.
     */
    public void applyPendingBounds() {
        LatLngBounds pendingBounds = this.pendingBounds;
        if (pendingBounds != null) {
            zoomToBounds(pendingBounds);
        }
    }

    public final void clearSelectedStopId() {
        selectedStopId = null;
    }

    public void setSelectedStopId(@Nullable String selectedStopId) {
        clearSelectedStopId();
        this.selectedStopId = selectedStopId;
    }

    public void refreshContextUi() {
        // Needs the map, so a context set before onMapReady is applied later through
        // applyMapState.
        if (map == null) {
            return;
        }

        // Order matters: buttons and zoom controls first, then clearContext(false), which stops
        // and releases the old mode and clears overlays but leaves the mode on the context, then
        // setupContextHandler, which takes that mode back from the context if it has one.
        binding.btnClearFavorites.setVisibility(context instanceof DispatcherRoutesContext ? View.VISIBLE : View.GONE);
        binding.btnBack.setVisibility(context.isEnabled() ? View.VISIBLE : View.GONE);
        positionZoomControls();

        updateLocationIcon(false);

        refreshNearbyState();

        clearContext(false);

        setupContextHandler();
    }

    /**
     * Picks the map mode that belongs to the current context and attaches it.
     */
    public final void setupContextHandler() {
        // A mode stored on the context wins, so returning to a context attaches its previous mode
        // object again; otherwise one is created from the context's class, checked in this order,
        // and any other context gets no mode.
        MapMode<?> filter = context.getFilter();
        if (filter != null) {
            contextHandler = context.getFilter();
        } else if (context instanceof NearbyContext) {
            contextHandler = new NearbyGeocodePresenter();
        } else if (context instanceof StopContext) {
            contextHandler = new StopLayer();
        } else if (context instanceof RouteContext) {
            contextHandler = new RouteMapPresenter();
        } else if (context instanceof RouteVariantContext) {
            contextHandler = new RouteVariantLayer();
        } else if (context instanceof TripContext) {
            contextHandler = new TripLayer();
        } else if (context instanceof TripPlanningContext) {
            contextHandler = new TripPlanningLayer();
        } else if (context instanceof ItineraryContext) {
            contextHandler = new ItineraryMode();
        } else if (context instanceof DispatcherRoutesContext) {
            contextHandler = new RoutesMode();
        } else if (context instanceof OnboardContext) {
            contextHandler = new OnboardMapPresenter();
        } else if (context instanceof AlertContext) {
            contextHandler = new AlertMode();
        } else {
            contextHandler = null;
        }

        // The mode is stored on the context, attached, given the layers, refreshed unless skipZoom
        // is set, and handed the current camera, in that order.
        if (contextHandler != null) {
            context.setFilter(contextHandler);
            contextHandler.attach(this, context);
            contextHandler.updateLayers(mapLayers, largeIcons);

            if (!skipZoom) {
                contextHandler.requestRefresh();
            }

            contextHandler.onCameraPosition(map.getCameraPosition());

            // The context zoom button is shown only when the mode offers a refresh task, which the
            // button then runs through runOnClick.
            Runnable refreshTask = contextHandler.createRefreshTask();
            binding.btnContextZoom.setVisibility(refreshTask == null ? View.GONE : View.VISIBLE);
            binding.btnContextZoom.setOnClickListener(refreshTask == null ? null : v -> runOnClick(refreshTask, v));

            // skipZoom applies to one setup only.
            skipZoom = false;
        }
    }

    public final void loadMetadata() {
        // At most one request is in flight at a time. The flag is cleared in onLoadingStop and in
        // onPause.
        if (metadataRequested) {
            return;
        }

        metadataRequested = true;

        // The request is registered once with a Handler built on the callback; results come back
        // through MetadataRequestCallback's loading and result methods.
        MetadataApiRequest request = new MetadataApiRequest();
        ResourceManager.getInstance().registerOnce(request, new Handler(new MetadataRequestCallback()));
    }

    /**
     * Tracks the activity's loading indicator by id: onLoadingStart stores the id from
     * beginLoading, and onLoadingStop ends it only when it is positive; -1 means none is running.
     */
    public class MetadataRequestCallback extends ApiCallback<MetadataApiRequest, TransitEntryWithReferences<TransitMetadata>> {

        public int loadingId = -1;

        @Override
        public void onLoadingStart(MetadataApiRequest request) {
            MainActivity activity = MainActivity.fromFragment(MapFragment.this);
            if (activity != null) {
                loadingId = activity.beginLoading();
            }
        }

        @Override
        public void onLoadingStop(MetadataApiRequest request) {
            MainActivity activity = MainActivity.fromFragment(MapFragment.this);
            int id = loadingId;
            if (id > 0 && activity != null) {
                activity.endLoading(id);
            }

            // Clearing the flag lets the next loadMetadata call, for example from
            // checkOutOfBounds, send a new request.
            setMetadataRequested(MapFragment.this, false);
            loadingId = -1;
        }

        @Override
        public void onSuccess(MetadataApiRequest request, TransitResponse<TransitEntryWithReferences<TransitMetadata>> response) {
            // A missing response or missing data goes down the failure path, which still shows
            // alerts.
            if ((response == null) || (response.getData() == null)) {
                onFailure(request, response);
                return;
            }

            // Clears any earlier error for this endpoint.
            reportRequestError(request);

            TransitMetadata metadata = response.getData().getEntry();

            // Bounds are stored before the try, so a date parse failure still leaves the service
            // area set; the app metadata, bounds and dates are applied in order until the first
            // date that fails.
            setRestrictionBounds(MapFragment.this, metadata.getBounds());
            try {
                App app = App.getInstance();
                app.mergeTransitMetadata(metadata);
                app.setBounds(getRestrictionBounds(MapFragment.this));
                app.setMinAllowedDate(DateGeoUtils.parseDate(metadata.getValidityStart()));
                app.setDataStartDate(DateGeoUtils.parseDate(metadata.getCompleteValidityStart()));
                app.setMaxAllowedDate(DateGeoUtils.parseDate(metadata.getValidityEnd()));
                app.setDataEndDate(DateGeoUtils.parseDate(metadata.getCompleteValidityEnd()));
                app.applyTransitTimeZone();

                // Alerts are shown here only when all four dates parsed; a ParseException skips
                // them on this path.
                triggerShowAlerts(MapFragment.this);
            } catch (ParseException e) {
                Log.e(getClass().getSimpleName(), "Failed to parse metadata: " + e);
            }

            // Lets the mode re-evaluate the current camera against the newly loaded bounds.
            if ((getMap(MapFragment.this) != null) && (getContextHandler(MapFragment.this) != null)) {
                getContextHandler(MapFragment.this).dispatchCamera(getMap(MapFragment.this).getCameraPosition());
            }
        }

        @Override
        public void onFailure(MetadataApiRequest request, TransitResponse<TransitEntryWithReferences<TransitMetadata>> response) {
            showRequestError(request, response);

            // Alerts are shown even when the metadata request failed
            triggerShowAlerts(MapFragment.this);
        }
    }

    public final void showAlerts() {
        // alertDialogShown is set only after show returns, so a show that throws leaves it false
        // and a later call tries again.
        if (alertDialogShown) {
            return;
        }

        TransitMetadata metadata = App.getInstance().getTransitMetadata();
        // Needs loaded metadata with at least one alert and an attached activity.
        if (metadata != null && !metadata.getAlerts().isEmpty() && getActivity() != null) {
            try {
                List<TransitAlert> alerts = metadata.getAlerts();
                List<TransitAlert> toShow = new LinkedList<>(alerts);
                // Alerts whose record, built from id and modified time, is already in
                // AlertManager's list are dropped: three alerts with one known leave two to show,
                // and if all are known no dialog opens.
                for (TransitAlert alert : alerts) {
                    Alert record = new Alert(alert.getId(), alert.getModifiedTime());
                    if (AlertManager.getInstance().alerts.contains(record)) {
                        toShow.remove(alert);
                    }
                }

                if (!toShow.isEmpty()) {
                    alertDialogVisible = true;
                    TransitAlertDialog.newInstance(toShow, dialog -> onAlertDialogDismissed(dialog)).show(getActivity().getSupportFragmentManager(), "alertDialog");
                    alertDialogShown = true;
                }
            } catch (IllegalStateException ex) {
                // The dialog cannot be shown in the current state
                alertDialogVisible = false;
            }
        }
    }

    public boolean isAlertDialogVisible() {
        return alertDialogVisible;
    }

    public void setInitialContext(@NonNull BaseContext context) {
        // Passing a context equal to the current one is allowed; a different one after the first
        // throws.
        if (this.context != null && !this.context.equals(context)) {
            throw new RuntimeException("setInitialContext must be called only once");
        }

        this.context = context;
    }

    public void updateContext(@NonNull BaseContext context) {
        this.context = context;
        refreshContextUi();
    }

    /**
     * With clearFilter false the context keeps its mode for setupContextHandler to take back; true
     * removes it so the next setup creates a new one. Overlays are cleared only when a map exists.
     */
    public final void clearContext(boolean clearFilter) {
        if (contextHandler != null) {
            contextHandler.stop();
            contextHandler.release();
            contextHandler = null;
        }

        if (clearFilter && context != null) {
            context.setFilter(null);
        }

        clearSelectedStopId();

        if (map != null) {
            clearAllOverlays();
        }
    }

    /**
     * POIs are removed for three types only; POIs of any other type stay on the map.
     */
    public void clearAllOverlays() {
        clearPrimaryStops();
        clearSecondaryStops();
        clearRouteStops();
        clearBikeStations();
        clearVehicles();
        clearTicketingLocations();
        removePoisOfType(PoiType.DRINKING_FOUNTAIN);
        removePoisOfType(PoiType.TBIKE_POINT);
        removePoisOfType(PoiType.TICKETING_LOCATION);
        clearFavorites();
        clearLocationHistory();
        clearTripMarkers();
        clearPolylines();
    }

    public void clearFavorites() {
        if (favoriteMarkers == null) {
            return;
        }

        favoriteMarkers.clear();
    }

    /**
     * Detaches the handler set through registerMarkerListeners, so a mode must register again
     * after this.
     */
    public void clearTripMarkers() {
        if (tripMarkers == null) {
            return;
        }

        tripMarkers.setInfoWindowCloseHandler(null);
        tripMarkers.setMarkerClickHandler(null);
        tripMarkers.setInfoWindowAdapter(null);
        tripMarkers.clear();
    }

    public void removePoisOfType(PoiType type) {
        if (poiMarkers == null) {
            return;
        }

        poiMarkers.removeIf(location -> matchesPoiType(type, location));
    }

    /**
     * Each stored polyline, whether line, shadow or arc, is removed from the map before the list
     * is emptied.
     */
    public void clearPolylines() {
        if (polylines == null) {
            return;
        }

        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    public void clearLocationHistory() {
        if (locationHistoryMarkers == null) {
            return;
        }

        locationHistoryMarkers.clear();
    }

    public void clearRouteStops() {
        if (routeStopMarkers == null) {
            return;
        }

        routeStopMarkers.clear();
    }

    public void clearSecondaryStops() {
        if (secondaryStopMarkers == null) {
            return;
        }

        secondaryStopMarkers.clear();
    }

    public void clearPrimaryStops() {
        if (primaryStopMarkers == null) {
            return;
        }

        primaryStopMarkers.clear();
    }

    public void clearTicketingLocations() {
        if (ticketingLocationMarkers == null) {
            return;
        }

        ticketingLocationMarkers.clear();
    }

    public void clearVehicles() {
        if (vehicleMarkers == null) {
            return;
        }

        vehicleMarkers.clear();
    }

    public void clearBikeStations() {
        if (bikeStationMarkers == null) {
            return;
        }

        bikeStationMarkers.clear();
    }

    /**
     * Rebuilds each primary stop marker from the same stops, for example to pick up a new marker
     * size; the entities are copied first because clearing empties the collection they come from.
     */
    public void refreshPrimaryStops() {
        List<TransitStop> stops = new LinkedList<>(primaryStopMarkers.getEntities());
        clearPrimaryStops();
        addPrimaryStops(stops);
    }

    public void refreshSecondaryStops() {
        List<TransitStop> stops = new LinkedList<>(secondaryStopMarkers.getEntities());
        clearSecondaryStops();
        addSecondaryStops(stops);
    }

    /**
     * Skipped in a trip context, where route stop markers come from addTripStop and re-adding them
     * through addRouteStop would replace them with route stop markers.
     */
    public void refreshRouteStops() {
        if (context instanceof TripContext) {
            return;
        }

        List<TransitStop> stops = new LinkedList<>(routeStopMarkers.getEntities());
        clearRouteStops();
        addRouteStops(stops);
    }

    public void refreshTicketingLocations() {
        List<TransitTicketingLocation> locations = new LinkedList<>(ticketingLocationMarkers.getEntities());
        clearTicketingLocations();
        addTicketingLocations(locations);
    }

    public void refreshVehicles() {
        List<TransitVehicle> vehicles = new LinkedList<>(vehicleMarkers.getEntities());
        clearVehicles();
        addVehicles(vehicles);
    }

    public void refreshBikeStations() {
        List<TransitBikeRentalStation> stations = new LinkedList<>(bikeStationMarkers.getEntities());
        clearBikeStations();
        addBikeStations(stations);
    }

    public void refreshFavorites() {
        List<PlaceFavoriteItem> items = new LinkedList<>(favoriteMarkers.getEntities());
        clearFavorites();
        addFavorites(items);
    }

    /**
     * All POIs are copied, but only those of the given type are removed and re-added, since
     * addPois filters by the same type.
     */
    public void refreshPois(PoiType type) {
        List<TransitPoiLocation> locations = new LinkedList<>(poiMarkers.getEntities());
        removePoisOfType(type);
        addPois(locations, type);
    }

    public void removeSecondaryStop(@NonNull TransitStop stop) {
        secondaryStopMarkers.remove(stop);
    }

    public void removePrimaryStop(@NonNull TransitStop stop) {
        primaryStopMarkers.remove(stop);
    }

    public void removeBikeStation(@NonNull TransitBikeRentalStation station) {
        bikeStationMarkers.remove(station);
    }

    public void removeFavorite(@NonNull PlaceFavoriteItem item) {
        favoriteMarkers.remove(item);
    }

    public void removePoi(@NonNull TransitPoiLocation location) {
        poiMarkers.remove(location);
    }

    public final void removeLocationHistory(LocationHistory history) {
        locationHistoryMarkers.remove(history);
    }

    public void removeRouteStop(@NonNull TransitStop stop) {
        routeStopMarkers.remove(stop);
    }

    public void removeTicketingLocation(@NonNull TransitTicketingLocation location) {
        ticketingLocationMarkers.remove(location);
    }

    public void removeVehicle(@NonNull TransitVehicle vehicle) {
        vehicleMarkers.remove(vehicle);
    }

    /**
     * Brings the markers in line with list: removed is the current set minus list, missing items
     * are added and stale ones removed, while items already shown keep their markers. Current {A,
     * B} with list [B, C] adds C, removes A and leaves B untouched.
     */
    public void syncBikeStations(@NonNull List<TransitBikeRentalStation> list) {
        Set<TransitBikeRentalStation> removed = new HashSet<>(bikeStationMarkers.getEntities());
        removed.removeAll(list);
        for (TransitBikeRentalStation station : list) {
            if (!bikeStationMarkers.getEntities().contains(station)) {
                addBikeStation(station);
            }
        }
        for (TransitBikeRentalStation station : removed) {
            removeBikeStation(station);
        }
    }

    /**
     * Same diff as syncBikeStations, for favourites.
     */
    public void syncFavorites(@NonNull List<PlaceFavoriteItem> list) {
        Set<PlaceFavoriteItem> removed = new HashSet<>(favoriteMarkers.getEntities());
        removed.removeAll(list);
        for (PlaceFavoriteItem item : list) {
            if (!favoriteMarkers.getEntities().contains(item)) {
                addFavorite(item);
            }
        }
        for (PlaceFavoriteItem item : removed) {
            removeFavorite(item);
        }
    }

    /**
     * Only POIs of the given type can be stale, so POIs of other types are never removed here.
     */
    public void syncPois(@NonNull List<TransitPoiLocation> list, PoiType type) {
        Set<TransitPoiLocation> removed = poiMarkers.getEntities().stream().filter(poi -> hasPoiType(type, poi)).collect(Collectors.toSet());
        list.forEach(removed::remove);
        for (TransitPoiLocation location : list) {
            if (!poiMarkers.getEntities().contains(location)) {
                addPoi(location);
            }
        }
        for (TransitPoiLocation location : removed) {
            if (location.getType() == type) {
                removePoi(location);
            }
        }
    }

    /**
     * Replaces all lines, shadows included, with the new list.
     */
    public void setPolylines(@NonNull List<PolylineOptions> list) {
        clearPolylines();
        addPolylines(list);
    }

    /**
     * Same diff as syncBikeStations, for recorded location points.
     */
    public void syncLocationHistory(@NonNull List<LocationHistory> list) {
        Set<LocationHistory> removed = new HashSet<>(locationHistoryMarkers.getEntities());
        removed.removeAll(list);
        for (LocationHistory history : list) {
            if (!locationHistoryMarkers.getEntities().contains(history)) {
                addLocationHistory(history);
            }
        }
        for (LocationHistory history : removed) {
            removeLocationHistory(history);
        }
    }

    /**
     * Same diff for route stops; stops kept on the map keep their markers, so their selected state
     * is not redrawn here.
     */
    public void syncRouteStops(@NonNull List<TransitStop> list) {
        Set<TransitStop> removed = new HashSet<>(routeStopMarkers.getEntities());
        removed.removeAll(list);
        for (TransitStop stop : list) {
            if (!routeStopMarkers.getEntities().contains(stop)) {
                addRouteStop(stop);
            }
        }
        for (TransitStop stop : removed) {
            removeRouteStop(stop);
        }
    }

    /**
     * Same diff for secondary stops, removing list items from the stale set one by one.
     */
    public void syncSecondaryStops(@NonNull List<TransitStop> list) {
        Set<TransitStop> removed = new HashSet<>(secondaryStopMarkers.getEntities());
        list.stream().forEach(removed::remove);
        for (TransitStop stop : list) {
            if (!secondaryStopMarkers.getEntities().contains(stop)) {
                addSecondaryStop(stop);
            }
        }
        for (TransitStop stop : removed) {
            removeSecondaryStop(stop);
        }
    }

    /**
     * Same diff for primary stops.
     */
    public void syncPrimaryStops(@NonNull List<TransitStop> list) {
        Set<TransitStop> removed = new HashSet<>(primaryStopMarkers.getEntities());
        list.stream().forEach(removed::remove);
        for (TransitStop stop : list) {
            if (!primaryStopMarkers.getEntities().contains(stop)) {
                addPrimaryStop(stop);
            }
        }
        for (TransitStop stop : removed) {
            removePrimaryStop(stop);
        }
    }

    /**
     * Same diff for ticketing locations.
     */
    public void syncTicketingLocations(@NonNull List<TransitTicketingLocation> list) {
        Set<TransitTicketingLocation> removed = new HashSet<>(ticketingLocationMarkers.getEntities());
        removed.removeAll(list);
        for (TransitTicketingLocation location : list) {
            if (!ticketingLocationMarkers.getEntities().contains(location)) {
                addTicketingLocation(location);
            }
        }
        for (TransitTicketingLocation location : removed) {
            removeTicketingLocation(location);
        }
    }

    /**
     * Replaces the vehicle markers and reopens the info window of a vehicle that was selected before.
     */
    public void syncVehicles(@NonNull List<TransitVehicle> list) {
        // Vehicles not equal to any entry in list are removed first; if one had its info window
        // open, its vehicle id is remembered and the selected marker cleared.
        Set<TransitVehicle> removed = new HashSet<>(vehicleMarkers.getEntities());
        removed.removeAll(list);
        String selectedVehicleId = null;
        for (TransitVehicle vehicle : removed) {
            Marker marker = vehicleMarkers.getMarker(vehicle);
            if (marker != null && marker.isInfoWindowShown()) {
                selectedMarker = null;
                selectedVehicleId = vehicle.getVehicleId();
            }
            removeVehicle(vehicle);
        }
        // A newly added vehicle with the remembered id gets its window reopened and the camera
        // shifted above it, so a vehicle whose entry changed keeps its open window. Only the last
        // open window found among the removed vehicles is remembered.
        for (TransitVehicle vehicle : list) {
            if (!vehicleMarkers.getEntities().contains(vehicle)) {
                addVehicle(vehicle);
                if (vehicle.getVehicleId().equals(selectedVehicleId)) {
                    selectionInProgress = true;
                    (selectedMarker = vehicleMarkers.getMarker(vehicle)).showInfoWindow();
                    animateCameraAboveMarker(vehicle.getLocation().toLatLng(), ((MapMarkerHandler) vehicleMarkers.getHandler()).getInfoWindowYOffset());
                }
            }
        }
    }

    /**
     * An existing marker for the station is removed first so re-adding replaces it; marker size
     * comes from the attached mode, so a mode must be set.
     */
    public void addBikeStation(@NonNull TransitBikeRentalStation station) {
        if (bikeStationMarkers.getMarker(station) != null) {
            bikeStationMarkers.remove(station);
        }
        bikeStationMarkers.add(station, MapMarkerFactory.createBikeRentalMarker(getActivity(), station, contextHandler.useLargeMarkers(), false));
    }

    public void addBikeStations(@NonNull List<TransitBikeRentalStation> list) {
        for (TransitBikeRentalStation station : list) {
            addBikeStation(station);
        }
    }

    /**
     * Replaces any existing marker for the item; size comes from the attached mode.
     */
    public void addFavorite(@NonNull PlaceFavoriteItem item) {
        if (favoriteMarkers.getMarker(item) != null) {
            favoriteMarkers.remove(item);
        }
        favoriteMarkers.add(item, MapMarkerFactory.createFavoriteMarker(getActivity(), item, contextHandler.useLargeMarkers(), false));
    }

    public void addFavorites(@NonNull List<PlaceFavoriteItem> list) {
        for (PlaceFavoriteItem item : list) {
            addFavorite(item);
        }
    }

    /**
     * Replaces any existing marker for the location; size comes from the attached mode.
     */
    public void addPoi(@NonNull TransitPoiLocation location) {
        if (poiMarkers.getMarker(location) != null) {
            poiMarkers.remove(location);
        }
        poiMarkers.add(location, MapMarkerFactory.createPoiMarker(getActivity(), location, contextHandler.useLargeMarkers(), false));
    }

    /**
     * Only locations of the given type are added.
     */
    public void addPois(@NonNull List<TransitPoiLocation> list, PoiType type) {
        for (TransitPoiLocation location : list) {
            if (location.getType() == type) {
                addPoi(location);
            }
        }
    }

    /**
     * Adds the polyline together with a wider shadow polyline drawn below it.
     */
    public void addPolyline(@Nullable PolylineOptions options) {
        // Null options are skipped. The caller's options are widened to 5 dp, and a 6 dp shadow
        // with the same points sits one z-index below, leaving half a dp of shadow on each side;
        // with density 3 that is 15 px over 18 px.
        if (options == null) {
            return;
        }

        options.width(density * 5.0F);
        PolylineOptions shadowOptions = new PolylineOptions().color(polylineShadowColor).width(density * 6.0F)
                .addAll(options.getPoints()).zIndex(options.getZIndex() - 1.0F);
        polylines.add(map.addPolyline(options));
        polylines.add(map.addPolyline(shadowOptions));
    }

    public void addPolylines(@NonNull List<PolylineOptions> list) {
        for (PolylineOptions options : list) {
            addPolyline(options);
        }
    }

    /**
     * Draws a dashed arc between the two points.
     */
    public void drawArc(LatLng from, LatLng to) {
        // Builds a curved dashed line: the chord's midpoint is found along the initial bearing,
        // the circle center is put 0.9375 × distance from it at 90 degrees to that bearing,
        // clockwise when the bearing is above 40 and anticlockwise otherwise, and the radius is
        // 1.0625 × distance. For a 1000 m chord, sqrt(937.5² + 500²) = 1062.5 m, so on a flat
        // approximation the circle passes through both ends.
        double distance = Geodesy.distanceMeters(from, to);
        double heading = Geodesy.initialBearing(from, to);
        LatLng midpoint = Geodesy.destination(from, distance * 0.5, heading);
        double radius = distance * 1.0625 * 0.5 / 0.5;
        LatLng center = Geodesy.destination(midpoint, 0.9375 * distance * 0.5 / 0.5, heading > 40.0 ? heading + 90.0 : heading - 90.0);
        PolylineOptions options = new PolylineOptions();
        List<PatternItem> pattern = Arrays.asList(new PatternItem[]{new Dash(30.0F), new Gap(20.0F)});
        // 100 points are sampled starting at the bearing from the center toward from, stepping
        // evenly toward the bearing toward to; bearings 200 and 260 give a step of 0.6 degrees.
        double startHeading = Geodesy.initialBearing(center, from);
        double step = (Geodesy.initialBearing(center, to) - startHeading) / 100;
        for (int i = 0; i < 100; i++) {
            options.add(Geodesy.destination(center, radius, i * step + startHeading));
        }
        // Dashes of 30 with gaps of 20 in grey_400, 5 dp wide and not geodesic; stored in
        // polylines so clearPolylines removes it.
        polylines.add(map.addPolyline(options.width(density * 5.0F)
                .color(ContextCompat.getColor(getContext(), R.color.grey_400)).geodesic(false).pattern(pattern)));
    }

    /**
     * Draws the point from the stored lat and lon with the location marker, sized by the attached
     * mode.
     */
    public final void addLocationHistory(LocationHistory history) {
        locationHistoryMarkers.add(history,
                MapMarkerFactory.createLocationMarker(getActivity(), new LatLng(history.lat, history.lon),
                        contextHandler.useLargeMarkers() ? StopIconSize.MAP_LARGE : StopIconSize.MAP_NORMAL));
    }

    @NonNull
    public Marker addRouteStop(@NonNull TransitStop stop) {
        // Passes no route, so addRouteStop takes it from the context.
        return addRouteStop(stop, null);
    }

    @NonNull
    public Marker addRouteStop(@NonNull TransitStop stop, @Nullable TransitRoute route) {
        ITransitRoute markerRoute = route;
        if (routeStopMarkers.getMarker(stop) != null) {
            routeStopMarkers.remove(stop);
        }

        // Route resolution: the given route, else the RouteContext's route, else the route of the
        // RouteVariantContext's current variant, else none. The marker is drawn as selected when
        // the stop id equals selectedStopId.
        if (route == null && context instanceof RouteContext) {
            markerRoute = ((RouteContext) context).getRoute();
        } else if (route == null && context instanceof RouteVariantContext) {
            route = ((RouteVariantContext) context).getCurrentVariant().getRoute();
            markerRoute = route;
        }

        return routeStopMarkers.add(stop,
                MapMarkerFactory.createStopMarkerForRoute(getActivity(), stop,
                        contextHandler.useLargeMarkers() ? StopIconSize.MAP_LARGE : StopIconSize.MAP_NORMAL,
                        contextHandler.getMarkerStyle(), markerRoute, stop.getId().equals(selectedStopId)));
    }

    /**
     * Secondary and primary stops differ only in the last flag passed to createStopMarker, false
     * here and true for primary; any existing marker is replaced.
     */
    public Marker addSecondaryStop(TransitStop stop) {
        if (secondaryStopMarkers.getMarker(stop) != null) {
            secondaryStopMarkers.remove(stop);
        }
        return secondaryStopMarkers.add(stop, MapMarkerFactory.createStopMarker(getActivity(), stop,
                contextHandler.useLargeMarkers() ? StopIconSize.MAP_LARGE : StopIconSize.MAP_NORMAL, false));
    }

    /**
     * Trip stops share the route stop collection, so route stop click handling applies to them and
     * clearRouteStops removes them too.
     */
    public void addTripStop(@NonNull TransitTripDetailsOTP otp, @NonNull TransitTripStopTime time) {
        TransitStop stop = time.getStop();
        routeStopMarkers.add(stop, MapMarkerFactory.createTripTimeMarker(getActivity(), otp, stop,
                contextHandler.useLargeMarkers() ? StopIconSize.MAP_LARGE : StopIconSize.MAP_NORMAL, time));
    }

    public Marker addPrimaryStop(TransitStop stop) {
        if (primaryStopMarkers.getMarker(stop) != null) {
            primaryStopMarkers.remove(stop);
        }
        return primaryStopMarkers.add(stop, MapMarkerFactory.createStopMarker(getActivity(), stop,
                contextHandler.useLargeMarkers() ? StopIconSize.MAP_LARGE : StopIconSize.MAP_NORMAL, true));
    }

    public void addRouteStops(@NonNull List<TransitStop> list) {
        for (TransitStop stop : list) {
            addRouteStop(stop);
        }
    }

    public void addRouteStops(@NonNull List<TransitStop> list, @Nullable TransitRoute route) {
        for (TransitStop stop : list) {
            addRouteStop(stop, route);
        }
    }

    public void addSecondaryStops(List<TransitStop> list) {
        for (TransitStop stop : list) {
            addSecondaryStop(stop);
        }
    }

    public void addPrimaryStops(List<TransitStop> list) {
        for (TransitStop stop : list) {
            addPrimaryStop(stop);
        }
    }

    /**
     * Marker size comes from the attached mode.
     */
    public final void addTicketingLocation(TransitTicketingLocation location) {
        ticketingLocationMarkers.add(location, MapMarkerFactory.createTicketingMarker(getActivity(), location, contextHandler.useLargeMarkers(), false));
    }

    public void addTicketingLocations(@NonNull List<TransitTicketingLocation> list) {
        for (TransitTicketingLocation location : list) {
            addTicketingLocation(location);
        }
    }

    /**
     * The route is shown on vehicle markers in every context except the nearby view.
     */
    public final void addVehicle(TransitVehicle vehicle) {
        boolean showRoute = !(context instanceof NearbyContext);
        vehicleMarkers.add(vehicle, MapMarkerFactory.createVehicleMarker(getActivity(), vehicle, contextHandler.useLargeMarkers(), showRoute));
    }

    public void addVehicles(@NonNull List<TransitVehicle> list) {
        for (TransitVehicle vehicle : list) {
            addVehicle(vehicle);
        }
    }

    /**
     * Removes any marker for the item before adding, so each leg item has a single marker.
     */
    public void addTripMarker(@NonNull PlaceLegRenderItem item, @NonNull MarkerOptions options) {
        tripMarkers.remove(item);
        tripMarkers.add(item, options);
    }

    /**
     * Looks up the leg item that a trip marker was drawn for.
     */
    @NonNull
    public PlaceLegRenderItem getTripItem(@NonNull Marker marker) {
        return tripMarkers.getItemFor(marker);
    }

    /**
     * With permission and a known fix the planner is notified at once through onLocationChanged,
     * which also clears awaitingPlannerLocation; otherwise permission is requested and a later
     * update completes it.
     */
    public void requestLocation() {
        awaitingPlannerLocation = true;
        if (App.getInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION") && LocationProvider.getInstance().getLastLocation() != null) {
            onLocationChanged(LocationProvider.getInstance().getLatLng());
        } else {
            LocationPermissions.requestLocation(this);
        }
    }

    public MapHandle getGoogleMap() {
        return map;
    }

    public void setHelpButtonVisibility(int visibility) {
        binding.btnHelp.setVisibility(visibility);
    }

    /**
     * Shifts the camera so the info window fits: the marker's screen point is moved by the
     * handler's offset, minus half the window height, plus map_info_window_dy, then turned back
     * into a LatLng. A 300 px window gives -150, so with dy d the target moves 150 - d px up and
     * the marker lands lower on screen; animates over 200 ms, skipped without a map.
     */
    public void animateCameraAboveMarker(@NonNull LatLng position, int markerVerticalOffset) {
        if (map != null) {
            int screenOffset = getResources().getDimensionPixelSize(R.dimen.map_info_window_dy);

            Projection projection = map.getProjection();
            Point point = projection.toScreenLocation(position);
            point.offset(0, markerVerticalOffset + screenOffset);

            LatLng adjustedTarget = projection.fromScreenLocation(point);

            // move the info window into view
            map.animateCamera(CameraUpdateFactory.newLatLng(adjustedTarget), 200, null);
        }
    }

    /**
     * Zooms to 17 over 200 ms, then opens the window, records the marker as selected and shifts
     * above it using the route stop handler's measured offset, whichever collection the marker
     * belongs to; a cancelled animation leaves the window closed.
     */
    public void focusMarker(@NonNull Marker marker) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 17.0F), 200, new MapHandle.CameraCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
                marker.showInfoWindow();
                setSelectedMarker(MapFragment.this, marker);
                if (getRouteStopMarkers(MapFragment.this) != null && getRouteStopMarkers(MapFragment.this).getHandler() != null) {
                    animateCameraAboveMarker(marker.getPosition(), ((MapMarkerHandler) getRouteStopMarkers(MapFragment.this).getHandler()).getInfoWindowYOffset());
                }
            }
        });
    }

    /**
     * Moves the map subview found by ViewUtils2.findSubview to the end side below the top buttons:
     * top margin is margin_normal plus margin_small, plus map_icon_large when the context is
     * enabled and the back button shows, and the end margin is margin_map_icon. Needs the child
     * map view with RelativeLayout params.
     */
    public final void positionZoomControls() {
        View poweredByGoogleLabel = ViewUtils2.findSubview(mapFragment.getView());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) poweredByGoogleLabel.getLayoutParams();
        int toolbarButtonSpacing = (int) getContext().getResources().getDimension(R.dimen.margin_map_icon);
        int extraMarginTop = (int) (getContext().getResources().getDimension(R.dimen.margin_normal)
                + (context.isEnabled() ? getContext().getResources().getDimension(R.dimen.map_icon_large) : 0.0F) + getContext().getResources().getDimension(R.dimen.margin_small));

        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.setMargins(layoutParams.getMarginStart(), extraMarginTop, layoutParams.getMarginEnd(), layoutParams.bottomMargin);
        layoutParams.setMarginEnd(toolbarButtonSpacing);

        poweredByGoogleLabel.setLayoutParams(layoutParams);
    }

    /**
     * Follow mode: while locked, location updates keep moving the camera and the activity keeps
     * the screen on.
     */
    public class LocateButtonListener implements View.OnClickListener {
        public boolean locked = false;

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
            updateButtonBackground();
            MainActivity.fromFragment(MapFragment.this).setKeepScreenOn(locked);
        }

        public final void updateButtonBackground() {
            getBinding(MapFragment.this).btnMyLocation.setBackgroundResource(locked ? R.drawable.bg_my_location_locked : R.drawable.bg_my_location);
        }

        @Override
        public void onClick(View view) {
            // Each click asks for permission, marks the notice seen and closes any open info
            // window. The lock turns on only when it was off, a map and a fix exist and the camera
            // is within 15 m of the fix; any other click turns it off. With the camera 2 km away
            // the first click only centers, and a second click, now within 15 m, locks.
            LocationPermissions.requestLocation(MapFragment.this);

            App.getInstance().markNotificationSeen();

            if (getSelectedMarker(MapFragment.this) != null) {
                getSelectedMarker(MapFragment.this).hideInfoWindow();
                setSelectedMarker(MapFragment.this, null);
            }

            LatLng lastLatLngKnown = LocationProvider.getInstance().getLatLng();
            setLocked(!locked && getMap(MapFragment.this) != null && lastLatLngKnown != null
                    && GeoUtils.distanceMeters(getMap(MapFragment.this).getCameraPosition().target, lastLatLngKnown) <= 15.0);

            triggerCenterOnCurrentLocation(MapFragment.this);
        }
    }

    /**
     * Base for the per-collection handlers: subclasses build the contents view, and its measured
     * height becomes the vertical offset used by animateCameraAboveMarker.
     */
    public abstract class MapMarkerHandler implements MapHandle.InfoWindowAdapter, MapHandle.OnMarkerClickListener,
            MapHandle.OnInfoWindowCloseListener, MapHandle.OnInfoWindowClickListener {

        public int infoWindowHeight = 0;

        @Nullable
        public abstract View createInfoView(@NonNull Marker marker);

        @Override
        public View getInfoContents(@NonNull Marker marker) {
            // Each contents view is measured right away, so getInfoWindowYOffset reflects the
            // window just built.
            View view = createInfoView(marker);
            if (view != null) {
                measureInfoView(view);
            }

            return view;
        }

        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            // Returns null, so only the contents view from getInfoContents is supplied.
            return null;
        }

        /**
         * Width is limited with AT_MOST, whose mode bits equal Integer.MIN_VALUE, to the screen
         * width minus common_spacing on both sides, so 1080 px with 16 px spacing allows 1048 px;
         * height uses UNSPECIFIED (0), so the full content height is measured.
         */
        public final void measureInfoView(@NonNull View view) {
            Point point = new Point();
            MainActivity.fromFragment(MapFragment.this).getWindowManager().getDefaultDisplay().getSize(point);

            int slimmerWindowOffset = MapFragment.this.getContext().getResources().getDimensionPixelSize(R.dimen.common_spacing);
            view.measure(View.MeasureSpec.makeMeasureSpec(point.x - slimmerWindowOffset * 2, Integer.MIN_VALUE),
                    View.MeasureSpec.makeMeasureSpec(point.y, 0));
            infoWindowHeight = view.getMeasuredHeight();
        }

        /**
         * Half the measured height, negated with integer division: 300 px gives -150, 301 px also
         * -150, and 0 before any window is built.
         */
        public int getInfoWindowYOffset() {
            return -(infoWindowHeight / 2);
        }

    }

    /**
     * Shows the raw lat, lon, speed and timestamp of a recorded location; info-window clicks and
     * closes do nothing.
     */
    public class LocationHistoryMarkerHandler extends MapMarkerHandler {

        @Override
        public View createInfoView(@NonNull Marker marker) {
            InfoWindowOnboardLocationBinding binding = InfoWindowOnboardLocationBinding.inflate(MapFragment.this.getLayoutInflater());

            LocationHistory locationHistory = (LocationHistory) getLocationHistoryMarkers(MapFragment.this).getItemFor(marker);

            binding.container.lat.setText(String.format("Lat: %s", Double.valueOf(locationHistory.lat)));
            binding.container.lon.setText(String.format("Lon: %s", Double.valueOf(locationHistory.lon)));
            binding.container.speed.setText(String.format("Speed: %s", Double.valueOf(locationHistory.speed)));
            binding.container.timestamp.setText(String.format("%s", Long.valueOf(locationHistory.timestamp)));
            return binding.getRoot();
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {
        }

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            // A marker not in this collection is left unhandled by returning false; otherwise the
            // window opens and the camera shifts above it.
            LocationHistory locationHistory = (LocationHistory) getLocationHistoryMarkers(MapFragment.this).getItemFor(marker);
            if (locationHistory == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(new LatLng(locationHistory.lat, locationHistory.lon), getInfoWindowYOffset());
            return true;
        }
    }

    /**
     * Reuses the stop info window and click logic but resolves the stop from the primary or
     * secondary collection instead of route stops.
     */
    public class SelectableStopMarkerHandler extends RouteStopMarkerHandler {

        public final boolean showPrimary;

        public SelectableStopMarkerHandler(boolean showPrimary) {
            super();
            this.showPrimary = showPrimary;
        }

        @Override
        public TransitStop getStopForMarker(@NonNull Marker marker) {
            if (showPrimary) {
                return (TransitStop) getPrimaryStopMarkers(MapFragment.this).getItemFor(marker);
            } else {
                return (TransitStop) getSecondaryStopMarkers(MapFragment.this).getItemFor(marker);
            }
        }
    }

    public class RouteStopMarkerHandler extends MapMarkerHandler {

        @Override
        @SuppressLint("InflateParams")
        public View createInfoView(@NonNull Marker marker) {
            InfowindowStopBinding binding = InfowindowStopBinding.inflate(MapFragment.this.getLayoutInflater());
            TransitStop stop = getStopForMarker(marker);
            // A marker with no stop gets a plain unknown-error text view instead of the stop
            // layout.
            if (stop == null) {
                TextView errorView = new TextView(MapFragment.this.getActivity());
                errorView.setText(R.string.unknown_error);
                return errorView;
            }

            binding.stopName.setText(stop.getName());
            TextView distanceTextView = binding.stopDistance;
            // Distance is shown only when a last fix exists, measured from the stop to that fix.
            Location lastKnownLocation = LocationProvider.getInstance().getLastLocation();
            if (lastKnownLocation != null) {
                double distance = DateGeoUtils.distanceToLocation(stop.toLatLng(), lastKnownLocation);
                distanceTextView.setText(DateGeoUtils.formatDistance(distance));
                distanceTextView.setVisibility(View.VISIBLE);
            } else {
                distanceTextView.setVisibility(View.GONE);
            }

            // The extra container is shown only for stops of unknown location type.
            binding.internalContainer.setVisibility(stop.isUnknownLocationType() ? View.VISIBLE : View.GONE);
            binding.icon.setImageBitmap(MapMarkerFactory.createStopBitmap(MapFragment.this.getContext(), stop, null, StopIconSize.CONTENT_NORMAL, stop.hasDirection(), false, true, true));

            TransitViewBinder.bindStopRoutes(MapFragment.this.getContext(), stop, true, binding.stopRoutes);

            return binding.getRoot();
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            TransitStop stop = getStopForMarker(marker);
            if (stop == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(stop.toLatLng(), getInfoWindowYOffset());
            return true;
        }

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
            // Opens the stop's context at its first page; a marker with no stop does nothing.
            TransitStop stop = getStopForMarker(marker);
            if (stop == null) {
                return;
            }

            ((MainActivity) MapFragment.this.getActivity()).openContextAtPage(new StopContext(stop), 0);
        }

        @Nullable
        public TransitStop getStopForMarker(@NonNull Marker marker) {
            return (TransitStop) getRouteStopMarkers(MapFragment.this).getItemFor(marker);
        }

    }

    public class VehicleMarkerHandler extends MapMarkerHandler {

        public View infoView;

        @Override
        public View createInfoView(@NonNull Marker marker) {
            // Each build schedules a MarkerRefresher 1 s later; when the refresher calls
            // showInfoWindow and the window is rebuilt, this runs again and schedules the next
            // one, until the window is closed.
            MapFragment.this.getView().postDelayed(new MarkerRefresher(marker), 1_000);
            TransitVehicle vehicle = (TransitVehicle) getVehicleMarkers(MapFragment.this).getItemFor(marker);
            // The previous view is handed back to the binder together with the vehicle.
            infoView = TransitViewBinder.bindVehicleInfoWindow(MapFragment.this.getContext(), vehicle, infoView);
            return infoView;
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {
            TransitVehicle vehicle = (TransitVehicle) getVehicleMarkers(MapFragment.this).getItemFor(marker);
            if (vehicle == null) {
                return;
            }

            if (App.getInstance().isDispatcher()) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + vehicle.getBusPhoneNumber()));
                MapFragment.this.startActivity(callIntent);
            }
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            TransitVehicle vehicle = (TransitVehicle) getVehicleMarkers(MapFragment.this).getItemFor(marker);
            if (vehicle == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(vehicle.getLocation().toLatLng(), getInfoWindowYOffset());
            return true;
        }

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
            // Opens the vehicle's trip when it has one, else its route; with neither the click
            // does nothing.
            TransitVehicle vehicle = (TransitVehicle) getVehicleMarkers(MapFragment.this).getItemFor(marker);
            if (vehicle == null) {
                return;
            }

            if (vehicle.getTrip() != null) {
                MainActivity.fromFragment(MapFragment.this).openContext(new TripContext(vehicle.getTrip(), vehicle.getServiceDate()));
            } else if (vehicle.getRoute() != null) {
                MainActivity.fromFragment(MapFragment.this).openContext(new RouteContext(vehicle.getRoute()));
            }
        }

    }

    public class BikeStationMarkerHandler extends MapMarkerHandler {

        @Override
        public View createInfoView(@NonNull Marker marker) {
            InfoWindowBikeBinding binding = InfoWindowBikeBinding.inflate(MapFragment.this.getLayoutInflater());

            TransitBikeRentalStation station = (TransitBikeRentalStation) getBikeStationMarkers(MapFragment.this).getItemFor(marker);
            binding.textTitle.setText(station.getName());
            // A station whose code is BIKE is shown as an off-station bike: its own bitmap, the
            // off_station_bike text in italics and no id. Other stations show the bike count and
            // their code.
            if (Objects.equals(station.getCode(), "BIKE")) {
                binding.icon.setImageBitmap(MapMarkerFactory.createBikeRentalBitmap(MapFragment.this.getContext(), station, false, false, false));
                binding.textDesc.setText(R.string.off_station_bike);
                binding.textDesc.setTypeface(binding.textDesc.getTypeface(), Typeface.ITALIC);
                binding.textId.setVisibility(View.GONE);
            } else {
                binding.textDesc.setText(MapFragment.this.getString(R.string.n_bikes_available, Integer.valueOf(station.getBikes())));
                binding.textId.setText(station.getCode());
            }

            TextView distanceTextView = binding.textDistance;
            Location lastKnownLocation = LocationProvider.getInstance().getLastLocation();
            if (lastKnownLocation != null) {
                double distance = DateGeoUtils.distanceToLocation(station.toLatLng(), lastKnownLocation);
                distanceTextView.setText(DateGeoUtils.formatDistance(distance));
                distanceTextView.setVisibility(View.VISIBLE);
            } else {
                distanceTextView.setVisibility(View.GONE);
            }

            return binding.getRoot();
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            TransitBikeRentalStation station = (TransitBikeRentalStation) getBikeStationMarkers(MapFragment.this).getItemFor(marker);
            if (station == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(station.toLatLng(), getInfoWindowYOffset());
            return true;
        }

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
        }

    }

    public class TicketingLocationMarkerHandler extends MapMarkerHandler {

        @Override
        public View createInfoView(@NonNull Marker marker) {
            InfoWindowTicketingBinding binding = InfoWindowTicketingBinding.inflate(MapFragment.this.getLayoutInflater());
            TransitTicketingLocation location = (TransitTicketingLocation) getTicketingLocationMarkers(MapFragment.this).getItemFor(marker);
            Location lastKnownLocation = LocationProvider.getInstance().getLastLocation();
            if (lastKnownLocation != null) {
                double distance = DateGeoUtils.distanceToLocation(location.toLatLng(), lastKnownLocation);
                binding.textDistance.setText(DateGeoUtils.formatDistance(distance));
                binding.textDistance.setVisibility(View.VISIBLE);
            } else {
                // Without a fix the distance text is emptied as well as hidden.
                binding.textDistance.setText("");
                binding.textDistance.setVisibility(View.GONE);
            }

            binding.textOpening.setText(TransitViewBinder.ticketingStatus(MapFragment.this.getContext(), location));

            binding.icon.setImageResource(location.getIconRes(App.getInstance().getTransitTicketingPeriods(), false));
            // The content description joins the operator and the opening text set just above, so
            // the status line must be filled first.
            binding.icon.setContentDescription(location.getOperator() + ", " + binding.textOpening.getText());

            binding.textDesc.setText(location.getDescription() != null ? location.getDescription() : "");

            binding.textTitle.setText(location.getOperator());
            binding.textSubtitle.setText(location.getAddress());

            return binding.getRoot();
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            TransitTicketingLocation ticketingLocation = (TransitTicketingLocation) getTicketingLocationMarkers(MapFragment.this).getItemFor(marker);
            if (ticketingLocation == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(ticketingLocation.toLatLng(), getInfoWindowYOffset());
            return true;
        }

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
            TransitTicketingLocation ticketingLocation = (TransitTicketingLocation) getTicketingLocationMarkers(MapFragment.this).getItemFor(marker);
            if (ticketingLocation == null) {
                return;
            }

            ((MainActivity) MapFragment.this.getActivity()).openContextAtPage(new TicketingLocationContext(ticketingLocation), 0);
        }

    }

    public class PoiMarkerHandler extends MapMarkerHandler {

        @Override
        public View createInfoView(@NonNull Marker marker) {
            InfowindowPoiBinding binding = InfowindowPoiBinding.inflate(MapFragment.this.getLayoutInflater());
            TransitPoiLocation poiLocation = (TransitPoiLocation) getPoiMarkers(MapFragment.this).getItemFor(marker);
            binding.titleText.setText(poiLocation.getName());
            binding.descText.setText(TransitViewBinder.poiStatusText(MapFragment.this.getContext(), poiLocation, true));

            // The POI icon comes from the cache manager, keyed by a style icon built from the POI
            // type's string with its other fields null.
            Bitmap b = App.getInstance().getCacheManager().getImage(new TransitVehicleStyleIcon(poiLocation.getType().toString(), null, null), false,
                    false);
            binding.icon.setImageBitmap(b);

            TextView distanceView = binding.distanceText;
            Location lastKnownLocation = LocationProvider.getInstance().getLastLocation();
            if (lastKnownLocation != null) {
                double distance = DateGeoUtils.distanceToLocation(poiLocation.toLatLng(), lastKnownLocation);
                distanceView.setText(DateGeoUtils.formatDistance(distance));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.GONE);
            }

            return binding.getRoot();
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            TransitPoiLocation poiLocation = (TransitPoiLocation) getPoiMarkers(MapFragment.this).getItemFor(marker);
            if (poiLocation == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(poiLocation.toLatLng(), getInfoWindowYOffset());
            return true;
        }

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
            TransitPoiLocation poiLocation = (TransitPoiLocation) getPoiMarkers(MapFragment.this).getItemFor(marker);
            if (poiLocation == null) {
                return;
            }

            ((MainActivity) MapFragment.this.getActivity()).openContextAtPage(new PoiLocationContext(poiLocation), 0);
        }

    }

    public class FavoriteMarkerHandler extends MapMarkerHandler {

        @Override
        public View createInfoView(@NonNull Marker marker) {
            InfoWindowFavoriteBinding binding = InfoWindowFavoriteBinding.inflate(MapFragment.this.getLayoutInflater());
            PlaceFavoriteItem favoriteItem = (PlaceFavoriteItem) getFavoriteMarkers(MapFragment.this).getItemFor(marker);
            binding.textTitle.setText(favoriteItem.getDisplayName());

            // The subtitle line is hidden when the favourite has none.
            if (favoriteItem.getSubtitle() != null) {
                binding.textDesc.setVisibility(View.VISIBLE);
                binding.textDesc.setText(favoriteItem.getSubtitle());
            } else {
                binding.textDesc.setVisibility(View.GONE);
            }

            TextView distanceTextView = binding.textDistance;
            Location lastKnownLocation = LocationProvider.getInstance().getLastLocation();
            if (lastKnownLocation != null) {
                double distance = DateGeoUtils.distanceToLocation(favoriteItem.getCoords(), lastKnownLocation);
                distanceTextView.setText(DateGeoUtils.formatDistance(distance));
                distanceTextView.setVisibility(View.VISIBLE);
            } else {
                distanceTextView.setVisibility(View.GONE);
            }

            return binding.getRoot();
        }

        @Override
        public void onInfoWindowClose(@NonNull Marker marker) {}

        @Override
        public void onInfoWindowClick(@NonNull Marker marker) {
            // Opens the from/to dialog at the favourite's coordinates on the child manager, so the
            // choice returns through onFragmentResult; no tap marker is drawn for it.
            FromToDialog.newInstance(((PlaceFavoriteItem) getFavoriteMarkers(MapFragment.this).getItemFor(marker)).getCoords())
                    .show(MapFragment.this.getChildFragmentManager(), "fromToDialog");
        }

        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            PlaceFavoriteItem favoriteItem = (PlaceFavoriteItem) getFavoriteMarkers(MapFragment.this).getItemFor(marker);
            if (favoriteItem == null) {
                return false;
            }

            marker.showInfoWindow();
            animateCameraAboveMarker(favoriteItem.getCoords(), getInfoWindowYOffset());
            return true;
        }

    }

    /**
     * Refreshes a shown info window, or hides it while the fragment is paused.
     */
    public class MarkerRefresher implements Runnable {

        public final Marker marker;

        public MarkerRefresher(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void run() {
            // Does nothing once the window is closed, which ends the refresh cycle; while paused
            // it closes the window instead of rebuilding it.
            if (marker.isInfoWindowShown()) {
                if (isPaused(MapFragment.this)) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
            }
        }
    }
}
