/*
 * Carries the result of a transit search, the query text plus optional lists of stops, stations,
 * routes and alerts, through Android Parcels. writeToParcel writes the fields in a fixed order,
 * and SearchCreator reads them back in the same order, so both sides must change together. Each
 * list is written as a presence int, then its size, then each element through its own
 * writeToParcel.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitSearch (

        val query: String?,

        val stops: List<TransitStop>?,

        val stations: List<TransitStop>?,

        val routes: List<TransitRoute>?,

        val alerts: List<TransitAlert>?

) : Parcelable
{
    // Reads query first, then the four lists in declaration order. Each list read consumes a flag
    // and, only when the flag is nonzero, a count followed by that many elements.
    internal class SearchCreator : Parcelable.Creator<TransitSearch> {
        override fun createFromParcel(parcel: Parcel): TransitSearch = TransitSearch(
                query = parcel.readString(),
                stops = if(parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    TransitStop.CREATOR.createFromParcel(parcel)
                }.let {ArrayList(it)},
                stations = if(parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    TransitStop.CREATOR.createFromParcel(parcel)
                }.let {ArrayList(it)},
                routes = if(parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    TransitRoute.CREATOR.createFromParcel(parcel)
                }.let {ArrayList(it)},
                alerts = if(parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    TransitAlert.CREATOR.createFromParcel(parcel)
                }.let {ArrayList(it)}
        )

        override fun newArray(size: Int): Array<TransitSearch?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // writeString records null itself, so query needs no presence flag.
        out.writeString(query)

        // A null list writes only 0, and an empty list writes 1 then 0, so it comes back empty
        // rather than null. A list of three stops writes 1, 3 and then the three stops.
        if(stops == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(stops.size);
            stops.forEach{
                it.writeToParcel(out, flags)
            }
        }

        if(stations == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(stations.size);
            stations.forEach{
                it.writeToParcel(out, flags)
            }
        }

        if(routes == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(routes.size);
            routes.forEach{
                it.writeToParcel(out, flags)
            }
        }

        if(alerts == null){
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(alerts.size);
            alerts.forEach{
                it.writeToParcel(out, flags)
            }
        }

    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TransitSearch> = SearchCreator()

    }
}
