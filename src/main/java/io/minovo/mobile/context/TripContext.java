/*
 * Represents one transit trip, keyed by trip id and service date, as a context that a trip
 * fragment overlay shows with the title "stops and times". A context can start from ids alone or
 * from a known trip. When a TripDetailsApiRequest response arrives in onResponse, it fills
 * tripDetails, replaces trip and notifies listeners. Titles, the display name, alerts and the
 * footer view are derived from whichever of trip and tripDetails are set at the time. Only the ids
 * and the trip survive parcelling, so a restored context has no details until a details response
 * arrives again.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.TripFooterBinding;

import app.util.TransitViewBinder;

import callback.ResponseCallback;

import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.bkk.request.TripDetailsApiRequest;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitTrip;
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.fragment.ContextFragment;

import app.ui.TripFragment;

import header.HeaderAction;

import header.HeaderLayout;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Equality and hashing use only the two ids, so a context with loaded details equals a fresh one
 * for the same trip and service date.
 */
@EqualsAndHashCode(callSuper = false, of = {"tripId", "serviceDate"})
@ToString(of = {"tripId", "serviceDate"})
public class TripContext extends BaseContext {

    @Getter
    public final String tripId;
    @Getter
    public final String serviceDate;
    // Inflated on the first createView call and reused on later calls.
    public TripFooterBinding binding;
    @Getter
    public TransitTrip trip;
    // writeToParcel never writes this field, so after restoring from a Parcel it stays null until
    // onResponse sets it.
    public transient TransitTripDetailsOTP tripDetails;

    public TripContext(String tripId, String serviceDate) {
        this.tripId = tripId;
        this.serviceDate = serviceDate;
    }

    // Takes tripId from the trip itself, so the identity fields match the trip held.
    public TripContext(TransitTrip trip, String serviceDate) {
        this(trip.getId(), serviceDate);
        this.trip = trip;
    }

    public TripContext(Parcel in) {
        super(in);
        tripId = in.readString();
        serviceDate = in.readString();
        trip = in.readParcelable(TransitTrip.class.getClassLoader());
    }

    @Override
    public boolean isSelectable() {
        // A context built from ids alone becomes selectable only after onResponse has set both
        // fields.
        return trip != null && tripDetails != null;
    }

    @Override
    public boolean isLocatable() {
        return false;
    }

    @Override
    public boolean isRetryable() {
        return isStale();
    }

    @Override
    public String getPrefix() {
        return "TripContext";
    }

    @Override
    public String getSubtitle() {
        // Null while the trip is unknown; otherwise it joins the route id and headsign, for
        // example "trip-7-Airport".
        return trip != null ? "trip-" + trip.getRoute().getId() + "-" + trip.getTripHeadsign() : null;
    }

    @Override
    public String getTitle() {
        // With route id "7" and headsign "Airport" this gives "7->Airport". With only a headsign
        // it gives "Airport". With neither, or with no trip, the builder stays empty and tripId is
        // returned.
        StringBuilder sb = new StringBuilder();
        if (trip != null) {
            if (trip.getRoute().getId() != null) {
                sb.append(trip.getRoute().getId());
            }
            if (trip.getTripHeadsign() != null) {
                if (sb.length() > 0) {
                    sb.append("->");
                }
                sb.append(trip.getTripHeadsign());
            }
        }
        return sb.length() > 0 ? sb.toString() : tripId;
    }

    @Override
    public List<String> getLabels(Context ctx) {
        List<String> labels = new ArrayList<String>();
        labels.add(ctx.getString(R.string.stops_and_times));
        return labels;
    }

    @Override
    public List<TransitAlert> getAlerts() {
        // Alerts from the loaded details take priority, and the base class list is the fallback.
        return tripDetails != null && tripDetails.getAlerts() != null ? tripDetails.getAlerts() : super.getAlerts();
    }

    @NonNull
    @Override
    public HeaderLayout getMapType() {
        return HeaderLayout.TRIP_ROUTE;
    }

    @Override
    public String getPrefKey() {
        return "pref_layout_trip";
    }

    @Override
    public CharSequence getEmptyMessage(Context ctx) {
        return ctx.getString(R.string.listtrip_title_trip);
    }

