/*
 * Moves one direction's schedule through Android Parcels. writeToParcel writes the direction id,
 * then the group count with each key/group pair, then the stop-time count with each stop time. The
 * Parcel constructor reads them back in that same order, so the two must change together. CREATOR
 * hands parcels to that constructor.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitRouteScheduleForDirection(
  val directionId: String?,
  val groups: Map<String, TransitScheduleGroup>,
  val stopTimes: List<TransitScheduleStopTime>
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    mutableMapOf<String, TransitScheduleGroup>().also {
      val groupsSize = parcel.readInt()
      for (i in 0 until groupsSize) {
        val key = parcel.readString()
        // Each group is read straight after its key, matching the key-then-value order of
        // writeToParcel; a count of zero leaves the map empty.
        it[key] = TransitScheduleGroup.CREATOR.createFromParcel(parcel)
      }
    },
    mutableListOf<TransitScheduleStopTime>().also {
      val stopTimes = parcel.readInt()
      for (i in 0 until stopTimes) {
        it.add(TransitScheduleStopTime.CREATOR.createFromParcel(parcel))
      }
    }
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(directionId)
    parcel.writeInt(groups.size)
    groups.forEach {
      parcel.writeString(it.key)
      it.value.writeToParcel(parcel, flags)
    }
    parcel.writeInt(stopTimes.size)
    stopTimes.forEach {
      it.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TransitRouteScheduleForDirection> {
      override fun createFromParcel(parcel: Parcel): TransitRouteScheduleForDirection {
        return TransitRouteScheduleForDirection(parcel)
      }

      override fun newArray(size: Int): Array<TransitRouteScheduleForDirection?> {
        return arrayOfNulls(size)
      }
    }
  }
}
