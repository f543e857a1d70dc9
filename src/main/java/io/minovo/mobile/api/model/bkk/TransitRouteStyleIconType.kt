/*
 * Lists the icon shapes a route style can use, each carrying a string value, and lets them travel
 * in Parcels by enum name.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

enum class TransitRouteStyleIconType(val value: String) : Parcelable {
  BOX("BOX"),
  CIRCLE("CIRCLE");

  companion object {
    /**
     * Scans every constant comparing value and returns null when none matches instead of throwing.
     */
    fun fromValue(value: String): TransitRouteStyleIconType? {
      values().forEach {
        if (it.value == value) {
          return it
        }
      }

      return null
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<TransitRouteStyleIconType> {
      override fun createFromParcel(parcel: Parcel): TransitRouteStyleIconType {
        // Reads back the enum name written by writeToParcel; valueOf throws if no constant has
        // that name.
        return TransitRouteStyleIconType.valueOf(parcel.readString())
      }

      override fun newArray(size: Int): Array<TransitRouteStyleIconType?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }
}