    @Override
    public CharSequence getAppName(Context ctx) {
        // The empty string lets getDisplayName start from an empty builder before the trip is
        // known.
        if (trip == null) return "";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Puts the badge for the trip's single route directly before the headsign, with no
        // separator between them.
        ssb.append(TransitViewBinder.routesBadgeSimple(ctx, Collections.singletonList(trip.getRoute()), false, false, true, false));
        ssb.append(trip.getTripHeadsign());
        return ssb;
    }

    @Override
    public CharSequence getSubtitleText(Context ctx) {
        if (trip == null) return null;
        StringBuilder text = new StringBuilder();
        // Produces text of the form "<route description>, <headsign-to text>".
        text.append(TransitViewBinder.routeDescription(ctx, trip.getRoute(), false, false, false));
        text.append(", ").append(ctx.getString(R.string.cd_format_headsign_to,
                trip.getTripHeadsign()));
        return text;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        List<ContextFragment> frgList = new ArrayList<ContextFragment>();
        // The overlay finds this context through the id it receives.
        frgList.add(TripFragment.newInstance(getId()));
        return frgList;
    }

    @Override
    public CharSequence getDisplayName(Context ctx) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getAppName(ctx));
        // The date and time come from the first stop time, and only when details with at least one
        // stop time are loaded. Seconds are multiplied by 1000L into milliseconds in long
        // arithmetic, so 1700000000 becomes 1700000000000.
        if (tripDetails != null && !tripDetails.getStopTimes().isEmpty()) {
            String timeText = DateUtils.formatDateTime(ctx,
                    ((TransitTripStopTime) tripDetails.getStopTimes().get(0)).getEpochSeconds() * 1000L,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
            ssb.append(" @ ").append(timeText);
        }
        return ssb;
    }

    @Nullable
    @Override
    public HeaderAction getSecondaryAction() {
        return HeaderAction.REFRESH;
    }

    @Override
    public Uri toUri() {
        // Builds "trip/<tripId>/<serviceDate>", and String.format writes a null field as "null".
        return Uri.parse(String.format("trip/%s/%s", tripId, serviceDate));
    }

    @Override
    public TripContext createCopy() {
        // A copy keeps the trip when it is known but drops tripDetails and binding, so it must
        // load its details again.
        if (trip == null) {
            return new TripContext(tripId, serviceDate);
        }
        else {
            return new TripContext(trip, serviceDate);
        }
    }

    @Override
    public View createView(LayoutInflater inf, ViewGroup container) {
        if (binding == null) {
            // attachToParent is false, so the caller decides where the view is added.
            binding = TripFooterBinding.inflate(inf, container, false);
        }
        // Returns null until details are loaded, even though the binding already exists.
        return tripDetails == null ? null : binding.getRoot();
    }

    public final TripDetailsApiRequest createDetailsRequest() {
        // The request is keyed on the same two fields that define this context's identity.
        return new TripDetailsApiRequest(tripId, serviceDate);
    }

    @Override
    public void onResponse(ApiRequest apiRequest, TransitResponse transitResponse) {
        // The base class handles every response first. This class then updates state only for
        // detail requests.
        super.onResponse(apiRequest, transitResponse);
        if (apiRequest instanceof TripDetailsApiRequest) {
            tripDetails = ((TransitEntryWithReferences<TransitTripDetailsOTP>)
                    transitResponse.getData()).getEntry();
            // trip is replaced by the trip inside the details, so both fields describe the same
            // response before listeners are notified.
            trip = tripDetails.getTrip();
            notifyContextListeners();
        }
    }

    public Subscription loadDetails(ResponseCallback<TripDetailsApiRequest, TransitEntryWithReferences<TransitTripDetailsOTP>> callback,
                                     long expire) {
        // Each call builds a fresh request from the current ids and hands it, with the callback
        // and expire value, to subscribe.
        return subscribe(createDetailsRequest(), callback, expire);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly: base state, tripId, serviceDate, then
        // trip.
        super.writeToParcel(dest, flags);
        dest.writeString(tripId);
        dest.writeString(serviceDate);
        dest.writeParcelable(trip, 0);
    }

    // Rebuilds instances through the Parcel constructor.
    public static final Parcelable.Creator<TripContext> CREATOR = new Parcelable.Creator<TripContext>() {
        @Override
        public TripContext createFromParcel(Parcel in) {
            return new TripContext(in);
        }

        @Override
        public TripContext[] newArray(int size) {
            return new TripContext[size];
        }
    };
}
