/*
 * Holds one reverse geocoding result with coordinates, titles and address fields, and passes it
 * between Android components as a Parcelable. Callers that need an IPlace use place, which wraps
 * the entry in an OSMPlace built on first access and reused afterwards. The Parcel constructor
 * must read fields in the order writeToParcel writes them.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

data class ReverseGeocodeEntry(
    val id: String,
    val lat: Double,
    val lon: Double,
    val mainTitle: String,
    val subTitle: String,
    val name: String?,
    val country: String?,
    val street: String?,
    val housenumber: String?,
    val type: String?,
    val category: String,
    val source: String
) : Parcelable {
    /**
     * SubTitle, category and source are read with !!, like id and mainTitle, so a parcel holding
     * null for any of them throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        lat = parcel.readDouble(),
        lon = parcel.readDouble(),
        mainTitle = parcel.readString()!!,
        subTitle = parcel.readString()!!,
        name = parcel.readString(),
        country = parcel.readString(),
        street = parcel.readString(),
        housenumber = parcel.readString(),
        type = parcel.readString(),
        category = parcel.readString()!!,
        source = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(mainTitle)
        parcel.writeString(subTitle)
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

    /**
     * Returns the same OSMPlace on every call for one entry, so its isSelected state is shared by
     * all callers.
     */
    val place: IPlace
        get() = osmPlace

    /**
     * Built once on first access; being a body property, it is not parceled and not part of
     * equals, so a restored entry builds a fresh unselected OSMPlace.
     */
    private val osmPlace: OSMPlace by lazy {
        OSMPlace(this)
    }
    companion object CREATOR : Parcelable.Creator<ReverseGeocodeEntry> {
        override fun createFromParcel(parcel: Parcel): ReverseGeocodeEntry {
            return ReverseGeocodeEntry(parcel)
        }

        override fun newArray(size: Int): Array<ReverseGeocodeEntry?> {
            return arrayOfNulls(size)
        }
    }

}
