/*
 * Groups places from three sources and writes them to a Parcel as three count-prefixed lists in a
 * fixed otp, bkk, osm order. createFromParcel reads them back in that same order, so changing
 * either side breaks the other.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

data class GeocodePlaces(
        val otp: List<OTPPlace>,
        val bkk: List<BKKPlace>,
        val osm: List<OSMPlace>
) : Parcelable {

    /**
     * This parcel order differs from the bkk, osm, otp order getAllPlaces merges in; only the two
     * methods here must agree.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.let {
            it.writeInt(otp.size)
            otp.forEach { place -> place.writeToParcel(it, flags) }

            it.writeInt(bkk.size)
            bkk.forEach { place -> place.writeToParcel(it, flags) }

            it.writeInt(osm.size)
            osm.forEach { place -> place.writeToParcel(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeocodePlaces> {
        override fun createFromParcel(parcel: Parcel): GeocodePlaces {

            // Each count is read just before its elements; an empty list is a count of 0 with
            // nothing after it.
            val otpSize = parcel.readInt()
            val otp = ArrayList<OTPPlace>(otpSize)
            repeat(otpSize) { otp.add(OTPPlace.CREATOR.createFromParcel(parcel)) }

            val bkkSize = parcel.readInt()
            val bkk = ArrayList<BKKPlace>(bkkSize)
            repeat(bkkSize) { bkk.add(BKKPlace.CREATOR.createFromParcel(parcel)) }

            val osmSize = parcel.readInt()
            val osm = ArrayList<OSMPlace>(osmSize)
            repeat(osmSize) { osm.add(OSMPlace.CREATOR.createFromParcel(parcel)) }

            return GeocodePlaces(
                    otp,
                    bkk,
                    osm
            )
        }

        override fun newArray(size: Int): Array<GeocodePlaces?> = arrayOfNulls(size)
    }

}
