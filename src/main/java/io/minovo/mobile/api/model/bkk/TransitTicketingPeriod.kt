/*
 * Describes one opening slot of a ticketing location: a day type, plus opening and closing times
 * held both as text and as seconds since midnight. isActiveAt combines a calendar moment with a
 * map from yyyyMMdd date keys to day types to decide whether the slot applies, which lets a date
 * be marked as a holiday instead of its weekday. equals, hashCode and the Parcelable support are
 * hand-written over all five fields.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import resources.DayStrings
import java.util.Calendar

class TransitTicketingPeriod(
    val dayOfWeek: DayType,
    val opens: String?,
    val closes: String?,
    val opensSeconds: Int,
    val closesSeconds: Int
) : Parcelable {
    /**
     * HOL and O247 sit alongside the weekdays. fromCode returns null for unmatched codes.
     */
    enum class DayType(val code: String, val sortKey: Int) {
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
            fun fromCode(value: String): DayType? {
                return values().find { it.code == value }
            }
        }
    }

    /**
     * Maps each day type to its label string. UNKNOWN yields 0, which is not a valid resource id.
     */
    @StringRes
    fun getDayLabelRes(): Int {
        return when(dayOfWeek){
            DayType.O247 -> DayStrings.alwaysOpen
            DayType.HOL -> DayStrings.holiday
            DayType.SUN -> DayStrings.sunday
            DayType.MON -> DayStrings.monday
            DayType.TUE -> DayStrings.tuesday
            DayType.WED -> DayStrings.wednesday
            DayType.THU -> DayStrings.thursday
            DayType.FRI -> DayStrings.friday
            DayType.SAT -> DayStrings.saturday
            else -> 0
        }
    }

    /**
     * Compares all five fields, matching hashCode, so equal periods always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TransitTicketingPeriod) {
            return false
        }
        if (dayOfWeek != other.dayOfWeek) {
            return false
        }
        if (opens != other.opens) {
            return false
        }
        if (closes != other.closes) {
            return false
        }
        if (opensSeconds != other.opensSeconds) {
            return false
        }
        if (closesSeconds != other.closesSeconds) {
            return false
        }
        return true
    }

    fun isActiveAt(cal: Calendar, dayTypes: Map<String, DayType>?): Boolean {
        // Day types are keyed by the date written as yyyyMMdd
        val dateValue =
            cal[Calendar.YEAR] * 10000 + (cal[Calendar.MONTH] + 1) * 100 + cal[Calendar.DAY_OF_MONTH]
        // With no map, or no entry for today's key, the period is never active, even when it is
        // O247.
        val today = dayTypes?.get(dateValue.toString()) ?: return false
        when (dayOfWeek) {
            // O247 skips both the day type check and the time check, so it is active at any time
            // on any date that has a map entry.
            DayType.O247 -> {}
            DayType.HOL, DayType.SUN, DayType.MON, DayType.TUE, DayType.WED, DayType.THU, DayType.FRI, DayType.SAT -> {
                // The map decides which day it is: if today's date is mapped to HOL, only HOL
                // periods can match, not the weekday ones.
                if (today != dayOfWeek) {
                    return false
                }
                // Seconds since midnight; for example, 08:30:15 gives 8*3600 + 30*60 + 15 = 30615.
                // The range is inclusive at both ends, and it is empty when closesSeconds is below
                // opensSeconds.
                val seconds = cal[Calendar.HOUR_OF_DAY] * 3600 + cal[Calendar.MINUTE] * 60 + cal[Calendar.SECOND]
                return seconds in opensSeconds..closesSeconds
            }

            else -> return false
        }
        return true
    }

    /**
     * Combines the same fields that equals compares, using a multiplier of 31. Null strings
     * contribute 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var hash = dayOfWeek.hashCode()
        hash = hash * 31 + (opens?.hashCode() ?: 0)
        hash = hash * 31 + (closes?.hashCode() ?: 0)
        hash = hash * 31 + opensSeconds
        hash = hash * 31 + closesSeconds
        return hash
    }

    override fun toString(): String {
        return "TransitTicketingPeriod(dayOfWeek=$dayOfWeek, opens=$opens, closes=$closes, opensSeconds=$opensSeconds, closesSeconds=$closesSeconds)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads these five values in this same order. The day type is written by its
     * enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dayOfWeek.name)
        out.writeString(opens)
        out.writeString(closes)
        out.writeInt(opensSeconds)
        out.writeInt(closesSeconds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTicketingPeriod> =
            object : Parcelable.Creator<TransitTicketingPeriod> {
                override fun createFromParcel(parcel: Parcel): TransitTicketingPeriod {
                    return TransitTicketingPeriod(
                        DayType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<TransitTicketingPeriod?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
