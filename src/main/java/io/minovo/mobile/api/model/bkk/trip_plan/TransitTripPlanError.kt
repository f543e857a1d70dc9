/*
 * Describes a failed trip plan request and writes it to an Android Parcel field by field, in the
 * same order that the creator reads it back.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable

data class TransitTripPlanError(val id: Int,
                                val msg: String,
                                val message: String,
                                val missing: List<String>,
                                val noPath: Boolean) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeString(msg)
            out.writeString(message)
            // writeStringList is paired with createStringArrayList on the read side, which
            // rebuilds the strings as an ArrayList.
            out.writeStringList(missing)
            out.writeInt(if(noPath) 1 else 0)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TransitTripPlanError> = TransitTripPlanErrorCreator()
        }

        class TransitTripPlanErrorCreator : Parcelable.Creator<TransitTripPlanError> {
            override fun createFromParcel(parcel: Parcel): TransitTripPlanError {
                // Arguments are evaluated left to right, so the reads follow the write order: id,
                // msg, message, missing, then noPath as 1 for true. msg and message must come back
                // non-null, or !! throws.
                return TransitTripPlanError(parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<TransitTripPlanError?> {
                return arrayOfNulls(size)
            }
        }
    }
