/*
 * Displays one computed itinerary. The current leg's render items become polylines and markers,
 * and the camera fits their combined bounds; live vehicles for the trip are subscribed when that
 * layer is on. Place items and the leg items that follow them are tied together in stopStyles, so
 * a marker's info window can show both. The refresh menu action replans the trip, reverse
 * geocoding the last known location first when an end point is the current location. It then hands
 * the new plan to the TripPlanContext and goes back.
 */
package app.map.mode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import app.cache.HelpOverlayManager;
import app.transit.ItineraryAdapter;
import app.transit.render.LegLegRenderItem;
import app.transit.render.PlaceLegRenderItem;
import app.transit.render.RenderItem;
import app.util.DateGeoUtils;
import app.util.MapMarkerFactory;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.bkk.request.VehicleForTripApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer;
import io.minovo.mobile.api.model.google.PlaceDetailsName;
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry;
import io.minovo.mobile.api.places.request.ReverseGeocodeRequest;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.tbusz.R;

import app.location.LocationProvider;
import mapmodel.BitmapDescriptors;
import mapmodel.Marker;
import maps.MapHandle;
import app.map.layer.MapLayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ItineraryMode extends MapMode<ItineraryContext> implements MapHandle.InfoWindowAdapter, MapHandle.OnMarkerClickListener, MapHandle.OnInfoWindowCloseListener {

    /**
     * buildOverlays recomputes this from every drawn polyline point and place marker. It is
     * transient, so Java serialization skips it, as it does stopStyles.
     */
    public transient LatLngBounds bounds;
    /**
     * Maps each place item to its style. It is rebuilt on every buildOverlays run and read by
     * getInfoContents.
     */
    public transient Map<PlaceLegRenderItem, StopStyle> stopStyles;

    /**
     * Caches of drawn stop bitmaps keyed by ARGB colour, one map per marker size, so each colour
     * is drawn once per size for the life of this mode.
     */
    public Map<Integer, Bitmap> smallStopBitmaps = new HashMap<>();
    public Map<Integer, Bitmap> normalStopBitmaps = new HashMap<>();

    /**
     * Links a place item to the leg that leaves it. buildPlaceMarker creates it with a null leg,
     * and buildLegPolyline fills the leg when the next leg item arrives. Intermediate stops keep a
     * null leg.
     */
    public static class StopStyle {

        public LegLegRenderItem leg;

        public StopStyle(LegLegRenderItem leg) {
            this.leg = leg;
        }
    }

    @Override
    public void loadData() {

        // reset unsubscribes pending callbacks and clears every overlay, so repeated calls redraw
        // rather than stack markers.
        reset();

        mapFragment.registerMarkerListeners(this);

        buildOverlays();

        // The fit happens once per refresh request. Clearing the flag keeps later reloads from
        // moving the camera.
        if (refreshPending && bounds != null) {

            applyBounds();
            refreshPending = false;
        }

        if (hasLayer(MapLayer.VEHICLES)) {

            // The subscription is kept so clearPending and stop can unsubscribe it. The response
            // stamp from the last vehicle reply is passed along.
            BaseContext.Subscription subscription = context.loadVehicles(new VehicleCallback(), getResponseStamp());

            pendingCallbacks.add(subscription);
        }
    }

    @Override
    public void showHelp(boolean toggle) {

        HelpOverlayManager manager = MainActivity.fromFragment(mapFragment).getHelpManager();

        // The manager decides from the key and the toggle whether the overlay is due, and the same
        // key is passed to show.
        if (!manager.shouldShowHelp("itinerary-map", toggle)) {
            return;
        }

        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_map_itinerary);

        manager.show(config, "itinerary-map", null, toggle);
    }

    /**
     * An anchor x of 0.5 centres the icon horizontally. An ay of 1 puts the icon's bottom edge on
     * pos, as for the pins, and 0.5 centres it.
     */
    public final MarkerOptions createMarker(LatLng pos, int resId, float ay) {

        return new MarkerOptions()
                .position(pos)
                .anchor(0.5f, ay)
                .icon(BitmapDescriptors.fromResource(resId));
    }

    public final MarkerOptions createStopMarker(LatLng pos, boolean focusMode, int color, float ay) {

        // The cache for the requested size is checked first; a miss draws and stores a new bitmap.
        Bitmap stopBitmap = (focusMode ? normalStopBitmaps : smallStopBitmaps).get(color);

        if (stopBitmap == null) {

            Context context = App.getInstance().getBaseContext();

            float size;

            if (focusMode) {

                size = App.getInstance().getBaseContext().getResources().getDimension(R.dimen.map_itinerary_stop_normal);

            } else {

                size = App.getInstance().getBaseContext().getResources().getDimension(R.dimen.map_itinerary_stop_small);
            }

            // Three concentric circles make a black rim, a white ring and a coloured dot. Example:
            // size 20 gives radius 10, so black fills radius 10, white radius 9 and colour radius
            // 6, leaving a 1 px black edge and a 3 px white ring.
            stopBitmap = Bitmap.createBitmap(Math.round(size), Math.round(size), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(stopBitmap);

            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.black));
            paint.setAntiAlias(true);

            float radius = size / 2;

            canvas.drawCircle(radius, radius, radius, paint);

            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setAntiAlias(true);

            canvas.drawCircle(radius, radius, radius - 1, paint);

            paint.setColor(color);
            paint.setAntiAlias(true);

            canvas.drawCircle(radius, radius, radius - 4, paint);

            if (focusMode) {

                normalStopBitmaps.put(color, stopBitmap);

            } else {

                smallStopBitmaps.put(color, stopBitmap);
            }
        }

        return new MarkerOptions()
                .position(pos)
                .anchor(0.5f, ay)
                .icon(BitmapDescriptors.fromBitmap(stopBitmap));
    }

    public final void applyBounds() {

        mapFragment.zoomToBounds(bounds);
    }

    public final void reload() {

        clearPending();
        loadData();
    }

    public final void buildOverlays() {

        // LatLngBounds.Builder.build at the end throws IllegalStateException if no point was
        // added, so the extract needs at least one drawn polyline or marker.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        // Last place item seen; each leg item is paired with the place before it.
        PlaceLegRenderItem leg0 = null;
        PolylineOptions overlay;

        List<RenderItem> items = context.getCurrentLeg().getExtract();

        MarkerOptions marker;

        stopStyles = new HashMap<>();

        for (RenderItem item : items) {

            // leg item
            if (item.getRenderOrder() == 93) {

                // This relies on a place item having come before, so leg0 is set and
                // buildPlaceMarker has already stored its StopStyle.
                overlay = buildLegPolyline(leg0, (LegLegRenderItem) item);

                if (overlay != null) {

                    for (LatLng latLng : overlay.getPoints()) {
                        bounds.include(latLng);
                    }

                    mapFragment.addPolyline(overlay);
                }
            }

            // place item
            if (item.getRenderOrder() == 92) {

                leg0 = (PlaceLegRenderItem) item;

                marker = buildPlaceMarker(leg0);

                if (marker != null) {

                    bounds.include(marker.getPosition());

                    mapFragment.addTripMarker(leg0, marker);
                }
            }
        }

        this.bounds = bounds.build();
    }

    public final MarkerOptions buildPlaceMarker(PlaceLegRenderItem leg0) {

        // In-place transfers get no marker and no StopStyle. buildLegPolyline returns null for
        // them before its stopStyles lookup, so that lookup does not miss.
        if (leg0.isInPlaceTransfer()) {
            return null;
        }

        MarkerOptions marker;

        leg0.isIntermediateStop();

        StopStyle style = new StopStyle(null);

        stopStyles.put(leg0, style);

        // Branch order matters: origin and destination pins win over the intermediate, rental and
        // ticketing checks. Pins anchor at their bottom edge (1) and the other icons at their
        // centre (0.5). Focus mode picks the 32dp drawables, otherwise the 22dp ones.
        if (leg0.isFrom()) {

            marker = createMarker(leg0.getPos(), isFocusMode()
                            ? R.drawable.pin_a_origin_32dp : R.drawable.pin_a_origin_22dp, 1);

        } else if (leg0.isTo()) {

            marker = createMarker(leg0.getPos(), isFocusMode()
                            ? R.drawable.pin_b_destination_32dp : R.drawable.pin_b_destination_22dp, 1);

        } else if (leg0.isIntermediateStop()) {

            // Intermediate stops use a drawn dot, in a darkened form of the route's vehicle-type
            // colour, instead of a drawable.
            int darkerColor = MapMarkerFactory.darken(leg0.getStopRoute().getVehicleType());

            marker = createStopMarker(leg0.getPos(), isFocusMode(), darkerColor, 0.5f);

        } else if (leg0.isRentalPickUp() || leg0.isRentalDropOff()) {

            marker = createMarker(leg0.getPos(), isFocusMode()
                            ? R.drawable.bubi_32dp : R.drawable.bubi_22dp, 0.5f);

        } else {

            if (leg0.getTicketingLocation() != null) {

                marker = createMarker(leg0.getPos(), leg0.getTicketingLocation()
                        .getIconRes(App.getInstance().getTransitTicketingPeriods(), isFocusMode()), 0.5f);

            } else {

                marker = createMarker(leg0.getPos(), isFocusMode()
                                ? R.drawable.map_itinerary_stop_32dp : R.drawable.map_itinerary_stop_22dp, 0.5f);
            }
        }


        marker.position(leg0.getPos());

        return marker;
    }

    public void requestTrip(PlanTripApiRequest request) {

        // A reverse geocode is needed only when a location is known and one end of the trip is the
        // current location. Otherwise the plan request is sent as it is.
        LatLng position = LocationProvider.getInstance().getLastLatLng();

        if (position != null && (request.isFromCurrentLocation() || request.isToCurrentLocation())) {

            ReverseGeocodeRequest geocodeRequest = new ReverseGeocodeRequest(position);

            // ReverseGeocodeCallback fills context.getPlanRequest(), the same request
            // onMenuItemSelected passes here, and then sends it.
            ResourceManager.getInstance().registerOnce(geocodeRequest, new Handler(new ReverseGeocodeCallback()));

        } else {

            ResourceManager.getInstance().registerOnce(request, new Handler(new PlanTripCallback()));
        }
    }

    @Override
    public Runnable createRefreshTask() {
        return this::fitItineraryBounds;
    }

    private void fitItineraryBounds() {

        fitBounds(bounds);
    }

    public final PolylineOptions buildLegPolyline(PlaceLegRenderItem leg0, LegLegRenderItem leg1) {

        if (leg0.isInPlaceTransfer()) {
            return null;
        }

        // Ties the leg to the place it starts from, so the place's info window can describe it.
        stopStyles.get(leg0).leg = leg1;

        PolylineOptions overlay = new PolylineOptions();
        overlay.addAll(leg1.getPoints());

        // Leg types not listed keep the default PolylineOptions colour. Transit legs use the
        // route's vehicle-type value directly as the colour.
        switch (leg1.getType()) {

            case TRANSIT:
                overlay.color(leg1.getImageLineRoute().getVehicleType());
                break;

            case WALK:
            case WALK_BIKE:
                overlay.color(mapFragment.getResources().getColor(R.color.mode_walk));
                break;

            case PATHWAY:
                overlay.color(mapFragment.getResources().getColor(R.color.mode_pathway));
                break;

            case BUBI:
            case BICYCLE:
                overlay.color(mapFragment.getResources().getColor(R.color.mode_bicycle));
                break;
        }

        // Intermediate stop markers are drawn only when the STOPS layer is on, and they are not
        // added to the bounds.
        if (leg1.getIntermediateStops().size() > 0 && hasLayer(MapLayer.STOPS)) {

            MarkerOptions marker;

            for (PlaceLegRenderItem stop : leg1.getIntermediateStops()) {

                marker = buildPlaceMarker(stop);

                if (marker != null) {
                    mapFragment.addTripMarker(stop, marker);
                }
            }
        }

        return overlay;
    }

    @Override
    public void refresh() {

        this.reload();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean hasOverlay() {
        return true;
    }

    @Override
    public boolean onMapClick(LatLng point) {

        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        // Refresh replans the trip rather than reloading overlays.
        if (item.getItemId() == R.id.action_refresh) {

            requestTrip(context.getPlanRequest());

            return true;
        }

        return false;
    }

    @Override
    public void updateMapOverlays() {

        // A focus-mode change redraws everything, since marker icons and stop bitmaps depend on
        // the size.
        reload();
    }

    @Override
    public View getInfoContents(Marker marker) {

        // The marker's place item leads to its StopStyle. The view combines the place with the leg
        // leaving it, which is null for intermediate stops and for the last place.
        PlaceLegRenderItem leg0 = mapFragment.getTripItem(marker);

        StopStyle style = stopStyles.get(leg0);

        return ItineraryAdapter.createItineraryView(mapFragment.getActivity(), leg0, style.leg);
    }

    @Override
    public void onInfoWindowClose(Marker marker) {

        PlaceLegRenderItem leg0 = mapFragment.getTripItem(marker);

        StopStyle style = stopStyles.get(leg0);
    }

    public class ReverseGeocodeCallback extends MapModeCallback<ItineraryMode, ReverseGeocodeRequest, TransitEntryWithReferences<ReverseGeocodeEntry>> {

        public ReverseGeocodeCallback() {
            super(ItineraryMode.this);
        }

        @Override
        public void onSuccess(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {

            // The base step runs before the running check, so it happens even when the mode has
            // stopped.
            super.onSuccess(request, response);

            if (!isRunning()) {
                return;
            }

            PlanTripApiRequest plan = context.getPlanRequest();

            PlaceDetailsName addressComponents = response.getData().getEntry().getPlace().getDetailsName();

            // Only one end is filled; when both ends are the current location, the origin wins.
            if (plan.isFromCurrentLocation()) {

                plan.setFromCoord(request.getLatLng());
                // The place's details name becomes this end's sub name, next to the coordinate
                // that was geocoded.
                plan.setFromSubName(addressComponents.toString());

            } else if (plan.isToCurrentLocation()) {

                plan.setToCoord(request.getLatLng());
                plan.setToSubName(addressComponents.toString());
            }

            ResourceManager.getInstance().registerOnce(plan, new Handler(new PlanTripCallback()));
        }

        @Override
        public void onFailure(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {

            if (!isRunning()) {
                return;
            }

            // On failure the coordinate is still used, with its formatted text as the sub name, so
            // the plan request is sent either way.
            PlanTripApiRequest plan = context.getPlanRequest();

            if (plan.isFromCurrentLocation()) {

                plan.setFromCoord(request.getLatLng());
                plan.setFromSubName(DateGeoUtils.formatLatLng(request.getLatLng()));

            } else if (plan.isToCurrentLocation()) {

                plan.setToCoord(request.getLatLng());
                plan.setToSubName(DateGeoUtils.formatLatLng(request.getLatLng()));
            }

            ResourceManager.getInstance().registerOnce(plan, new Handler(new PlanTripCallback()));
        }
    }

    public class VehicleCallback extends MapModeCallback<ItineraryMode, VehicleForTripApiRequest, TransitListEntryWithReferences<TransitVehicle>> {

        public VehicleCallback() {
            super(ItineraryMode.this);
        }

        @Override
        public void onSuccess(VehicleForTripApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> response) {

            super.onSuccess(request, response);

            if (!isRunning()) {
                return;
            }

            // The reply's time becomes responseStamp, which the next loadVehicles call receives.
            recordResponse(response);
            
            mapFragment.syncVehicles(response.getData().getList());
        }
    }

    public class PlanTripCallback extends MapModeCallback<ItineraryMode, PlanTripApiRequest, TransitEntryWithReferences<TransitTripPlanContainer>> {

        public PlanTripCallback() {
            super(ItineraryMode.this);
        }

        @Override
        public void onSuccess(PlanTripApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response) {

            super.onSuccess(request, response);

            if (!isRunning()) {
                return;
            }

            onLoadingStop(request);

            // The new plan goes to the TripPlanContext found in BaseContext.contexts under this
            // itinerary's trip key. The activity's back action then leaves this map.
            TripPlanContext context = (TripPlanContext) BaseContext.contexts.get(UUID.fromString(ItineraryMode.this.context.getTripKey()));

            context.setResponse(response);

            MainActivity.fromFragment(mapFragment).onBackPressed();
        }
    }
}
