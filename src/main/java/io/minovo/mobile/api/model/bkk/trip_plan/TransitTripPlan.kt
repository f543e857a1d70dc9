/*
 * Holds a planned transit trip (a date, optional start and end places, a flag and a list of
 * itineraries) and turns it into an Android Parcel and back. writeToParcel emits the fields in a
 * fixed order, and TransitTripPlanCreator.createFromParcel reads them in exactly that order, so
 * any change to one side must be mirrored in the other. Each nullable place is preceded by an int
 * marker, 0 for absent and 1 for present, and the itinerary list is preceded by its size.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class TransitTripPlan(val date: Date,
                           val from: TransitPlace?,
                           val to: TransitPlace?,
                           val usePatterns: Boolean,
                           val itineraries: List<TransitItinerary>) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The Date goes through Java serialization rather than as a long, and is read back
            // with readSerializable and a cast.
            out.writeSerializable(date)
            if (from == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                from.writeToParcel(out, flags)
            }
            if (to == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                to.writeToParcel(out, flags)
            }
            out.writeInt(if (usePatterns) 1 else 0)
            // The size prefix lets the reader preallocate the list and know how many itineraries
            // to read; an empty list writes only 0 with nothing after it.
            out.writeInt(itineraries.size)
            itineraries.forEach {
                it.writeToParcel(out, flags)
            }
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<TransitTripPlan> = TransitTripPlanCreator()
        }

        class TransitTripPlanCreator : Parcelable.Creator<TransitTripPlan> {
            override fun createFromParcel(parcel: Parcel): TransitTripPlan {
                val date = parcel.readSerializable() as Date
                // Any nonzero marker counts as present, which matches the 1 written for a non-null
                // place.
                val from = if (parcel.readInt() == 0) null else TransitPlace.CREATOR.createFromParcel(parcel)
                val to = if (parcel.readInt() == 0) null else TransitPlace.CREATOR.createFromParcel(parcel)
                val usePatterns = parcel.readInt() != 0
                val itineraryCount = parcel.readInt()
                val itineraries = ArrayList<TransitItinerary>(itineraryCount)
                for (i in 0 until itineraryCount) {
                    itineraries.add(TransitItinerary.CREATOR.createFromParcel(parcel))
                }
                return TransitTripPlan(date, from, to, usePatterns, itineraries)
            }

            override fun newArray(size: Int): Array<TransitTripPlan?> {
                return arrayOfNulls(size)
            }
        }
    }
