/*
 * Keeps the nearby map screen's viewport and query settings and turns them into transit API
 * requests. It stores two rectangles as a center plus a span: a cached one that most location
 * requests cover, and a visible one used for departures and for the visibleArea bounds.
 * applySettings writes both rectangles and can refresh eight requests, then passes the visible
 * bounds to the map filter when that filter is a NearbyGeocodePresenter. Each create method builds
 * a fresh request from the fields at call time, and each load method subscribes one of these
 * requests with a callback and a polling interval. The fields travel through a Parcel in a fixed
 * order that the Parcel constructor and writeToParcel share.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.cache.MapConstants;
import app.fragment.ContextFragment;
import app.map.mode.MapMode;
import app.map.mode.NearbyGeocodePresenter;
import app.ui.NearbyDeparturesFragment;
import app.ui.FavoritesEntryFragment;
import app.ui.NearbyStopsFragment;
import app.ui.NearbyStopsFragment2;
import app.util.DateGeoUtils;
import header.HeaderAction;
import header.HeaderLayout;
import io.minovo.mobile.api.bkk.request.ArrivalsAndDeparturesForLocationApiRequest;
import io.minovo.mobile.api.bkk.request.BicycleRentalApiRequest;
import io.minovo.mobile.api.bkk.request.PoiLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest;
import io.minovo.mobile.api.bkk.request.TicketingLocationsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation;
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTicketing;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoi;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import callback.ResponseCallback;
import app.map.layer.MapLayer;

public class NearbyContext extends BaseContext implements TransitDataSource {

    /**
     * Center and span of the area that the stops, vehicles, ticketing and POI requests cover when
     * zoomedIn is true; within this class they are set by applySettings and the Parcel
     * constructor.
     */
    public double cachedLon;
    public double cachedLat;
    public double cachedLonSpan;
    public double cachedLatSpan;

    /**
     * Center and span of the visible area, which feed the arrivals-and-departures request and the
     * visibleArea bounds; the span is both added to and subtracted from the center, so it acts as
     * a half-width.
     */
    public double visibleLon;
    public double visibleLat;
    public double visibleLonSpan;
    public double visibleLatSpan;

    /**
     * Gates every location request: while it is false, the request factories send all-zero
     * coordinates instead of the cached or visible area. isLoading returns this same value.
     */
    public boolean zoomedIn;

    /**
     * The constructor sets these to 1, 120 and 30. Both minute values go into the
     * arrivals-and-departures request whether or not zoomedIn is set.
     */
    public int minutesBefore;
    public int minutesAfter;
    public int limit;

    public String areaName;

    /**
     * Built in applySettings from the visible fields. It is not written to the Parcel, so a
     * restored context holds null here until applySettings runs again.
     */
    public LatLngBounds visibleArea;

    public static final Parcelable.Creator<NearbyContext> CREATOR = new Parcelable.Creator<NearbyContext>() {
        @Override
        public NearbyContext createFromParcel(Parcel source) {
            return new NearbyContext(source);
        }

        @Override
        public NearbyContext[] newArray(int size) {
            return new NearbyContext[size];
        }
    };

    /**
     * Starts zoomed out, so every location request built before the first applySettings call
     * carries zero coordinates.
     */
    public NearbyContext() {
        this.zoomedIn = false;
        this.minutesBefore = 1;
        this.minutesAfter = 120;
        this.limit = 30;
    }

    /**
     * Stores the zoom flag and both rectangles before anything else, because logUpdate and the
     * create methods read these fields. When updateRequests is true, each of the eight request
     * kinds is rebuilt from the new values and handed to refreshRequest; when it is false, only
     * the fields and the bounds change.
     */
    @Override
    public void applySettings(boolean isZoomedIn, double latitudinalCenter, double longitudinalCenter, double latitudinalSpan, double longitudinalSpan, double visibleLatitudinalCenter, double visibleLongitudinalCenter, double visibleLatitudinalSpan, double visibleLongitudinalSpan, boolean updateRequests) {
        this.zoomedIn = isZoomedIn;

        this.cachedLon = longitudinalCenter;
        this.cachedLat = latitudinalCenter;
        this.cachedLonSpan = longitudinalSpan;
        this.cachedLatSpan = latitudinalSpan;

        this.visibleLon = visibleLongitudinalCenter;
        this.visibleLat = visibleLatitudinalCenter;
        this.visibleLonSpan = visibleLongitudinalSpan;
        this.visibleLatSpan = visibleLatitudinalSpan;

        logUpdate();

        if (updateRequests) {
            refreshRequest(createStopsRequest());
            refreshRequest(createBicycleRentalRequest());
            refreshRequest(createVehiclesRequest());
            refreshRequest(createTicketingLocationsRequest());
            refreshRequest(createDrinkingFountainRequest());
            refreshRequest(createArrivalsAndDeparturesRequest());
            refreshRequest(createBikePointRequest());
            refreshRequest(createTicketingPoiRequest());
        }

        // The spans act as half-widths: a visible center of 47.50/19.05 with spans 0.01/0.02 gives
        // corners at 47.49/19.03 and 47.51/19.07.
        visibleArea = new LatLngBounds.Builder()
                .include(new LatLng(visibleLatitudinalCenter - visibleLatitudinalSpan, visibleLongitudinalCenter - visibleLongitudinalSpan))
                .include(new LatLng(visibleLatitudinalCenter + visibleLatitudinalSpan, visibleLongitudinalCenter + visibleLongitudinalSpan))
                .build();

        // Only a NearbyGeocodePresenter filter receives the bounds; any other MapMode, and a null
        // filter, fail the instanceof check and are skipped.
        final MapMode mapMode = getFilter();

        if (mapMode instanceof NearbyGeocodePresenter) {
            ((NearbyGeocodePresenter) mapMode).showBounds(visibleArea);
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getPrefix() {
        return "NearbyContext";
    }

    @Override
    public List<String> getLabels(Context context) {
        // Builds four labels from string resources on each call; getOverlays likewise returns four
        // fragments in a fixed order.
        final List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.nearby_departures));
        titles.add(context.getString(R.string.nearby_routes));
        titles.add(context.getString(R.string.favorites_title));
        titles.add(context.getString(R.string.nearby_stops));
        return titles;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        // Creates new fragment instances on every call, each tied to this context through getId().
        final List<ContextFragment> overlays = new ArrayList<>();
        overlays.add(NearbyDeparturesFragment.newInstance(getId()));
        overlays.add(NearbyStopsFragment.newInstance(getId()));
        overlays.add(FavoritesEntryFragment.newInstance(getId()));
        overlays.add(NearbyStopsFragment2.newInstance(getId()));
        return overlays;
    }

    @Override
    public EnumSet<MapLayer> getDefaultLayers() {
        return MapConstants.allLayers;
    }

    @Override
    public String buildTitle() {
        // Appends both rectangles to the base title, with the cached one first and the visible one
        // after "::". Each is written as a formatted center followed by its latitude span and then
        // its longitude span.
        return super.buildTitle() +
                "/" +
                String.format("%s, %s, %s :: %s, %s, %s",
                        DateGeoUtils.formatLatLng(new LatLng(cachedLat, cachedLon)),
                        DateGeoUtils.formatCoordinate(cachedLatSpan),
                        DateGeoUtils.formatCoordinate(cachedLonSpan),
                        DateGeoUtils.formatLatLng(new LatLng(visibleLat, visibleLon)),
                        DateGeoUtils.formatCoordinate(visibleLatSpan),
                        DateGeoUtils.formatCoordinate(visibleLonSpan)
                );
    }

    /**
     * When zoomed in, the request covers the cached rectangle; when zoomed out, it is built with
     * four zeros. The stops, ticketing and POI factories follow the same pattern.
     */
    public VehiclesForLocationApiRequest createVehiclesRequest() {
        return zoomedIn ? new VehiclesForLocationApiRequest(cachedLat, cachedLon,
                                cachedLatSpan, cachedLonSpan)
                : new VehiclesForLocationApiRequest(0.0, 0.0, 0.0, 0.0);
    }

    /**
     * The three PoiLocationsApiRequest factories differ only in the PoiType they pass: drinking
     * fountains here, ticketing locations and bike points below.
     */
    public final PoiLocationsApiRequest createDrinkingFountainRequest() {
        return zoomedIn ? new PoiLocationsApiRequest(cachedLat, cachedLon,
                                cachedLatSpan, cachedLonSpan, PoiType.DRINKING_FOUNTAIN)
                : new PoiLocationsApiRequest(0.0, 0.0, 0.0, 0.0, PoiType.DRINKING_FOUNTAIN);
    }

    public final TicketingLocationsApiRequest createTicketingLocationsRequest() {
        return zoomedIn ? new TicketingLocationsApiRequest(cachedLat, cachedLon,
                                cachedLatSpan, cachedLonSpan)
                : new TicketingLocationsApiRequest(0.0, 0.0, 0.0, 0.0);
    }

    public final PoiLocationsApiRequest createTicketingPoiRequest() {
        return zoomedIn ? new PoiLocationsApiRequest(cachedLat, cachedLon,
                                cachedLatSpan, cachedLonSpan, PoiType.TICKETING_LOCATION)
                : new PoiLocationsApiRequest(0.0, 0.0, 0.0, 0.0, PoiType.TICKETING_LOCATION);
    }

    /**
     * Unlike the other factories, this one takes no coordinates; it passes isLoading(), which is
     * the zoomedIn flag.
     */
    public final BicycleRentalApiRequest createBicycleRentalRequest() {
        return new BicycleRentalApiRequest(isLoading());
    }

    public final PoiLocationsApiRequest createBikePointRequest() {
        return zoomedIn ? new PoiLocationsApiRequest(cachedLat, cachedLon,
                                cachedLatSpan, cachedLonSpan, PoiType.TBIKE_POINT)
                : new PoiLocationsApiRequest(0.0, 0.0, 0.0, 0.0, PoiType.TBIKE_POINT);
    }

    /**
     * This is the only factory that uses the visible rectangle instead of the cached one; it
     * passes the time window in both branches.
     */
    public ArrivalsAndDeparturesForLocationApiRequest createArrivalsAndDeparturesRequest() {
        return zoomedIn ? new ArrivalsAndDeparturesForLocationApiRequest(
                        visibleLat,
                        visibleLon,
                        visibleLatSpan,
                        visibleLonSpan,
                        minutesBefore,
                        minutesAfter)
                : new ArrivalsAndDeparturesForLocationApiRequest(
                        0.0,
                        0.0,
                        0.0,
                        0.0,
                        minutesBefore,
                        minutesAfter
                );
    }

    public StopsForLocationApiRequest createStopsRequest() {
        return zoomedIn ? new StopsForLocationApiRequest(cachedLat, cachedLon,
                                cachedLatSpan, cachedLonSpan)
                : new StopsForLocationApiRequest(0.0, 0.0, 0.0, 0.0);
    }

    @NonNull
    @Override
    public HeaderLayout getMapType() {
        return HeaderLayout.NEARBY;
    }

    @Override
    public String getPrefKey() {
        return "pref_layout_main";
    }

    @Nullable
    @Override
    public HeaderAction getPrimaryAction() {
        return HeaderAction.SEARCH;
    }

    @Nullable
    @Override
    public HeaderAction getSecondaryAction() {
        return HeaderAction.TRIP_PLAN;
    }

    @Nullable
    @Override
    public String getDescription() {
        return "pref_last_nearby_screen";
    }

    @Override
    public CharSequence getEmptyMessage(Context context) {
        // With a non-empty areaName it shows the nearby title string; otherwise it returns an
        // empty message.
        return hasAreaName() ? context.getString(R.string.nearby_title) : "";
    }

    @Override
    public String getAppName(Context context) {
        // TextUtils.isEmpty treats null and an empty name the same way, so both yield null here.
        return hasAreaName() ? areaName : null;
    }

    // region Captured values
    public double getCachedLon() {
        return cachedLon;
    }

    public double getCachedLat() {
        return cachedLat;
    }

    public double getCachedLonSpan() {
        return cachedLonSpan;
    }

    public double getCachedLatSpan() {
        return cachedLatSpan;
    }

    public double getVisibleLon() {
        return visibleLon;
    }

    public double getVisibleLat() {
        return visibleLat;
    }

    public double getVisibleLonSpan() {
        return visibleLonSpan;
    }

    public double getVisibleLatSpan() {
        return visibleLatSpan;
    }

    @Override
    public boolean isLoading() {
        // Returns zoomedIn, so the bicycle rental request and the zoomedIn entry in toString read
        // the same flag.
        return zoomedIn;
    }

    public int getMinutesBefore() {
        return minutesBefore;
    }

    public int getMinutesAfter() {
        return minutesAfter;
    }

    public int getLimit() {
        return limit;
    }

    public String getAreaName() {
        return areaName;
    }
    // endregion

    // region Requests
    public Subscription loadArrivalsAndDepartures(
            ResponseCallback<ArrivalsAndDeparturesForLocationApiRequest, TransitListEntryWithReferences<TransitDepartureGroup>> callback,
            long interval
    ) {
        // Each load method builds its request from the fields at the moment of the call and hands
        // it to subscribe with the caller's callback and interval.
        return subscribe(createArrivalsAndDeparturesRequest(), callback, interval);
    }

    @Override
    public Subscription loadVehiclesForLocation(
            ResponseCallback<VehiclesForLocationApiRequest, TransitListEntryWithReferences<TransitVehicle>> callback,
            long interval
    ) {
        return subscribe(createVehiclesRequest(), callback, interval);
    }

    @Override
    public Subscription loadStopsForLocation(
            ResponseCallback<StopsForLocationApiRequest, TransitListEntryWithReferences<TransitStop>> callback,
            long interval
    ) {
        return subscribe(createStopsRequest(), callback, interval);
    }

    @Override
    public Subscription loadPoisForLocation(
            ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback,
            long interval
    ) {
        // The three POI loaders map to different types: this one uses ticketing points,
        // loadPoisInArea uses bike points and loadPois uses drinking fountains.
        return subscribe(createTicketingPoiRequest(), callback, interval);
    }

    @Override
    public Subscription loadBikeRentalStations(
            ResponseCallback<BicycleRentalApiRequest, TransitListEntryWithReferences<TransitBikeRentalStation>> callback,
            long interval
    ) {
        return subscribe(createBicycleRentalRequest(), callback, interval);
    }

    @Override
    public Subscription loadPoisInArea(
            ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback,
            long interval
    ) {
        return subscribe(createBikePointRequest(), callback, interval);
    }

    @Override
    public Subscription loadPois(
            ResponseCallback<PoiLocationsApiRequest, TransitEntryWithReferences<TransitPoi>> callback,
            long interval
    ) {
        return subscribe(createDrinkingFountainRequest(), callback, interval);
    }

    @Override
    public Subscription loadTicketingLocations(
            ResponseCallback<TicketingLocationsApiRequest, TransitEntryWithReferences<TransitTicketing>> callback,
            long interval
    ) {
        return subscribe(createTicketingLocationsRequest(), callback, interval);
    }
    // endregion


    @Override
    public Uri toUri() {
        return Uri.parse("");
    }

    public LatLng getCurrentLatLng() {
        // Returns null when no filter is set; otherwise it returns the filter's center.
        return getFilter() != null ? getFilter().getCenter() : null;
    }

    // region Parcelable
    public NearbyContext(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them, after the base class.
        // Changing one side without the other shifts every later value.
        super(in);
        this.cachedLon = in.readDouble();
        this.cachedLat = in.readDouble();
        this.cachedLonSpan = in.readDouble();
        this.cachedLatSpan = in.readDouble();
        this.visibleLon = in.readDouble();
        this.visibleLat = in.readDouble();
        this.visibleLonSpan = in.readDouble();
        this.visibleLatSpan = in.readDouble();
        // zoomedIn is stored as a byte, and any non-zero value reads as true.
        this.zoomedIn = in.readByte() != 0;
        this.minutesBefore = in.readInt();
        this.minutesAfter = in.readInt();
        this.limit = in.readInt();
        this.areaName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.cachedLon);
        dest.writeDouble(this.cachedLat);
        dest.writeDouble(this.cachedLonSpan);
        dest.writeDouble(this.cachedLatSpan);
        dest.writeDouble(this.visibleLon);
        dest.writeDouble(this.visibleLat);
        dest.writeDouble(this.visibleLonSpan);
        dest.writeDouble(this.visibleLatSpan);
        // Written as 1 or 0 to match the read in the Parcel constructor; visibleArea is not
        // written.
        dest.writeByte(this.zoomedIn ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minutesBefore);
        dest.writeInt(this.minutesAfter);
        dest.writeInt(this.limit);
        dest.writeString(this.areaName);
    }

    public int describeContents() {
        return 0;
    }
    // endregion

    public void setAreaName(String areaName) {
        this.areaName = areaName;

        // Listeners are told after the field is set, so they see the new name through getAreaName,
        // hasAreaName and getAppName.
        notifyContextListeners();
    }

    public boolean hasAreaName() {
        return !TextUtils.isEmpty(areaName);
    }

    public LatLngBounds getVisibleArea() {
        return visibleArea;
    }

    @Override
    public String toString() {
        return "NearbyContext(cachedLon=" + this.getCachedLon() + ", cachedLat=" + this.getCachedLat() + ", cachedLonSpan=" + this.getCachedLonSpan() + ", cachedLatSpan=" + this.getCachedLatSpan() + ", visibleLon=" + this.getVisibleLon() + ", visibleLat=" + this.getVisibleLat() + ", visibleLonSpan=" + this.getVisibleLonSpan() + ", visibleLatSpan=" + this.getVisibleLatSpan() + ", zoomedIn=" + this.isLoading() + ", minutesBefore=" + this.getMinutesBefore() + ", minutesAfter=" + this.getMinutesAfter() + ", limit=" + this.getLimit() + ", areaName=" + this.getAreaName() + ", visibleArea=" + this.getVisibleArea() + ")";
    }

    @Override
    public boolean equals(Object o) {
        // No fields are compared, so any two instances that pass canEqual are equal; the constant
        // hash code of 1 agrees with that.
        if (o == this) return true;
        if (!(o instanceof NearbyContext)) return false;
        final NearbyContext other = (NearbyContext) o;
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof NearbyContext;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
