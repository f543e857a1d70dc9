/*
 * Bundles a list of point-of-interest locations with a last-modified timestamp and parcels them.
 * writeToParcel emits the location count, each location, then the Date as a Serializable, and the
 * Parcel constructor reads them back in that order.
 */
package io.minovo.mobile.api.model.poi

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TransitPoi(
        val locations: List<TransitPoiLocation>,
        val lastModified: Date
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { len ->
                ArrayList<TransitPoiLocation>(len).apply {
                    // Each location reads its own fields, including its nested opening hours, from
                    // the shared parcel position.
                    for (i in 1..len) add(TransitPoiLocation.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readSerializable() as Date)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(locations.size)
        locations.forEach { it.writeToParcel(this, flags) }
        writeSerializable(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitPoi> {
            override fun createFromParcel(parcel: Parcel) = TransitPoi(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TransitPoi?>(size)
        }
    }
}
