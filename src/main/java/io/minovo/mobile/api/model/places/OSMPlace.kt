/*
 * Holds one map place with coordinates, titles, a score and optional address details, usable
 * wherever an IPlace is expected and passable between Android components as a Parcelable. It is
 * built either from a ReverseGeocodeEntry or, through CREATOR, from a Parcel written by
 * writeToParcel. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, or every later field is read from the wrong position.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

data class OSMPlace(
    override val id: String,
    override val lat: Double,
    override val lon: Double,
    override val mainTitle: String,
    override val subTitle: String?,
    override val score: Int,
    val name: String?,
    val country: String?,
    val street: String?,
    val housenumber: String?,
    val type: String?,
    val category: String?,
    val source: String?
) : IPlace, Parcelable {

    /**
     * Score is always 0 and category always null here, whatever the entry holds, so a round trip
     * from an entry drops its category.
     */
    constructor(entry: ReverseGeocodeEntry) : this (
        id = entry.id,
        lat = entry.lat,
        lon = entry.lon,
        mainTitle = entry.mainTitle,
        subTitle = entry.subTitle,
        score = 0,
        name = entry.name,
        country = entry.country,
        street = entry.street,
        housenumber = entry.housenumber,
        type = entry.type,
        category = null,
        source = entry.source
    )

    /**
     * Declared in the body, so isSelected is left out of equals, hashCode and copy and is never
     * parceled; a restored instance starts unselected.
     */
    override var isSelected: Boolean = false

    /**
     * Id and mainTitle are read with !!, so a parcel holding null for either makes this throw
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        lat = parcel.readDouble(),
        lon = parcel.readDouble(),
        mainTitle = parcel.readString()!!,
        subTitle = parcel.readString(),
        score = parcel.readInt(),
        name = parcel.readString(),
        country = parcel.readString(),
        street = parcel.readString(),
        housenumber = parcel.readString(),
        type = parcel.readString(),
        category = parcel.readString(),
        source = parcel.readString()
    )

    /**
     * The write order must match the Parcel constructor field for field; a new field goes at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(mainTitle)
        parcel.writeString(subTitle)
        parcel.writeInt(score)
        parcel.writeString(name)
        parcel.writeString(country)
        parcel.writeString(street)
        parcel.writeString(housenumber)
        parcel.writeString(type)
        parcel.writeString(category)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OSMPlace> {
        override fun createFromParcel(parcel: Parcel): OSMPlace {
            return OSMPlace(parcel)
        }

        override fun newArray(size: Int): Array<OSMPlace?> {
            return arrayOfNulls(size)
        }
    }
}
