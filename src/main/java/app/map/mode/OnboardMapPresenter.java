/*
 * Shows departures' vehicles for the onboard context and, when debug data is enabled, the device's
 * location history. loadData subscribes departures; the callback shows vehicles only while running
 * and with the vehicle layer on. While a refresh is pending, the camera zooms to bounds covering
 * the vehicles, the history and the last known location, and the refresh task refits those stored
 * bounds.
 */
package app.map.mode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.minovo.mobile.api.bkk.request.OnboardDepartSearchApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.OnboardContext;
import io.minovo.mobile.location.LocationHistory;

import java.util.Collections;
import java.util.List;

import app.location.LocationProvider;
import app.map.layer.MapLayer;

public class OnboardMapPresenter extends MapMode<OnboardContext> {

    /**
     * Last bounds built from vehicles, history and current location; the refresh task fits to it.
     */
    public LatLngBounds bounds;

    @Override
    public void loadData() {
        loadVehicles();
    }

    public final void loadVehicles() {
        pendingCallbacks.add(context.loadDepartures(new OnboardVehiclesCallback(), getRequestStamp()));
    }

    public class OnboardVehiclesCallback extends MapModeCallback<OnboardMapPresenter, OnboardDepartSearchApiRequest, TransitListEntryWithReferences<TransitVehicle>> {

        public OnboardVehiclesCallback() {
            super(OnboardMapPresenter.this);
        }

        @Override
        public void onSuccess(OnboardDepartSearchApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> response) {
            super.onSuccess(request, response);
            if (!isRunning())
                return;
            if (!hasLayer(MapLayer.VEHICLES))
                return;
            showVehicles(response.getData().getList());
        }

    }

    public final void showVehicles(List<TransitVehicle> vehicles) {
        // An empty list clears vehicle markers instead of syncing an empty set.
        if (vehicles.isEmpty())
            mapFragment.clearVehicles();
        else
            mapFragment.syncVehicles(vehicles);

        // History stays empty, and is cleared from the map, unless the context asks for debug
        // data.
        List<LocationHistory> history = Collections.emptyList();
        if (context.shouldDisplayDebugData())
            history = LocationProvider.getInstance().getHistory();
        if (history.isEmpty())
            mapFragment.clearLocationHistory();
        else
            mapFragment.syncLocationHistory(history);

        // Bounds are rebuilt and zoomed to only while a refresh is pending.
        if (refreshPending) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            vehicles.stream().forEach(vehicle -> builder.include(vehicle.getLocation().toLatLng()));
            history.stream().forEach(fix -> builder.include(new LatLng(fix.lat, fix.lon)));
            LatLng currentLocation = LocationProvider.getInstance().getLastLatLng();
            if (currentLocation != null)
                builder.include(currentLocation);

            // LatLngBounds.Builder.build throws when no point was included; the exception is
            // ignored, so bounds keeps its last value and no zoom happens.
            try {
                bounds = builder.build();
                mapFragment.zoomToBounds(bounds);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public Runnable createRefreshTask() {
        return () -> refreshBounds();
    }

    /**
     * Fits the last stored bounds, whichever vehicle load built them.
     */
    private void refreshBounds() {
        fitBounds(bounds);
    }

    @Override
    public void refresh() {
        // reset runs before departures are requested again.
        reset();
        loadData();
    }

}
