/*
 * Draws a route variant's polylines and stops through mapFragment and builds a bounding box over
 * them. If the vehicles layer is on, it also requests live vehicles. loadData resets the layer,
 * rebuilds the route and bounds, then issues the vehicle request. The handler pushes vehicles to
 * the map only while the layer is running. The inherited refreshPending flag defers the camera
 * fit: updateRouteBounds runs the refresh task when a fit is pending, and applyBounds clears the
 * flag once it has fitted.
 */
package app.map.mode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import io.minovo.mobile.api.bkk.request.VehiclesForRouteApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.RouteVariantContext;

import app.map.layer.MapLayer;

import java.util.Iterator;
import java.util.List;

/**
 * This layer draws route and stops information for a specified variant.
 *
 */
public class RouteVariantLayer
    extends MapMode<RouteVariantContext>
{
    /**
     * As an inner class, the handler reaches the layer that made the request; responses arriving
     * after that layer stops running are dropped.
     */
    public class VehicleResponseHandler
        extends MapModeCallback<RouteVariantLayer, VehiclesForRouteApiRequest, TransitListEntryWithReferences<TransitVehicle>>
    {
        public VehicleResponseHandler()
        {
            super(RouteVariantLayer.this);
        }

        @Override
        public void onSuccess(VehiclesForRouteApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> response)
        {
            super.onSuccess(request, response);

            if (RouteVariantLayer.this.isRunning())
            {
                RouteVariantLayer.this.recordResponse(response);
                RouteVariantLayer.this.mapFragment.syncVehicles(response.getData().getList());
            }
        }
    }

    /**
     * Null until updateRouteBounds first runs; until then applyBounds returns without clearing
     * refreshPending, so the fit waits for the bounds.
     */
    public LatLngBounds bounds = null;

    private void applyBounds()
    {
        if (bounds == null) return;

        fitBounds(bounds);

        refreshPending = false;
    }

    @Override
    public void loadData()
    {
        reset();
        updateRouteBounds();

        if (hasLayer(MapLayer.VEHICLES))
        {
            requestVehicles();
        }
    }

    public final void updateRouteBounds()
    {
        TransitRouteDetails   route   = context.getRouteDetails();
        TransitRouteVariant   variant = context.getCurrentVariant();
        LatLngBounds.Builder builder = LatLngBounds.builder();

        List<PolylineOptions> polylineOptions = route.buildPolylines(variant);

        mapFragment.setPolylines(polylineOptions);
        mapFragment.syncRouteStops(variant.getStops());

        // Stops count toward the bounds only when the stops layer is on; polyline points always
        // count.
        if (hasLayer(MapLayer.STOPS))
        {
            for (TransitStop stop : variant.getStops())
            {
                builder.include(stop.toLatLng());
            }
        }

        for (PolylineOptions polylineOption : polylineOptions)
        {
            List<LatLng> polylinePoints = polylineOption.getPoints();

            for (LatLng latLng : polylinePoints)
            {
                builder.include(latLng);
            }
        }

        // build() throws if neither a stop nor a polyline point was included.
        this.bounds = builder.build();

        // A fit requested before the bounds existed is carried out now.
        if (refreshPending)
        {
            createRefreshTask().run();
        }
    }

    public final void requestVehicles()
    {
        pendingCallbacks.add(context.loadVehicles(new VehicleResponseHandler(), getResponseStamp()));
    }


    @Override
    public void refresh()
    {
        reset();
        loadData();
    }

    @Override
    public Runnable createRefreshTask()
    {
        return () -> applyBounds();
    }
}
