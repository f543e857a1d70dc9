/*
 * Base for trip-planning list fragments whose context also holds the plan request.
 * resolveCurrentLocation either sends the plan request at once or, when an endpoint uses the
 * device position, first reverse-geocodes that position and sends the plan request from the
 * geocode callback. Each request is registered through ResourceManager.registerOnce with a Handler
 * that wraps a callback. The callbacks forward start, finish, error, cancel, success and failure
 * to this fragment's list handlers. The geocode callbacks report against the context's plan
 * request, so the fragment sees one request for the whole sequence.
 */
package app.ui;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;

import app.api.ApiCallback;
import app.fragment.TransitListFragment;
import request.RequestHolder;
import app.location.LocationProvider;
import app.util.DateGeoUtils;

import io.minovo.mobile.App;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer;
import io.minovo.mobile.api.model.google.PlaceDetailsName;
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry;
import io.minovo.mobile.api.places.request.ReverseGeocodeRequest;
import io.minovo.mobile.api.places.request.ReverseLocalityGeocodeRequest;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.widgets.Place;
import io.minovo.mobile.tbusz.R;

public abstract class PlanTripFragment<T extends BaseContext & RequestHolder>
        extends TransitListFragment<T, PlanTripApiRequest, TransitEntryWithReferences<TransitTripPlanContainer>> {
    
    /**
     * True from the plan request's onStart until its onFinish. Only PlanTripCallback changes it,
     * so it stays false while reverse geocoding runs.
     */
    public boolean waitingForPlan;

    public void resolveCurrentLocation(PlanTripApiRequest request) {

        final LatLng location = LocationProvider.getInstance().getLastLatLng();
        // Sends the plan request unchanged when there is no last known position or when neither
        // endpoint uses the current location.
        if (location == null || !(request.isFromCurrentLocation() || request.isToCurrentLocation())) {
            ResourceManager.getInstance().registerOnce(request, new Handler(new PlanTripCallback(this)));
            return;
        }

        // Name the endpoint that uses the current location
        if (request.isFromCurrentLocation()) {
            // When both endpoints use the current location, only the from endpoint is handled. A
            // CURRENT_SETTLEMENT endpoint keeps its name and gets the settlement label as its
            // subname. Any other type is renamed to the current-position label, and its subname is
            // built with joinNonEmpty from the name and the subname.
            boolean isCurrentSettlement = request.getFromUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT;
            request.setFromName(isCurrentSettlement ? request.getFromName() : getString(R.string.current_position));
            request.setFromSubName(isCurrentSettlement ?
                    getString(R.string.current_settlement) :
                    DateGeoUtils.joinNonEmpty(request.getFromName(), request.getFromSubName()));
        } else if (request.isToCurrentLocation()) {
            boolean isCurrentSettlement = request.getToUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT;
            request.setToName(isCurrentSettlement ? request.getToName() : getString(R.string.current_position));
            request.setToSubName(isCurrentSettlement ?
                    getString(R.string.current_settlement) :
                    DateGeoUtils.joinNonEmpty(request.getToName(), request.getToSubName()));
        }

        // The settlement check follows the endpoint that uses the current location, checking the
        // from side first. The result picks either a locality lookup or a full address lookup.
        boolean isCurrentLocalityPlan = request.isFromCurrentLocation() ?
                (request.getFromUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) :
                (request.isToCurrentLocation() ?
                        (request.getToUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT) :
                        (App.getInstance().getCurrentPlaceMode() == Place.LocationKind.LOCALITY));

        // Either callback fills the endpoint's coordinate and subname and then registers the plan
        // request, so the plan is not sent until the lookup answers.
        if (isCurrentLocalityPlan) {
            ReverseLocalityGeocodeRequest reverseRequest = new ReverseLocalityGeocodeRequest(location);
            ResourceManager.getInstance().registerOnce(reverseRequest,
                    new Handler(new LocalityReverseCallback(this)));
        } else {
            ReverseGeocodeRequest reverseRequest = new ReverseGeocodeRequest(location);
            ResourceManager.getInstance().registerOnce(reverseRequest,
                    new Handler(new ReverseGeocodeCallback(this)));
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Calls onSuccess with a null request and a null response on every resume, so any
        // onSuccess override must accept both being null.
        onSuccess(null, null);
    }

    /**
     * Forwards the life-cycle events of a reverse geocode request to the fragment, but passes the
     * context's plan request rather than the geocode request it received. onError becomes
     * onFailure with a null response. Success and failure handling are left to the subclasses
     * below.
     */
    public abstract static class DelegatingCallback<T extends ApiRequest<T2>, T2 extends TransitEntityWithReferences<?>>
            extends ApiCallback<T, T2> {

        public final PlanTripFragment<?> planner;

        public DelegatingCallback(PlanTripFragment<?> planner) {
            this.planner = planner;
        }

        @Override
        public void onFinish(T request) {
            planner.onFinished(planner.getBaseContext().getRequest());
        }

        @Override
        public void onError(T request, int statusCode) {
            planner.onFailure(planner.getBaseContext().getRequest(), null);
        }

        @Override
        public void onCancel(T request) {
            planner.onCancelled(planner.getBaseContext().getRequest());
        }

        @Override
        public void onStart(T request) {
            planner.onStart(planner.getBaseContext().getRequest());
        }
    }

    /**
     * Callback for the plan request itself: it forwards each event with the real request and
     * response, and it keeps waitingForPlan in step with start and finish. An error reaches
     * onFailure with a null response.
     */
    public static class PlanTripCallback extends ApiCallback<PlanTripApiRequest, TransitEntryWithReferences<TransitTripPlanContainer>> {

        public final PlanTripFragment<?> planner;

        public PlanTripCallback(PlanTripFragment<?> planner) {
            this.planner = planner;
        }

        @Override
        public void onFinish(PlanTripApiRequest request) {
            planner.waitingForPlan = false;
            planner.onFinished(request);
        }

        @Override
        public void onError(PlanTripApiRequest request, int statusCode) {
            planner.onFailure(request, null);
        }

        @Override
        public void onCancel(PlanTripApiRequest request) {
            planner.onCancelled(request);
        }

        @Override
        public void onStart(PlanTripApiRequest request) {
            planner.waitingForPlan = true;
            planner.onStart(request);
        }

        @Override
        public void onSuccess(PlanTripApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response) {
            planner.onSuccess(request, response);
        }

        @Override
        public void onFailure(PlanTripApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response) {
            planner.onFailure(request, response);
        }
    }

    /**
     * Non-static so it can call PlanTripFragment.this.getString for the settlement label; planner
     * supplies the context whose plan request is being completed.
     */
    public class LocalityReverseCallback
            extends DelegatingCallback<ReverseLocalityGeocodeRequest, TransitEntryWithReferences<TransitStop>> {

        public LocalityReverseCallback(PlanTripFragment<?> planner) {
            super(planner);
        }

        @Override
        public void onSuccess(ReverseLocalityGeocodeRequest request, TransitResponse<TransitEntryWithReferences<TransitStop>> response) {
            PlanTripApiRequest req = ((RequestHolder) planner.getBaseContext()).getRequest();

            // Only the entry's name is used; the second PlaceDetailsName argument is null.
            PlaceDetailsName place = new PlaceDetailsName(response.getData().getEntry().getName(), null);

            // Fills the same endpoint that resolveCurrentLocation renamed, checking the from side
            // first, with the coordinate that was looked up.
            if (req.isFromCurrentLocation()) {
                req.setFromCoord(request.getLatLng());
                req.setFromSubName((req.getFromUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT)
                        ? (PlanTripFragment.this.getString(R.string.current_settlement)) : place.toString());
            } else if (req.isToCurrentLocation()) {
                req.setToCoord(request.getLatLng());
                req.setToSubName((req.getToUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT)
                        ? (PlanTripFragment.this.getString(R.string.current_settlement)) : place.toString());
            }

            // Sends the plan request only now, after its coordinate has been set.
            ResourceManager.getInstance().registerOnce(req, new Handler(new PlanTripCallback(planner)));
        }

        @Override
        public void onFailure(ReverseLocalityGeocodeRequest request, TransitResponse<TransitEntryWithReferences<TransitStop>> response) {
            PlanTripApiRequest req = ((RequestHolder) planner.getBaseContext()).getRequest();
            // A failed lookup still plans the trip: the coordinate is set, and the subname shows
            // the formatted coordinates instead of a place name.
            if (req.isFromCurrentLocation()) {
                req.setFromCoord(request.getLatLng());
                req.setFromSubName(DateGeoUtils.formatLatLng(request.getLatLng()));
            } else if (req.isToCurrentLocation()) {
                req.setToCoord(request.getLatLng());
                req.setToSubName(DateGeoUtils.formatLatLng(request.getLatLng()));
            }
            ResourceManager.getInstance().registerOnce(req, new Handler(new PlanTripCallback(planner)));
        }
    }

    /**
     * Same flow as LocalityReverseCallback, except that the subname comes from the full place
     * details of the geocode entry.
     */
    public class ReverseGeocodeCallback
            extends DelegatingCallback<ReverseGeocodeRequest, TransitEntryWithReferences<ReverseGeocodeEntry>> {

        public ReverseGeocodeCallback(PlanTripFragment<?> planner) {
            super(planner);
        }

        @Override
        public void onSuccess(ReverseGeocodeRequest request,
                                 TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {

            PlanTripApiRequest req = ((RequestHolder) planner.getBaseContext()).getRequest();
            PlaceDetailsName place = response.getData().getEntry().getPlace().getDetailsName();

            if (req.isFromCurrentLocation()) {
                req.setFromCoord(request.getLatLng());
                req.setFromSubName((req.getFromUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT)
                        ? (PlanTripFragment.this.getString(R.string.current_settlement)) : place.toString());
            } else if (req.isToCurrentLocation()) {
                req.setToCoord(request.getLatLng());
                req.setToSubName((req.getToUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT)
                        ? (PlanTripFragment.this.getString(R.string.current_settlement)) : place.toString());
            }

            ResourceManager.getInstance().registerOnce(req, new Handler(new PlanTripCallback(planner)));
        }

        @Override
        public void onFailure(ReverseGeocodeRequest request,
                                 TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {

            PlanTripApiRequest req = ((RequestHolder) planner.getBaseContext()).getRequest();
            if (req.isFromCurrentLocation()) {
                req.setFromCoord(request.getLatLng());
                req.setFromSubName(DateGeoUtils.formatLatLng(request.getLatLng()));
            } else if (req.isToCurrentLocation()) {
                req.setToCoord(request.getLatLng());
                req.setToSubName(DateGeoUtils.formatLatLng(request.getLatLng()));
            }
            // Success and failure both register the plan request the same way, so exactly one plan
            // request follows each lookup.
            ResourceManager.getInstance().registerOnce(req, new Handler(new PlanTripCallback(planner)));
        }
    }
}
