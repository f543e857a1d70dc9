/*
 * Wraps a single TransitReferencesMethodErrors and parcels it by delegating straight to that
 * object's writeToParcel and CREATOR. No header is added, so the parcel content is identical to
 * that of the errors object alone.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitReferencesMethodResult(val errors: TransitReferencesMethodErrors) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        errors.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitReferencesMethodResult> = object : Parcelable.Creator<TransitReferencesMethodResult> {
            override fun createFromParcel(parcel: Parcel): TransitReferencesMethodResult {
                // The errors CREATOR is called directly because the writer stored no class name
                // for readParcelable to use.
                return TransitReferencesMethodResult(TransitReferencesMethodErrors.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<TransitReferencesMethodResult?> = arrayOfNulls(size)
        }
    }
}
