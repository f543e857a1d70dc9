/*
 * Bundles a route with its alerts and per-direction schedules and parcels them as the route's own
 * encoding followed by two count-prefixed lists. The constructor reads the same three parts in the
 * same order: route, then alerts, then directions.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitRouteSchedule(
        val route: TransitRoute,
        val alerts: List<TransitAlert>,
        val directions: List<TransitRouteScheduleForDirection>,
) : Parcelable {
    constructor(parcel: Parcel) : this(
            TransitRoute.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { size ->
                ArrayList<TransitAlert>(size).apply {
                    repeat(size) {
                        add(TransitAlert.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readInt().let { size ->
                ArrayList<TransitRouteScheduleForDirection>(size).apply {
                    repeat(size) {
                        add(TransitRouteScheduleForDirection.CREATOR.createFromParcel(parcel))
                    }
                }
            }
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        route.writeToParcel(out, flags)
        out.writeInt(alerts.size)
        alerts.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(directions.size)
        directions.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransitRouteSchedule> {
        override fun createFromParcel(parcel: Parcel): TransitRouteSchedule {
            return TransitRouteSchedule(parcel)
        }

        override fun newArray(size: Int): Array<TransitRouteSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
