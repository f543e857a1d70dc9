/*
 * A recurring opening window tied to a day type, with from and to in seconds since midnight. It is
 * parcelled as the day's name followed by the two ints. isActiveAt looks up today's day type in a
 * caller-supplied map and compares it with this period's day.
 */
package io.minovo.mobile.api.model.poi

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class OpeningPeriod(
        val day: OpeningHours.Day,
        val from: Int,
        val to: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
            OpeningHours.Day.valueOf(parcel.readString()!!),
            parcel.readInt(), parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(day.name)
        writeInt(from)
        writeInt(to)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpeningPeriod> {
            override fun createFromParcel(parcel: Parcel) = OpeningPeriod(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OpeningPeriod?>(size)
        }
    }

    fun isActiveAt(cal: Calendar, metadataDayTypes: Map<String, OpeningHours.Day>?): Boolean {
        // day types are keyed by the date as yyyyMMdd
        val actualDate: Int = cal.get(Calendar.YEAR) * 10000 +
                (cal.get(Calendar.MONTH) + 1) * 100 +
                cal.get(Calendar.DAY_OF_MONTH)
        // Month index 2 and day 5 give a key ending in 0305. With no map, or no entry for today,
        // the period is inactive, even an O247 one.
        val actualType = metadataDayTypes?.get(actualDate.toString()) ?: return false
        // Once today has an entry, O247 matches at any time, whatever today's type is.
        if (day == OpeningHours.Day.O247) return true
        if (actualType != day) return false
        val secondsOfDay = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                cal.get(Calendar.MINUTE) * 60 +
                cal.get(Calendar.SECOND)
        return (from <= secondsOfDay) && (secondsOfDay <= to)
    }

}
