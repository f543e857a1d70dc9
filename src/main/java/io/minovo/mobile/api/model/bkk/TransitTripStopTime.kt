/*
 * Carries one stop on a trip: the stop, headsign, scheduled and predicted arrival and departure
 * times, transfers, uncertainty, sequence number, shape distance and booking requirement. Several
 * of these values are exposed through ITransitStopTime. writeToParcel and
 * StopTimeCreator.createFromParcel share one parcel layout that must stay in step. In that layout
 * each nullable value is preceded by a 0/1 presence int, the transfers list also by its size, and
 * booleans travel as ints. equals and hashCode cover the same eleven fields, so instances compare
 * and hash by value, as TransitTripDetailsOTP relies on for its stop-time list.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

class TransitTripStopTime(
        override val stop: TransitStop,
        override val stopHeadsign: String,
        override val scheduledArrivalTime: Long?,
        override val scheduledDepartureTime: Long?,
        override val predictedArrivalTime: Long?,
        override val predictedDepartureTime: Long?,
        override val transfers: List<TransitTransfer>?,
        override val uncertain: Boolean?,
        val stopSequence: Int,
        val shapeDistTraveled: Double?,
        val requiresBooking: Boolean
) : Parcelable, ITransitStopTime {

    override fun describeContents(): Int = 0

    /**
     * The layout, in order, starts with the stop, the headsign, then four flagged longs: scheduled
     * arrival, scheduled departure, predicted arrival, predicted departure. A null time writes
     * only the int 0, while a present time writes 1 and then the long, so the reader must check
     * the flag before reading a value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        stop.writeToParcel(dest, flags)
        dest.writeString(stopHeadsign)

        if (scheduledArrivalTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(scheduledArrivalTime)
        }

        if (scheduledDepartureTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(scheduledDepartureTime)
        }

        if (predictedArrivalTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(predictedArrivalTime)
        }

        if (predictedDepartureTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(predictedDepartureTime)
        }

        // A present list writes two ints (flag 1, then the count) before the elements. This keeps
        // a null list (a single 0) distinct from an empty one (1 then 0).
        if (transfers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(transfers.size)
            for (transfer in transfers) {
                transfer.writeToParcel(dest, flags)
            }
        }

        // A non-null Boolean takes two ints: flag 1, then 1 for true or 0 for false. Null writes a
        // single 0.
        if (uncertain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (uncertain) 1 else 0)
        }

        // stopSequence is non-null and written with no presence flag, unlike the fields around it.
        dest.writeInt(stopSequence)

        if (shapeDistTraveled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(shapeDistTraveled)
        }

        // requiresBooking is non-null, so it goes as a single 1/0 int with no presence flag.
        dest.writeInt(if (requiresBooking) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitTripStopTime) return false

        if (stop != other.stop) return false
        if (stopHeadsign != other.stopHeadsign) return false
        if (scheduledArrivalTime != other.scheduledArrivalTime) return false
        if (scheduledDepartureTime != other.scheduledDepartureTime) return false
        if (predictedArrivalTime != other.predictedArrivalTime) return false
        if (predictedDepartureTime != other.predictedDepartureTime) return false
        if (transfers != other.transfers) return false
        if (uncertain != other.uncertain) return false
        if (stopSequence != other.stopSequence) return false
        if (shapeDistTraveled != other.shapeDistTraveled) return false
        if (requiresBooking != other.requiresBooking) return false

        return true
    }

    /**
     * Follows equals field by field. stopSequence is an Int and is added directly, the Boolean
     * adds 1 or 0, and a null optional field adds 0.
     */
    override fun hashCode(): Int {
        var result = stop.hashCode()
        result = 31 * result + stopHeadsign.hashCode()
        result = 31 * result + (scheduledArrivalTime?.hashCode() ?: 0)
        result = 31 * result + (scheduledDepartureTime?.hashCode() ?: 0)
        result = 31 * result + (predictedArrivalTime?.hashCode() ?: 0)
        result = 31 * result + (predictedDepartureTime?.hashCode() ?: 0)
        result = 31 * result + (transfers?.hashCode() ?: 0)
        result = 31 * result + (uncertain?.hashCode() ?: 0)
        result = 31 * result + stopSequence
        result = 31 * result + (shapeDistTraveled?.hashCode() ?: 0)
        result = 31 * result + if (requiresBooking) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TransitTripStopTime(stop=$stop, stopHeadsign=$stopHeadsign, scheduledArrivalTime=$scheduledArrivalTime, scheduledDepartureTime=$scheduledDepartureTime, predictedArrivalTime=$predictedArrivalTime, predictedDepartureTime=$predictedDepartureTime, transfers=$transfers, uncertain=$uncertain, stopSequence=$stopSequence, shapeDistTraveled=$shapeDistTraveled, requiresBooking=$requiresBooking)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTripStopTime> = StopTimeCreator()
    }

    class StopTimeCreator : Parcelable.Creator<TransitTripStopTime> {
        override fun createFromParcel(source: Parcel): TransitTripStopTime {
            // Each argument reads in the order writeToParcel wrote. The readInt() == 0 checks
            // consume the presence flags, and for uncertain any non-zero second int means true.
            return TransitTripStopTime(
                    TransitStop.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // MutableList calls the lambda once per index, in order, so the transfers
                        // are read one after another right after their count.
                        MutableList(source.readInt()) { TransitTransfer.CREATOR.createFromParcel(source) }
                    },
                    if (source.readInt() == 0) { null } else { source.readInt() != 0 },
                    source.readInt(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TransitTripStopTime?> {
            return arrayOfNulls(size)
        }
    }
}
