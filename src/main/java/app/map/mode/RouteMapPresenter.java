/*
 * Shows a single route: its polylines, its stops when that layer is on, and its vehicles. Route
 * details and vehicles load through two callbacks, and both may set bounds. Vehicle positions
 * define bounds only until route details have given any point, after which the route's stops and
 * polylines set the area. The refresh task fits bounds once one is known and otherwise moves the
 * map to its default view, keeping the refresh pending.
 */
package app.map.mode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import io.minovo.mobile.api.bkk.request.RouteDetailsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForRouteApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.RouteContext;

import java.util.List;

import app.map.layer.MapLayer;

public class RouteMapPresenter extends MapMode<RouteContext> {

    public LatLngBounds bounds;

    /**
     * True when bounds holds a usable area, from vehicles or from the route; showRoute also sets
     * it.
     */
    public boolean vehicleBoundsFound = false;
    /**
     * Set once route details give any stop or polyline point; nothing in this class sets it back
     * to false, so vehicles stop reshaping bounds.
     */
    public boolean routeBoundsFound = false;

    @Override
    public void loadData() {
        subscribeRouteDetails();
        if (hasLayer(MapLayer.VEHICLES))
            subscribeVehicles();
    }

    public class RouteDetailsCallback extends MapModeCallback<RouteMapPresenter, RouteDetailsApiRequest, TransitEntryWithReferences<TransitRouteDetails>> {

        public RouteDetailsCallback() {
            super(RouteMapPresenter.this);
        }

        @Override
        public void onSuccess(RouteDetailsApiRequest request, TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;
            TransitRouteDetails routeDetails = response.getData().getEntry();
            // The request is recorded before the route is drawn.
            recordRequest(response);
            showRoute(routeDetails);
        }

    }

    public class RouteVehiclesCallback extends MapModeCallback<RouteMapPresenter, VehiclesForRouteApiRequest, TransitListEntryWithReferences<TransitVehicle>> {

        public RouteVehiclesCallback() {
            super(RouteMapPresenter.this);
        }

        @Override
        public void onSuccess(VehiclesForRouteApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;
            recordResponse(response);

            List<TransitVehicle> vehicles = response.getData().getList();
            // Vehicle positions decide bounds only while no route area is known, so route geometry
            // takes precedence.
            if (!routeBoundsFound) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                boolean found = false;
                for (TransitVehicle vehicle : vehicles)
                    if (vehicle.getLocation() != null && vehicle.getLocation().toLatLng() != null) {
                        builder.include(vehicle.getLocation().toLatLng());
                        found = true;
                    }
                if (found)
                    bounds = builder.build();
                else
                    bounds = null;
                vehicleBoundsFound = found;

                // The refresh runs only when vehicles gave an area; otherwise it waits for route
                // details.
                if (refreshPending && vehicleBoundsFound)
                    createRefreshTask().run();
            }

            // Vehicle markers are synced on every success, whether or not bounds changed.
            mapFragment.syncVehicles(response.getData().getList());
        }

    }

    public final void subscribeRouteDetails() {
        pendingCallbacks.add(context.loadDetails(new RouteDetailsCallback(), getRequestStamp()));
    }

    public final void subscribeVehicles() {
        pendingCallbacks.add(context.loadVehicles(new RouteVehiclesCallback(), getResponseStamp()));
    }

    public final void showRoute(TransitRouteDetails details) {
        List<PolylineOptions> polylines = details.buildPolylines(null);
        // Old polylines are cleared first, so each call replaces the drawn route.
        mapFragment.clearPolylines();
        mapFragment.addPolylines(polylines);

        // Stops are always cleared, and added again only while the stop layer is on.
        mapFragment.clearRouteStops();
        if (hasLayer(MapLayer.STOPS)) {
            for (TransitRouteVariant variant : details.getVariants())
                mapFragment.addRouteStops(variant.getStops(), variant.getRoute());
        }

        // Bounds cover every stop of every variant and every polyline point.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (TransitRouteVariant variant : details.getVariants())
            for (TransitStop stop : variant.getStops()) {
                builder.include(stop.toLatLng());
                routeBoundsFound = true;
            }
        for (PolylineOptions polyline : polylines)
            for (LatLng latLng : polyline.getPoints()) {
                builder.include(latLng);
                routeBoundsFound = true;
            }
        // With any route point, vehicleBoundsFound is also set, so the refresh task fits the route
        // area; with none, both flags and bounds keep their previous values.
        if (routeBoundsFound) {
            vehicleBoundsFound = true;
            bounds = builder.build();
        }

        if (refreshPending)
            createRefreshTask().run();
    }

    @Override
    public Runnable createRefreshTask() {
        return () -> applyPendingBounds();
    }

    /**
     * refreshPending is cleared only after a real fit; the default move leaves it set, so later
     * data can still fit the map.
     */
    private void applyPendingBounds() {
        if (vehicleBoundsFound) {
            fitBounds(bounds);
            refreshPending = false;
        } else {
            mapFragment.moveToDefault();
        }
    }

    @Override
    public void refresh() {
        // reset runs before details and vehicles are requested again.
        reset();
        loadData();
    }

}
