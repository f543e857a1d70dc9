/*
 * Holds a place's recurring opening periods and its date-specific exceptions, and parcels both
 * lists. Each list is written as a count followed by its items, and the Parcel constructor reads
 * them back in the same order, so the two sides must change together. The nested Day enum names
 * the day types that periods refer to and maps each one to a number and a string resource.
 */
package io.minovo.mobile.api.model.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import resources.DayStrings

data class OpeningHours(
        val periods: List<OpeningPeriod>,
        val exceptions: List<OpeningException>
) : Parcelable {

    /**
     * A count of 0 makes 1..0 an empty range, so no items are read and the list stays empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { lenPeriods ->
                ArrayList<OpeningPeriod>(lenPeriods).apply {
                    for (i in 1..lenPeriods) add(OpeningPeriod.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt().let { lenExceptions ->
                ArrayList<OpeningException>(lenExceptions).apply {
                    for (i in 1..lenExceptions) add(OpeningException.CREATOR.createFromParcel(parcel))
                }
            })

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(periods.size)
        periods.forEach { it.writeToParcel(this, flags) }

        writeInt(exceptions.size)
        exceptions.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpeningHours> {
            override fun createFromParcel(parcel: Parcel) = OpeningHours(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OpeningHours?>(size)
        }
    }

    enum class Day(private val code: String, val number: Int) {
        UNKNOWN("UNKNOWN", -1),
        MON("MON", 1),
        TUE("TUE", 2),
        WED("WED", 3),
        THU("THU", 4),
        FRI("FRI", 5),
        SAT("SAT", 6),
        SUN("SUN", 0),
        HOL("HOL", 7),
        O247("O247", 8);

        companion object {
            /**
             * This is a linear search over values(). It returns null when no day has the number,
             * and -1 yields UNKNOWN.
             */
            fun fromNumber(targetNumber: Int): Day? {
                for (day in values()) {
                    if (day.number == targetNumber) return day
                }
                return null
            }
        }

        @StringRes
        fun getLabelRes(): Int = when (this) {
            MON -> DayStrings.mon
            TUE -> DayStrings.tue
            WED -> DayStrings.wed
            THU -> DayStrings.thu
            FRI -> DayStrings.fri
            SAT -> DayStrings.sat
            SUN -> DayStrings.sun
            HOL -> DayStrings.hol
            O247 -> DayStrings.o247
            // UNKNOWN has no label, so it returns 0 instead of a string resource id.
            UNKNOWN -> 0
        }
    }


}
