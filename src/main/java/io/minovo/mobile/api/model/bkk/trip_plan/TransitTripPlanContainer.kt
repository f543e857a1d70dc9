/*
 * Wraps the result of a trip plan request, made of the request parameters, an optional plan, an
 * optional error and optional metadata, and carries it across an Android Parcel. Both sides follow
 * the same sequence: a count followed by key/value string pairs, then three 0/1 presence markers,
 * each followed by the nested object's own parcel layout when it is set. Nested objects are
 * written through their own writeToParcel and read through their CREATOR, so this container's
 * layout depends on theirs.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable

data class TransitTripPlanContainer(val requestParameters: MutableMap<String, String>,
                                    val plan: TransitTripPlan?,
                                    val error: TransitTripPlanError?,
                                    val metadata: TransitTripPlanMetadata?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // For a map {a=1, b=2} the stream begins 2, "a", "1", "b", "2", before the plan
            // marker.
            out.writeInt(requestParameters.size)
            requestParameters.forEach { (k, v) ->
                out.writeString(k)
                out.writeString(v)
            }
            if (plan == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                plan.writeToParcel(out, flags)
            }
            if (error == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                error.writeToParcel(out, flags)
            }
            if (metadata == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                metadata.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TransitTripPlanContainer> = TransitTripPlanContainerCreator()
        }

        class TransitTripPlanContainerCreator : Parcelable.Creator<TransitTripPlanContainer> {
            override fun createFromParcel(parcel: Parcel): TransitTripPlanContainer {
                val requestParametersCount = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were read, and a repeated key
                // would overwrite the earlier value. Every key and value must come back non-null,
                // or !! throws.
                val requestParameters = LinkedHashMap<String, String>(requestParametersCount).apply {
                    for (i in 0 until requestParametersCount) {
                        put(parcel.readString()!!, parcel.readString()!!)
                    }
                }
                // The order plan, error, metadata must match writeToParcel, because each marker is
                // read immediately before the object it guards.
                val plan = if (parcel.readInt() == 0) null
                           else TransitTripPlan.CREATOR.createFromParcel(parcel)
                val error = if (parcel.readInt() == 0) null
                            else TransitTripPlanError.CREATOR.createFromParcel(parcel)
                val metadata = if (parcel.readInt() == 0) null
                               else TransitTripPlanMetadata.CREATOR.createFromParcel(parcel)
                return TransitTripPlanContainer(requestParameters, plan, error, metadata)
            }

            override fun newArray(size: Int): Array<TransitTripPlanContainer?> {
                return arrayOfNulls(size)
            }
        }
    }
