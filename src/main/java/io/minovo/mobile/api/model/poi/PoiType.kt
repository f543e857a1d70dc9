/*
 * Enumerates the kinds of point of interest, each with a lowercase hyphenated label used by
 * toString and fromLabel. Parcelling stores only the constant's name, and the creator resolves it
 * with valueOf, so renaming a constant breaks reading parcels written earlier.
 */
package io.minovo.mobile.api.model.poi

import android.os.Parcel
import android.os.Parcelable

enum class PoiType(private val label: String, private val index: Int) : Parcelable {
    ATTRACTION("attraction", 0),
    BICYCLE_PUMP("bicycle-pump", 1),
    DRINKING_FOUNTAIN("drinking-fountain", 2),
    MOBI("mobi", 3),
    TOILET("toilet", 4),
    TBIKE_POINT("tbike-point", 5),
    TICKETING_LOCATION("ticketing-location", 6);

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
    }

    override fun toString(): String {
        return label
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiType> {
            override fun createFromParcel(parcel: Parcel) = PoiType.valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<PoiType?>(size)
        }

        /**
         * Matching ignores case; a null or unmatched label gives null.
         */
        fun fromLabel(label: String?): PoiType? = PoiType.values().find {
            it.label.equals(label, true)
        }
    }
}
