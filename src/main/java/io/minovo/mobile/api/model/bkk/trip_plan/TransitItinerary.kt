/*
 * Holds one transit itinerary: its times, distances, flags, legs, displayed legs and nested
 * pattern itineraries. It is written to a Parcel and rebuilt from one field by field.
 * writeToParcel and createFromParcel must keep the same order: scalars first, then each list as a
 * count followed by its elements. Nested pattern itineraries recurse through the same pair of
 * methods. Render items are built from the whole object the first time they are read.
 */
package io.minovo.mobile.api.model.bkk.trip_plan

import android.os.Parcel
import android.os.Parcelable
import app.transit.render.RenderItem
import app.transit.render.buildRenderItems
import java.util.Date

data class TransitItinerary(
    val duration: Long,
    val startTime: Date,
    val endTime: Date,
    val bikeTime: Long,
    val walkTime: Long,
    val transitTime: Long,
    val waitingTime: Long,
    val bikeDistance: Double,
    val walkDistance: Double,

    val notAllTicketsAvailable: Boolean,
    val walkLimitExceeded: Boolean,
    val transfers: Int,

    val legs: List<TransitLeg>,
    val displayedLegs: List<TransitDisplayedLeg>,
    val patternItineraries: List<TransitItinerary>,
) : Parcelable
{
    // Built on first access and then cached on this instance; it is not written to the parcel, so
    // a rebuilt copy builds it again when read.
    val extract: List<RenderItem> by lazy { buildRenderItems(this) }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(duration)
        out.writeSerializable(startTime)
        out.writeSerializable(endTime)
        out.writeLong(bikeTime)
        out.writeLong(walkTime)
        out.writeLong(transitTime)
        out.writeLong(waitingTime)
        out.writeDouble(bikeDistance)
        out.writeDouble(walkDistance)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        out.writeInt(if (notAllTicketsAvailable) 1 else 0)
        out.writeInt(if (walkLimitExceeded) 1 else 0)
        out.writeInt(transfers)

        // Each list is preceded by its size so the reader knows how many records to read; for
        // example, two legs write 2 followed by two leg records.
        out.writeInt(legs.size)
        // Legs are written inline with no class information, while displayed legs use
        // writeParcelable, which also records the class; the reader mirrors each form.
        legs.forEach{ it.writeToParcel(out, flags)}
        out.writeInt(displayedLegs.size)
        displayedLegs.forEach { out.writeParcelable(it, flags) }

        out.writeInt(patternItineraries.size)
        // Each nested itinerary writes its own nested list, so the depth follows the data.
        patternItineraries.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransitItinerary> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TransitItinerary {
            val duration = parcel.readLong()
            val startTime = parcel.readSerializable() as Date
            val endTime = parcel.readSerializable() as Date
            val bikeTime = parcel.readLong()
            val walkTime = parcel.readLong()
            val transitTime = parcel.readLong()
            val waitingTime = parcel.readLong()
            val bikeDistance = parcel.readDouble()
            val walkDistance = parcel.readDouble()
            val notAllTicketsAvailable = parcel.readInt() != 0
            val walkLimitExceeded = parcel.readInt() != 0
            val transfers = parcel.readInt()

            var size = parcel.readInt()
            val legs = ArrayList<TransitLeg>(size)
            repeat(size) { legs.add(TransitLeg.CREATOR.createFromParcel(parcel)!!)}
            size = parcel.readInt()
            // The list is typed nullable because readParcelable returns a nullable value; it is
            // cast to a non-null list type when the itinerary is built.
            val displayedLegs = ArrayList<TransitDisplayedLeg?>(size)
            repeat(size) { displayedLegs.add(parcel.readParcelable<TransitDisplayedLeg>(TransitItinerary::class.java.classLoader))}
            size = parcel.readInt()
            val patternItineraries = ArrayList<TransitItinerary>(size)
            // Calls this same creator recursively, matching the recursive write.
            repeat(size) { patternItineraries.add(CREATOR.createFromParcel(parcel)) }

            return TransitItinerary(
                duration,
                startTime,
                endTime,
                bikeTime,
                walkTime,
                transitTime,
                waitingTime,
                bikeDistance,
                walkDistance,
                notAllTicketsAvailable,
                walkLimitExceeded,
                transfers,
                legs,
                displayedLegs as List<TransitDisplayedLeg>,
                patternItineraries
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TransitItinerary>(size)
    }
}
