/*
 * Parcelable holder for an encoded polyline, made of an optional levels string, a points string
 * and a length. All three are written and read in that same order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitPolyline(
    val levels: String?,
    val points: String,
    val length: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // levels may be null, and writeString and readString carry the null through. points, by
        // contrast, is asserted non-null when read.
        dest.writeString(levels)
        dest.writeString(points)
        dest.writeInt(length)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitPolyline> = object : Parcelable.Creator<TransitPolyline> {
            override fun createFromParcel(parcel: Parcel): TransitPolyline {
                return TransitPolyline(parcel.readString(), parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<TransitPolyline?> = arrayOfNulls(size)
        }
    }
}
