/*
 * Describes one transit trip with its route and flattens it into a Parcel for Android. The route
 * is nested by calling its own writeToParcel and TransitRoute.CREATOR, so the two classes' write
 * and read orders must match field by field.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitTrip (
        val id:String,
        val route:TransitRoute,
        val shapeId:String,
        val blockId:String?,
        val tripHeadsign:String,
        val tripShortName:String?,
        val serviceId:String,
        val directionId:String?,
        val bikesAllowed: Boolean,
        val wheelchairAccessible: Boolean,
        val serviceDesc: String?,
        val innerInternal:Boolean?) : Parcelable {

    fun isBikesAllowed() = bikesAllowed
    fun isWheelchairAccessible() = wheelchairAccessible
    /**
     * A null innerInternal is treated as false.
     */
    fun isInnerInternal(): Boolean = if(this.innerInternal == null) false else this.innerInternal

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        route.writeToParcel(out, flags)
        out.writeString(shapeId)
        out.writeString(blockId)
        out.writeString(tripHeadsign)
        out.writeString(tripShortName)
        out.writeString(serviceId)
        out.writeString(directionId)
        // Non-null Booleans are stored as a single int, 1 for true and 0 for false, with no
        // presence flag.
        out.writeInt(if(bikesAllowed) 1 else 0)
        out.writeInt(if(wheelchairAccessible) 1 else 0)
        out.writeString(serviceDesc)
        // The argument is evaluated before the outer writeInt runs, so a non-null value writes the
        // flag 1 first and then the value. For example, false gives 1,0 and null gives only 0,
        // which matches the flagged read in the creator.
        out.writeInt(if(innerInternal == null) 0 else {
            out.writeInt(1)
            if (innerInternal) 1 else 0
        })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTrip> = TransitTripCreator()
    }

    class TransitTripCreator : Parcelable.Creator<TransitTrip> {

        override fun createFromParcel(parcel : Parcel): TransitTrip {
            val similarStop = TransitTrip(
                    parcel.readString(),
                    TransitRoute.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0)

            return similarStop
        }

        override fun newArray(size : Int): Array<TransitTrip?> = arrayOfNulls(size)
    }
}
