/*
 * Models one arrival or departure at a stop, together with its trip, route, alerts, platform and
 * service date, and moves it through a Parcel. writeToParcel and createFromParcel must stay in the
 * same field order. Nullable values carry an int presence flag, and lists carry a count. The
 * alerts embed full TransitAlert parcel records, so any change to TransitAlert's format also
 * shifts the bytes read here.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitArrivalDepartureStopTime(

    override val stop: TransitStop?,

    override val stopHeadsign: String,

    override val scheduledArrivalTime: Long?,

    override val scheduledDepartureTime: Long?,

    override val predictedArrivalTime: Long?,

    override val predictedDepartureTime: Long?,

    override val transfers: List<TransitTransfer>?,

    override val uncertain: Boolean?,

    val trip: TransitTrip,

    val route: TransitRoute,

    private val alerts: List<TransitAlert>,

    private val platformCode: String?,

    val serviceDate: String

) : ITransitStopTime, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A missing stop is written as a single 0 flag with nothing after it.
        if (stop == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            stop.writeToParcel(out, flags)
        }
        out.writeString(stopHeadsign)
        if (scheduledArrivalTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(scheduledArrivalTime)
        }
        if (scheduledDepartureTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(scheduledDepartureTime)
        }
        if (predictedArrivalTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(predictedArrivalTime)
        }
        if (predictedDepartureTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(predictedDepartureTime)
        }
        // A null list and an empty list stay distinct: null writes just 0, while an empty list
        // writes 1 followed by a count of 0.
        if (transfers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(transfers.size)
            for (transfer in transfers) {
                transfer.writeToParcel(out, flags)
            }
        }
        // The nullable Boolean takes up to two ints: null writes [0], false writes [1, 0] and true
        // writes [1, 1].
        if (uncertain == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (uncertain) 1 else 0)
        }
        trip.writeToParcel(out, flags)
        route.writeToParcel(out, flags)
        // The alert list has no presence flag because it is non-null; only its size precedes the
        // nested alert records.
        out.writeInt(alerts.size)
        for (alert in alerts) {
            alert.writeToParcel(out, flags)
        }
        // writeString accepts null, so the nullable platformCode needs no separate flag and
        // readString returns null for it.
        out.writeString(platformCode)
        out.writeString(serviceDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This only tells whether any alert is attached; it does not check whether an alert is
     * ongoing.
     */
    val hasAlerts: Boolean
        get() = alerts.isNotEmpty()

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TransitArrivalDepartureStopTime> = object : Parcelable.Creator<TransitArrivalDepartureStopTime> {

            override fun createFromParcel(parcel: Parcel): TransitArrivalDepartureStopTime {
                val stop = if (parcel.readInt() == 0) null else TransitStop.CREATOR.createFromParcel(parcel)
                val stopHeadsign = parcel.readString()!!
                val scheduledArrivalTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val scheduledDepartureTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val predictedArrivalTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val predictedDepartureTime: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                // The count is read only after a nonzero flag, matching the layout where a null
                // list writes no count.
                val transfers = if (parcel.readInt() == 0) null else {
                    val transferCount = parcel.readInt()
                    ArrayList<TransitTransfer>(transferCount).apply {
                        repeat(transferCount) {
                            add(TransitTransfer.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // The first int is the presence flag; a second int is read only when the flag is
                // nonzero, and that int decides true or false.
                val uncertain = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val trip = TransitTrip.CREATOR.createFromParcel(parcel)
                val route = TransitRoute.CREATOR.createFromParcel(parcel)
                val alertCount = parcel.readInt()
                // Each element uses TransitAlert.CREATOR, so exactly alertCount complete alert
                // records are consumed before platformCode is read.
                val alerts = ArrayList<TransitAlert>(alertCount).apply {
                    repeat(alertCount) {
                        add(TransitAlert.CREATOR.createFromParcel(parcel))
                    }
                }
                val platformCode = parcel.readString()
                // The !! holds because serviceDate is non-null and always written.
                val serviceDate = parcel.readString()!!
                return TransitArrivalDepartureStopTime(stop, stopHeadsign, scheduledArrivalTime, scheduledDepartureTime, predictedArrivalTime,
                    predictedDepartureTime, transfers, uncertain, trip, route, alerts, platformCode, serviceDate)
            }

            override fun newArray(size: Int): Array<TransitArrivalDepartureStopTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}
