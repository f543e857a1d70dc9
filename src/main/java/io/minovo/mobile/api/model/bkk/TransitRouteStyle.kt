/*
 * Sends a route's style through Android Parcels: a colour string, then three optional nested
 * styles and an optional group id. Each nullable field is written as a 1 or 0 marker, followed by
 * its value only when the marker is 1. The Parcel constructor reads markers and values in the same
 * order, so the two must stay aligned.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitRouteStyle(
  val color: String,
  val stop: TransitStopStyle?,
  val icon: TransitRouteStyleIcon?,
  val vehicleIcon: TransitVehicleStyleIcon?,
  val groupId: Int?
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    if (parcel.readInt() == 0) null else TransitStopStyle.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else TransitRouteStyleIcon.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else TransitVehicleStyleIcon.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0) null else parcel.readInt()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(color)
    if (stop != null) {
      parcel.writeInt(1)
      stop.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
    if (icon != null) {
      parcel.writeInt(1)
      icon.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
    if (vehicleIcon != null) {
      parcel.writeInt(1)
      vehicleIcon.writeToParcel(parcel, flags)
    } else {
      parcel.writeInt(0)
    }
    // For groupId the marker and the value are two separate ints: 42 is written as 1 then 42, and
    // null as a lone 0.
    if (groupId != null) {
      parcel.writeInt(1)
      parcel.writeInt(groupId)
    } else {
      parcel.writeInt(0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TransitRouteStyle> {
      override fun createFromParcel(parcel: Parcel): TransitRouteStyle {
        return TransitRouteStyle(parcel)
      }

      override fun newArray(size: Int): Array<TransitRouteStyle?> {
        return arrayOfNulls(size)
      }
    }
  }
}
