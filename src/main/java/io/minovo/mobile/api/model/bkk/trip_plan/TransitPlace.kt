/*
 * Describes one point of a trip leg: a named place with optional stop data, coordinates, times,
 * platform and ticketing location. It moves through a Parcel with a fixed field order shared by
 * writeToParcel and the CREATOR. Nested objects are preceded by a presence flag. equals and
 * hashCode cover all fields.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation

import java.util.Date

class TransitPlace(
		val name: String,
		val subName: String?,
		val stop: TransitStop?,
		val lon: Double,
		val lat: Double,
		var arrival: Date?,
		val departure: Date?,
		val platformCode: String?,
		val ticketingLocation: TransitTicketingLocation?
) : Parcelable {
	
	/**
	 * LatLng takes latitude first, while the fields are stored longitude first.
	 */
	fun getLatLng(): LatLng = LatLng(lat, lon)
	
	override fun toString(): String = "TransitPlace(name=$name, subName=$subName, stop=$stop, " +
			"lon=$lon, lat=$lat, arrival=$arrival, departure=$departure, platformCode=$platformCode, " +
			"ticketingLocation=$ticketingLocation)"
	
	override fun describeContents(): Int {
		return 0
	}
	
	/**
	 * This order is the wire format: name, subName, flag and stop, lon, lat, arrival, departure,
	 * platformCode, then flag and ticketing location. createFromParcel depends on it exactly.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(name)
		out.writeString(subName)
		if (stop == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			stop.writeToParcel(out, flags)
		}
		out.writeDouble(lon)
		out.writeDouble(lat)
		// writeSerializable accepts null, so a missing arrival or departure comes back as null
		// without a separate flag.
		out.writeSerializable(arrival)
		out.writeSerializable(departure)
		out.writeString(platformCode)
		if (ticketingLocation == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			ticketingLocation.writeToParcel(out, flags)
		}
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TransitPlace) return false
		
		if (name != other.name) return false
		if (subName != other.subName) return false
		if (stop != other.stop) return false
		// compareTo makes NaN coordinates equal each other, which matches Double.hashCode.
		if (lon.compareTo(other.lon) != 0) return false
		if (lat.compareTo(other.lat) != 0) return false
		if (arrival != other.arrival) return false
		if (departure != other.departure) return false
		if (platformCode != other.platformCode) return false
		if (ticketingLocation != other.ticketingLocation) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = name.hashCode()
		result = 31 * result + (subName?.hashCode() ?: 0)
		result = 31 * result + (stop?.hashCode() ?: 0)
		result = 31 * result + lon.hashCode()
		result = 31 * result + lat.hashCode()
		result = 31 * result + (arrival?.hashCode() ?: 0)
		result = 31 * result + (departure?.hashCode() ?: 0)
		result = 31 * result + (platformCode?.hashCode() ?: 0)
		result = 31 * result + (ticketingLocation?.hashCode() ?: 0)
		return result
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TransitPlace?> = object : Parcelable.Creator<TransitPlace?> {
			// Kotlin evaluates the constructor arguments left to right, so the inline reads run in
			// written order. name was written non-null, and the two doubles arrive as lon and then
			// lat, matching the parameter order.
			override fun createFromParcel(parcel: Parcel): TransitPlace {
				return TransitPlace(
						parcel.readString()!!,
						parcel.readString(),
						if (parcel.readInt() == 0) null else TransitStop.CREATOR.createFromParcel(parcel),
						parcel.readDouble(),
						parcel.readDouble(),
						parcel.readSerializable() as Date?,
						parcel.readSerializable() as Date?,
						parcel.readString(),
						if (parcel.readInt() == 0) null else TransitTicketingLocation.CREATOR.createFromParcel(parcel)
				)
			}
			
			override fun newArray(i: Int): Array<TransitPlace?> {
				return arrayOfNulls(i)
			}
		}
	}
}
