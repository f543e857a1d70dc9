/*
 * Declares how a context passes the map's bounds to its layer data provider and asks it for each
 * layer. applySettings takes the bounds and refresh flags. Each load call gets a ResponseCallback
 * typed by its request class and result type, plus a delay, and returns a subscription for that
 * load.
 */
package io.minovo.mobile.context;

import io.minovo.mobile.api.bkk.request.BicycleRentalApiRequest;
import io.minovo.mobile.api.bkk.request.PoiLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest;
import io.minovo.mobile.api.bkk.request.TicketingLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTicketing;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.poi.TransitPoi;

import callback.ResponseCallback;

/**
 * Loads the map layers that a context shows. Each load takes a response callback and a delay and
 * returns a BaseContext.Subscription for the load it starts.
 */
public interface TransitDataSource {
    /**
     * Takes two sets of latitude and longitude limits: a plain box and a box of current values. It
     * also takes one flag that forces a reset and one that refreshes vehicles. What each value
     * changes is left to the implementation.
     */
    void applySettings(boolean forceReset, double minLat, double maxLat, double minLon, double maxLon, double currentMinLat, double currentMaxLat, double currentMinLon, double currentMaxLon, boolean refreshVehicles);

    /**
     * List layers, which are bike stations, vehicles and stops, come back as
     * TransitListEntryWithReferences. Points of interest and ticketing come back as
     * TransitEntryWithReferences.
     */
    BaseContext.Subscription loadBikeRentalStations(ResponseCallback<BicycleRentalApiRequest, TransitListEntryWithReferences<TransitBikeRentalStation>> stationsLoadedCallback, long delay);

    BaseContext.Subscription loadVehiclesForLocation(ResponseCallback<VehiclesForLocationApiRequest, TransitListEntryWithReferences<TransitVehicle>> vehiclesAtMarkerApiRequestCallback, long delay);

    BaseContext.Subscription loadStopsForLocation(ResponseCallback<StopsForLocationApiRequest, TransitListEntryWithReferences<TransitStop>> stopsAtMarkerApiRequestCallback, long delay);

    /**
     * loadPoisForLocation, loadPoisInArea and loadPois share one callback type, so a callback
     * written for one fits all three.
     */
    BaseContext.Subscription loadPoisForLocation(ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> request, long delay);

    BaseContext.Subscription loadPoisInArea(ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> poisLoadedCallback, long delay);

    BaseContext.Subscription loadPois(ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback, long delay);

    BaseContext.Subscription loadTicketingLocations(ResponseCallback<TicketingLocationsApiRequest, TransitEntryWithReferences<TransitTicketing>> ticketingApiRequestCallback, long delay);

    boolean isLoading();
}
