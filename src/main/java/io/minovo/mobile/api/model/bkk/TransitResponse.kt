/*
 * Generic envelope for a transit API reply: version, status code and text, server time, an
 * optional payload and a flag marking fake responses. isError treats every code other than 200 as
 * an error. vehicleStyleIcons collects distinct icons from the payload's vehicles and from its
 * referenced routes.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitResponse<T : TransitEntityWithReferences<*>>(
    val version: Int,
    val code: Int,
    val status: String,
    val text: String,
    val currentTime: Long,
    val data: T?,
    val isFake: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitResponse<*>> = object : Parcelable.Creator<TransitResponse<*>> {
            override fun createFromParcel(parcel: Parcel): TransitResponse<*> {
                return with(parcel) {
                    TransitResponse<TransitEntityWithReferences<*>>(
                        readInt(), readInt(), readString()!!, readString()!!, readLong(),
                        readParcelable(TransitResponse::class.java.classLoader), readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<TransitResponse<*>?> = arrayOfNulls(size)
        }
    }

    /**
     * Null only when data is null; otherwise a new, possibly empty set is built on each access. A
     * list payload contributes icons only from its TransitVehicle elements, and an entry payload
     * only from a TransitTripDetailsOTP vehicle. Route icons are added in both cases, and
     * duplicates collapse by equality.
     */
    val vehicleStyleIcons: Set<TransitVehicleStyleIcon>?
        get() = if (data == null)
            null
        else
            mutableSetOf<TransitVehicleStyleIcon>()
                .also { set ->
                    with(data) {
                        if (this is TransitListEntryWithReferences<*>) {
                            list.orEmpty().forEach {
                                if (it is TransitVehicle) it.style?.icon?.also { set += it }
                            }
                        } else if (this is TransitEntryWithReferences<*> && entry is TransitTripDetailsOTP) {
                            entry.vehicle?.style?.icon?.also { set += it }
                        }
                        references.routes.forEach {
                            it.style.vehicleIcon?.also { set += it }
                        }
                    }
                }

    val isError: Boolean
        get() = code != 200

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeInt(code)
        dest.writeString(status)
        dest.writeString(text)
        dest.writeLong(currentTime)
        dest.writeParcelable(data, flags)
        dest.writeInt(if (isFake) 1 else 0)
    }
}
