/*
 * Describes one route that an alert affects, together with the affected stops, a header text and
 * an effect type, and passes them through a Parcel. All four fields are non-null, so no presence
 * flags are written. The order is route, stop count, the stops, header and then effectType, and
 * createFromParcel reads them back in that same order.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitAlertRoute(

    val route: TransitRoute,
    val stops: List<TransitStop>,
    private val header: TranslatedString,
    val effectType: String

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        route.writeToParcel(out, flags)
        out.writeInt(stops.size)
        for (stop in stops) {
            stop.writeToParcel(out, flags)
        }
        header.writeToParcel(out, flags)
        out.writeString(effectType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TransitAlertRoute> = object : Parcelable.Creator<TransitAlertRoute> {

            override fun createFromParcel(parcel: Parcel): TransitAlertRoute {
                val route = TransitRoute.CREATOR.createFromParcel(parcel)

                // A count of 0 produces an empty stop list; the count must precede the stops so
                // the header that follows is read from the right position.
                val n = parcel.readInt()
                val stops = ArrayList<TransitStop>(n).apply {
                    repeat(n) {
                        add(TransitStop.CREATOR.createFromParcel(parcel))
                    }
                }
                val header = TranslatedString.CREATOR.createFromParcel(parcel)
                // The !! holds because effectType is non-null and always written.
                val effectType = parcel.readString()!!

                return TransitAlertRoute(route, stops, header, effectType)
            }

            override fun newArray(size: Int): Array<TransitAlertRoute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
