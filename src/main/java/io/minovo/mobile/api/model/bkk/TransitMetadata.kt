/*
 * Holds the metadata of a transit response: server time, validity strings, a bounding box, alert
 * ids, a day-type map and the alerts themselves. It is written to and read from an Android Parcel
 * by hand. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same
 * order, with the map and alert list each written as a count followed by its entries.
 * withReferencesFrom and bounds build derived values without changing the instance.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class TransitMetadata(
    val time: Long,
    val timeZone: String,
    val readableTime: String,
    val validityStart: String,
    val completeValidityStart: String,
    val validityEnd: String,
    val completeValidityEnd: String,
    val internalRequest: Boolean,
    val lowerLeftLatitude: Double,
    val lowerLeftLongitude: Double,
    val upperRightLatitude: Double,
    val upperRightLongitude: Double,
    val boundingPolyLine: String,
    val alertIds: List<String>,
    val dayTypes: HashMap<String, TransitTicketingPeriod.DayType>,
    val alerts: List<TransitAlert>
) : Parcelable {
    /**
     * Returns a copy that keeps this instance's time, validity, bounds and dayTypes but takes
     * alertIds and alerts from tm.
     */
    fun withReferencesFrom(tm: TransitMetadata) = copy(
        alertIds = tm.alertIds,
        alerts = tm.alerts
    )

    /**
     * Rebuilt on every access, with lower-left as the southwest corner and upper-right as the
     * northeast corner; LatLngBounds throws if the southwest latitude is greater than the
     * northeast latitude.
     */
    val bounds: LatLngBounds
        get() = LatLngBounds(
            LatLng(lowerLeftLatitude, lowerLeftLongitude),
            LatLng(upperRightLatitude, upperRightLongitude)
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeString(timeZone)
        dest.writeString(readableTime)
        dest.writeString(validityStart)
        dest.writeString(completeValidityStart)
        dest.writeString(validityEnd)
        dest.writeString(completeValidityEnd)
        // The Boolean is stored as 1 or 0, and createFromParcel reads any nonzero int back as
        // true.
        dest.writeInt(if (internalRequest) 1 else 0)
        dest.writeDouble(lowerLeftLatitude)
        dest.writeDouble(lowerLeftLongitude)
        dest.writeDouble(upperRightLatitude)
        dest.writeDouble(upperRightLongitude)
        dest.writeString(boundingPolyLine)
        dest.writeStringList(alertIds)
        // The count prefix tells the reader how many key and name pairs follow. Each DayType is
        // stored by its enum name, so a renamed constant makes valueOf throw when an older parcel
        // is read.
        dest.writeInt(dayTypes.size)
        dayTypes.entries.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value.name)
        }
        // Alerts are written inline with their own writeToParcel rather than writeParcelable, so
        // no class name is stored. The reader must therefore call TransitAlert.CREATOR directly.
        dest.writeInt(alerts.size)
        alerts.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitMetadata> = object : Parcelable.Creator<TransitMetadata> {
            // Reads fields in the writer's order. Each !! relies on the writer having stored a
            // non-null value, which holds because every String and list field is non-null.
            override fun createFromParcel(source: Parcel): TransitMetadata = TransitMetadata(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readString()!!,
                source.createStringArrayList()!!,
                HashMap<String, TransitTicketingPeriod.DayType>().also { map ->
                    repeat(source.readInt()) {
                        // The key is read before the enum name, matching the writer, and both
                        // reads are evaluated before the map entry is stored.
                        map[source.readString()!!] = TransitTicketingPeriod.DayType.valueOf(source.readString()!!)
                    }
                },
                mutableListOf<TransitAlert>().also { list ->
                    repeat(source.readInt()) {
                        list += TransitAlert.CREATOR.createFromParcel(source)
                    }
                }
            )

            override fun newArray(size: Int): Array<TransitMetadata?> = arrayOfNulls(size)
        }
    }
}
