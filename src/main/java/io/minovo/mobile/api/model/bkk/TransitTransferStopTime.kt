/*
 * Holds a stop's scheduled and predicted times for a transfer, chooses which one to show, and
 * converts it to and from a Parcel. getTime, getCalendar and getFormattedTime all go through
 * getEffectiveTime, so a prediction, when present, overrides the schedule everywhere.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import app.util.DateGeoUtils
import java.util.Calendar

data class TransitTransferStopTime(
        val scheduledTime : Long?,
        val predictedTime : Long?,
        val stopHeadsign : String?,
        val uncertain : Boolean?) : Parcelable {

    fun getTime() : Long? = getEffectiveTime()
    /**
     * Times are stored in seconds and multiplied by 1000 to get milliseconds, so 90 becomes 90000.
     * If both times are null, the !! throws a NullPointerException, while getFormattedTime returns
     * null instead.
     */
    fun getCalendar() = Calendar.getInstance().also {calendar ->
        calendar.timeInMillis = getTime()!! * 1000
    }

    fun getFormattedTime() = getTime()?.let{ DateGeoUtils.formatShortTime(it) }

    fun hasPredictedTime(): Boolean {
        return this.predictedTime != null
    }

    fun isPredicted(): Boolean {
        return hasPredictedTime()
    }

    fun isUncertain(): Boolean {
        // A missing uncertain flag counts as certain.
        return if(this.uncertain == null) false else this.uncertain
    }

    // Prefers the predicted time over the scheduled one when available
    fun getEffectiveTime(): Long? {
        return if (hasPredictedTime()) this.predictedTime else this.scheduledTime
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Long and Boolean is written as a 0/1 presence flag, followed by the value
        // only when the flag is 1. The creator below reads in this same order.
        if(this.scheduledTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.scheduledTime)
        }
        if(this.predictedTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.predictedTime)
        }
        out.writeString(this.stopHeadsign)
        if(this.uncertain == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (this.uncertain) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTransferStopTime> = TransitTransferStopTimeCreator()
    }

    class TransitTransferStopTimeCreator : Parcelable.Creator<TransitTransferStopTime> {

        override fun createFromParcel(parcel : Parcel): TransitTransferStopTime {
            return TransitTransferStopTime(
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size : Int): Array<TransitTransferStopTime?> = arrayOfNulls(size)
    }
}
