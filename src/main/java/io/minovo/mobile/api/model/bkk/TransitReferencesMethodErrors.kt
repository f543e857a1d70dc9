/*
 * Carries four lists of ids, for agencies, alerts, routes and stops, and parcels them as four
 * string lists in a fixed order. createFromParcel rebuilds them in the same order, so reordering
 * either side would silently swap the lists instead of failing.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitReferencesMethodErrors(
    val agencyIds: List<String>,
    val alertIds: List<String>,
    val routeIds: List<String>,
    val stopIds: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(agencyIds)
        dest.writeStringList(alertIds)
        dest.writeStringList(routeIds)
        dest.writeStringList(stopIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitReferencesMethodErrors> =
            object : Parcelable.Creator<TransitReferencesMethodErrors> {
                override fun createFromParcel(parcel: Parcel): TransitReferencesMethodErrors {
                    // Each !! is safe only because the non-null fields mean writeStringList never
                    // writes a null marker here.
                    return TransitReferencesMethodErrors(
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!,
                        parcel.createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<TransitReferencesMethodErrors?> = arrayOfNulls(size)
            }
    }
}
