/*
 * Holds one stop's transit arrivals and departures: the stop itself, its alerts, the ids of nearby
 * stops and its stop times, and moves them through an Android Parcel. writeToParcel writes each
 * part in a fixed order. ParcelCreator reads the parts back in that same order, so the two must
 * change together.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitArrivalsAndDepartures(
        val stop: TransitStop,
        val alerts: List<TransitAlert>,
        val nearbyStopIds: List<String>,
        val stopTimes: List<TransitArrivalDepartureStopTime>): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        stop.writeToParcel(this, flags)
        // Each list is written as its size followed by its elements, because the reader needs the
        // count first to know how many elements to read back.
        writeInt(alerts.size)
        alerts.forEach { it.writeToParcel(this, flags) }
        // The ids go in as a plain string list, and createStringArrayList on the read side expects
        // exactly this format.
        writeStringList(nearbyStopIds)
        writeInt(stopTimes.size)
        stopTimes.forEach { it.writeToParcel(this, flags) }
    }

    class ParcelCreator: Parcelable.Creator<TransitArrivalsAndDepartures> {

        /**
         * Reads fields in the exact order writeToParcel wrote them. For two alerts, it reads the
         * stop, then the count 2, then two alerts, then the id list, then the stop-time count and
         * entries.
         */
        override fun createFromParcel(source: Parcel) = TransitArrivalsAndDepartures(
                TransitStop.CREATOR.createFromParcel(source),
                source.readInt().let { count ->
                    val list = ArrayList<TransitAlert>(count)
                    repeat(count) {
                        list.add(TransitAlert.CREATOR.createFromParcel(source))
                    }
                    list
                },
                source.createStringArrayList()!!,
                source.readInt().let { count ->
                    val list = ArrayList<TransitArrivalDepartureStopTime>(count)
                    repeat(count) {
                        list.add(TransitArrivalDepartureStopTime.CREATOR.createFromParcel(source))
                    }
                    list
                }
        )

        override fun newArray(size: Int) = arrayOfNulls<TransitArrivalsAndDepartures>(size)

    }

    companion object {

        @JvmField val CREATOR = ParcelCreator()

    }

}
