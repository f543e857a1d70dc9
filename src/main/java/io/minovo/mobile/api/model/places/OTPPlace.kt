/*
 * Holds a transit place with coordinates, titles, a score, optional route ids, a vertex and a
 * location subtype, usable as an IPlace and passable between Android components. CREATOR rebuilds
 * it with the Parcel constructor, which must read fields in exactly the order writeToParcel writes
 * them.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

data class OTPPlace(
    override val id: String,
    override val lat: Double,
    override val lon: Double,
    override val mainTitle: String,
    override val subTitle: String?,
    override val score: Int,
    val name: String?,
    val routeIds: List<String>?,
    var vertex: String?,
    val locationSubType: String?
) : IPlace, Parcelable {

    /**
     * Id and mainTitle are read with !!, so null there throws; routeIds comes back as null when a
     * null list was written.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        lat = parcel.readDouble(),
        lon = parcel.readDouble(),
        mainTitle = parcel.readString()!!,
        subTitle = parcel.readString(),
        score = parcel.readInt(),
        name = parcel.readString(),
        routeIds = parcel.createStringArrayList(),
        vertex = parcel.readString(),
        locationSubType = parcel.readString()
    )

    /**
     * Kept out of equals, hashCode and the parcel, so a rebuilt place is always unselected.
     */
    override var isSelected: Boolean = false

    /**
     * Vertex is mutable, so the parcel holds its value at the moment this runs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(mainTitle)
        parcel.writeString(subTitle)
        parcel.writeInt(score)
        parcel.writeString(name)
        parcel.writeStringList(routeIds)
        parcel.writeString(vertex)
        parcel.writeString(locationSubType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OTPPlace> {
        override fun createFromParcel(parcel: Parcel): OTPPlace {
            return OTPPlace(parcel)
        }

        override fun newArray(size: Int): Array<OTPPlace?> {
            return arrayOfNulls(size)
        }
    }
}
