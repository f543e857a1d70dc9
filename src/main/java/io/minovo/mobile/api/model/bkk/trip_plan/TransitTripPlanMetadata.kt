/*
 * Keeps two long timestamps and two optional strings about a trip plan response, and writes them
 * to a Parcel in the order the creator reads them back.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable

class TransitTripPlanMetadata(val requestTime: Long,
                              val responseTime: Long,
                              val source: String?,
                              val version: String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(requestTime)
            out.writeLong(responseTime)
            // writeString accepts null and readString returns it, so source and version need no
            // presence marker, unlike the nested objects in the other parcels.
            out.writeString(source)
            out.writeString(version)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TransitTripPlanMetadata> = TransitTripPlanMetadataCreator()
        }

        class TransitTripPlanMetadataCreator : Parcelable.Creator<TransitTripPlanMetadata> {
            override fun createFromParcel(parcel: Parcel): TransitTripPlanMetadata {
                // Constructor arguments are read left to right, so the two longs come first, then
                // source, then version, matching the write order.
                return TransitTripPlanMetadata(parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<TransitTripPlanMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
