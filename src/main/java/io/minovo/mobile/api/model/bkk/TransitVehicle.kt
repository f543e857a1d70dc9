/*
 * TransitVehicle holds one real-time snapshot of a transit vehicle (trip, stop, route, position,
 * status, congestion and delay) and can travel through an Android Parcel. Its getters turn raw
 * fields into display values such as the route type label resource, the rounded bearing and the
 * state icon. writeToParcel writes the fields in constructor order, and TransitVehicleCreator
 * reads them back in exactly that order, so the two must always be changed together. In that
 * format each nullable object or number is preceded by a presence int (0 means null, 1 means a
 * value follows), and enums are stored by constant name.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import resources.ArrivalStateIds
import app.sort.RouteType
import app.util.DateGeoUtils

data class TransitVehicle(

    val vehicleId: String,

    val trip: TransitTrip?,

    val stop: TransitStop?,

    val stopSequence: Int?,

    val route: TransitRoute?,

    val bearing: Float?,
    val location: TransitCoordinatePoint?,
    val serviceDate: String?,
    val licensePlate: String?,
    val label: String?,
    val model: String?,
    val deviated: Boolean,
    val lastUpdateTime: Long,
    val stale: Boolean?,

    val status: VehicleStatus,

    val congestionLevel: CongestionLevel?,

    val vehicleRouteType: RouteType?,
    val stopDistancePercent: Int?,
    val wheelchairAccessible: Boolean,
    val minDistance: Double,
    val expectedDistance: Double,
    val vertex: String?,
    val busPhoneNumber: String?,
    val driverName: String?,
    val blockId: String?,
    val extBlockId: String?,
    val delay: String?,
    val style: TransitVehicleStyle?,
    val delayStatus: DelayStatus
) : Parcelable {

    @get:StringRes
    val routeTypeLabelRes: Int
        get() = RouteType.getNameRes(vehicleRouteType)

    /**
     * Returns the text after the first underscore of vehicleId: "a_b_c" gives "b_c", and an id
     * with no underscore is returned whole.
     */
    val agencyId: String
        get() = vehicleId.let {
            return it.split("_", limit = 2).last()
        }

    /**
     * A missing bearing becomes 0F, which looks the same as a real bearing of 0, so callers check
     * hasBearing to tell the two apart.
     */
    val bearingDegrees: Float
        get() = bearing?.let { DateGeoUtils.roundToTens(it) } ?: 0F

    val hasBearing: Boolean
        get() = bearing != null

    val isCongested: Boolean
        get() = congestionLevel == CongestionLevel.CONGESTION

    val isStoppedAt: Boolean
        get() = status == VehicleStatus.STOPPED_AT

    /**
     * A null stale flag counts as not stale.
     */
    val isStale: Boolean
        get() = stale == true

    /**
     * The direction arrow drawn under the vehicle's map marker, in the large (padded) or normal
     * size.
     */
    fun getMarkerIcon(padded: Boolean): Int {
        return if (padded) io.minovo.mobile.tbusz.R.drawable.vehicle_arrow_32dp else io.minovo.mobile.tbusz.R.drawable.vehicle_arrow_22dp
    }

    /**
     * Icon id for the vehicle's stopped or moving state, in its highlighted or normal variant.
     */
    fun stateIconRes(highlighted: Boolean): Int {
        // The two flags pick one of four ids; every status other than STOPPED_AT, UNKNOWN
        // included, uses a moving icon.
        return if (highlighted) {
            if (isStoppedAt) ArrivalStateIds.stoppedHighlighted else ArrivalStateIds.movingHighlighted
        } else {
            if (isStoppedAt) ArrivalStateIds.stopped else ArrivalStateIds.moving
        }
    }


    /**
     * value is the wire string the constant matches; UNKNOWN has no wire string.
     */
    enum class VehicleStatus(val value: String?) {

        UNKNOWN(null),
        INCOMING_AT("INCOMING_AT"),
        STOPPED_AT("STOPPED_AT"),
        IN_TRANSIT_TO("IN_TRANSIT_TO");

        /**
         * index is simply the ordinal, so reordering the constants changes every index.
         */
        val index: Int
            get() = ordinal

        companion object {

            /**
             * Linear scan over the constants. Because the argument is a non-null String and
             * UNKNOWN's value is null, UNKNOWN can never match; an unrecognised string gives null,
             * not UNKNOWN.
             */
            fun fromValue(value: String): VehicleStatus? {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return null
            }
        }
    }

    enum class CongestionLevel(val value: String?) {

        UNKNOWN(null),
        CONGESTION("CONGESTION");

        val index: Int
            get() = ordinal

        companion object {

            /**
             * Same lookup rule as VehicleStatus.fromValue: unmatched input gives null, never
             * UNKNOWN.
             */
            fun fromValue(value: String): CongestionLevel? {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return null
            }
        }
    }

    enum class DelayStatus(val value: String?) {

        UNKNOWN(null),
        WAITING("WAITING"),

        EARLY("EARLY"),

        ON_TIME("ON_TIME"),

        LATE("LATE");

        val index: Int
            get() = ordinal

        companion object {

            /**
             * Same lookup rule: only WAITING, EARLY, ON_TIME or LATE can be returned; anything
             * else gives null.
             */
            fun fromValue(value: String): DelayStatus? {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(vehicleId)
            // Nested parcelables write their own fields inline into this same parcel, right after
            // the presence flag.
            if (trip == null) writeInt(0) else { writeInt(1); trip.writeToParcel(this, flags)}
            if (stop == null) writeInt(0) else { writeInt(1); stop.writeToParcel(this, flags)}
            if (stopSequence == null) writeInt(0) else { writeInt(1); writeInt(stopSequence)}
            if (route == null) writeInt(0) else { writeInt(1); route.writeToParcel(this, flags)}
            if (bearing == null) writeInt(0) else { writeInt(1); writeFloat(bearing)}
            if (location == null) writeInt(0) else { writeInt(1); location.writeToParcel(this, flags)}
            writeString(serviceDate)
            writeString(licensePlate)
            writeString(label)
            writeString(model)
            writeInt(if(deviated) 1 else 0)
            writeLong(lastUpdateTime)
            // stale takes two ints, presence then value, so null, false and true all survive the
            // round trip.
            if (stale == null) writeInt(0) else { writeInt(1); writeInt(if(stale) 1 else 0)}
            // Written by name rather than value, so UNKNOWN survives too; the creator restores it
            // with valueOf, which throws if the name matches no constant.
            writeString(status.name)
            if (congestionLevel == null) writeInt(0) else { writeInt(1); writeString(congestionLevel.name)}
            if (vehicleRouteType == null) writeInt(0) else { writeInt(1); writeString(vehicleRouteType.name)}
            if (stopDistancePercent == null) writeInt(0) else { writeInt(1); writeInt(stopDistancePercent)}
            writeInt(if(wheelchairAccessible) 1 else 0)
            writeDouble(minDistance)
            writeDouble(expectedDistance)
            writeString(vertex)
            writeString(busPhoneNumber)
            writeString(driverName)
            writeString(blockId)
            writeString(extBlockId)
            writeString(delay)
            // The creator checks this flag with != 0 rather than == 0, which has the same meaning.
            if (style == null) writeInt(0) else { writeInt(1); style.writeToParcel(this, flags)}
            writeString(delayStatus.name)
        }
    }

    class TransitVehicleCreator : Parcelable.Creator<TransitVehicle> {
        override fun createFromParcel(parcel: Parcel): TransitVehicle {
            return with(parcel) {
                // Each read here must mirror the matching write in writeToParcel. vehicleId and
                // the two enum names are read with !!, so a parcel holding null there throws.
                TransitVehicle(
                    vehicleId = readString()!!,
                    trip = if (readInt() == 0) null else { TransitTrip.CREATOR.createFromParcel(parcel)},
                    stop = if (readInt() == 0) null else { TransitStop.CREATOR.createFromParcel(parcel)},
                    stopSequence = if (readInt() == 0) null else { readInt()},
                    route = if (readInt() == 0) null else { TransitRoute.CREATOR.createFromParcel(parcel)},
                    bearing = if (readInt() == 0) null else { readFloat()},
                    location = if (readInt() == 0) null else { TransitCoordinatePoint.CREATOR.createFromParcel(parcel)},
                    serviceDate = readString(),
                    licensePlate = readString(),
                    label = readString(),
                    model = readString(),
                    deviated = readInt() != 0,
                    lastUpdateTime = readLong(),
                    stale = if (readInt() == 0) null else { readInt() != 0},
                    status = VehicleStatus.valueOf(readString()!!),
                    congestionLevel = if (readInt() == 0) null else { CongestionLevel.valueOf(readString()!!)},
                    vehicleRouteType = if (readInt() == 0) null else { RouteType.valueOf(readString()!!)},
                    stopDistancePercent = if (readInt() == 0) null else { readInt()},
                    wheelchairAccessible = readInt() != 0,
                    minDistance = readDouble(),
                    expectedDistance = readDouble(),
                    vertex = readString(),
                    busPhoneNumber = readString(),
                    driverName = readString(),
                    blockId = readString(),
                    extBlockId = readString(),
                    delay = readString(),
                    style = if (readInt() != 0) { TransitVehicleStyle.CREATOR.createFromParcel(parcel)} else null,
                    delayStatus = DelayStatus.valueOf(readString()!!)
                )
            }
        }

        /**
         * Gives a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<TransitVehicle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TransitVehicleCreator()

    }

}
