/*
 * Carries ticketing data as two modification times plus lists of locations and products.
 * writeToParcel writes the two longs and then each list prefixed by its size, and createFromParcel
 * reads them back in that same order, delegating each item to that item type's own Parcelable
 * code. Both lists are non-null, so an empty list is written as a size of 0.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitTicketing(
    val lastModifiedTime: Long,
    val oldestModifiedTime: Long,
    val locations: List<TransitTicketingLocation>,
    val products: List<TransitTicketingProduct>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(lastModifiedTime)
        parcel.writeLong(oldestModifiedTime)
        // The size prefix lets the reader's List(size) consume exactly this many locations before
        // products start.
        parcel.writeInt(locations.size)
        for (location in locations) {
            location.writeToParcel(parcel, flags)
        }
        parcel.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransitTicketing> {
        override fun createFromParcel(parcel: Parcel): TransitTicketing {
            // Read order must match writeToParcel: lastModifiedTime, oldestModifiedTime,
            // locations, then products.
            return TransitTicketing(
                parcel.readLong(),
                parcel.readLong(),
                List(parcel.readInt()) { TransitTicketingLocation.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { TransitTicketingProduct.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<TransitTicketing?> {
            return arrayOfNulls(size)
        }
    }
}
