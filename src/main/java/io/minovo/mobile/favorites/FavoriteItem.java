/*
 * Holds the fields every saved favorite shares and flattens them into an Android Parcel that
 * subclasses extend. Subclasses override getType, isPlace and isInvalid. They call
 * super.writeToParcel and super(Parcel) first, so their own fields follow these six in the stream.
 * getLabel and getSubtitle feed getFormattedTitle. equals, hashCode and canEqual let either side
 * refuse a match, so subclasses can narrow equality without breaking symmetry.
 */
package io.minovo.mobile.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.util.DateGeoUtils;

import java.util.Objects;
import java.util.UUID;

public class FavoriteItem implements Parcelable {
    /** The type codes the subclasses return from getType. */
    public static final int TYPE_STOP = 2;
    public static final int TYPE_ROUTE = 3;
    public static final int TYPE_PLACE = 4;

    public long oid;
    public String originalName;
    public String displayName;
    public String uuid;
    public String jsonData;
    public boolean visible;

    /**
     * Starts a new, unsaved favorite. Both names begin equal, so getSubtitle returns null until
     * the display name changes, and oid keeps Java's default of 0.
     */
    public FavoriteItem(String originalName) {
        this.originalName = originalName;
        this.displayName = originalName;
        this.uuid = UUID.randomUUID().toString();
        this.jsonData = null;
        this.visible = true;
    }

    /**
     * Rebuilds a favorite whose row id and names are already known. A fresh UUID is still drawn
     * here, so a caller restoring a stored UUID has to follow with setUuid.
     */
    public FavoriteItem(long oid, String originalName, String displayName) {
        this.oid = oid;
        this.originalName = originalName;
        this.displayName = displayName;
        this.uuid = UUID.randomUUID().toString();
        this.jsonData = null;
        this.visible = true;
    }

    public boolean isInvalid() {
        return false;
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel in) {
            return new FavoriteItem(in);
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            return new FavoriteItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(oid);
        dest.writeString(originalName);
        dest.writeString(displayName);
        dest.writeString(uuid);
        dest.writeString(jsonData);
        // The boolean goes out as one byte, 1 or 0, and the Parcel constructor maps any nonzero
        // byte back to true.
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes. Subclasses call this first and then read
     * their own fields, so changing the order here shifts every subclass's data.
     */
    public FavoriteItem(Parcel in) {
        oid = in.readLong();
        originalName = in.readString();
        displayName = in.readString();
        uuid = in.readString();
        jsonData = in.readString();
        visible = in.readByte() != 0;
    }

    /**
     * Base items report 1, which is none of the TYPE_ constants above.
     */
    public int getType() {
        return 1;
    }

    public String getLabel() {
        return displayName;
    }

    /**
     * Shows the original name only when the user renamed the item. An originalName of "Main St 5"
     * with a displayName of "Home" gives "Main St 5", while equal names give null.
     */
    public String getSubtitle() {
        return originalName.equals(displayName) ? null : originalName;
    }

    public CharSequence getFormattedTitle() {
        return DateGeoUtils.buildSpannedText(getLabel(), getSubtitle());
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPlace() {
        return false;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(@Nullable String jsonData) {
        this.jsonData = jsonData;
    }

    public boolean canEqual(Object other) {
        return other instanceof FavoriteItem;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FavoriteItem)) {
            return false;
        }
        FavoriteItem other = (FavoriteItem) o;
        // Asking the other side keeps equality symmetric. A base item compared with a
        // RouteFavoriteItem is rejected, because RouteFavoriteItem.canEqual requires a
        // RouteFavoriteItem.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getOid() != other.getOid()) {
            return false;
        }
        if (isVisible() != other.isVisible()) {
            return false;
        }
        if (!Objects.equals(getOriginalName(), other.getOriginalName())) {
            return false;
        }
        if (!Objects.equals(getDisplayName(), other.getDisplayName())) {
            return false;
        }
        if (!Objects.equals(getUuid(), other.getUuid())) {
            return false;
        }
        return Objects.equals(getJsonData(), other.getJsonData());
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        long oid = getOid();
        // Folds the 64-bit oid into 32 bits by XOR-ing its high and low halves, then mixes in each
        // field with multiplier 59. The values 79 and 97 stand for true and false, and 43 stands
        // for a null string.
        result = result * prime + (int) (oid ^ oid >>> 32);
        result = result * prime + (isVisible() ? 79 : 97);
        String originalName = getOriginalName();
        result = result * prime + (originalName == null ? 43 : originalName.hashCode());
        String displayName = getDisplayName();
        result = result * prime + (displayName == null ? 43 : displayName.hashCode());
        String uuid = getUuid();
        result = result * prime + (uuid == null ? 43 : uuid.hashCode());
        String jsonData = getJsonData();
        result = result * prime + (jsonData == null ? 43 : jsonData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FavoriteItem(oid=" + getOid() + ", originalName=" + getOriginalName() + ", displayName="
                + getDisplayName() + ", uuid=" + getUuid() + ", jsonData=" + getJsonData() + ", visible="
                + isVisible() + ")";
    }

}
