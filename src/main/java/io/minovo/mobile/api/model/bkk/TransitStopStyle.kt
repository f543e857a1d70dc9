/*
 * Holds the optional colors, style type and image of a stop and parcels them in a fixed order. A 0
 * or 1 flag marks whether the nested type is present, and createFromParcel reads the colors, the
 * flag and the image in the same order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitStopStyle(
    val colors: List<String>?,
    val type: TransitStopStyleType?,
    val image: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(colors)
        if (type == null) {
            // A 0 means no type follows, so the reader returns null without consuming type data.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static CREATOR field that the Android Parcelable
     * mechanism requires.
     */
    companion object CREATOR : Parcelable.Creator<TransitStopStyle> {
        override fun createFromParcel(parcel: Parcel): TransitStopStyle {

            return TransitStopStyle(
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) TransitStopStyleType.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TransitStopStyle?> {
            return arrayOfNulls(size)
        }
    }
}
