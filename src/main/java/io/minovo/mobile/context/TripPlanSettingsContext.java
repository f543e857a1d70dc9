/*
 * Holds trip planning options as a context shown by a settings fragment: transport modes, walking
 * and bike permissions, walk distance, speed and reluctance, and two option enums. The constructor
 * and the Parcel constructor fill the same fields, and writeToParcel writes them in the order the
 * Parcel constructor reads them. The parent is the context named by contextId, or the base class
 * default when contextId is null.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.dialog.OptimizationMode;
import app.dialog.WalkSpeed;

import app.fragment.ContextFragment;

import app.sort.RouteType.TransitModeSet;

import app.ui.TripPlanSettingsFragment;

import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

public class TripPlanSettingsContext extends BaseContext {

    /**
     * Id of the parent context, which may be null.
     */
    public String contextId;
    @Getter
    public TransitModeSet transportModes;
    @Getter
    public WalkSpeed sortMode;
    @Getter
    public boolean walkAllowed;
    @Getter
    public boolean bikeAllowed;
    /**
     * maxWalkDistance and walkSpeed have no Lombok getters, unlike the fields around them, and are
     * read directly.
     */
    public float maxWalkDistance;
    public float walkSpeed;
    @Getter
    public float walkReluctance;
    @Getter
    public OptimizationMode distanceUnit;

    /**
     * Parameter names differ from the fields: id sets contextId, maxWalk sets maxWalkDistance,
     * reluctance sets walkReluctance and unit sets distanceUnit.
     */
    public TripPlanSettingsContext(String id, TransitModeSet transportModes, WalkSpeed sortMode, boolean walkAllowed,
                                   boolean bikeAllowed, float maxWalk, float walkSpeed, float reluctance, OptimizationMode unit) {

        this.contextId = id;
        this.transportModes = transportModes;
        this.sortMode = sortMode;
        this.walkAllowed = walkAllowed;
        this.bikeAllowed = bikeAllowed;
        this.maxWalkDistance = maxWalk;
        this.walkSpeed = walkSpeed;
        this.walkReluctance = reluctance;
        this.distanceUnit = unit;
    }

    public TripPlanSettingsContext(Parcel in) {
        super(in);
        contextId = in.readString();
        // Modes travel as an int array, sortMode as its int value and the two flags as bytes,
        // where any non-zero byte means true.
        transportModes = TransitModeSet.fromIntArray(in.createIntArray());
        sortMode = WalkSpeed.fromValue(in.readInt());
        walkAllowed = in.readByte() != 0;
        bikeAllowed = in.readByte() != 0;
        maxWalkDistance = in.readFloat();
        walkSpeed = in.readFloat();
        walkReluctance = in.readFloat();
        // writeToParcel writes the text "null" when distanceUnit is null, so in that case fromName
        // receives that text.
        distanceUnit = OptimizationMode.fromName(in.readString());
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPrefix() {
        return "TripPlanSettings";
    }

    @Override
    public List<String> getLabels(Context ctx) {
        return Collections.singletonList(ctx.getString(R.string.plan_trip_settings));
    }

    @Override
    public List<ContextFragment> getOverlays() {
        return Collections.singletonList(TripPlanSettingsFragment.newInstance(getId()));
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public String getAppName(Context ctx) {
        return ctx.getString(R.string.plan_trip_settings);
    }

    @Override
    public BaseContext getParentContext() {
        // Looks up the stored parent id when there is one, and otherwise defers to the base class.
        return contextId != null ?
                BaseContext.findById(contextId) : super.getParentContext();
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // transportModes and sortMode are dereferenced here, so they must be non-null when
        // parcelling. Each value is written in the same order the Parcel constructor reads it.
        super.writeToParcel(dest, flags);
        dest.writeString(contextId);
        dest.writeIntArray(transportModes.toIntArray());
        dest.writeInt(sortMode.value);
        dest.writeByte((byte) (walkAllowed ? 1 : 0));
        dest.writeByte((byte) (bikeAllowed ? 1 : 0));
        dest.writeFloat(maxWalkDistance);
        dest.writeFloat(walkSpeed);
        dest.writeFloat(walkReluctance);
        dest.writeString(distanceUnit != null ? distanceUnit.code : "null");
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<TripPlanSettingsContext> CREATOR = new Parcelable.Creator<TripPlanSettingsContext>() {
        @Override
        public TripPlanSettingsContext createFromParcel(Parcel in) {
            return new TripPlanSettingsContext(in);
        }

        @Override
        public TripPlanSettingsContext[] newArray(int size) {
            return new TripPlanSettingsContext[size];
        }
    };
}
