/*
 * Moves a route icon description through Android Parcels: the icon type via its own parcel code,
 * then text, text colour and the optional flag, read back by the Parcel constructor in the same
 * order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitRouteStyleIcon(
  val type: TransitRouteStyleIconType,
  val text: String,
  val textColor: String,
  val optional: Boolean
) : Parcelable {
  constructor(parcel: Parcel) : this(
    TransitRouteStyleIconType.CREATOR.createFromParcel(parcel),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt() != 0
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    type.writeToParcel(parcel, flags)
    parcel.writeString(text)
    parcel.writeString(textColor)
    // The Boolean travels as an int, 1 for true and 0 for false, and the constructor treats any
    // non-zero value as true.
    parcel.writeInt(if (optional) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TransitRouteStyleIcon> {
      override fun createFromParcel(parcel: Parcel): TransitRouteStyleIcon {
        return TransitRouteStyleIcon(parcel)
      }

      override fun newArray(size: Int): Array<TransitRouteStyleIcon?> {
        return arrayOfNulls(size)
      }
    }
  }
}
