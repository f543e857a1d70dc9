/*
 * Holds the settings of one trip search and moves them between four forms. The settings are travel
 * modes, start and end places, date, the arrive-by flag, walk profile, wheelchair and ticket
 * flags, three triangle factors and the optimization mode. The no-argument constructor seeds them
 * from shared preferences, and saveToPreferences writes them back. The Parcel constructor and
 * writeToParcel read and write the same fields in one fixed order. fromRequest and toApiRequest
 * convert to and from a PlanTripApiRequest. getOverlays creates the planner fragment and keeps it
 * as both callbacks, so notifyLocationReady depends on it having run first.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import app.cache.AlphaConstants;
import app.cache.MapConstants;
import app.dialog.OptimizationMode;
import app.dialog.WalkSpeed;
import app.fragment.ContextFragment;
import app.sort.RouteType;
import app.ui.TripPlanningFragment;
import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import header.HeaderLayout;
import header.PlaceActions;

import io.minovo.mobile.App;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the getters, the remaining setters and equals/hashCode. The hand-written
 * setters for fromPlace, toPlace and contentSize replace the generated ones so that listeners
 * fire. Equality ignores the parent's fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TripPlanningContext extends BaseContext {

    /**
     * Android rebuilds instances through this creator, so the Parcel constructor must read exactly
     * what writeToParcel wrote.
     */
    public static final Parcelable.Creator<TripPlanningContext> CREATOR = new Parcelable.Creator<TripPlanningContext>() {

        @Override
        public TripPlanningContext createFromParcel(Parcel parcel) {
            return new TripPlanningContext(parcel);
        }

        @Override
        public TripPlanningContext[] newArray(int i) {
            return new TripPlanningContext[i];
        }

    };

    public RouteType.TransitModeSet modes;

    public Place fromPlace = new Place();

    public Place toPlace = new Place();

    public Date date;

    public boolean arriveBy;

    public WalkSpeed walkProfile = MapConstants.defaultRange;

    public boolean wheelchairAccessible;

    public boolean shouldBuyTickets;

    /**
     * -1 marks a factor as unset, because saveToPreferences stores a factor only when it is zero
     * or more.
     */
    public float triangleSlopeFactor = -1;

    public float triangleSafetyFactor = -1;

    public float triangleTimeFactor = -1;

    public OptimizationMode optimize = MapConstants.defaultSearchMode;

    /**
     * Both callbacks stay null until getOverlays assigns the planner fragment to them.
     */
    public LocationReadyCallback locationReadyCallback;

    public PlaceActions headerBoxClickListener;

    /**
     * Two contexts that differ only in this flag compare equal. It travels through the parcel but
     * not through preferences or requests.
     */
    @EqualsAndHashCode.Exclude
    public boolean autoPlan;

    /**
     * Stays -1 until setContentSize runs. It is not parcelled, so a restored context starts at -1
     * again and getScale falls back to its estimate.
     */
    public int contentSize = -1;

    /**
     * Reads fields in the order writeToParcel writes them. Moving or adding a field in only one of
     * the two methods shifts every later read.
     */
    public TripPlanningContext(Parcel in) {
        super(in);
        modes = RouteType.TransitModeSet.fromIntArray(in.createIntArray());
        // Field initializers have already run by this point, and the places are replaced with
        // fresh instances filled straight from the parcel, without notifying listeners.
        fromPlace = new Place();
        fromPlace.setName(in.readString());
        fromPlace.setSubName(in.readString());
        fromPlace.setCoords(in.readParcelable(LatLng.class.getClassLoader()));
        fromPlace.setVertex(in.readString());
        fromPlace.setCoordIsFromMap(in.readByte() != 0);
        // The type was written as its enum name, or as the text "null" when it was absent, and
        // fromName maps it back.
        fromPlace.setUserLocationType(Place.UserLocationType.fromName(in.readString()));
        toPlace = new Place();
        toPlace.setName(in.readString());
        toPlace.setSubName(in.readString());
        toPlace.setCoords(in.readParcelable(LatLng.class.getClassLoader()));
        toPlace.setVertex(in.readString());
        toPlace.setCoordIsFromMap(in.readByte() != 0);
        toPlace.setUserLocationType(Place.UserLocationType.fromName(in.readString()));
        long time = in.readLong();
        // -1 is the marker writeToParcel uses for a missing date.
        date = time == -1 ? null : new Date(time);
        arriveBy = in.readByte() != 0;
        walkProfile = WalkSpeed.fromValue(in.readInt());
        wheelchairAccessible = in.readByte() != 0;
        shouldBuyTickets = in.readByte() != 0;
        triangleSlopeFactor = in.readFloat();
        triangleSafetyFactor = in.readFloat();
        triangleTimeFactor = in.readFloat();
        optimize = OptimizationMode.fromName(in.readString());
        autoPlan = in.readByte() != 0;
    }

    static public TripPlanningContext fromRequest(PlanTripApiRequest request) {
        // Starts from the preference-seeded defaults and then overwrites each field the request
        // carries. contentSize and autoPlan keep their defaults.
        TripPlanningContext c = new TripPlanningContext();

        Place from = new Place();
        from.setPlaceId(request.getFromId());
        from.setUserLocationType(request.getFromUserLocationType());
        from.setSubName(request.getFromSubName());
        from.setName(request.getFromName());
        from.setVertex(request.getFromVertex());
        from.setCoords(request.getFromCoord());
        // Using the setter fires notifyContextListeners on the new context.
        c.setFromPlace(from);

        Place to = new Place();
        to.setPlaceId(request.getToId());
        to.setUserLocationType(request.getToUserLocationType());
        to.setSubName(request.getToSubName());
        to.setName(request.getToName());
        to.setVertex(request.getToVertex());
        to.setCoords(request.getToCoord());
        c.setToPlace(to);

        c.setModes(request.getModes());

        c.setArriveBy(request.getArriveBy());
        c.setDate(request.getDate());
        c.setWalkProfile(request.getWalkProfile());
        c.setWheelchairAccessible(request.getWheelchairAccessible());
        c.setShouldBuyTickets(request.getShouldBuyTickets());
        c.setTriangleSafetyFactor(request.getTriangleSafetyFactor());
        c.setTriangleSlopeFactor(request.getTriangleSlopeFactor());
        c.setTriangleTimeFactor(request.getTriangleTimeFactor());
        // A request without an optimization mode gets the default search mode instead of null.
        c.setOptimize(request.getOptimize() == null ? MapConstants.defaultSearchMode : request.getOptimize());

        return c;
    }

    /**
     * getOverlays stores the planner fragment as this callback, so that fragment implements it.
     */
    public interface LocationReadyCallback {

        void onLocationReady();

    }

    /**
     * Restores the last saved choices, and each missing preference key falls back to its constant
     * default.
     */
    public TripPlanningContext() {
        SharedPreferences prefs = App.getInstance().getPreferences();

        // saveToPreferences always sets this flag, and only then are the per-mode keys used.
        // Example: the flag is set and only "trip_plan_mode_" plus WALK's key is true, so modes
        // holds just WALK. If no mode key is true, the set stays empty.
        if (prefs.getBoolean("trip_plan_modes", false)) {
            modes = new RouteType.TransitModeSet();
            for (RouteType t : RouteType.values()) {
                if (prefs.getBoolean("trip_plan_mode_" + t.getKey(), false)) {
                    modes.add(t);
                }
            }
        }
        else {
            modes = new RouteType.TransitModeSet(MapConstants.defaultTransport);
        }

        fromPlace.setUserLocationType(App.getInstance().getCurrentPlaceType());
        setWalkProfile(WalkSpeed.fromValue(prefs.getInt("trip_plan_walk_profile", MapConstants.defaultRange.value)));
        setWheelchairAccessible(prefs.getBoolean("trip_plan_wheelchair", false));
        setShouldBuyTickets(prefs.getBoolean("trip_plan_no_ticket", false));

        // These three defaults are the same values hasCustomSettings compares against.
        setTriangleTimeFactor(prefs.getFloat("trip_plan_triangle_time", AlphaConstants.alphaLow));
        setTriangleSlopeFactor(prefs.getFloat("trip_plan_triangle_slope", AlphaConstants.alphaNone));
        setTriangleSafetyFactor(prefs.getFloat("trip_plan_triangle_safety", AlphaConstants.alphaHigh));
        // If no default mode exists, the fallback passed to fromName is an empty string.
        setOptimize(OptimizationMode.fromName(prefs.getString(
                "trip_plan_optimize",
                MapConstants.defaultSearchMode == null ? "" : MapConstants.defaultSearchMode.code
        )));
    }

    /**
     * Assigning the field directly skips notifyContextListeners. The Parcel constructor does exactly
     * that.
     */
    public void setFromPlace(Place fromPlace) {
        this.fromPlace = fromPlace;
        // Listeners are notified after the assignment, so they read the new place.
        notifyContextListeners();
    }

    public void setToPlace(Place toPlace) {
        this.toPlace = toPlace;
        notifyContextListeners();
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
        // Scale listeners run after the update, so getScale already sees the new size.
        notifyScaleListeners();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here must match the read order in the Parcel constructor.
        dest.writeIntArray(modes.toIntArray());
        dest.writeString(fromPlace.getName());
        dest.writeString(fromPlace.getSubName());
        dest.writeParcelable(fromPlace.getCoords(), 0);
        dest.writeString(fromPlace.getVertex());
        dest.writeByte((byte) (fromPlace.isCoordIsFromMap() ? 1 : 0));
        // A missing location type is written as the text "null" so that a string is always present
        // to read back.
        dest.writeString(fromPlace != null && fromPlace.getUserLocationType() != null ? fromPlace.getUserLocationType().name() : "null");
        dest.writeString(toPlace.getName());
        dest.writeString(toPlace.getSubName());
        dest.writeParcelable(toPlace.getCoords(), 0);
        dest.writeString(toPlace.getVertex());
        dest.writeByte((byte) (toPlace.isCoordIsFromMap() ? 1 : 0));
        dest.writeString(toPlace != null && toPlace.getUserLocationType() != null ? toPlace.getUserLocationType().name() : "null");
        // A null date is written as -1, which the Parcel constructor turns back into null.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeByte((byte) (arriveBy ? 1 : 0));
        dest.writeInt(walkProfile.value);
        dest.writeByte((byte) (wheelchairAccessible ? 1 : 0));
        dest.writeByte((byte) (shouldBuyTickets ? 1 : 0));
        dest.writeFloat(triangleSlopeFactor);
        dest.writeFloat(triangleSafetyFactor);
        dest.writeFloat(triangleTimeFactor);
        // A null mode code is written as an empty string.
        dest.writeString(optimize.code == null ? "" : optimize.code);
        dest.writeByte((byte) (autoPlan ? 1 : 0));
    }

    @Override
    public String getPrefix() {
        return TripPlanningContext.class.getSimpleName();
    }

    @Override
    public List<String> getLabels(Context ctx) {
        return Collections.singletonList("");
    }

    @Override
    public List<ContextFragment> getOverlays() {
        // Each call builds a new fragment and replaces both callbacks, so the fragment from the
        // latest call is the one notified.
        TripPlanningFragment f = TripPlanningFragment.newInstance(getId());
        locationReadyCallback = f;
        headerBoxClickListener = f;

        return Collections.singletonList(f);
    }

    @Override
    public boolean isLocatable() {
        return false;
    }

    @Override
    public boolean isPlainDisplay() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCurrentLocation(Place place) {
        // Compares only the place's location type, so place must not be null.
        return place.getUserLocationType() == Place.UserLocationType.CURRENT_LOCATION;
    }

    public boolean isCurrentSettlement(Place place) {
        return place.getUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT;
    }

    public boolean isCurrentPlace(Place place) {
        return isCurrentLocation(place) || isCurrentSettlement(place);
    }

    @Override
    @NonNull
    public HeaderLayout getMapType() {
        return HeaderLayout.TRIP_PLANNER;
    }

    @Override
    public String getAppName(Context context) {
        return context.getString(R.string.search_title);
    }

    @Override
    public Uri toUri() {
        return null;
    }

    public void notifyLocationReady() {
        // Precondition: getOverlays has run, or the callback is still null.
        locationReadyCallback.onLocationReady();
    }

    public PlanTripApiRequest toApiRequest() {
        // Copies the places' ids, coordinates, names, sub-names and vertices, plus every option
        // field. contentSize and autoPlan are not part of the request.
        PlanTripApiRequest request = new PlanTripApiRequest();
        request.setModes(modes);
        request.setFromId(fromPlace.getPlaceId());
        request.setFromCoord(fromPlace.getCoords());
        request.setFromName(fromPlace.getName());
        request.setFromSubName(fromPlace.getSubName());
        request.setFromVertex(fromPlace.getVertex());
        request.setToId(toPlace.getPlaceId());
        request.setToCoord(toPlace.getCoords());
        request.setToName(toPlace.getName());
        request.setToSubName(toPlace.getSubName());
        request.setToVertex(toPlace.getVertex());
        request.setArriveBy(arriveBy);
        request.setDate(date);
        request.setWalkProfile(walkProfile);
        request.setWheelchairAccessible(wheelchairAccessible);
        request.setShouldBuyTickets(shouldBuyTickets);
        request.setTriangleSafetyFactor(triangleSafetyFactor);
        request.setTriangleSlopeFactor(triangleSlopeFactor);
        request.setTriangleTimeFactor(triangleTimeFactor);
        request.setOptimize(optimize);

        return request;
    }

    public void refreshPlanner() {
        // Without a filter nothing happens. The pending flag is set before refresh so the refresh
        // can see it.
        if (getFilter() != null) {
            getFilter().setRefreshPending(true);
            getFilter().refresh();
        }
    }

    public void saveToPreferences() {
        SharedPreferences.Editor e = App.getInstance().getPreferences().edit();

        // Tells the no-argument constructor to trust the per-mode keys below.
        e.putBoolean("trip_plan_modes", true);
        for (RouteType t : RouteType.values()) {
            if (modes.hasMode(t)) {
                e.putBoolean("trip_plan_mode_" + t.getKey(), true);
            }
            else {
                // The key is removed instead of written as false, and the constructor reads a
                // missing key as false anyway.
                e.remove("trip_plan_mode_" + t.getKey());
            }
        }
        e.putBoolean("trip_plan_wheelchair", isWheelchairAccessible());
        e.putBoolean("trip_plan_no_ticket", isShouldBuyTickets());
        e.putInt("trip_plan_walk_profile", walkProfile.value);

        // Walking settings are stored only while WALK is selected. Otherwise they are removed, and
        // the next constructor falls back to defaults.
        if (modes.hasMode(RouteType.WALK)) {
            e.putInt("trip_plan_walk", walkProfile.value);
        }
        else {
            e.remove("trip_plan_walk");
        }

        if (modes.hasMode(RouteType.WALK) && getOptimize() != null) {
            e.putString("trip_plan_optimize", getOptimize().name());
        }
        else {
            e.remove("trip_plan_optimize");
        }

        // Bicycle factors are kept only with BICYCLE selected and a value of zero or more.
        // Example: the time factor is -1, so its key is removed and the next constructor gets
        // alphaLow.
        if (modes.hasMode(RouteType.BICYCLE) && getTriangleTimeFactor() >= 0) {
            e.putFloat("trip_plan_triangle_time", getTriangleTimeFactor());
        }
        else {
            e.remove("trip_plan_triangle_time");
        }

        if (modes.hasMode(RouteType.BICYCLE) && getTriangleSlopeFactor() >= 0) {
            e.putFloat("trip_plan_triangle_slope", getTriangleSlopeFactor());
        }
        else {
            e.remove("trip_plan_triangle_slope");
        }

        if (modes.hasMode(RouteType.BICYCLE) && getTriangleSafetyFactor() >= 0) {
            e.putFloat("trip_plan_triangle_safety", getTriangleSafetyFactor());
        }
        else {
            e.remove("trip_plan_triangle_safety");
        }

        // apply updates the in-memory preferences at once and writes them to storage in the
        // background.
        e.apply();
    }

    public boolean hasCustomSettings() {
        // Result is true when any setting differs from the constructor's defaults. Walking and
        // bicycle settings count only when their mode is selected. Example: with the default
        // modes, no BICYCLE, and wheelchair and ticket flags off, a changed slope factor still
        // yields false.
        boolean result = false;

        result |= !MapConstants.defaultTransport.equals(getModes());
        result |= isWheelchairAccessible();
        result |= isShouldBuyTickets();
        if (getModes().hasMode(RouteType.WALK)) {
            result |= getWalkProfile() != MapConstants.defaultRange;
            result |= !DateGeoUtils.equalsNullSafe(MapConstants.defaultSearchMode, getOptimize());
        }
        if (getModes().hasMode(RouteType.BICYCLE)) {
            result |= !DateGeoUtils.equalsNullSafe(AlphaConstants.alphaLow, getTriangleTimeFactor());
            result |= !DateGeoUtils.equalsNullSafe(AlphaConstants.alphaNone, getTriangleSlopeFactor());
            result |= !DateGeoUtils.equalsNullSafe(AlphaConstants.alphaHigh, getTriangleSafetyFactor());
        }

        return result;
    }

    @Override
    public float getScale() {
        int size = contentSize;
        // until a size is known, use twice the planner height
        if (size <= 0) {
            // getDimension returns pixels as a float, and the cast truncates before doubling.
            // Example: 180.6 becomes 180, then 360.
            size = ((int) App.getInstance()
                    .getBaseContext()
                    .getResources()
                    .getDimension(R.dimen.trip_planner_height)) * 2;
        }
        return TransitViewBinder.dp(size);
    }

}
