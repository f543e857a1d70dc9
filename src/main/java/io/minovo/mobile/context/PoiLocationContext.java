/*
 * Wraps one transit point of interest as a screen context. The location and its id are fixed at
 * construction. The location's type picks the label shown, and a single detail fragment is opened
 * as the overlay. The location and its id are written to a Parcel in the same order they are read
 * back. Equality and hashing use both values.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import app.fragment.ContextFragment;
import app.ui.PoiDetailFragment;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows POI details.
 */

public class PoiLocationContext extends BaseContext {
    public final TransitPoiLocation poiLocation;
    public final String poiLocationId;

    /**
     * Needs a non-null location because its id is read at once. The id is cached in poiLocationId
     * and not read from the location again.
     */
    public PoiLocationContext(TransitPoiLocation transitPoiLocation) {
        poiLocation = transitPoiLocation;
        poiLocationId = poiLocation.getId();
    }

    @Override public String getPrefix() {
        return "PoiLocationContext";
    }

    /**
     * Maps the location type to a localized name. Any type not listed here yields an empty string
     * rather than null.
     */
    @Override public String getAppName(Context context) {
        switch (poiLocation.getType()) {
            case MOBI:
                return context.getString(R.string.poi_molbubi);

            case ATTRACTION:
                return context.getString(R.string.poi_attraction);

            case BICYCLE_PUMP:
                return context.getString(R.string.poi_bicycle_pump);

            case TICKETING_LOCATION:
                return context.getString(R.string.poi_ticketing_location);

            case TOILET:
                return context.getString(R.string.poi_toilet);

            case TBIKE_POINT:
                return context.getString(R.string.poi_tbike_point);

            case DRINKING_FOUNTAIN:
                return context.getString(R.string.poi_fountain);

            default:
                return "";

        }
    }

    @Override public Uri toUri() {
        return null;
    }

    @Override public String getTitle() {
        return poiLocationId;
    }

    /**
     * Returns a fresh single-item list holding the same text as getAppName, so the label always
     * matches the location type.
     */
    @Override public List<String> getLabels(Context context) {
        List<String> labels = new ArrayList<>();
        labels.add(getAppName(context));
        return labels;
    }

    /**
     * The detail fragment is keyed by this context's own id from getId, not by poiLocationId.
     */
    @Override public List<ContextFragment> getOverlays() {
        List<ContextFragment> overlays = new ArrayList<>();
        overlays.add(PoiDetailFragment.newInstance(getId()));
        return overlays;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes the parent state first, then the location, then the id. The Parcel constructor must
     * read them in exactly this order, or fields would be filled from the wrong data.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(poiLocation, 0);
        dest.writeString(this.poiLocationId);
    }

    /**
     * Mirrors writeToParcel: parent state, then location, then id.
     */
    public PoiLocationContext(Parcel in) {
        super(in);
        this.poiLocation = in.readParcelable(TransitPoiLocation.class.getClassLoader());
        this.poiLocationId = in.readString();
    }

    public static final Creator<PoiLocationContext> CREATOR = new Creator<PoiLocationContext>() {
        @Override public PoiLocationContext createFromParcel(Parcel source) {
            return new PoiLocationContext(source);
        }

        @Override public PoiLocationContext[] newArray(int size) {
            return new PoiLocationContext[size];
        }
    };

    @Override public boolean isSpecial() {
        return true;
    }

    @SuppressWarnings("all")
    public TransitPoiLocation getPoiLocation() {
        return this.poiLocation;
    }

    @SuppressWarnings("all")
    public String getPoiLocationId() {
        return this.poiLocationId;
    }

    /**
     * Two contexts are equal only when both their locations and their ids are equal. A null on
     * both sides counts as equal.
     */
    @SuppressWarnings("all")
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PoiLocationContext)) return false;
        final PoiLocationContext other = (PoiLocationContext) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$poiLocation = this.getPoiLocation();
        final Object other$poiLocation = other.getPoiLocation();
        if (this$poiLocation == null ? other$poiLocation != null : !this$poiLocation.equals(other$poiLocation))
            return false;
        final Object this$poiLocationId = this.getPoiLocationId();
        final Object other$poiLocationId = other.getPoiLocationId();
        if (this$poiLocationId == null ? other$poiLocationId != null : !this$poiLocationId.equals(other$poiLocationId))
            return false;
        return true;
    }

    @SuppressWarnings("all")
    public boolean canEqual(final Object other) {
        return other instanceof PoiLocationContext;
    }

    /**
     * Combines both fields with the prime 59, using 43 for a null field. With both fields null the
     * result is (1*59+43)*59+43 = 6061.
     */
    @SuppressWarnings("all")
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $poiLocation = this.getPoiLocation();
        result = result * PRIME + ($poiLocation == null ? 43 : $poiLocation.hashCode());
        final Object $poiLocationId = this.getPoiLocationId();
        result = result * PRIME + ($poiLocationId == null ? 43 : $poiLocationId.hashCode());
        return result;
    }

    @SuppressWarnings("all")
    public String toString() {
        // Only the id is shown; the location object is left out.
        return "PoiLocationContext(poiLocationId=" + this.getPoiLocationId() + ")";
    }
}
