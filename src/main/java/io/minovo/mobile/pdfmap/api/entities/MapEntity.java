/*
 * Holds one PDF map as the maps list returns it, and carries it through a Parcel as five strings.
 * Equality and hash use all five fields, so the same map with a new modified stamp counts as a
 * different entity.
 */
package io.minovo.mobile.pdfmap.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One PDF map offered by the static maps service. modified is the service's version stamp of the
 * file, so a new stamp means the downloaded copy is outdated.
 */
public class MapEntity implements Parcelable {
    public final String id;
    public final String name;
    public final String type;
    public final String url;
    public final String modified;

    public MapEntity(String id, String name, String type, String url, String modified) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.modified = modified;
    }

    protected MapEntity(Parcel in) {
        // Java evaluates these arguments left to right, so the five reads land in id, name, type,
        // url and modified, the order writeToParcel writes them. Reordering either side shifts
        // every field.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<MapEntity> CREATOR = new Creator<MapEntity>() {
        @Override
        public MapEntity createFromParcel(Parcel in) {
            return new MapEntity(in);
        }

        @Override
        public MapEntity[] newArray(int size) {
            return new MapEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(modified);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapEntity)) {
            return false;
        }
        MapEntity other = (MapEntity) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(type, other.type)
                && Objects.equals(url, other.url) && Objects.equals(modified, other.modified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, url, modified);
    }
}
