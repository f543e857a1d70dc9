/*
 * Drives the nearby map: stops, vehicles, ticketing places, bike rentals, drinking fountains, bike
 * points, ticketing POIs and favorites around the camera. loadLayers subscribes each enabled layer
 * through the context's TransitDataSource and adds each returned handle to pendingCallbacks. Each
 * callback drops results when the presenter is not running or the context is not loading, records
 * its stamp, then pushes the list to the matching mapFragment sync method. Camera events go
 * through onCameraOnly, which picks the zoom case, to onCameraChanged. That method works out a
 * query area 1.5 times the visible half-extent, reuses the previous one while it still covers the
 * view, and passes it to applySettings. bounds and lastZoom carry the previous query between
 * camera changes.
 */
package app.map.mode;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.cache.HelpOverlayManager;
import app.cache.MapConstants;
import app.favorites.storage.FavoritesManager;
import app.help.StopIconSize;
import app.util.MapMarkerFactory;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.BicycleRentalApiRequest;
import io.minovo.mobile.api.bkk.request.PoiLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest;
import io.minovo.mobile.api.bkk.request.TicketingLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitStopStyle;
import io.minovo.mobile.api.model.bkk.TransitTicketing;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoi;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.TransitDataSource;
import io.minovo.mobile.favorites.PlaceFavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.map.layer.MapLayer;
import app.ui.listener.HelpListener;

public class NearbyMapPresenter<T extends BaseContext & TransitDataSource> extends MapMode<T> {

    /**
     * Query area last sent to applySettings; null while zoomed out, which forces a new area on the
     * next zoom in.
     */
    public LatLngBounds bounds;

    /**
     * -1 marks that no camera change has been handled yet; the lastZoom >= 0 test forces a fetch
     * on the first change.
     */
    public float lastZoom = -1;

    @Override
    public boolean canShowHelp() {
        return true;
    }

