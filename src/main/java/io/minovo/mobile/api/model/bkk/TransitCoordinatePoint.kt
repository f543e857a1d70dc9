/*
 * A latitude/longitude pair kept as floats that can convert to a map LatLng and move through an
 * Android Parcel. lat is always written first and read first.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class TransitCoordinatePoint(var lat: Float, var lon: Float): Parcelable {

    /**
     * LatLng takes doubles, so both floats are widened. This widening does not restore precision
     * already lost by storing the values as floats.
     */
    fun toLatLng() = LatLng(lat.toDouble(), lon.toDouble())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeFloat(lat)
        writeFloat(lon)
    }

    class ParcelCreator: Parcelable.Creator<TransitCoordinatePoint> {

        override fun createFromParcel(source: Parcel) = TransitCoordinatePoint(
                source.readFloat(),
                source.readFloat()
        )

        override fun newArray(size: Int) = arrayOfNulls<TransitCoordinatePoint>(size)

    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

    }

}
