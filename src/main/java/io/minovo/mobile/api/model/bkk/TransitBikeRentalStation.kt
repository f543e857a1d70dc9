/*
 * Describes a bike rental station with its position, name, code and counts of bikes and free
 * spaces. It picks a map marker icon from that state and can be passed through an Android Parcel.
 * The Parcel reader must read fields in the same order the writer writes them.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import io.minovo.mobile.tbusz.R

data class TransitBikeRentalStation(
        val id: String,
        val lat: Double,
        val lon: Double,
        val name: String?,
        val code: String?,
        val bikes: Int,
        val spaces: Int): Parcelable {

    /**
     * The branches are checked in order, so an empty station always gets the inactive icon
     * whatever its code. For example, bikes = 0 with code "BIKE" gives the inactive icon. Any code
     * other than "BIKE", including null, falls through to the e-bike icon.
     */
    @DrawableRes fun getIconRes(isSelected: Boolean): Int {
        return when {
            hasNoBikes -> if (isSelected) R.drawable.ic_bike_rental_station_inactive_selected else R.drawable.ic_bike_rental_station_inactive
            code == "BIKE" -> if (isSelected) R.drawable.ic_bike_rental_station_selected else R.drawable.ic_bike_rental_station
            else -> if (isSelected) R.drawable.ic_bike_rental_station_ebike_selected else R.drawable.ic_bike_rental_station_ebike
        }
    }

    /**
     * A station counts as empty only when bikes is exactly 0; spaces plays no part.
     */
    val hasNoBikes get() = bikes == 0

    fun toLatLng() = LatLng(lat, lon)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeDouble(lat)
        writeDouble(lon)
        writeString(name)
        writeString(code)
        writeInt(bikes)
        writeInt(spaces)
    }

    class ParcelCreator: Parcelable.Creator<TransitBikeRentalStation> {

        /**
         * Reads back the seven fields in the order writeToParcel wrote them. Only id is asserted
         * non-null, while name and code may come back null.
         */
        override fun createFromParcel(source: Parcel) = TransitBikeRentalStation(
                source.readString()!!,
                source.readDouble(),
                source.readDouble(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<TransitBikeRentalStation>(size)

    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

    }

}
