/*
 * Carries a schedule group's id, headsign and description as three strings and passes them between
 * Android components through Parcel.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitScheduleGroup (
        val groupId: String,
        val headsign: String,
        val description: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(headsign)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitScheduleGroup> = object : Parcelable.Creator<TransitScheduleGroup> {
            override fun createFromParcel(parcel: Parcel): TransitScheduleGroup {
                // The strings are read in the order writeToParcel writes them; since all three are
                // strings, a change in only one method would silently swap fields.
                return TransitScheduleGroup(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<TransitScheduleGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
