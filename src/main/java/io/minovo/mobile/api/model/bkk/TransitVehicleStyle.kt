/*
 * TransitVehicleStyle wraps an optional icon and moves it through a Parcel as a presence int
 * followed by the icon's own fields. The creator reads that flag and, only when it is nonzero,
 * delegates to TransitVehicleStyleIcon.CREATOR.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitVehicleStyle(
    val icon: TransitVehicleStyleIcon?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The icon writes its fields inline into this same parcel.
            if (icon == null) writeInt(0) else { writeInt(1); icon.writeToParcel(this, flags)}
        }
    }

    class TransitVehicleStyleCreator : Parcelable.Creator<TransitVehicleStyle> {
        override fun createFromParcel(parcel: Parcel): TransitVehicleStyle {
            return with(parcel) {
                TransitVehicleStyle(
                    icon = if (readInt() == 0) null else { TransitVehicleStyleIcon.CREATOR.createFromParcel(parcel)}
                )
            }
        }

        override fun newArray(size: Int): Array<TransitVehicleStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TransitVehicleStyleCreator()
    }

}
