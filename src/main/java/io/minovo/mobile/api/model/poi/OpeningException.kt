/*
 * Describes a one-off opening window on a single calendar date, with from and to in seconds since
 * midnight, and makes it Parcelable. isActiveAt tells whether a Calendar instant falls on that
 * date and inside the window.
 */
package io.minovo.mobile.api.model.poi

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.util.Calendar

data class OpeningException(
        val from: Int,
        val to: Int,
        val date: LocalDate
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: from, to, then the date as a
     * Serializable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readSerializable() as LocalDate)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(from)
        writeInt(to)
        writeSerializable(date)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpeningException> {
            override fun createFromParcel(parcel: Parcel) = OpeningException(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OpeningException?>(size)
        }
    }

    /**
     * Calendar months start at 0, hence the +1; both window ends are inclusive, so 9:30:15 gives
     * 34215 seconds and still matches from = 34215.
     */
    fun isActiveAt(cal: Calendar): Boolean {
        val today = LocalDate.of(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH))
        if (date != today) return false

        val secondsOfDay = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                cal.get(Calendar.MINUTE) * 60 +
                cal.get(Calendar.SECOND)
        return (from <= secondsOfDay) && (secondsOfDay <= to)
    }
}
