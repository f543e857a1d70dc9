/*
 * Holds one leg of a planned trip and moves it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, and each
 * nullable object is preceded by a 0/1 presence flag. legBounds is worked out lazily, either from
 * the decoded polyline or from fallbackBounds. labelRes and iconRes pick a string or drawable by
 * checking route, then pathway, then bicycle mode. equals and hashCode cover every constructor
 * field, and leave out the derived bounds.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.google.android.gms.maps.model.LatLngBounds

import app.sort.RouteType
import app.util.DateGeoUtils
import resources.ArrivalStateIds
import resources.DayStrings

import io.minovo.mobile.api.model.bkk.TransitAlert
import io.minovo.mobile.api.model.bkk.TransitPolyline
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitTrip

import java.util.Date

class TransitLeg(
		val duration: Long,
		val distance: Double,
		val pathway: Boolean,
		val mode: RouteType,
		val trip: TransitTrip?,
		val serviceDate: String?,
		val from: TransitPlace?,
		val to: TransitPlace?,
		val rentedBike: Boolean?,
		val transitBike: Boolean?,
		val intermediateStops: List<TransitPlace>?,
		val legGeometry: TransitPolyline?,
		val alerts: List<TransitAlert>,
		val startTime: Date,
		var endTime: Date,
		val interlineWithPreviousLeg: Boolean,
		val staySeated: Boolean,
		val transferFromPreviousTrip: Boolean,
		val route: TransitRoute?,
		val headsign: String?,
		val routes: List<TransitRoute>?,
		val wait: WaitType?,
		val fallbackBounds: LatLngBounds? = null
) : Parcelable {
	
	// ignoring internal state values while comparing, it's not data
	// Bounds of the leg's geometry, or fallbackBounds when the leg has none.
	val legBounds: LatLngBounds by lazy {
		// The bounds are worked out once, on first read, and then cached. With geometry, each
		// decoded point of the polyline widens the builder. Without geometry, fallbackBounds must
		// be set, or the first read throws.
		if (legGeometry != null) {
			val builder = LatLngBounds.builder()
			DateGeoUtils.parsePath(legGeometry.points).forEach { builder.include(it) }
			builder.build()
		} else fallbackBounds!!
	}
	
	/**
	 * These treat a null flag or a null list the same as false or empty, so callers never have to
	 * check for null.
	 */
	fun hasIntermediateStops(): Boolean = intermediateStops?.isNotEmpty() == true
	fun isRentedBike(): Boolean = rentedBike == true
	fun isTransitBike(): Boolean = transitBike == true
	
	/**
	 * Creates a leg without geometry, stops or alerts; its bounds are the given ones.
	 */
	constructor(
			traverseMode: RouteType,
			bounds: LatLngBounds,
			interlineWithPreviousLeg: Boolean,
			route: TransitRoute?
	) : this(
			duration = 0L,
			distance = 0.0,
			pathway = false,
			mode = traverseMode,
			trip = null,
			serviceDate = null,
			from = null,
			to = null,
			rentedBike = false,
			transitBike = null,
			intermediateStops = emptyList(),
			legGeometry = null,
			alerts = emptyList(),
			startTime = Date(),
			endTime = Date(),
			interlineWithPreviousLeg = interlineWithPreviousLeg,
			staySeated = false,
			transferFromPreviousTrip = false,
			route = route,
			headsign = null,
			routes = emptyList(),
			wait = null,
			fallbackBounds = bounds
	)
	
	/**
	 * legBounds is left out, so printing a leg never forces the polyline to be decoded.
	 */
	override fun toString(): String = "TransitLeg(duration=$duration, distance=$distance, pathway=$pathway, mode=$mode, " +
			"trip=$trip, serviceDate=$serviceDate, from=$from, to=$to, rentedBike=$rentedBike, transitBike=$transitBike, " +
			"intermediateStops=$intermediateStops, legGeometry=$legGeometry, alerts=$alerts, startTime=$startTime, " +
			"endTime=$endTime, interlineWithPreviousLeg=$interlineWithPreviousLeg, staySeated=$staySeated, " +
			"transferFromPreviousTrip=$transferFromPreviousTrip, route=$route, headsign=$headsign, routes=$routes, " +
			"wait=$wait, fallbackBounds=$fallbackBounds)"
	
	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	override fun describeContents(): Int = 0
	/**
	 * The field order here is the wire format that createFromParcel reads back, so any change must
	 * be made in both places. Booleans are written as 1 or 0. For example, rentedBike = null
	 * writes a single 0, while rentedBike = true writes 1 and then 1.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeLong(duration)
		out.writeDouble(distance)
		out.writeInt((if (pathway) 1 else 0))
		// The enum is stored by its constant name and read back with valueOf, so renaming a
		// RouteType constant would make reading fail.
		out.writeString(mode.name)
		if (trip == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			trip.writeToParcel(out, flags)
		}
		// writeString handles null by itself, so serviceDate and headsign need no presence flag.
		out.writeString(serviceDate)
		if (from == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			from.writeToParcel(out, flags)
		}
		if (to == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			to.writeToParcel(out, flags)
		}
		if (rentedBike == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt((if (rentedBike) 1 else 0))
		}
		if (transitBike == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt((if (transitBike) 1 else 0))
		}
		if (intermediateStops == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// Lists are written as flag, size, then each element, so the reader knows how many
			// elements to read.
			out.writeInt(intermediateStops.size)
			intermediateStops.forEach { it.writeToParcel(out, flags) }
		}
		if (legGeometry == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			legGeometry.writeToParcel(out, flags)
		}
		// alerts cannot be null, so only its count goes before the elements, with no presence
		// flag.
		out.writeInt(alerts.size)
		alerts.forEach { it.writeToParcel(out, flags) }
		// Both times go through Java serialization, and the reader casts them back to Date.
		out.writeSerializable(startTime)
		out.writeSerializable(endTime)
		out.writeInt((if (interlineWithPreviousLeg) 1 else 0))
		out.writeInt((if (staySeated) 1 else 0))
		out.writeInt((if (transferFromPreviousTrip) 1 else 0))
		if (route == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			route.writeToParcel(out, flags)
		}
		out.writeString(headsign)
		
		// routes uses the same flag, size, elements layout as intermediateStops. A null list and
		// an empty list stay distinct, written as 0 versus 1 followed by 0.
		if (routes == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(routes.size)
			for (transitRoute in routes) {
				transitRoute.writeToParcel(out, flags)
			}
		}
		
		if (wait == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The wait type is stored by its constant name, which valueOf needs on the reading
			// side.
			out.writeString(wait.name)
		}
		
		// writeParcelable records null by itself, so fallbackBounds needs no presence flag.
		out.writeParcelable(fallbackBounds, flags)
	}
	
	/**
	 * The checks run in order, so a leg with a route gets routeLeg even if pathway is true. In
	 * BICYCLE mode rentedBike must be non-null. For example, with no route, pathway false, BICYCLE
	 * mode and rentedBike true, the result is rentedBikeLeg.
	 */
	val labelRes: Int
		@StringRes
		get() = when {
			route != null -> DayStrings.routeLeg
			pathway -> DayStrings.pathwayLeg
			mode == RouteType.BICYCLE -> {
				if (rentedBike!!) {
					DayStrings.rentedBikeLeg
				} else {
					DayStrings.bikeLeg
				}
			}
			else -> DayStrings.defaultLeg
		}
	
	/**
	 * Legs with a route get 0 instead of a drawable id. Pathway legs get the entrance icon only
	 * when the start stop is an entrance. Bicycle legs need a non-null rentedBike, as in labelRes.
	 */
	val iconRes: Int
		@DrawableRes
		get() = when {
			route != null -> 0
			pathway -> {
				if (from?.stop != null && from.stop.isEntrance) {
					ArrivalStateIds.pathwayEntrance
				} else {
					ArrivalStateIds.pathway
				}
			}
			mode == RouteType.BICYCLE -> {
				if (rentedBike!!) {
					ArrivalStateIds.rentedBike
				} else {
					ArrivalStateIds.bike
				}
			}
			else -> ArrivalStateIds.defaultLeg
		}
	
	/**
	 * Every constructor field is compared, and legBounds is not. Because endTime is a var,
	 * changing it after a leg is put in a hashed collection changes its equality and hash.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TransitLeg) return false
		
		if (duration != other.duration) return false
		// compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// Double.hashCode in hashCode.
		if (distance.compareTo(other.distance) != 0) return false
		if (pathway != other.pathway) return false
		if (mode != other.mode) return false
		if (trip != other.trip) return false
		if (serviceDate != other.serviceDate) return false
		if (from != other.from) return false
		if (to != other.to) return false
		if (rentedBike != other.rentedBike) return false
		if (transitBike != other.transitBike) return false
		if (intermediateStops != other.intermediateStops) return false
		if (legGeometry != other.legGeometry) return false
		if (alerts != other.alerts) return false
		if (startTime != other.startTime) return false
		if (endTime != other.endTime) return false
		if (interlineWithPreviousLeg != other.interlineWithPreviousLeg) return false
		if (staySeated != other.staySeated) return false
		if (transferFromPreviousTrip != other.transferFromPreviousTrip) return false
		if (route != other.route) return false
		if (headsign != other.headsign) return false
		if (routes != other.routes) return false
		if (wait != other.wait) return false
		if (fallbackBounds != other.fallbackBounds) return false
		
		return true
	}
	
	/**
	 * The fields go in the same order as in equals, each folded in with a factor of 31. Null
	 * fields add 0, and booleans add 1 or 0.
	 */
	override fun hashCode(): Int {
		var result = duration.hashCode()
		result = 31 * result + distance.hashCode()
		result = 31 * result + (if (pathway) 1 else 0)
		result = 31 * result + mode.hashCode()
		result = 31 * result + (trip?.hashCode() ?: 0)
		result = 31 * result + (serviceDate?.hashCode() ?: 0)
		result = 31 * result + (from?.hashCode() ?: 0)
		result = 31 * result + (to?.hashCode() ?: 0)
		result = 31 * result + (rentedBike?.hashCode() ?: 0)
		result = 31 * result + (transitBike?.hashCode() ?: 0)
		result = 31 * result + (intermediateStops?.hashCode() ?: 0)
		result = 31 * result + (legGeometry?.hashCode() ?: 0)
		result = 31 * result + alerts.hashCode()
		result = 31 * result + startTime.hashCode()
		result = 31 * result + endTime.hashCode()
		result = 31 * result + (if (interlineWithPreviousLeg) 1 else 0)
		result = 31 * result + (if (staySeated) 1 else 0)
		result = 31 * result + (if (transferFromPreviousTrip) 1 else 0)
		result = 31 * result + (route?.hashCode() ?: 0)
		result = 31 * result + (headsign?.hashCode() ?: 0)
		result = 31 * result + (routes?.hashCode() ?: 0)
		result = 31 * result + (wait?.hashCode() ?: 0)
		result = 31 * result + (fallbackBounds?.hashCode() ?: 0)
		return result
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TransitLeg?> = object : Parcelable.Creator<TransitLeg?> {
			// The reads mirror writeToParcel step by step. Each presence flag decides whether the
			// following object bytes are read at all.
			override fun createFromParcel(parcel: Parcel): TransitLeg? {
				val duration = parcel.readLong()
				val distance = parcel.readDouble()
				val pathway = parcel.readInt() != 0
				// mode is always written as a non-null name, so the assertion holds for parcels
				// made by writeToParcel.
				val mode = RouteType.valueOf(parcel.readString()!!)
				
				val trip: TransitTrip? = if (parcel.readInt() == 0) {
					null
				} else {
					TransitTrip.CREATOR.createFromParcel(parcel)
				}
				
				val serviceDate = parcel.readString()
				
				val from: TransitPlace? = if (parcel.readInt() == 0) {
					null
				} else {
					TransitPlace.CREATOR.createFromParcel(parcel)
				}
				
				val to: TransitPlace? = if (parcel.readInt() == 0) {
					null
				} else {
					TransitPlace.CREATOR.createFromParcel(parcel)
				}
				
				// A nullable Boolean takes two ints: the presence flag, then the value.
				val rentedBike: Boolean? = if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readInt() != 0
				}
				
				val transitBike: Boolean? = if (parcel.readInt() == 0) {
					null
				} else {
					parcel.readInt() != 0
				}
				
				val intermediateStops: List<TransitPlace>? = if (parcel.readInt() == 0) {
					null
				} else {
					val size = parcel.readInt()
					val list: MutableList<TransitPlace> = ArrayList(size)
					repeat(size) {
						// The assertion is needed because the creator is typed to return a
						// nullable TransitPlace, though its createFromParcel always builds one.
						list.add(TransitPlace.CREATOR.createFromParcel(parcel)!!)
					}
					list
				}
				
				val legGeometry: TransitPolyline? = if (parcel.readInt() == 0) {
					null
				} else {
					TransitPolyline.CREATOR.createFromParcel(parcel)
				}
				
				val alertCount = parcel.readInt()
				val alerts: MutableList<TransitAlert> = ArrayList(alertCount)
				repeat(alertCount) {
					alerts.add(TransitAlert.CREATOR.createFromParcel(parcel)!!)
				}
				
				// Both times were written non-null, so the casts to a non-null Date hold.
				val startTime = parcel.readSerializable() as Date
				val endTime = parcel.readSerializable() as Date
				
				val interlineWithPreviousLeg = parcel.readInt() != 0
				val staySeated = parcel.readInt() != 0
				val transferFromPreviousTrip = parcel.readInt() != 0
				
				val route: TransitRoute? = if (parcel.readInt() == 0) {
					null
				} else {
					TransitRoute.CREATOR.createFromParcel(parcel)
				}
				
				val headsign = parcel.readString()
				
				val numRoutes: Int
				// numRoutes is assigned only on the non-null branch, where the flag is followed by
				// the count.
				val routes: List<TransitRoute>? = if (parcel.readInt() == 0) {
					null
				} else {
					numRoutes = parcel.readInt()
					val list: MutableList<TransitRoute> = ArrayList(numRoutes)
					for (i in 0 until numRoutes) {
						list.add(TransitRoute.CREATOR.createFromParcel(parcel)!!)
					}
					list
				}
				
				val wait: WaitType? = if (parcel.readInt() == 0) {
					null
				} else {
					WaitType.valueOf(parcel.readString()!!)
				}
				
				// The class loader lets the Maps LatLngBounds type be found when reading.
				val fallbackBounds = parcel.readParcelable<LatLngBounds>(TransitLeg::class.java.classLoader)
				
				return TransitLeg(
						duration,
						distance,
						pathway,
						mode,
						trip,
						serviceDate,
						from,
						to,
						rentedBike,
						transitBike,
						intermediateStops,
						legGeometry,
						alerts,
						startTime,
						endTime,
						interlineWithPreviousLeg,
						staySeated,
						transferFromPreviousTrip,
						route,
						headsign,
						routes,
						wait,
						fallbackBounds
				)
			}
			
			// This gives the array that Parcel needs for typed arrays of legs, with every slot
			// null.
			override fun newArray(i: Int): Array<TransitLeg?> {
				return arrayOfNulls(i)
			}
		}
	}
	
	/**
	 * Kind of wait of a leg, identified by its code.
	 */
	enum class WaitType(val code: String) {
		SHORT("SHORT"),
		LONG("LONG");
		
		companion object {
			/**
			 * The lookup is a linear, case-sensitive scan over the constants that returns null for
			 * an unknown code. For example, "LONG" gives LONG, while "long" gives null.
			 */
			fun fromCode(value: String): WaitType? {
				for (e in values()) {
					if (e.code == value) {
						return e
					}
				}
				return null
			}
		}
	}
}
