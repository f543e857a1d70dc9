/*
 * Holds one trip-plan response and a position within it: itineraryIndex picks an itinerary, and
 * legIndex picks one of that itinerary's pattern itineraries. The navigation methods move
 * legIndex, and setPosition and selectLeg push each change to global listeners and the filter.
 * Labels are either route summaries or start times, chosen by the plan's usePatterns flag.
 * createVehicleRequest gathers trip ids and service dates from the current legs. Parceling writes
 * the request, response, itinerary index and trip key, and the itinerary list is rebuilt from the
 * response.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.bkk.request.VehicleForTripApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitDisplayedLeg;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlan;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import app.fragment.ContextFragment;

import app.ui.ItineraryFragment;

import header.HeaderLayout;

import app.util.DateGeoUtils;

import callback.ResponseCallback;

import request.RequestHolder;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString(onlyExplicitlyIncluded = true)
@EqualsAndHashCode(callSuper = false)
public class ItineraryContext extends BaseContext implements RequestHolder {

    public static final Parcelable.Creator<ItineraryContext> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ItineraryContext createFromParcel(final Parcel source) {
            return new ItineraryContext(source);
        }

        @Override
        public ItineraryContext[] newArray(final int size) {
            return new ItineraryContext[size];
        }

    };

    /**
     * Not written to the parcel, so a restored context starts with false.
     */
    @Getter public        boolean                        flagged = false;
    /**
     * Index into the current itinerary's pattern itineraries; not parceled, so a restored context
     * starts at 0.
     */
    @Getter public        int                            legIndex = 0;
    /**
     * Set in the constructor by searching the response plan's list, not the itineraries argument,
     * yet every other method uses it to index itineraries.
     */
    @Getter @ToString.Include
    public                int                            itineraryIndex;
    public final          PlanTripApiRequest             planRequest;
    @Getter public final TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response;
    /**
     * Comes from the constructor argument, but after a parcel restore it is the response plan's
     * own list.
     */
    @Getter public final List<TransitItinerary>         itineraries;
    @Getter public final String                         tripKey;

    public ItineraryContext(final String tripKey, final PlanTripApiRequest request,
        final TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> response,
        final List<TransitItinerary> itineraries, final TransitItinerary itinerary) {
        this.tripKey = tripKey;
        this.planRequest = request;
        this.response = response;
        this.itineraries = itineraries;
        // The itinerary must be an element of the plan's list as compared by equals, otherwise the
        // constructor throws; for a plan list [A, B, C], passing B gives index 1.
        this.itineraryIndex = response.getData().getEntry().getPlan().getItineraries().indexOf(itinerary);
        if (this.itineraryIndex == -1) {
            throw new RuntimeException("itinerary not found in apiResponse");
        }
    }

    @Override
    public PlanTripApiRequest getPlanRequest() {
        return planRequest;
    }

    @Override
    public String getTitle() {
        // The title is the index as text, for example "2" for the third itinerary.
        return Integer.toString(this.itineraryIndex);
    }

    @Override
    public String getPrefix() {
        return "ItineraryContext";
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<String> getLabels(final Context context) {
        // Complete responses get route-summary labels and others get start-time labels; both give
        // one label per itinerary, in order.
        return isResultComplete() ? buildRouteSummaries(context) : buildStartTimes();
    }

    @Override
    public List<ContextFragment> getOverlays() {
        var overlays = new ArrayList<ContextFragment>();
        for (var i = 0; i < itineraries.size(); ++i) {
            // One fragment per itinerary, each given its position i.
            overlays.add(ItineraryFragment.newInstance(getId(), itineraries.get(i), i));
        }
        return overlays;
    }

    @NonNull
    @Override
    public HeaderLayout getMapType() {
        return HeaderLayout.ITINERARY;
    }

    @Override
    public float getScale() {
        return 0.4f;
    }

    @Override
    public boolean isRetryable() {
        // A retry is offered only when the base reports the data as stale.
        return isStale();
    }

    @Override
    public String buildTitle() {
        var sb = new StringBuilder();
        sb.append(super.buildTitle());
        // Appends the plan request's string form after the base title, separated by a space.
        sb.append(" ").append(planRequest.toString());
        return sb.toString();
    }

    @Override
    public int getDefaultPanelHeight() {
        return 6;
    }

    public void setPosition(final int itineraryIndex, final int legIndex, final boolean pinTop) {
        this.itineraryIndex = itineraryIndex;
        this.legIndex       = legIndex;
        // With pinTop set, the filter gets a pending refresh before refreshing; global listeners
        // are refreshed whether or not a filter exists.
        if (pinTop && getFilter() != null) {
            getFilter().setRefreshPending(true);
            getFilter().refresh();
        }
        refreshGlobalListeners();
    }

    public boolean hasAlternatives() {
        // True only with two or more pattern itineraries, since a single pattern leaves nothing to
        // step through.
        return itineraries.get(itineraryIndex).getPatternItineraries().size() > 1;
    }

    public boolean isResultComplete() {
        // False when there is no response; otherwise the plan's usePatterns flag decides.
        return getResponse() != null && getResponse().getData().getEntry().getPlan().getUsePatterns();
    }

    // The stepping direction is reversed for arrive-by plans.
    public TransitItinerary getPreviousLeg() {
        // For an arrive-by plan, previous means offset -1 and is allowed only above 0; otherwise
        // it means +1 and is allowed below the last index. With 3 patterns and legIndex 2, a
        // depart-at plan gets null and an arrive-by plan gets pattern 1.
        if (planRequest.getArriveBy() && legIndex > 0) {
            return getLegAt(-1);
        }
        else if (!planRequest.getArriveBy() && legIndex <
                 itineraries.get(itineraryIndex).getPatternItineraries().size() - 1) {
            return getLegAt(1);
        }
        return null;
    }

    public TransitItinerary getNextLeg() {
        // Mirror of getPreviousLeg: an arrive-by plan steps +1 up to the last pattern, a depart-at
        // plan steps -1 down to 0, and null is returned at either end.
        if (planRequest.getArriveBy() &&
            legIndex < itineraries.get(itineraryIndex).getPatternItineraries().size() - 1) {
            return getLegAt(1);
        }
        else if (!planRequest.getArriveBy() && legIndex > 0) {
            return getLegAt(-1);
        }
        return null;
    }

    public final TransitItinerary getLegAt(final int legIndex) {
        // The parameter is an offset added to the legIndex field, which it shadows; with the field
        // at 2 and an offset of -1 this returns pattern 1. A sum outside the list makes List.get
        // throw.
        return itineraries.get(itineraryIndex).getPatternItineraries().get(this.legIndex + legIndex);
    }

    public TransitItinerary getCurrentLeg() {
        var itinerary = itineraries.get(itineraryIndex);
        // When there are no pattern itineraries, the itinerary itself is returned as the current
        // leg.
        return !itinerary.getPatternItineraries().isEmpty() ?
               itinerary.getPatternItineraries().get(legIndex) : itinerary;
    }

    public TransitItinerary getItinerary() {
        return itineraries.get(itineraryIndex);
    }

    public void selectLeg(final int index) {
        // Listeners are refreshed before the filter, and unlike setPosition no pending refresh is
        // set.
        this.legIndex = index;
        refreshGlobalListeners();
        if (getFilter() != null) {
            getFilter().refresh();
        }
    }

    @Override
    public String getPrefKey() {
        return "pref_layout_itinerary";
    }

    @Override
    public String getAppName(final Context context) {
        return context.getString(R.string.trip_plan_itinerary);
    }

    @Override
    public boolean matchesContext(final BaseContext context) {
        // Matches any TripPlanContext, not other itinerary contexts.
        return context instanceof TripPlanContext;
    }

    public final VehicleForTripApiRequest createVehicleRequest() {
        var tripIds      = new ArrayList<String>();
        var serviceDates = new ArrayList<String>();
        var itinerary    = itineraries.get(itineraryIndex);
        // Same fallback as getCurrentLeg: the selected pattern's legs, or the itinerary's own legs
        // when it has no patterns.
        var legs         = !itinerary.getPatternItineraries().isEmpty() ?
                           itinerary.getPatternItineraries().get(legIndex).getLegs() : itinerary.getLegs();
        for (var leg : legs) {
            // Only legs with a trip contribute, so the two lists stay paired by index; legs [walk,
            // bus T1 on day D, walk] give [T1] and [D].
            if (leg.getTrip() != null) {
                tripIds.add(leg.getTrip().getId());
                serviceDates.add(leg.getServiceDate());
            }
        }
        return new VehicleForTripApiRequest(tripIds, serviceDates, null);
    }

    public Subscription loadVehicles(
        final ResponseCallback<VehicleForTripApiRequest, TransitListEntryWithReferences<TransitVehicle>> callback,
        final long client) {
        // The request is rebuilt on each call, so it follows the current itineraryIndex and
        // legIndex.
        return subscribe(createVehicleRequest(), callback, client);
    }

    public final List<String> buildRouteSummaries(final Context context) {
        var labels = new ArrayList<String>();
        for (var itinerary : itineraries) {
            var sb = new StringBuilder();
            for (var leg : itinerary.getDisplayedLegs()) {
                if (leg instanceof TransitDisplayedLeg.Route) {
                    // Uses only the first route's short name from each route leg, followed by a
                    // dash.
                    sb.append(((TransitDisplayedLeg.Route) leg).getRoutes().get(0).getShortName());
                    sb.append("-");
                }
                else if (leg instanceof TransitDisplayedLeg.Bike) {
                    // Only rented bike legs join the chain; other bike legs are left out here.
                    if (((TransitDisplayedLeg.Bike) leg).getRented()) {
                        sb.append(context.getString(R.string.leg_bubi));
                        sb.append("-");
                    }
                }
            }
            // A trailing dash means at least one route or rented-bike leg was added and is
            // trimmed, so routes 7 and 133 give "7-133". Otherwise the label becomes a single mode
            // word: the first bike leg's text, or walk when there is no bike leg.
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '-') {
                sb.deleteCharAt(sb.length() - 1);
            }
            else {
                // The AtomicReference lets the lambda record whether a bike leg was found, since
                // it cannot assign a local variable.
                var                           flagBike = new AtomicReference<>(Boolean.FALSE);
                Optional<TransitDisplayedLeg> bikeLeg  = itinerary.getDisplayedLegs()
                    .stream()
                    .filter(leg -> leg instanceof TransitDisplayedLeg.Bike)
                    .findFirst();
                bikeLeg.ifPresent(consumableLeg -> {
                    flagBike.set(true);
                    sb.append(context.getString(!((TransitDisplayedLeg.Bike) consumableLeg).getRented() ?
                                                R.string.leg_bicycle : R.string.leg_bubi));
                });
                if (!flagBike.get()) {
                    sb.append(context.getString(R.string.leg_walk));
                }
            }
            labels.add(sb.toString());
        }
        return labels;
    }

    public final List<String> buildStartTimes() {
        var labels = new ArrayList<String>();
        for (var itinerary : itineraries) {
            var timeLabel = new AtomicReference<String>();

            Optional<TransitDisplayedLeg> leg = itinerary.getDisplayedLegs()
                .stream()
                .filter(TransitDisplayedLeg::getFirst)
                .findFirst();
            // Uses the time of the first displayed leg flagged as first, if there is one.
            leg.ifPresent(consumableLeg -> formatLegTime(timeLabel, consumableLeg));

            // Falls back to the first raw leg's start time when no first-flagged leg produced a
            // time; this needs a non-empty legs list.
            if (TextUtils.isEmpty(timeLabel.get())) {
                timeLabel.set(
                    DateGeoUtils.formatShortTime(itinerary.getLegs().get(0).getStartTime().getTime() / 1000));
            }
            labels.add(timeLabel.get());
        }
        return labels;
    }

    private static void formatLegTime(final AtomicReference<String> ref, final TransitDisplayedLeg leg) {
        // Writes through the reference so the caller's lambda can set the label; same division by
        // 1000 as the fallback.
        ref.set(DateGeoUtils.formatShortTime(leg.getTime().getTime() / 1000));
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Order must match the Parcel constructor: base state, request, response, itinerary index,
        // trip key.
        dest.writeParcelable(this.planRequest, 0);
        dest.writeParcelable(this.response, 0);
        dest.writeInt(this.itineraryIndex);
        dest.writeString(this.tripKey);
    }

    public ItineraryContext(final Parcel in) {
        super(in);
        this.planRequest = in.readParcelable(PlanTripApiRequest.class.getClassLoader());
        // Reads the response using TransitTripPlan's class loader and a raw cast to
        // TransitResponse.
        this.response = (TransitResponse) in.readParcelable(TransitTripPlan.class.getClassLoader());
        this.itineraryIndex = in.readInt();
        this.tripKey = in.readString();
        // Rebuilt from the response, so after a restore itineraries is the plan's full list even
        // if the constructor was given another list; it is empty when the response is null.
        this.itineraries = response != null ? response.getData().getEntry().getPlan().getItineraries()
                                            : Collections.emptyList();
    }

}
