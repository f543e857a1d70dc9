/*
 * Holds the details of one transit trip and turns them into an Android Parcel and back. The
 * details are the trip, its service date, an optional vehicle, polyline and next block trip, the
 * alerts and the ordered stop times. To place the vehicle, indexOfStop scans stopTimes using
 * matchesStopOrTime: currentStopIndex builds the whole-stop position on it and computeProgress the
 * fractional one. writeToParcel and TripDetailsCreator.createFromParcel must keep the same field
 * order, with a 0/1 presence int before each nullable object and a count before each list.
 * buildPolylineOptions turns the encoded polyline into map drawing options.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.PolylineOptions
import app.util.DateGeoUtils

class TransitTripDetailsOTP(
        val trip: TransitTrip,
        val serviceDate: String,
        val vertex: String?,
        val vehicle: TransitVehicle?,
        val polyline: TransitPolyline?,
        val alerts: List<TransitAlert>,
        val stopTimes: List<TransitTripStopTime>,
        val nextBlockTrip: TransitTrip?) : Parcelable {

    // Vehicle position along the stop list as a fractional stop index, -1 without a vehicle
    fun computeProgress(): Float {
        vehicle ?: return -1f

        // A vehicle that reports neither a stop nor a sequence is placed at the last stop; with an
        // empty stopTimes list that gives -1f.
        val progress = if (vehicle.stop == null && vehicle.stopSequence == null) {
            (stopTimes.size - 1).toFloat()
        } else {
            val stopIndex = indexOfStop(vehicle.stop, vehicle.stopSequence)
            if (stopIndex > -1) {
                // The percentage counts only while the vehicle is approaching a stop, placing it
                // between the previous stop and this one. For example, stopIndex 3 with 40 percent
                // gives 3 + 0.4 - 1 = 2.4, and a missing percentage gives 2.0. Values above 100
                // are capped, so the result never passes 3.0. Every other status puts the vehicle
                // exactly on stopIndex.
                when (vehicle.status) {
                    TransitVehicle.VehicleStatus.INCOMING_AT,
                    TransitVehicle.VehicleStatus.IN_TRANSIT_TO -> {
                        (stopIndex + ((vehicle.stopDistancePercent ?: 0) / 100f).coerceAtMost(1f)) - 1
                    }
                    else -> stopIndex.toFloat()
                }
            } else {
                // The stop was not found and stopIndex is -1, so the result is -1f, the same value
                // as having no vehicle.
                stopIndex.toFloat()
            }
        }

        return progress
    }

    /**
     * Returns the index of the first stop time that matches, or -1. Every TransitTripStopTime has
     * a non-null stop and sequence, so which fields get compared depends only on which arguments
     * are non-null. With both arguments null nothing matches.
     */
    fun indexOfStop(stop: TransitStop?, stopSequence: Int?): Int {
        for (i in stopTimes.indices) {
            val stopTime = stopTimes[i]
            if (matchesStopOrTime(stop, stopSequence, stopTime.stop, stopTime.stopSequence)) {
                return i
            }
        }

        return -1
    }

    /**
     * Same last-index fallback as computeProgress when the vehicle reports neither a stop nor a
     * sequence; otherwise it returns the plain match index with no adjustment for status.
     */
    fun currentStopIndex(): Int {
        vehicle ?: return -1

        return if (vehicle.stop == null && vehicle.stopSequence == null) {
            stopTimes.size - 1
        } else {
            indexOfStop(vehicle.stop, vehicle.stopSequence)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here is the wire format that TripDetailsCreator reads back, and reordering
     * either side shifts every later read. Each nullable object gets a 0/1 presence flag and each
     * list a leading count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        trip.writeToParcel(dest, flags)
        dest.writeString(serviceDate)
        dest.writeString(vertex)

        if (vehicle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vehicle.writeToParcel(dest, flags)
        }

        if (polyline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            polyline.writeToParcel(dest, flags)
        }

        dest.writeInt(alerts.size)
        for (alert in alerts) {
            alert.writeToParcel(dest, flags)
        }

        dest.writeInt(stopTimes.size)
        for (stopTime in stopTimes) {
            stopTime.writeToParcel(dest, flags)
        }

        if (nextBlockTrip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nextBlockTrip.writeToParcel(dest, flags)
        }
    }

    /**
     * Compares every constructor field. The lists are equal only when their elements are equal
     * pairwise and in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransitTripDetailsOTP) return false

        if (trip != other.trip) return false
        if (serviceDate != other.serviceDate) return false
        if (vertex != other.vertex) return false
        if (vehicle != other.vehicle) return false
        if (polyline != other.polyline) return false
        if (alerts != other.alerts) return false
        if (stopTimes != other.stopTimes) return false
        if (nextBlockTrip != other.nextBlockTrip) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = trip.hashCode()
        result = 31 * result + serviceDate.hashCode()
        result = 31 * result + (vertex?.hashCode() ?: 0)
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        result = 31 * result + (polyline?.hashCode() ?: 0)
        result = 31 * result + alerts.hashCode()
        result = 31 * result + stopTimes.hashCode()
        result = 31 * result + (nextBlockTrip?.hashCode() ?: 0)
        return result
    }

    val encodedPolyline: String?
        get() = polyline?.points

    /**
     * Returns null when there is no polyline or it has no points. Otherwise the points from
     * DateGeoUtils.parsePath are drawn at width 10, with the route's vehicleType value passed as
     * the color.
     */
    fun buildPolylineOptions(): PolylineOptions? {
        val encoded = encodedPolyline ?: return null
        val points = DateGeoUtils.parsePath(encoded)

        return PolylineOptions().apply {
            addAll(points)
            color(trip.route.vehicleType)
            width(10f)
        }
    }

    override fun toString(): String {
        return "TransitTripDetailsOTP(trip=$trip, serviceDate=$serviceDate, vertex=$vertex, vehicle=$vehicle, polyline=$polyline, alerts=$alerts, stopTimes=$stopTimes, nextBlockTrip=$nextBlockTrip)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTripDetailsOTP> = TripDetailsCreator()

        // Compares stops and stop sequences only where both sides have them
        private fun matchesStopOrTime(localStop: TransitStop?,
                                      localStopSequence: Int?,
                                      remoteStop: TransitStop?,
                                      remoteStopSequence: Int?): Boolean {
            val compareStops = localStop != null && remoteStop != null
            val compareTimes = localStopSequence != null && remoteStopSequence != null

            // Local stop A with sequence 5 against remote stop A with sequence 7 gives false.
            // Local stop null with sequence 5 against remote stop A with sequence 5 gives true,
            // decided by the sequence alone.
            if (compareStops && compareTimes) {
                return localStop == remoteStop && localStopSequence == remoteStopSequence
            } else if (compareStops) {
                return localStop == remoteStop
            } else if (compareTimes) {
                return localStopSequence == remoteStopSequence
            } else {
                return false
            }
        }
    }

    class TripDetailsCreator : Parcelable.Creator<TransitTripDetailsOTP> {
        override fun createFromParcel(source: Parcel): TransitTripDetailsOTP {
            // Kotlin evaluates arguments left to right, so each read takes from the parcel in the
            // order writeToParcel wrote it. serviceDate is asserted non-null because it is always
            // written from a non-null String.
            return TransitTripDetailsOTP(
                    TransitTrip.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        TransitVehicle.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        TransitPolyline.CREATOR.createFromParcel(source)
                    },
                    MutableList(source.readInt()) { TransitAlert.CREATOR.createFromParcel(source) },
                    MutableList(source.readInt()) { TransitTripStopTime.CREATOR.createFromParcel(source) },
                    if (source.readInt() == 0) {
                        null
                    } else {
                        TransitTrip.CREATOR.createFromParcel(source)
                    })
        }

        override fun newArray(size: Int): Array<TransitTripDetailsOTP?> {
            return arrayOfNulls(size)
        }
    }
}
