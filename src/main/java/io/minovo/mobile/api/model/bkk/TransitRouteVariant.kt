/*
 * Carries one route variant through Android Parcels: optional name and direction, headsign, its
 * route, polyline and ordered stop list. writeToParcel writes the three strings, then the nested
 * route and polyline, then the stop count and each stop. The Parcel constructor reads them back in
 * exactly that order, so field changes must be mirrored on both sides.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitRouteVariant(
  val name: String?,
  val direction: String?,
  val headsign: String,
  val route: TransitRoute,
  val polyline: TransitPolyline,
  val stops: List<TransitStop>
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    TransitRoute.CREATOR.createFromParcel(parcel),
    TransitPolyline.CREATOR.createFromParcel(parcel),
    mutableListOf<TransitStop>().also {
      val stopsSize = parcel.readInt()
      for (i in 0 until stopsSize) it.add(
        TransitStop.CREATOR.createFromParcel(
          parcel
        )
      )
    }
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(direction)
    parcel.writeString(headsign)
    route.writeToParcel(parcel, flags)
    polyline.writeToParcel(parcel, flags)
    // The count comes before the stops so the constructor knows how many to read, and an empty
    // list writes just 0.
    parcel.writeInt(stops.size)
    stops.forEach { it.writeToParcel(parcel, flags) }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TransitRouteVariant> {
      override fun createFromParcel(parcel: Parcel): TransitRouteVariant {
        return TransitRouteVariant(parcel)
      }

      override fun newArray(size: Int): Array<TransitRouteVariant?> {
        return arrayOfNulls(size)
      }
    }
  }
}
