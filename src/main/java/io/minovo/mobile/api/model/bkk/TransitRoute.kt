/*
 * Carries a transit route's display and metadata fields through an Android Parcel. The secondary
 * constructor reads back exactly what writeToParcel writes, field by field and in the same order.
 * Nullable strings pass through writeString and readString directly. The nullable Boolean, the
 * nullable Int and the agency are each preceded by a 0/1 presence int. Any change to field order
 * or encoding has to be made on both sides at once.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import app.sort.RouteType

data class TransitRoute(
        override val id: String,
        override val shortName: String?,
        override val type: RouteType,
        override val color: String?,
        override val textColor: String?,
        override val agencyId: String?,
        val iconDisplayType: String?,
        val iconDisplayText: String?,
        val bikesAllowed: Boolean?,
        override val style: TransitRouteStyle,
        override val sortOrder: Int?,
        override val longName: String?,
        override val description: String?,
        override val url: String?,
        val agency: TransitAgency?
) : ITransitRoute, Parcelable {
    /**
     * Reads fields in writeToParcel's order. For bikesAllowed and sortOrder the flag int is read
     * first, and the value int is read only when the flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            RouteType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            TransitRouteStyle.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) TransitAgency.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(shortName)
        // The enum is stored by its constant name and restored with valueOf. Renaming a RouteType
        // constant therefore makes previously written parcels throw IllegalArgumentException on
        // read.
        out.writeString(type.name)
        out.writeString(color)
        out.writeString(textColor)
        out.writeString(agencyId)
        out.writeString(iconDisplayType)
        out.writeString(iconDisplayText)
        // false is written as 1 then 0, and null as a single 0, so null and false stay distinct
        // after a round trip.
        if (bikesAllowed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (bikesAllowed) 1 else 0)
        }
        style.writeToParcel(out, flags)
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortOrder)
        }
        out.writeString(longName)
        out.writeString(description)
        out.writeString(url)
        if (agency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            agency.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransitRoute> {
        override fun createFromParcel(parcel: Parcel): TransitRoute {
            return TransitRoute(parcel)
        }

        override fun newArray(size: Int): Array<TransitRoute?> {
            return arrayOfNulls(size)
        }
    }
}
