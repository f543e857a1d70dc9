/*
 * Represents one transit stop as a screen context, keyed by stopId, with an optional full
 * TransitStop that can arrive later from a response. It holds two kinds of state: the map viewport
 * stored by applySettings, and the arrivals and schedule query parameters. Each load method builds
 * a fresh API request from that state and hands it to subscribe together with the callback and
 * refresh interval. The explicit setters for minutesAfter, minutesBefore and scheduleDate store
 * the value and then refresh the matching request. Parcelling writes and reads the fields in one
 * fixed order, and equality depends on stopId alone.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import app.fragment.ContextFragment;
import app.cache.MapConstants;
import app.favorites.storage.FavoritesManager;
import app.ui.ScheduleFragment;
import app.ui.StopFragment;
import app.util.DateGeoUtils;
import app.util.ParcelUtils;

import callback.ResponseCallback;

import header.HeaderAction;

import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.bkk.request.ArrivalsAndDeparturesForStopApiRequest;
import io.minovo.mobile.api.bkk.request.BicycleRentalApiRequest;
import io.minovo.mobile.api.bkk.request.PoiLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.ScheduleForStopApiRequest;
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest;
import io.minovo.mobile.api.bkk.request.TicketingLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitArrivalsAndDepartures;
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitSchedule;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTicketing;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoi;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import app.map.layer.MapLayer;

public class StopContext extends BaseContext implements TransitDataSource {

    /**
     * Every constructor sets this, and equals, hashCode, getTitle and toUri depend on nothing
     * else.
     */
    @Getter
    public final String stopId;

    /**
     * This is null when the context is built from an id or a parcel without a stop; onResponse
     * fills it from the first response's references.
     */
    @Getter
    public TransitStop stop;

    /**
     * This starts at the current date string; setScheduleDate changes it and refreshes the
     * schedule request.
     */
    @Getter
    public String scheduleDate = DateGeoUtils.currentDateString();

    /**
     * No setter exists for limit, so it changes only by direct assignment or by restoring from a
     * parcel.
     */
    public int limit = 1;

    /**
     * The value is 2 * 60 = 120 minutes; Lombok generates only the getter because the explicit
     * setter below also triggers a refresh.
     */
    @Getter
    public int minutesAfter = 2 * 60;

    public int minutesBefore = 30;

    /**
     * The Lombok setter replaces the whole set without refreshing anything; duplicate ids collapse
     * because it is a HashSet.
     */
    @Setter
    @Getter
    public Set<String> routeIds = new HashSet<>();

    /**
     * applySettings sets this from mappingVisible; while it is false, every location-based request
     * is built with zero coordinates.
     */
    public boolean hasLocation = false;

    public double latitude;

    public double longitude;

    /**
     * Of the four viewport bounds, only east and north are stored; applySettings discards south
     * and west.
     */
    public double eastBound;

    public double northBound;

    public StopContext(String stopId) {
        this.stopId = stopId;
    }

    /**
     * The stop must be non-null, since its id is read immediately.
     */
    public StopContext(TransitStop stop) {
        this.stop = stop;
        this.stopId = stop.getId();
    }

    /**
     * The varargs ids are added to the default empty set, so passing none leaves no route filter.
     */
    public StopContext(final TransitStop stop, final String... routeIds) {
        this.stop = stop;
        this.stopId = stop.getId();
        Collections.addAll(this.routeIds, routeIds);
    }

    @Override
    public String getPrefix() {
        return "StopContext";
    }

    @Override
    public List<String> getLabels(final Context context) {
        final List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.departures));
        labels.add(context.getString(R.string.schedule));
        return labels;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        final List<ContextFragment> fragments = new ArrayList<>();
        fragments.add(StopFragment.newInstance(getId()));
        fragments.add(ScheduleFragment.newInstance(getId()));
        return fragments;
    }

    /**
     * The copy keeps only the stop, or else the id; route filter, schedule date, time window and
     * location start from defaults again.
     */
    @Override
    public BaseContext createCopy() {
        if (stop != null) {
            return new StopContext(stop);
        } else {
            return new StopContext(stopId);
        }
    }

    @Override
    public String buildTitle() {
        // Appends the formatted centre point, then the north bound and the east bound, separated
        // by commas, to the base title.
        return super.buildTitle() + " " + String.format("%s, %s, %s",
                DateGeoUtils.formatLatLng(new LatLng(latitude, longitude)),
                DateGeoUtils.formatCoordinate(northBound),
                DateGeoUtils.formatCoordinate(eastBound));
    }

    @Override
    public List<TransitAlert> getAlerts() {
        // Falls back to the base alerts while the stop is unknown or carries no alert list.
        return stop != null && stop.getAlerts() != null ? stop.getAlerts() : super.getAlerts();
    }

    @Override
    public EnumSet<MapLayer> getDefaultLayers() {
        return MapConstants.allLayers;
    }

    @Override
    public String getSubtitle() {
        // The subtitle appears only once the stop object is known; for an id X it reads "stop-X".
        return stop != null ? String.format("stop-%s", stopId) : null;
    }

    @Override
    public String getTitle() {
        return stopId;
    }

    @Nullable
    @Override
    public HeaderAction getPrimaryAction() {
        return getFavoriteAction();
    }

    @Nullable
    @Override
    public HeaderAction getSecondaryAction() {
        return HeaderAction.REFRESH;
    }

    /**
     * Stores the viewport, but southBound, westBound and the overlay centre are ignored. Only when
     * forceRefresh is set does it log and re-issue the stops and vehicles requests, which are
     * built after the assignments so they see the new values.
     */
    @Override
    public void applySettings(final boolean mappingVisible,
                              final double latitude,
                              final double longitude,
                              final double northBound,
                              final double eastBound,
                              final double southBound,
                              final double westBound,
                              final double overlayCenterLat,
                              final double overlayCenterLon,
                              final boolean forceRefresh) {
        this.hasLocation = mappingVisible;
        this.latitude = latitude;
        this.longitude = longitude;
        this.northBound = northBound;
        this.eastBound = eastBound;

        if (forceRefresh) {
            logUpdate();
            refreshRequest(stopsForLocationRequest());
            refreshRequest(vehiclesRequest());
        }
    }

    @Override
    public boolean isLoading() {
        return hasLocation;
    }

    /**
     * Prefers matching the full stop object and falls back to matching by id.
     */
    @Override
    public boolean isFavorite() {
        if (stop != null) {
            return FavoritesManager.getInstance().containsStop(stop);
        } else if (stopId != null) {
            return FavoritesManager.getInstance().containsStopId(stopId);
        } else {
            return false;
        }
    }

    @Override
    public float getScale() {
        return 0.65f;
    }

    @Override
    public boolean isSelectable() {
        return stop != null;
    }

    @Override
    public String getPrefKey() {
        return "pref_layout_stop";
    }

    @Override
    public String getAppName(final Context context) {
        if (stop != null) {
            return stop.getName();
        } else {
            return context.getString(R.string.stop);
        }
    }

    @Override
    public CharSequence getEmptyMessage(final Context context) {
        return context.getString(R.string.stop);
    }

    /**
     * After the base handling, the stop is looked up by id in the response references, but only
     * while it is still unknown; once set, later responses never replace it. This assumes every
     * response carries data with references.
     */
    @Override
    public void onResponse(final ApiRequest request, final TransitResponse response) {
        super.onResponse(request, response);

        if (stop != null) {
            return;
        }

        stop = response.getData().getReferences().getStop(stopId);
        notifyContextListeners();
    }

    /**
     * Like the other load methods, this builds its request from the state at subscription time, so
     * later field changes reach the server only through a refresh.
     */
    @Override
    public Subscription loadStopsForLocation(final ResponseCallback<StopsForLocationApiRequest, TransitListEntryWithReferences<TransitStop>> callback,
                                              final long refreshInterval) {
        return subscribe(stopsForLocationRequest(), callback, refreshInterval);
    }

    @Override
    public Subscription loadVehiclesForLocation(final ResponseCallback<VehiclesForLocationApiRequest, TransitListEntryWithReferences<TransitVehicle>> callback,
                                                 final long refreshInterval) {
        return subscribe(vehiclesRequest(), callback, refreshInterval);
    }

    /**
     * The three POI loaders differ only in the type they request: drinking fountains here,
     * ticketing locations in loadPoisForLocation, and bike points in loadPoisInArea.
     */
    @Override
    public Subscription loadPois(final ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback,
                                  final long refreshInterval) {
        return subscribe(drinkingFountainRequest(), callback, refreshInterval);
    }

    @Override
    public Subscription loadPoisForLocation(final ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback,
                                             final long refreshInterval) {
        return subscribe(ticketingLocationPoiRequest(), callback, refreshInterval);
    }

    @Override
    public Subscription loadPoisInArea(final ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback,
                                         final long refreshInterval) {
        return subscribe(tbikePointRequest(), callback, refreshInterval);
    }

    @Override
    public Subscription loadBikeRentalStations(final ResponseCallback<BicycleRentalApiRequest, TransitListEntryWithReferences<TransitBikeRentalStation>> callback,
                                                final long refreshInterval) {
        return subscribe(bicycleRentalRequest(), callback, refreshInterval);
    }

    @Override
    public Subscription loadTicketingLocations(final ResponseCallback<TicketingLocationsApiRequest, TransitEntryWithReferences<TransitTicketing>> callback,
                                                final long refreshInterval) {
        return subscribe(ticketingLocationsRequest(), callback, refreshInterval);
    }

    /**
     * This method and loadSchedule are specific to this context and are not overrides.
     */
    public Subscription loadArrivalsAndDepartures(final ResponseCallback<ArrivalsAndDeparturesForStopApiRequest, TransitEntryWithReferences<TransitArrivalsAndDepartures>> callback,
                                                   final long refreshInterval) {
        return subscribe(arrivalsAndDeparturesRequest(), callback, refreshInterval);
    }

    public Subscription loadSchedule(final ResponseCallback<ScheduleForStopApiRequest, TransitEntryWithReferences<TransitSchedule>> callback,
                                      final long refreshInterval) {
        return subscribe(scheduleRequest(), callback, refreshInterval);
    }

    /**
     * Does not depend on the stored location.
     */
    public final BicycleRentalApiRequest bicycleRentalRequest() {
        return new BicycleRentalApiRequest(true);
    }

    /**
     * With no location, all four coordinates are sent as 0.0 rather than leaving the request out.
     */
    public StopsForLocationApiRequest stopsForLocationRequest() {
        if (hasLocation) {
            return new StopsForLocationApiRequest(latitude, longitude, northBound, eastBound);
        } else {
            return new StopsForLocationApiRequest(0.0, 0.0, 0.0, 0.0);
        }
    }

    public VehiclesForLocationApiRequest vehiclesRequest() {
        if (hasLocation) {
            return new VehiclesForLocationApiRequest(latitude, longitude, northBound, eastBound);
        } else {
            return new VehiclesForLocationApiRequest(0.0, 0.0, 0.0, 0.0);
        }
    }

    public final PoiLocationsApiRequest drinkingFountainRequest() {
        if (hasLocation) {
            return new PoiLocationsApiRequest(latitude, longitude, northBound, eastBound, PoiType.DRINKING_FOUNTAIN);
        } else {
            return new PoiLocationsApiRequest(0.0, 0.0, 0.0, 0.0, PoiType.DRINKING_FOUNTAIN);
        }
    }

    public final PoiLocationsApiRequest ticketingLocationPoiRequest() {
        if (hasLocation) {
            return new PoiLocationsApiRequest(latitude, longitude, northBound, eastBound, PoiType.TICKETING_LOCATION);
        } else {
            return new PoiLocationsApiRequest(0.0, 0.0, 0.0, 0.0, PoiType.TICKETING_LOCATION);
        }
    }

    public final TicketingLocationsApiRequest ticketingLocationsRequest() {
        if (hasLocation) {
            return new TicketingLocationsApiRequest(latitude, longitude, northBound, eastBound);
        } else {
            return new TicketingLocationsApiRequest(0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * The request takes whatever date string is current when it is built.
     */
    public ScheduleForStopApiRequest scheduleRequest() {
        return new ScheduleForStopApiRequest(stopId, scheduleDate);
    }

    /**
     * Arguments are positional: before, limit, after. With the defaults that is 30 minutes before,
     * limit 1, and 120 minutes after. The route filter is a copy of this context's routeIds taken
     * when the request is built.
     */
    public ArrivalsAndDeparturesForStopApiRequest arrivalsAndDeparturesRequest() {
        return new ArrivalsAndDeparturesForStopApiRequest(stopId,
                minutesBefore,
                limit,
                minutesAfter,
                true,
                new ArrayList<>(routeIds));
    }

    public final PoiLocationsApiRequest tbikePointRequest() {
        if (hasLocation) {
            return new PoiLocationsApiRequest(latitude, longitude, northBound, eastBound, PoiType.TBIKE_POINT);
        } else {
            return new PoiLocationsApiRequest(0.0, 0.0, 0.0, 0.0, PoiType.TBIKE_POINT);
        }
    }

    /**
     * Builds a relative path of the form "stop/<stopId>".
     */
    @Override
    public Uri toUri() {
        return Uri.parse(String.format("stop/%s", stopId));
    }

    /**
     * equals asks the other object to accept this one, so a subclass that narrows canEqual keeps
     * equality symmetric.
     */
    public boolean canEqual(final Object other) {
        return other instanceof StopContext;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StopContext)) {
            return false;
        }
        final StopContext other = (StopContext) o;
        // Both sides must agree, not just this side's instanceof check.
        if (!other.canEqual(this)) {
            return false;
        }
        final String thisStopId = getStopId();
        final String otherStopId = other.getStopId();
        return thisStopId == null ? otherStopId == null : thisStopId.equals(otherStopId);
    }

    @Override
    public int hashCode() {
        final String thisStopId = getStopId();
        // Mirrors equals by using only stopId; a null id contributes 43, giving 102.
        return 59 + (thisStopId == null ? 43 : thisStopId.hashCode());
    }

    @Override
    public String toString() {
        return "StopContext(stopId=" + getStopId() + ")";
    }

    @Override
    public int getDefaultPanelHeight() {
        return 3;
    }

    /**
     * The field order here must match the Parcel constructor exactly: base state, id, stop, date,
     * limit, after, before, route ids, longitude, latitude, east, north, then the flag.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(stopId);
        // The stop may be null; writeParcelable records that, and readParcelable returns null for
        // it.
        dest.writeParcelable(stop, 0);
        dest.writeString(scheduleDate);
        dest.writeInt(limit);
        dest.writeInt(minutesAfter);
        dest.writeInt(minutesBefore);
        ParcelUtils.writeStringSet(dest, routeIds);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeDouble(eastBound);
        dest.writeDouble(northBound);
        // The boolean is written as one byte, 1 or 0, and read back as nonzero.
        dest.writeByte((byte) (hasLocation ? 1 : 0));
    }

    /**
     * Reads back in the same order that writeToParcel uses; longitude comes before latitude in
     * both places.
     */
    public StopContext(Parcel in) {
        super(in);
        this.stopId = in.readString();
        this.stop = in.readParcelable(TransitStop.class.getClassLoader());
        this.scheduleDate = in.readString();
        this.limit = in.readInt();
        this.minutesAfter = in.readInt();
        this.minutesBefore = in.readInt();
        this.routeIds = ParcelUtils.readStringSet(in);
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.eastBound = in.readDouble();
        this.northBound = in.readDouble();
        this.hasLocation = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The request is built after the assignment, so the refresh already carries the new window.
     */
    public void setMinutesAfter(int minutesAfter) {
        this.minutesAfter = minutesAfter;
        logUpdate();
        refreshRequest(arrivalsAndDeparturesRequest());
    }

    public void setMinutesBefore(int minutesBefore) {
        this.minutesBefore = minutesBefore;
        logUpdate();
        refreshRequest(arrivalsAndDeparturesRequest());
    }

    /**
     * Only the schedule request is refreshed; the arrivals request does not use the date.
     */
    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
        logUpdate();
        refreshRequest(scheduleRequest());
    }

    /**
     * Android uses this creator to rebuild the context from a parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<StopContext> CREATOR = new Parcelable.Creator<StopContext>() {
        @Override
        public StopContext createFromParcel(Parcel source) {
            return new StopContext(source);
        }

        @Override
        public StopContext[] newArray(int size) {
            return new StopContext[size];
        }
    };
}
