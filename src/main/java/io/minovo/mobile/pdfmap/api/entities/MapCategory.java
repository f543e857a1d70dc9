/*
 * Groups the PDF maps of one type so a category can pass between Android components in a Parcel
 * together with its maps. writeToParcel and the Parcel constructor must keep the same order: name,
 * then the typed list read back through MapEntity.CREATOR.
 */
package io.minovo.mobile.pdfmap.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The maps of one type; the type is also the category's name.
 */
public class MapCategory implements Parcelable {
    public final String name;
    public final ArrayList<MapEntity> items;

    /**
     * The list starts empty and the reference is final, but the list itself is mutable, so items
     * are added after construction.
     */
    public MapCategory(String type) {
        this.name = type;
        this.items = new ArrayList<>();
    }

    protected MapCategory(Parcel in) {
        name = in.readString();
        items = in.createTypedArrayList(MapEntity.CREATOR);
    }

    public static final Creator<MapCategory> CREATOR = new Creator<MapCategory>() {
        @Override
        public MapCategory createFromParcel(Parcel in) {
            return new MapCategory(in);
        }

        @Override
        public MapCategory[] newArray(int size) {
            return new MapCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(items);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapCategory)) {
            return false;
        }
        MapCategory other = (MapCategory) o;
        // Two categories match when their names match and their lists hold equal maps in the same
        // order.
        return Objects.equals(name, other.name) && Objects.equals(items, other.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, items);
    }
}
