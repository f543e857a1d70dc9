/*
 * Holds a place's main name and optional sub-name, joins them for display through
 * DateGeoUtils.joinNonEmpty, and writes both strings to a Parcel in a fixed order so they can be
 * read back.
 */
package io.minovo.mobile.api.model.google

import android.os.Parcel
import android.os.Parcelable
import app.util.DateGeoUtils

data class PlaceDetailsName(
        val name: String,
        val subName: String?
) : Parcelable {

    /**
     * Display text comes from DateGeoUtils.joinNonEmpty instead of the data-class default.
     */
    override fun toString(): String {
        return DateGeoUtils.joinNonEmpty(name, subName)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(name)
            // subName may be null; Parcel.writeString accepts null, and readString then returns
            // null.
            writeString(subName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceDetailsName> {
        override fun createFromParcel(parcel: Parcel): PlaceDetailsName {
            // Reads the strings in the order writeToParcel wrote them; the !! holds because name
            // is never null when written.
            return PlaceDetailsName(
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlaceDetailsName?> = arrayOfNulls(size)
    }

}
