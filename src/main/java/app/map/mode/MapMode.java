/*
 * Base for the map's display modes, holding the fragment, the typed context, the visible layers,
 * the focus flag and the subscriptions of in-flight requests. attach must come first, because it
 * creates pendingCallbacks and sets the fragment and context that most methods use; release drops
 * them again. A camera report marks the mode running and calls loadData. stop clears that flag and
 * unsubscribes, so callbacks that check isRunning drop replies arriving afterwards. Subclasses
 * supply loadData and refresh, and may return a refresh task that fits the camera.
 */
package app.map.mode;

import android.view.MenuItem;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.fragments.content.MapFragment;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import maps.MapHandle;
import app.map.layer.MapLayer;

public abstract class MapMode <T extends BaseContext> {

    public transient T context;
    /**
     * Set through requestRefresh or the setters to ask the next data load to fit the camera. The
     * shown modes clear it after fitting.
     */
    public boolean refreshPending;
    public EnumSet<MapLayer> layers;
    /**
     * Server times of the last recorded replies, -1 until one is recorded. Modes pass them back
     * with their next requests.
     */
    public long requestStamp = -1;
    public long responseStamp = -1;
    public transient Set<BaseContext.Subscription> pendingCallbacks;
    public transient MapFragment mapFragment;
    public boolean running = false;
    public boolean focusMode;

    public boolean isRunning() {
        return running;
    }

    public long getRequestStamp() {
        return requestStamp;
    }

    public long getResponseStamp() {
        return responseStamp;
    }

    public abstract void refresh();

    public boolean hasLayer(MapLayer layer) {
        return this.layers.contains(layer);
    }

    public void markRefreshPending(boolean pending) {
        this.refreshPending = pending;
    }

    public void setRefreshPending(boolean pending) {
        this.refreshPending = pending;
    }

    public void attach(MapFragment mapFragment, BaseContext context) {
        this.pendingCallbacks = new HashSet<>();
        this.mapFragment = mapFragment;
        // This cast is unchecked: a context of the wrong subclass is not caught here, only when a
        // subclass first uses it as T.
        this.context = (T) context;
    }

    public void release() {
        this.context = null;
        this.mapFragment = null;
    }

    public void fitBounds(LatLngBounds bounds) {
        mapFragment.zoomToBounds(bounds);
    }

    public Runnable createRefreshTask() {
        return null;
    }

    public void stop() {
        running = false;
        clearPending();
    }

    public void updateLayers(EnumSet<MapLayer> layers, boolean focusMode) {

        // The first call, with layers still null, only stores them. Later calls also refresh, so
        // the new layer set takes effect.
        if (this.layers == null) {

            this.layers = layers;

        } else {

            this.layers = layers;
            refresh();
        }

        // A changed focus flag redraws overlays at their new size. On the first call this also
        // fires when focusMode is true, because the field starts false.
        if (focusMode != this.focusMode) {

            this.focusMode = focusMode;
            updateMapOverlays();
        }
    }

    public void clearPending() {

        for (BaseContext.Subscription subscription : pendingCallbacks) {

            // Null subscriptions are skipped, and the set is emptied either way.
            if (subscription != null) {

                subscription.unsubscribe();
            }
        }

        pendingCallbacks.clear();
    }

    public void onCameraAnimated(CameraPosition position) {
        // does nothing
    }

    public void onCameraPosition(CameraPosition position) {

        // running turns true on the first camera report, which also triggers a data load.
        running = true;

        // The map may still be null before it is ready; in that case only loadData runs.
        MapHandle googleMap = mapFragment.getGoogleMap();

        // dispatch only when the visible region's corner is not at (0, 0)
        if (googleMap != null && (googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude != 0.0 || googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude != 0.0)) {

            dispatchCamera(position);
        }

        loadData();
    }

    public abstract void loadData();

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void requestRefresh() {
        this.refreshPending = true;
    }

    public void recordRequest(TransitResponse<?> response) {
        requestStamp = response.getCurrentTime();
    }

    public void recordResponse(TransitResponse<?> response) {
        responseStamp = response.getCurrentTime();
    }

    public boolean canShowHelp() {
        return false;
    }

    public void showHelp(boolean toggle) {
        // does nothing
    }

    public void reset() {

        clearPending();
        mapFragment.clearAllOverlays();
    }

    public void dispatchCamera(CameraPosition position) {

        // Both targets do nothing here; subclasses override the one they need.
        if (mapFragment.checkOutOfBounds()) {

            onCameraAnimated(position);

        } else {

            onCameraOnly(position);
        }
    }

    public boolean hasOverlay() {
        return false;
    }

    public LatLng getCenter() {
        // Assumes the fragment's map is ready.
        return mapFragment.getGoogleMap().getCameraPosition().target;
    }

    public void updateMapOverlays() {

        mapFragment.refreshPrimaryStops();
        mapFragment.refreshSecondaryStops();
        mapFragment.refreshRouteStops();

        mapFragment.refreshVehicles();

        mapFragment.refreshBikeStations();
        mapFragment.refreshTicketingLocations();
        mapFragment.refreshPois(PoiType.DRINKING_FOUNTAIN);
        mapFragment.refreshPois(PoiType.TBIKE_POINT);
        mapFragment.refreshPois(PoiType.TICKETING_LOCATION);

        mapFragment.refreshFavorites();
    }

    public boolean isFocusMode() {
        return focusMode;
    }

    /**
     * The large-icons flag that updateLayers stores.
     */
    public boolean useLargeMarkers() {
        return focusMode;
    }

    /**
     * Whether route stop markers draw the stop's own icon (withVisualization) instead of the
     * route colours. Only the nearby map does.
     */
    public boolean getMarkerStyle() {
        return false;
    }

    public boolean onMapClick(LatLng point) {
        return false;
    }

    public void onCameraOnly(CameraPosition position) {
        // does nothing
    }

    public boolean isRefreshNotPending() {
        return !refreshPending;
    }
}
