/*
 * Groups a route, a headsign and the stop times that run under them, and moves the group through
 * an Android Parcel. The route is written first, then the headsign, then a count followed by that
 * many stop times. ParcelCreator reads these back in the same order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitDepartureGroup(
        val route: TransitRoute,
        val headsign: String,
        val stopTimes: List<TransitArrivalDepartureStopTime>): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        route.writeToParcel(this, flags)
        writeString(headsign)
        writeInt(stopTimes.size)
        stopTimes.forEach { it.writeToParcel(this, flags) }
    }

    class ParcelCreator: Parcelable.Creator<TransitDepartureGroup> {

        /**
         * The integer read after the headsign is the stop-time count that writeToParcel wrote. It
         * sizes the list and sets how many entries are read.
         */
        override fun createFromParcel(source: Parcel) = TransitDepartureGroup(
                TransitRoute.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readInt().let { count ->
                    val stopTimes = ArrayList<TransitArrivalDepartureStopTime>(count)
                    repeat(count) {
                        stopTimes.add(TransitArrivalDepartureStopTime.CREATOR.createFromParcel(source))
                    }
                    stopTimes
                }
        )

        override fun newArray(size: Int) = arrayOfNulls<TransitDepartureGroup>(size)

    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

    }

}
