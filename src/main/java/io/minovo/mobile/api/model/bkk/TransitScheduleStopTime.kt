/*
 * Holds one scheduled stop time of a transit trip and carries it through Android Parcels. It fills
 * the stop, headsign, time and transfer fields of ITransitStopTime and adds trip, route, service
 * and flag data. writeToParcel writes the fields in a fixed order, and StopTimeCreator reads them
 * back in that same order, so the two must change together. getHoursSinceMidnight gives the local
 * hour of arrivalCalendar.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * next and departed are var, so they can be set after construction. As constructor properties they
 * still count in equals and hashCode and are written to the parcel.
 */
data class TransitScheduleStopTime(

        override val stop: TransitStop?,

        override val stopHeadsign: String,

        override val scheduledArrivalTime: Long?,

        override val scheduledDepartureTime: Long?,

        override val predictedArrivalTime: Long?,

        override val predictedDepartureTime: Long?,

        override val transfers: List<TransitTransfer>?,

        override val uncertain: Boolean?,

        val tripId: String,

        val route: TransitRoute,

        val serviceDate: String,

        val wheelchairAccessible: Boolean,

        val aGroup: TransitScheduleGroup,

        val mayRequireBooking: Boolean,

        val groupIds: List<String>?,

        var next: Boolean = false,

        var departed: Boolean = false
):
        ITransitStopTime,
        Parcelable {

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Any
     * reordered or added field must be mirrored on both sides, or later reads pick up the wrong
     * bytes.
     */
    internal class StopTimeCreator : Parcelable.Creator<TransitScheduleStopTime> {
        override fun createFromParcel(parcel: Parcel): TransitScheduleStopTime = TransitScheduleStopTime(
                stop = if( parcel.readInt() == 0) null else TransitStop.CREATOR.createFromParcel(parcel),
                stopHeadsign = parcel.readString(),
                scheduledArrivalTime = if(parcel.readInt() == 0) null else parcel.readLong(),
                scheduledDepartureTime = if(parcel.readInt() == 0) null else parcel.readLong(),
                predictedArrivalTime = if(parcel.readInt() == 0) null else parcel.readLong(),
                predictedDepartureTime = if(parcel.readInt() == 0) null else parcel.readLong(),
                transfers = if(parcel.readInt() == 0) null else (0 until parcel.readInt()).map{
                    // After the presence flag it reads a count, then that many transfers, so a
                    // written list of 2 arrives as 1, 2, transfer, transfer.
                    TransitTransfer.CREATOR.createFromParcel(parcel)
                }.let {ArrayList(it)},
                uncertain = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                tripId = parcel.readString(),
                route = TransitRoute.CREATOR.createFromParcel(parcel),
                serviceDate = parcel.readString(),
                wheelchairAccessible = parcel.readInt() != 0,
                aGroup = TransitScheduleGroup.CREATOR.createFromParcel(parcel),
                mayRequireBooking = parcel.readInt() != 0,
                groupIds = parcel.createStringArrayList(),
                next = parcel.readInt() != 0,
                departed = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TransitScheduleStopTime?> = arrayOfNulls(size)
    }

    /**
     * Each nullable value is written as a presence int, 0 for null and 1 for present, and the
     * value follows only when present. A null time costs one int, while a set time costs an int
     * plus a long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        if(stop == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            stop.writeToParcel(out, flags)
        }

        out.writeString(stopHeadsign);

        if(scheduledArrivalTime == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(scheduledArrivalTime)
        }

        if(scheduledDepartureTime == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(scheduledDepartureTime)
        }

        if(predictedArrivalTime == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(predictedArrivalTime)
        }

        if(predictedDepartureTime == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(predictedDepartureTime)
        }

        // An empty list writes 1, 0 and reads back as an empty list, which is distinct from null,
        // which writes only 0.
        if(transfers == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(transfers.size);
            transfers.forEach{
                it.writeToParcel(out, flags)
            }
        }

        // uncertain takes two ints: the presence flag, then 1 or 0 for the value itself.
        if(uncertain == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(if(uncertain)1 else 0);
        }

        out.writeString(tripId)

        // route and aGroup are non-null, so they are written directly with no presence flag and
        // are always read back.
        route.writeToParcel(out, flags)

        out.writeString(serviceDate)

        out.writeInt(if(wheelchairAccessible)1 else 0)

        aGroup.writeToParcel(out, flags)

        out.writeInt(if(mayRequireBooking)1 else 0)

        // groupIds has no separate flag because writeStringList and createStringArrayList encode a
        // null list themselves.
        out.writeStringList(groupIds)

        // next and departed are written last, so their current values survive the round trip.
        out.writeInt(if(next)1 else 0)
        out.writeInt(if(departed)1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Converts arrivalCalendar's instant to the device's default zone and counts whole hours since
     * that local midnight, dropping the minutes, so an arrival at 14:45 local gives 14. Because it
     * measures elapsed time, a daylight-saving change earlier that day shifts the result by one
     * hour.
     */
    fun getHoursSinceMidnight(): Int {
        // The stop time in the system time zone
        val zonedDateTime = arrivalCalendar.toInstant().atZone(ZoneId.systemDefault())

        // Get the start of the day (midnight) in the same time zone
        val startOfDay = zonedDateTime.toLocalDate().atStartOfDay(zonedDateTime.zone)

        // Whole hours elapsed since midnight
        return ChronoUnit.HOURS.between(startOfDay, zonedDateTime).toInt()
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TransitScheduleStopTime> = StopTimeCreator()

    }



}
