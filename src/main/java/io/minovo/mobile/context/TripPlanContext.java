/*
 * Wraps a trip plan request and its response as a context whose single overlay lists itineraries.
 * Identity depends only on the request. The parent is looked up by a stored context id, or derived
 * from the request when that id is null. The request, the response and the parent id are written
 * to and read from a Parcel in the same order.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

import app.fragment.ContextFragment;

import app.ui.ItinerariesFragment;

import request.RequestHolder;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Two contexts with equal requests are equal even when their responses or parent ids differ.
 */
@EqualsAndHashCode(callSuper = false, of = "apiRequest")
@ToString(of = "apiRequest")
public class TripPlanContext extends BaseContext implements RequestHolder {

    /**
     * Id of the parent context. When it is null, getParentContext builds the parent from
     * apiRequest instead.
     */
    @Setter
    public String contextId;
    @Getter
    public PlanTripApiRequest apiRequest;
    @Getter
    @Setter
    public TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response;

    /**
     * response may be null, for example before a plan has arrived, and hasItineraries checks for
     * that.
     */
    public TripPlanContext(String contextId, PlanTripApiRequest apiRequest,
                           TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response) {
        this.contextId = contextId;
        this.apiRequest = apiRequest;
        this.response = response;
    }

    @Override
    public PlanTripApiRequest getPlanRequest() {
        return apiRequest;
    }

    public TripPlanContext(Parcel in) {
        super(in);
        this.contextId = in.readString();
        apiRequest = in.readParcelable(PlanTripApiRequest.class.getClassLoader());
        response = in.readParcelable(TransitTripPlanContainer.class.getClassLoader());
    }

    public TransitTripPlanContainer getContainer() {
        // Expects a non-null response, so check hasItineraries or getResponse first.
        return getResponse().getData().getEntry();
    }

    public boolean hasItineraries() {
        // False when there is no response or the plan's itinerary list is empty.
        return getResponse() != null &&
                !getResponse().getData().getEntry().getPlan().getItineraries().isEmpty();
    }

    @Override
    public String getSubtitle() {
        // The subtitle follows the request's cache key, so equal requests produce equal subtitles.
        return String.format("tripplan-%s", apiRequest.buildCacheKey());
    }

    @Override
    public String getPrefix() {
        return "TripPlanContext";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getAppName(Context ctx) {
        return null;
    }

    @Override
    public List<String> getLabels(Context ctx) {
        List<String> titles = new ArrayList<String>();
        titles.add(ctx.getString(R.string.trip_plan_itinerary_tab));
        return titles;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        List<ContextFragment> frgList = new ArrayList<ContextFragment>();
        frgList.add(ItinerariesFragment.newInstance(getId()));
        return frgList;
    }

    @Override
    public boolean matchesContext(BaseContext bc) {
        // Matches any TripPlanningContext, whatever request it holds.
        return bc instanceof TripPlanningContext;
    }

    @Override
    public BaseContext getParentContext() {
        // A stored id wins over a parent derived from the request.
        return contextId == null ?
                TripPlanningContext.fromRequest(apiRequest) :
                BaseContext.findById(contextId);
    }

    @Override
    public BaseContext createCopy() {
        // The copy keeps the request and response but drops contextId, so its parent is always
        // derived from the request.
        return new TripPlanContext(null, apiRequest, response);
    }

    @Override
    public String buildTitle() {
        // Appends the request's string form to the base title after a slash.
        return super.buildTitle() + "/" + apiRequest.toString();
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: base state, contextId, apiRequest, then
        // response.
        super.writeToParcel(dest, flags);
        dest.writeString(contextId);
        dest.writeParcelable(apiRequest, 0);
        dest.writeParcelable(response, 0);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<TripPlanContext> CREATOR = new Parcelable.Creator<TripPlanContext>() {
        @Override
        public TripPlanContext createFromParcel(Parcel in) {
            return new TripPlanContext(in);
        }

        @Override
        public TripPlanContext[] newArray(int size) {
            return new TripPlanContext[size];
        }
    };
}
