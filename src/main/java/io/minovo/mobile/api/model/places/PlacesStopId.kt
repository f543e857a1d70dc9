/*
 * Pairs an id and score with a TransitStop and makes the pair parcelable. The stop is written
 * inline by its own writeToParcel, between the id and the score.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

import io.minovo.mobile.api.model.bkk.TransitStop

data class PlacesStopId(
    val id: String,
    val stop: TransitStop,
    val score: Int
) : Parcelable {
    /**
     * TransitStop.CREATOR reads at the same position and must consume exactly what the stop wrote,
     * or the score after it is misread.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        stop = TransitStop.CREATOR.createFromParcel(parcel),
        score = parcel.readInt()
    )

    /**
     * No type marker is written for the stop, so the reader must expect a TransitStop here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        stop.writeToParcel(parcel, flags)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlacesStopId> {
        override fun createFromParcel(parcel: Parcel): PlacesStopId {
            return PlacesStopId(parcel)
        }

        override fun newArray(size: Int): Array<PlacesStopId?> {
            return arrayOfNulls(size)
        }
    }

}
