/*
 * Shows the dispatcher's chosen routes. Route details, and live vehicles when that layer is on,
 * are loaded through subscriptions on the context that are tracked in pendingCallbacks. Each
 * details reply replaces the drawn shapes and route stops, and fits the camera to them when a
 * refresh is pending. deleteFavorites clears the route favourites, tells the listener and reloads
 * the map.
 */
package app.map.mode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import app.help.SnackbarUtil;
import app.favorites.storage.FavoritesManager;
import app.ui.DispatcherRoutesFragment;

import io.minovo.mobile.api.bkk.request.MultiRouteDetailsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForRouteApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.DispatcherRoutesContext;
import io.minovo.mobile.tbusz.R;

import java.util.List;
import app.map.layer.MapLayer;

public class RoutesMode extends MapMode<DispatcherRoutesContext> {

    /**
     * Notified by deleteFavorites after the route favourites are removed; may be null.
     */
    public DispatcherRoutesFragment.RoutesChangedListener listener;

    @Override
    public void loadData() {

        if (context.hasNoRoutes()) {
            return;
        }

        requestRouteDetailsForRoutes();

        if (hasLayer(MapLayer.VEHICLES)) {
            requestVehicles();
        }
    }

    public void deleteFavorites() {

        FavoritesManager.getInstance().removeAllRoutes();

        if (listener != null) {

            listener.onChanged();
        }

        SnackbarUtil.showResource(mapFragment.getContext(), R.string.route_favorites_deleted, -1).show();

        // reset clears overlays and subscriptions before loadData runs again.
        reset();
        loadData();
    }

    public final void showRoutes(List<TransitRouteDetails> listData) {

        LatLngBounds.Builder bounds = LatLngBounds.builder();

        boolean hasContent = false;

        // Clearing first means each reply replaces the previous shapes and stops instead of adding
        // to them.
        mapFragment.clearPolylines();
        mapFragment.clearRouteStops();

        for (TransitRouteDetails details : listData) {

            List<PolylineOptions> polylines = details.buildPolylines(null);

            mapFragment.addPolylines(polylines);

            if (hasLayer(MapLayer.STOPS)) {

                for (TransitRouteVariant routeVariant : details.getVariants()) {

                    mapFragment.addRouteStops(routeVariant.getStops());
                }
            }

            // Points are collected only while a fit is pending, covering both the stops of every
            // variant and every polyline point.
            if (refreshPending) {

                for (TransitRouteVariant routeVariant : details.getVariants()) {

                    for (TransitStop stop : routeVariant.getStops()) {

                        bounds.include(stop.toLatLng());
                        hasContent = true;
                    }
                }

                for (PolylineOptions polyline : polylines) {

                    for (LatLng point : polyline.getPoints()) {

                        bounds.include(point);
                        hasContent = true;
                    }
                }
            }
        }

        if (refreshPending) {

            // hasContent guards LatLngBounds.Builder.build, which throws IllegalStateException
            // when it has no points. Example: an empty list with a refresh pending moves the map
            // to its default position and clears the flag.
            if (hasContent) {

                mapFragment.zoomToBounds(bounds.build());

            } else {

                mapFragment.moveToDefault();
            }

            // Cleared so that later replies redraw without moving the camera.
            refreshPending = false;
        }
    }

    public final void requestRouteDetailsForRoutes() {

        // Subscriptions are kept so clearPending and stop can unsubscribe them. Route details get
        // requestStamp and vehicles get responseStamp, each the time of the last reply of its
        // kind.
        BaseContext.Subscription subscription = context.loadRouteDetails(new RouteDetailsCallback(), getRequestStamp());

        pendingCallbacks.add(subscription);
    }

    public final void requestVehicles() {

        BaseContext.Subscription subscription = context.loadVehicles(new RoutesMode.VehiclesCallback(), getResponseStamp());

        pendingCallbacks.add(subscription);
    }

    public void setListener(DispatcherRoutesFragment.RoutesChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        this.reset();
        loadData();
    }

    public class RouteDetailsCallback extends MapModeCallback<RoutesMode, MultiRouteDetailsApiRequest, TransitListEntryWithReferences<TransitRouteDetails>> {

        public RouteDetailsCallback() {
            super(RoutesMode.this);
        }

        @Override
        public void onSuccess(MultiRouteDetailsApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitRouteDetails>> response) {

            // The base step runs even after stop; only the steps below depend on the mode running.
            super.onSuccess(request, response);

            if (!isRunning()) {
                return;
            }

            // A response without data is treated as failure.
            if (response.getData() == null) {
                onFailure(request, response);
                return;
            }

            List<TransitRouteDetails> listData = response.getData().getList();

            // The reply's time becomes requestStamp, which is passed to the next loadRouteDetails
            // call.
            recordRequest(response);

            showRoutes(listData);
        }
    }

    public class VehiclesCallback extends MapModeCallback<RoutesMode, VehiclesForRouteApiRequest, TransitListEntryWithReferences<TransitVehicle>> {

        public VehiclesCallback() {
            super(RoutesMode.this);
        }

        @Override
        public void onSuccess(VehiclesForRouteApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> response) {

            super.onSuccess(request, response);

            if (!isRunning()) {
                return;
            }

            // Stores the reply time for the next loadVehicles call before syncing the markers.
            recordResponse(response);

            mapFragment.syncVehicles(response.getData().getList());
        }
    }
}
