/*
 * Agency record with six string fields, passed as a Parcelable and written and read field by field
 * in constructor order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

class TransitAgency(
    val id: String,
    val name: String,
    val url: String,
    val timezone: String,
    val language: String?,
    val phone: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(url)
        out.writeString(timezone)
        out.writeString(language)
        out.writeString(phone)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TransitAgency> {
            // The first four fields are read with !!, so a parcel holding null for id, name, url
            // or timezone throws NullPointerException; language and phone may be null.
            override fun createFromParcel(parcel: Parcel) = TransitAgency(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TransitAgency?>(size)
        }
    }
}