    @Override
    public void showHelp(boolean force) {
        // The "nearby-map" key is shared by the check and the show call; the help overlay shows
        // only when the manager allows it or force is set.
        HelpOverlayManager helpManager = MainActivity.fromFragment(mapFragment).getHelpManager();
        if (!helpManager.shouldShowHelp("nearby-map", force))
            return;

        mapFragment.getView().findViewById(R.id.btn_layers);

        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_map_nearby);
        helpManager.show(config, "nearby-map", new HelpListener() {
            @Override
            public void onHelpTargetsChanged(View view) {

            }

            @Override
            public void onHelpLayoutReady(View view) {
                // Builds a TransitStop styled with the help route colour only so MapMarkerFactory
                // can draw the stop icon shown in the legend.
                TransitStopStyle stopStyle = new TransitStopStyle(Collections.singletonList(mapFragment.getContext().getString(R.string.help_nearby_departures_route_color)), null, null);
                TransitStop stop = new TransitStop(
                        "TEST", "TEST", 0, 0, "TEST", "TEST", "0",
                        null, 0, null, null, false, new ArrayList<>(), null,
                        null, stopStyle, null, null, null, null
                );
                ((ImageView) view.findViewById(R.id.legend_stop_icon)).setImageBitmap(MapMarkerFactory.createStopBitmap(mapFragment.getContext(),
                        stop,
                        null,
                        StopIconSize.CONTENT_NORMAL,
                        stop.hasDirection(),
                        false,
                        true,
                        true));

                // Legend rows for layers missing from MapConstants.primaryLayers are hidden, so
                // the legend matches the layers the map can show.
                if (!MapConstants.primaryLayers.contains(MapLayer.MOLBUBI))
                    view.findViewById(R.id.legend_bubi).setVisibility(View.GONE);
                if (!MapConstants.primaryLayers.contains(MapLayer.VENDING_MACHINES))
                    view.findViewById(R.id.legend_ticketing).setVisibility(View.GONE);
                if (!MapConstants.primaryLayers.contains(MapLayer.WATER))
                    view.findViewById(R.id.legend_fountain).setVisibility(View.GONE);
                if (!MapConstants.primaryLayers.contains(MapLayer.FAVORITES))
                    view.findViewById(R.id.legend_map_favorite).setVisibility(View.GONE);
            }

            @Override
            public void onHelpTargetClicked(int stepId) {

            }

            @Override
            public void onHelpHidden(boolean finished) {

            }
        }, force);
    }

    @Override
    public void loadData() {
        loadLayers();
    }

    /**
     * Each subscribe method adds the handle returned by the data source to pendingCallbacks; this
     * one and most others pass the request stamp.
     */
    public void subscribeBikeRentals() {
        pendingCallbacks.add(((TransitDataSource) context).loadBikeRentalStations(new BikeRentalCallback(), getRequestStamp()));
    }

    public void subscribeStops() {
        pendingCallbacks.add(((TransitDataSource) context).loadStopsForLocation(new StopsCallback(), getRequestStamp()));
    }

    public void subscribeTicketing() {
        pendingCallbacks.add(((TransitDataSource) context).loadTicketingLocations(new TicketingCallback(), getRequestStamp()));
    }

    /**
     * Vehicles pass the response stamp instead, and their callback records the response rather
     * than the request.
     */
    public void subscribeVehicles() {
        pendingCallbacks.add(((TransitDataSource) context).loadVehiclesForLocation(new NearbyVehiclesCallback(), getResponseStamp()));
    }

    /**
     * Favorites come from FavoritesManager for the visible region, not from a request; when the
     * context is not loading the empty list clears them from the map.
     */
    public void loadFavorites() {
        setFavorites(((TransitDataSource) context).isLoading() ?
                FavoritesManager.getInstance().getPlacesInBounds(false, mapFragment.getGoogleMap().getProjection().getVisibleRegion().latLngBounds) :
                new ArrayList<>());
    }

    public void subscribeDrinkingFountains() {
        pendingCallbacks.add(((TransitDataSource) context).loadPois(new PoiCallback(PoiType.DRINKING_FOUNTAIN), getRequestStamp()));
    }

    public void subscribeTicketingPois() {
        // The three POI subscriptions use different loaders but share PoiCallback, each tagged
        // with its PoiType.
        pendingCallbacks.add(((TransitDataSource) context).loadPoisForLocation(new PoiCallback(PoiType.TICKETING_LOCATION), getRequestStamp()));
    }

    public void subscribeTbikePoints() {
        pendingCallbacks.add(((TransitDataSource) context).loadPoisInArea(new PoiCallback(PoiType.TBIKE_POINT), getRequestStamp()));
    }

    public void setBikeRentals(List<TransitBikeRentalStation> stations) {
        mapFragment.syncBikeStations(stations);
    }

    public void onCameraChanged(boolean zoomInBounds, CameraPosition position) {
        LatLngBounds gmapsBounds = mapFragment.getGoogleMap().getProjection().getVisibleRegion().latLngBounds;
        // Zooming out while loading clears every layer, favorites included, so no markers remain
        // from the last zoomed-in view.
        if (!zoomInBounds && ((TransitDataSource) context).isLoading()) {
            setStops(Collections.emptyList());
            setBikeRentals(Collections.emptyList());
            setVehicles(Collections.emptyList());
            setTicketingLocations(Collections.emptyList());
            setPois(Collections.emptyList(), PoiType.DRINKING_FOUNTAIN);
            setPois(Collections.emptyList(), PoiType.TBIKE_POINT);
            setPois(Collections.emptyList(), PoiType.TICKETING_LOCATION);
            setFavorites(Collections.emptyList());
        }

        double centerLat = position.target.latitude;
        double centerLon = position.target.longitude;
        // Distances from the centre to the northeast corner of the visible region, that is, half
        // the visible height and width.
        double latDistance = Math.abs(gmapsBounds.northeast.latitude - centerLat);
        double lngDistance = Math.abs(gmapsBounds.northeast.longitude - position.target.longitude);

        double latDifference;
        double lngDifference;

        double queryLat;
        double queryLon;
        boolean fetchData;

        if (zoomInBounds) {
            // Keep the previously requested area while it still covers the visible region and the zoom did not grow
            if (bounds != null &&
                    bounds.contains(gmapsBounds.northeast) && bounds.contains(gmapsBounds.southwest) &&
                    lastZoom >= 0 && lastZoom >= position.zoom) {
                // Reusing the stored area passes its own centre and half-extents, so applySettings
                // sees the same query as before and fetchData stays false.
                queryLat = bounds.getCenter().latitude;
                queryLon = bounds.getCenter().longitude;
                latDifference = (bounds.northeast.latitude - bounds.southwest.latitude) / 2;
                lngDifference = (bounds.northeast.longitude - bounds.southwest.longitude) / 2;
                fetchData = false;
            } else {
                // Example: centre latitude 47.50 with the visible northeast corner at 47.52 gives
                // latDistance 0.02, latDifference 0.03, and a query area from 47.47 to 47.53, 1.5
                // times the visible height.
                latDifference = latDistance * 1.5;
                lngDifference = 1.5 * lngDistance;
                bounds = new LatLngBounds.Builder()
                        .include(new LatLng(centerLat + latDifference, centerLon + lngDifference))
                        .include(new LatLng(centerLat - latDifference, centerLon - lngDifference))
                        .build();
                queryLat = centerLat;
                queryLon = centerLon;
                fetchData = true;
            }
        } else {
            // Out of bounds: the stored area is dropped, query values are zero, and fetchData
            // follows whether the context is loading.
            bounds = null;
            fetchData = ((TransitDataSource) context).isLoading();
            queryLat = 0;
            queryLon = 0;
            latDifference = 0;
            lngDifference = 0;
        }

        // Stored only after the reuse test above, so that test compares against the zoom of the
        // previous change.
        lastZoom = position.zoom;
        ((TransitDataSource) context).applySettings(zoomInBounds, queryLat, queryLon, latDifference, lngDifference, centerLat, centerLon, latDistance, lngDistance, fetchData);

        // Favorites are reloaded on every camera change, because they are filtered by the visible
        // region rather than by the query area.
        if (hasLayer(MapLayer.FAVORITES))
            loadFavorites();
    }

    public void setFavorites(List<PlaceFavoriteItem> favorites) {
        mapFragment.syncFavorites(favorites);
    }

    /**
     * Subscribes only the layers reported by hasLayer; refresh calls this again after reset.
     */
    public final void loadLayers() {
        if (hasLayer(MapLayer.STOPS))
            subscribeStops();
        if (hasLayer(MapLayer.VEHICLES))
            subscribeVehicles();
        if (hasLayer(MapLayer.VENDING_MACHINES))
            subscribeTicketing();
        if (hasLayer(MapLayer.MOLBUBI))
            subscribeBikeRentals();
        if (hasLayer(MapLayer.WATER))
            subscribeDrinkingFountains();
        if (hasLayer(MapLayer.POI_TBIKE))
            subscribeTbikePoints();
        if (hasLayer(MapLayer.POI_TICKETING_LOCATION))
            subscribeTicketingPois();
        if (hasLayer(MapLayer.FAVORITES))
            loadFavorites();
    }

    public void setPois(List<TransitPoiLocation> pois, PoiType type) {
        mapFragment.syncPois(pois, type);
    }

    public void setStops(List<TransitStop> stops) {
        mapFragment.syncRouteStops(stops);
    }

    public void setTicketingLocations(List<TransitTicketingLocation> locations) {
        mapFragment.syncTicketingLocations(locations);
    }

    public void setVehicles(List<TransitVehicle> vehicles) {
        mapFragment.syncVehicles(vehicles);
    }

    /**
     * The zoom threshold chooses the case: above it layers are queried and the out-of-bounds
     * message is hidden; below it layers are handled as out of bounds and a zoom hint is shown.
     */
    @Override
    public void onCameraOnly(CameraPosition position) {
        if (!mapFragment.isBelowStopZoom(position)) {
            onCameraChanged(true, position);
            mapFragment.hideOutOfBounds();
        } else {
            onCameraChanged(false, position);
            mapFragment.showErrorMessage(mapFragment.getResources().getColor(R.color.black), R.string.main_zoom_to_see);
        }
    }

    /**
     * Animated moves always take the out-of-bounds path, so while loading the layers are cleared
     * and bounds is dropped.
     */
    @Override
    public void onCameraAnimated(CameraPosition position) {
        onCameraChanged(false, position);
    }

    @Override
    public boolean hasOverlay() {
        return true;
    }

    @Override
    public boolean getMarkerStyle() {
        return true;
    }

    @Override
    public void refresh() {
        // reset runs before the layers are subscribed again.
        reset();
        loadLayers();
    }

    @Override
    public void stop() {
        // Also hides the zoom hint that onCameraOnly may have left on screen.
        super.stop();

        mapFragment.hideOutOfBounds();
    }

    /**
     * Keeps only entries for which isStop() is true before they are drawn as stops.
     */
    public class StopsCallback extends MapModeCallback<NearbyMapPresenter<T>, StopsForLocationApiRequest, TransitListEntryWithReferences<TransitStop>> {

        public StopsCallback() {
            super(NearbyMapPresenter.this);
        }

        @Override
        public void onSuccess(StopsForLocationApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitStop>> response) {
            super.onSuccess(request, response);
            // Both guards drop results that come after the presenter stopped or while the context
            // is not loading.
            if (!isRunning())
                return;
            if (!((TransitDataSource) context).isLoading())
                return;

            // The request is recorded before the markers are synced.
            recordRequest(response);
            setStops(response.getData().getList().stream().filter(TransitStop::isStop).collect(Collectors.toList()));
        }

    }

    public class BikeRentalCallback extends MapModeCallback<NearbyMapPresenter<T>, BicycleRentalApiRequest, TransitListEntryWithReferences<TransitBikeRentalStation>> {

        public BikeRentalCallback() {
            super(NearbyMapPresenter.this);
        }

        @Override
        public void onSuccess(BicycleRentalApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitBikeRentalStation>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;
            if (!((TransitDataSource) context).isLoading())
                return;

            recordRequest(response);
            setBikeRentals(response.getData().getList());
        }

    }

    public class TicketingCallback extends MapModeCallback<NearbyMapPresenter<T>, TicketingLocationsApiRequest, TransitEntryWithReferences<TransitTicketing>> {

        public TicketingCallback() {
            super(NearbyMapPresenter.this);
        }

        @Override
        public void onSuccess(TicketingLocationsApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTicketing>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;
            if (!((TransitDataSource) context).isLoading())
                return;

            recordRequest(response);
            // Ticketing places come as a single entry holding a location list, not as a list
            // response.
            setTicketingLocations(response.getData().getEntry().getLocations());
        }

    }

    public class NearbyVehiclesCallback extends MapModeCallback<NearbyMapPresenter<T>, VehiclesForLocationApiRequest, TransitListEntryWithReferences<TransitVehicle>> {

        public NearbyVehiclesCallback() {
            super(NearbyMapPresenter.this);
        }

        @Override
        public void onSuccess(VehiclesForLocationApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;

            if (!((TransitDataSource) context).isLoading())
                return;

            // Vehicle results record the response, matching the response stamp used when
            // subscribing.
            recordResponse(response);
            setVehicles(response.getData().getList());
        }
    }

    /**
     * One callback per POI type; the constructor preloads the icon keyed by the type's name, and
     * results are filtered so each layer receives only locations of its own type.
     */
    public class PoiCallback extends MapModeCallback<NearbyMapPresenter<T>, PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> {

        public PoiType poiType;

        public PoiCallback(PoiType type) {
            super(NearbyMapPresenter.this);
            App.getInstance().getCacheManager().preloadImages(Collections.singleton(new TransitVehicleStyleIcon(type.toString(), null, null)));
            this.poiType = type;
        }

        private boolean matchesType(TransitPoiLocation location) {
            // The PoiType values are compared by identity; locations of any other type are left
            // out of this layer.
            return location.getType() == poiType;
        }

        @Override
        public void onSuccess(PoiLocationsApiRequest request, TransitResponse<TransitEntryWithReferences<TransitPoi>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;
            if (!((TransitDataSource) context).isLoading())
                return;
            recordRequest(response);
            setPois(response.getData().getEntry().getLocations().stream().filter(poi -> matchesType(poi)).collect(Collectors.toList()), poiType);
        }

    }

}
