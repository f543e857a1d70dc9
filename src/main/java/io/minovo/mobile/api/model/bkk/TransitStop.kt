/*
 * Models a transit stop that can be passed between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Each list is preceded
 * by its size, and each nullable nested object is preceded by a 1 or 0 presence flag, with routes,
 * style, alerts and the parent station delegating to their own Parcelable code. Equality and
 * hashing use only id, and the locationType constants drive the is* checks.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import app.util.DateGeoUtils

data class TransitStop(
    val id: String,
    val vertex: String?,
    val lat: Double,
    val lon: Double,
    val name: String,
    val code: String?,
    val direction: String,
    val description: String?,
    val locationType: Int,
    val parentStationId: String?,
    val type: String? = null,
    val wheelchairBoarding: Boolean,
    val routes: List<TransitRoute>,
    val stopColorType: String?,
    val alertIds: List<String>?,
    val style: TransitStopStyle?,
    val platformCode: String?,
    val locationSubType: String?,
    var parentStation: TransitStop? = null,
    var alerts: List<TransitAlert>? = null
): Parcelable {
    /**
     * Must mirror writeToParcel field for field; reordering either side shifts every later read.
     * The !! reads throw if a null was written for a non-null field, and parentStation recursion
     * rebuilds the whole parent chain.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        List(parcel.readInt()) { TransitRoute.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0) TransitStopStyle.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { TransitAlert.CREATOR.createFromParcel(parcel) } else null
    )

    val isEntrance: Boolean
        get() = locationType == TYPE_ENTRANCE

    val isStop: Boolean
        get() = locationType == TYPE_STOP

    val isStation: Boolean
        get() = locationType == TYPE_STATION

    val isUnknownLocationType: Boolean
        get() = locationType == TYPE_UNKNOWN

    fun toLatLng() = LatLng(lat, lon)

    fun getDirectionDegrees(): Float {
        // An empty direction yields 0f; any other text must parse as a float or toFloat throws
        // NumberFormatException before the rounding call.
        return if (TextUtils.isEmpty(direction)) 0f else DateGeoUtils.roundToTens(direction.toFloat())
    }

    fun hasDirection(): Boolean {
        return !TextUtils.isEmpty(direction)
    }

    // Stops are identified by their id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two stops with the same id but different names or coordinates are still equal, so sets
        // and map keys deduplicate by id.
        if (javaClass != other?.javaClass) return false

        other as TransitStop

        return id == other.id
    }

    override fun hashCode(): Int {
        // Kept consistent with equals: equal ids give equal hash codes.
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(vertex)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(direction)
        parcel.writeString(description)
        parcel.writeInt(locationType)
        parcel.writeString(parentStationId)
        parcel.writeString(type)
        parcel.writeInt(if (wheelchairBoarding) 1 else 0)
        // The count lets the reader's List(size) know how many routes to read back.
        parcel.writeInt(routes.size)
        for (route in routes) {
            route.writeToParcel(parcel, flags)
        }
        parcel.writeString(stopColorType)
        // Paired with createStringArrayList on the read side, which accepts the null that
        // writeStringList encodes.
        parcel.writeStringList(alertIds)
        if (style == null) {
            // A 0 flag tells the reader to skip style; 1 means a style follows.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
        parcel.writeString(platformCode)
        parcel.writeString(locationSubType)
        // Copied to a local because a mutable property cannot be smart cast after the null check.
        val parentStation = parentStation
        if (parentStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the parent's fields, including its own parentStation, so the chain nests
            // recursively.
            parentStation.writeToParcel(parcel, flags)
        }
        val alerts = alerts
        if (alerts == null) {
            parcel.writeInt(0)
        } else {
            // Two ints follow here, the presence flag and then the size, matching the nested
            // readInt calls in the constructor.
            parcel.writeInt(1)
            parcel.writeInt(alerts.size)
            for (alert in alerts) {
                alert.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposed as a static field because the Android Parcelable mechanism looks up CREATOR on
         * the class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStop> {
            override fun createFromParcel(parcel: Parcel): TransitStop {
                return TransitStop(parcel)
            }

            override fun newArray(size: Int): Array<TransitStop?> {
                return arrayOfNulls(size)
            }
        }

        // Values of locationType
        const val TYPE_STOP = 0

        const val TYPE_STATION = 1

        const val TYPE_ENTRANCE = 2

        /**
         * With -1, none of isStop, isStation or isEntrance is true, only isUnknownLocationType.
         */
        const val TYPE_UNKNOWN = -1
    }
}
