/*
 * Holds one ticket product as a Room row in the TicketingProduct table that can also be sent
 * through a Parcel. Its equals, hashCode and toString are written out by hand over all eight
 * constructor fields, so they stay consistent with each other. writeToParcel and CREATOR agree on
 * a single field order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "TicketingProduct")
data class TransitTicketingProduct(
    @PrimaryKey val id: String,
    val groupId: String?,
    val groupName: String?,
    val name: String?,
    val url: String?,
    val price: String?,
    val visible: Boolean,
    val lastModified: Date
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every property field by field, including visible and lastModified. Two products
     * with the same id but a different price are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TransitTicketingProduct) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (groupId != other.groupId) {
            return false
        }
        if (groupName != other.groupName) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (visible != other.visible) {
            return false
        }
        if (lastModified != other.lastModified) {
            return false
        }
        return true
    }

    /**
     * Mixes the same fields that equals uses with a multiplier of 31, counting nulls as 0 and
     * visible as 1 or 0, so equal products always share a hash.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = hash * 31 + (if (groupId != null) groupId.hashCode() else 0)
        hash = hash * 31 + (if (groupName != null) groupName.hashCode() else 0)
        hash = hash * 31 + (if (name != null) name.hashCode() else 0)
        hash = hash * 31 + (if (url != null) url.hashCode() else 0)
        hash = hash * 31 + (if (price != null) price.hashCode() else 0)
        hash = hash * 31 + (if (visible) 1 else 0)
        hash = hash * 31 + lastModified.hashCode()
        return hash
    }

    override fun toString(): String {
        return "TransitTicketingProduct(" +
                "id=" + id + ", " +
                "groupId=" + groupId + ", " +
                "groupName=" + groupName + ", " +
                "name=" + name + ", " +
                "url=" + url + ", " +
                "price=" + price + ", " +
                "visible=" + visible + ", " +
                "lastModified=" + lastModified +
                ")"
    }

    /**
     * The order must match createFromParcel. lastModified is non-null here, and the reader relies
     * on that when it casts the value back to Date.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(groupId)
        out.writeString(groupName)
        out.writeString(name)
        out.writeString(url)
        out.writeString(price)
        out.writeInt(if (visible) 1 else 0)
        out.writeSerializable(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTicketingProduct> = object: Parcelable.Creator<TransitTicketingProduct>{
            // The first string is the id and is asserted non-null. The last value is cast to a
            // non-null Date, so reading a null there would throw.
            override fun createFromParcel(parcel: Parcel): TransitTicketingProduct {
                return TransitTicketingProduct(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Date
                )
            }

            override fun newArray(size: Int): Array<TransitTicketingProduct?> {
                return arrayOfNulls<TransitTicketingProduct?>(size)
            }

        }
    }
}
