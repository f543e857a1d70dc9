/*
 * Pairs an id and score with a TransitRoute and makes the pair parcelable. The route is written
 * inline by its own writeToParcel, between the id and the score.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcel
import android.os.Parcelable

import io.minovo.mobile.api.model.bkk.TransitRoute

data class PlacesRouteId(
    val id: String,
    val route: TransitRoute,
    val score: Int
) : Parcelable {
    /**
     * TransitRoute.CREATOR reads at the same position, and must consume exactly what the route
     * wrote, or the score read after it is wrong.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        route = TransitRoute.CREATOR.createFromParcel(parcel),
        score = parcel.readInt()
    )

    /**
     * No type marker is written for the route, so the reader must expect a TransitRoute here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        route.writeToParcel(parcel, flags)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlacesRouteId> {
        override fun createFromParcel(parcel: Parcel): PlacesRouteId {
            return PlacesRouteId(parcel)
        }

        override fun newArray(size: Int): Array<PlacesRouteId?> {
            return arrayOfNulls(size)
        }
    }

}
