package request;

import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;

/** A context that holds the trip-plan request it shows. */
public interface RequestHolder {
    PlanTripApiRequest getPlanRequest();

    default PlanTripApiRequest getRequest() {
        return getPlanRequest();
    }
}
