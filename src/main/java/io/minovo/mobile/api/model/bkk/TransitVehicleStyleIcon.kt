/*
 * TransitVehicleStyleIcon carries an icon name and two optional colour strings, and it travels
 * through a Parcel. The fields are written as strings in the order name, color, secondaryColor,
 * and the creator reads them back in that order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitVehicleStyleIcon(
    val name: String?,
    val color: String? = null,
    val secondaryColor: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeString stores null directly, so these fields need no presence flag; adding or
            // moving one means changing the creator's reads to match.
            writeString(name)
            writeString(color)
            writeString(secondaryColor)
        }
    }

    class TransitVehicleStyleIconCreator : Parcelable.Creator<TransitVehicleStyleIcon> {
        override fun createFromParcel(parcel: Parcel): TransitVehicleStyleIcon {
            return with(parcel) {
                TransitVehicleStyleIcon(
                    name = readString(),
                    color = readString(),
                    secondaryColor = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<TransitVehicleStyleIcon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TransitVehicleStyleIconCreator()
    }

}
