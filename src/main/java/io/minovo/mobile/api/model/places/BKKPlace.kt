/*
 * Describes one place with coordinates, titles and a score as an IPlace, and flattens it into a
 * Parcel field by field. createFromParcel must read the same types in the same order that
 * writeToParcel writes them.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

data class BKKPlace(
        override val id: String,
        override val lat: Double,
        override val lon: Double,
        override val mainTitle: String,
        override val subTitle: String?,
        override val score: Int
) : IPlace, Parcelable {

    /**
     * Not a constructor property, so it is not written to the parcel and not part of equals or
     * hashCode; a place rebuilt from a parcel starts unselected.
     */
    override var isSelected = false

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeDouble(lat)
            writeDouble(lon)
            writeString(mainTitle)
            writeString(subTitle)
            writeInt(score)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BKKPlace> {
        override fun createFromParcel(parcel: Parcel): BKKPlace {
            // The !! on id and mainTitle relies on writeToParcel having written non-null strings;
            // subTitle may come back null.
            return BKKPlace(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BKKPlace?> = arrayOfNulls(size)
    }

}
