/*
 * Enumerates the stop style kinds, each with a string value, and looks a constant up by that
 * value. When parcelled, a constant travels by its constant name, not by value, and is restored
 * with valueOf.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

enum class TransitStopStyleType(val value: String) : Parcelable {
    PRIORITY("PRIORITY");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes name rather than value, so renaming a constant breaks reading parcels written
        // before the rename.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object FINDER {

        /**
         * The linear scan compares values exactly, so "PRIORITY" returns PRIORITY while "priority"
         * returns null.
         */
        fun findByValue(value: String): TransitStopStyleType? {
            for (type in values()) {
                if (type.value == value)
                    return type
            }

            return null
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransitStopStyleType> {
            override fun createFromParcel(parcel: Parcel): TransitStopStyleType {
                // valueOf throws IllegalArgumentException for a name that is not a constant.
                return TransitStopStyleType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TransitStopStyleType?> {
                return arrayOfNulls(size)
            }
        }

    }
}
