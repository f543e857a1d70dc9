/*
 * A single point of interest, stored as a Room row in table PoiLocation keyed by id and passed
 * around as a Parcelable. Its opening-state helpers read the current time from
 * Calendar.getInstance() and consult the exceptions and periods in OpeningHours. isExceptionToday
 * checks only dates, isOpenNow accepts any active exception or period, and getClosingTimeToday
 * picks a closing second from whichever source applies and formats it. Day-type lookups go through
 * the caller's map, keyed the way OpeningPeriod expects.
 */
package io.minovo.mobile.api.model.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar

@Entity(tableName = "PoiLocation")
data class TransitPoiLocation(
        @PrimaryKey
        val id: String,
        val name: String,
        val description: String,
        val operational: Boolean,
        val type: PoiType,
        val lat: Double,
        val lon: Double,
        val openingHours: OpeningHours
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            PoiType.CREATOR.createFromParcel(parcel),
            parcel.readDouble(), parcel.readDouble(),
            OpeningHours.CREATOR.createFromParcel(parcel))

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(name)
        writeString(description)
        // Written as 1 or 0; the constructor treats any nonzero int as true.
        writeInt(if (operational) 1 else 0)
        type.writeToParcel(this, flags)
        writeDouble(lat)
        writeDouble(lon)
        openingHours.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitPoiLocation> {
            override fun createFromParcel(parcel: Parcel) = TransitPoiLocation(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TransitPoiLocation?>(size)
        }

    }

    fun getClosingTimeToday(metadataDayTypes: Map<String, OpeningHours.Day>): String? {
        val cal = Calendar.getInstance()
        // On a day with any exception, only exceptions count. If none is active right now, the
        // result is null and periods are not consulted.
        val isException = isExceptionToday()
        val secondsOfDay =
                if (isException) {
                    this.openingHours.exceptions.mapNotNull {
                        if (it.isActiveAt(cal)) {
                            return@mapNotNull it.to
                        } else {
                            return@mapNotNull null
                        }
                    }.firstOrNull()
                } else {
                    val period = this.openingHours.periods.firstOrNull {
                        it.isActiveAt(cal, metadataDayTypes)
                    }
                    // a non-stop period has no closing time
                    if (period?.day == OpeningHours.Day.O247) null else period?.to
                } ?: return null

        // 64800 formats as 18:00 and 64815 as 18:00:15. A to value outside 0..86399 makes
        // ofSecondOfDay throw.
        return LocalTime.ofSecondOfDay(secondsOfDay.toLong()).toString()
    }

    fun isOpenNow(metadataDayTypes: Map<String, OpeningHours.Day>?): Boolean {
        val cal = Calendar.getInstance()

        // Exceptions are tried first, but periods are still checked on a day that has an
        // exception. With a null map, only exceptions can match.
        for (opening in this.openingHours.exceptions) {
            if (opening.isActiveAt(cal)) return true
        }

        for (period in this.openingHours.periods) {
            if (period.isActiveAt(cal, metadataDayTypes)) return true
        }

        return false
    }

    fun isExceptionToday(): Boolean {
        val cal = Calendar.getInstance()
        val today = LocalDate.of(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH))

        for (ex in this.openingHours.exceptions) {
            // Only the date is compared, so this stays true all day, whatever the exception's
            // hours.
            if (ex.date == today) return true
        }

        return false
    }

    fun toLatLng() = LatLng(lat, lon)
}
