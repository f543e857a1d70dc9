/*
 * Holds one named location (id, coordinates, name, sub-name, vertex, address and an optional
 * user-location type) and lets it travel both as an Android Parcel and through Java serialization.
 * Java serialization writes the non-transient fields by default and then the coordinates as a
 * latitude/longitude double array, which readObject reads back in the same order. The Parcel
 * writer and the CREATOR reader share one fixed field order, with the enum carried as its constant
 * name and turned back by fromName.
 */
package io.minovo.mobile.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class Place implements Parcelable, Serializable {

    public String placeId;
    // LatLng is not Serializable, so Java serialization writes the two numbers in writeObject.
    @EqualsAndHashCode.Include
    public transient LatLng coords;
    public String name;
    public String subName;
    public String vertex;
    public String address;
    /**
     * Null means the place has no user-location type; it is written to a Parcel as a null string
     * and read back as null.
     */
    public UserLocationType userLocationType = null;
    public boolean coordIsFromMap = false;

    public Place()
    {

    }

    public Place(String placeId, LatLng coords, String name, String subName, String vertex, UserLocationType userLocationType) {
        this.placeId = placeId;
        this.coords = coords;
        this.name = name;
        this.subName = subName;
        this.vertex = vertex;
        this.userLocationType = userLocationType;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes a two-element array (latitude, longitude), or null when coords is missing, so a
        // null coords round-trips as null.
        out.writeObject(coords == null ? null : new double[]{coords.latitude, coords.longitude});
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Must read in the order writeObject wrote: default fields first, then the array. For
        // example, {47.5, 19.04} becomes LatLng(47.5, 19.04), and a null array leaves coords null.
        double[] latLng = (double[]) in.readObject();
        coords = latLng == null ? null : new LatLng(latLng[0], latLng[1]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel layout. createFromParcel reads the same seven
        // values in the same sequence, and reordering either side would put strings into the wrong
        // fields.
        dest.writeString(placeId);
        dest.writeParcelable(coords, 0);
        dest.writeString(name);
        dest.writeString(subName);
        dest.writeString(vertex);
        // Written by enum name so that fromName can read it back
        dest.writeString(userLocationType == null ? null : userLocationType.name());
        dest.writeString(address);
    }

    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public Place createFromParcel(Parcel in) {
                    String placeId = in.readString();
                    LatLng coords = in.readParcelable(getClass().getClassLoader());
                    String name = in.readString();
                    String subName = in.readString();
                    String vertex = in.readString();
                    // fromName turns the constant name written by writeToParcel back into the
                    // enum, and a null string gives null.
                    UserLocationType userLocationType = UserLocationType.fromName(in.readString());
                    Place place = new Place(placeId, coords, name, subName, vertex, userLocationType);
                    // Address is read last because it was written last, and it is set after
                    // construction because the constructor takes no address.
                    place.address = in.readString();
                    return place;
                }

                public Place[] newArray(int size) {
                    return new Place[size];
                }
            };

    public enum LocationKind{
        PLACE,LOCALITY
    }

    public enum UserLocationType{

        CURRENT_LOCATION("CurrentLocation"),
        CURRENT_SETTLEMENT ("CurrentSettlement"),
        PLAN_FROM_ROUTE ("PlanFromRoute");

        /**
         * Display label only; fromName matches on the constant name, not on this label.
         */
        public final String label;

        UserLocationType(String label) {
            this.label = label;
        }

        /**
         * Linear search over the constants by name(). For example, "PLAN_FROM_ROUTE" returns
         * PLAN_FROM_ROUTE, while "PlanFromRoute", an unknown name or null returns null.
         */
        public static UserLocationType fromName(String name) {
            for (UserLocationType label : values()) {
                if (label.name().equals(name))
                    return label;
            }
            return null;
        }

    }
}
