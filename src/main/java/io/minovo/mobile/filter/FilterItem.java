/*
 * Holds one stop's filter selection: the stop id plus the chosen route and headsign lists. It can
 * be compared, hashed and sent through an Android Parcel. Both equals and hashCode use all three
 * fields. The Parcel constructor, which CREATOR calls, reads fields back in the same order that
 * writeToParcel writes them.
 */
package io.minovo.mobile.filter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class FilterItem implements Parcelable {
    @NonNull
    public final String stopId;
    /**
     * The constructor and setters store the caller's list reference directly, so later changes to
     * that list show up in equals, hashCode and parcel output.
     */
    public List<String> selectedRoutes;
    public List<String> selectedHeadsigns;

    public FilterItem(@NonNull String stopId, @NonNull List<String> selectedRoutes, @NonNull List<String> selectedHeadsigns) {
        this.stopId = stopId;
        this.selectedRoutes = selectedRoutes;
        this.selectedHeadsigns = selectedHeadsigns;
    }

    /**
     * Called by equals on the other object, so both sides must accept the comparison; any
     * FilterItem, including a subclass, qualifies here.
     */
    public boolean canEqual(final Object other) {
        return other instanceof FilterItem;
    }

    public List<String> getSelectedHeadsigns() {
        return this.selectedHeadsigns;
    }

    public List<String> getSelectedRoutes() {
        return this.selectedRoutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStopId() {
        return this.stopId;
    }

    /**
     * Equal when the stop id and both lists are equal; List.equals compares elements in order, so
     * routes ["1","2"] and ["2","1"] make two items unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FilterItem)) return false;
        final FilterItem other = (FilterItem) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$stopId = this.getStopId();
        final Object other$stopId = other.getStopId();
        if (this$stopId == null ? other$stopId != null : !((String) this$stopId).equals(other$stopId))
            return false;
        final Object this$selectedRoutes = this.getSelectedRoutes();
        final Object other$selectedRoutes = other.getSelectedRoutes();
        if (this$selectedRoutes == null ? other$selectedRoutes != null : !((List) this$selectedRoutes).equals(other$selectedRoutes))
            return false;
        final Object this$selectedHeadsigns = this.getSelectedHeadsigns();
        final Object other$selectedHeadsigns = other.getSelectedHeadsigns();
        if (this$selectedHeadsigns == null ? other$selectedHeadsigns != null : !((List) this$selectedHeadsigns).equals(other$selectedHeadsigns))
            return false;
        return true;
    }

    public void setSelectedHeadsigns(final List<String> selectedHeadsigns) {
        this.selectedHeadsigns = selectedHeadsigns;
    }

    /**
     * Folds the three field hashes in with multiplier 59, using 43 for a null field; with all
     * three null the result is ((1*59+43)*59+43)*59+43 = 357642. Since the lists are part of the
     * hash, keep them unchanged while the item is a key in a hashed collection.
     */
    @Override
    public int hashCode() {
        int result = 1;
        final Object $stopId = this.getStopId();
        result = result * 59 + (($stopId == null) ? 43 : (int) $stopId.hashCode());
        final Object $selectedRoutes = this.getSelectedRoutes();
        result = result * 59 + (($selectedRoutes == null) ? 43 : (int) $selectedRoutes.hashCode());
        final Object $selectedHeadsigns = this.getSelectedHeadsigns();
        result = result * 59 + (($selectedHeadsigns == null) ? 43 : (int) $selectedHeadsigns.hashCode());
        return result;
    }

    public void setSelectedRoutes(final List<String> selectedRoutes) {
        this.selectedRoutes = selectedRoutes;
    }

    @Override
    public String toString() {
        return "FilterItem(stopId=" + this.getStopId() + ", selectedRoutes=" + this.getSelectedRoutes() + ", selectedHeadsigns=" + this.getSelectedHeadsigns() + ")";
    }

    /**
     * The field order here must match the Parcel constructor: string, then route list, then
     * headsign list. Reordering either side reads data into the wrong fields.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(stopId);
        dest.writeStringList(selectedRoutes);
        dest.writeStringList(selectedHeadsigns);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; each list comes back as a new
     * ArrayList built from the parcel.
     */
    public FilterItem(@NonNull Parcel in) {
        stopId = in.readString();
        selectedRoutes = in.createStringArrayList();
        selectedHeadsigns = in.createStringArrayList();
    }

    /**
     * Parcelable requires this so the framework can rebuild single items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel in) {
            return new FilterItem(in);
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };
}
