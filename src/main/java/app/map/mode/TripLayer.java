/*
 * Loads one trip's details and draws its path, stops and vehicle. loadData sends the request, and
 * TripResponseHandler handles it only while the layer is running. The handler records the response
 * and applies the trip details, which clears and redraws the stops, replaces the polyline and sets
 * the bounds. Then, if the vehicles layer is on, it applies the vehicle. A camera fit requested
 * through refreshPending runs once the bounds are set, and fitBounds clears the flag. showHelp
 * opens the "trip-map" help layout.
 */
package app.map.mode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import app.cache.HelpOverlayManager;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.TripDetailsApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.tbusz.R;

import app.map.layer.MapLayer;

import java.util.Collections;

/**
 * This layer draws route and stops information of a specified trip.
 */
public class TripLayer
    extends MapMode<TripContext>
{
    public class TripResponseHandler
        extends MapModeCallback<TripLayer, TripDetailsApiRequest, TransitEntryWithReferences<TransitTripDetailsOTP>>
    {
        public TripResponseHandler()
        {
            super(TripLayer.this);
        }

        @Override
        public void onSuccess(TripDetailsApiRequest request,
                               TransitResponse<TransitEntryWithReferences<TransitTripDetailsOTP>> response)
        {
            super.onSuccess(request, response);

            // Responses arriving after the layer stops running are ignored.
            if (!TripLayer.this.isRunning()) return;

            TransitTripDetailsOTP tripDetails = response.getData().getEntry();

            TripLayer.this.recordRequest(response);
            TripLayer.this.applyTripDetails(tripDetails);

            if (TripLayer.this.hasLayer(MapLayer.VEHICLES))
            {
                TripLayer.this.applyVehicleDetails(tripDetails);
            }
        }
    }

    /**
     * Null before the first response; keeps its earlier value when a response has neither a
     * polyline nor a vehicle.
     */
    public LatLngBounds bounds;

    private void fitBounds()
    {
        fitBounds(bounds);
        refreshPending = false;
    }

    @Override
    public void loadData()
    {
        requestTripDetails();
    }

    @Override
    public boolean hasOverlay()
    {
        return true;
    }

    @Override
    public void showHelp(boolean force)
    {
        HelpOverlayManager helpOverlay = MainActivity.fromFragment(mapFragment).getHelpManager();

        // Returns without showing anything when the help manager declines the "trip-map" help;
        // force goes to both calls.
        if (!helpOverlay.shouldShowHelp("trip-map", force)) return;

        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();

        config.setLayoutId(R.layout.help_map_trip);

        helpOverlay.show(config, "trip-map", null, force);
    }

    public final void requestTripDetails()
    {
        pendingCallbacks.add(context.loadDetails(new TripResponseHandler(), getRequestStamp()));
    }

    public final void applyTripDetails(TransitTripDetailsOTP details)
    {
        PolylineOptions options = details.buildPolylineOptions();

        // Stops from an earlier response are removed first, so none remain when the stops layer is
        // off.
        mapFragment.clearRouteStops();

        if (hasLayer(MapLayer.STOPS))
        {
            for (TransitTripStopTime stop : details.getStopTimes())
            {
                mapFragment.addTripStop(details, stop);
            }
        }

        if (options != null)
        {
            mapFragment.setPolylines(Collections.singletonList(options));
        }
        else
        {
            // An empty list removes a polyline left from an earlier response.
            mapFragment.setPolylines(Collections.<PolylineOptions>emptyList());
        }

        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (options != null)
        {
            for (LatLng latlng : options.getPoints())
            {
                builder.include(latlng);
            }

            this.bounds = builder.build();
        }
        else if (details.getVehicle() != null)
        {
            // With no polyline, the bounds cover only the vehicle's location, a single point.
            this.bounds = builder.include(details.getVehicle().getLocation().toLatLng()).build();
        }

        // A fit requested before the details arrived runs now that the bounds are set.
        if (refreshPending)
        {
            createRefreshTask().run();
        }
    }

    public final void applyVehicleDetails(TransitTripDetailsOTP details)
    {
        TransitVehicle vehicle = details.getVehicle();

        if (vehicle != null)
        {
            mapFragment.syncVehicles(Collections.singletonList(vehicle));
        }
        else
        {
            // A response without a vehicle clears any vehicle shown before.
            mapFragment.clearVehicles();
        }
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
        return () -> fitBounds();
    }
}
