/*
 * Defines the shared view of a Parcelable place. Implementers supply id, coordinates, titles,
 * score and selection state, and the interface derives a tag, a PlaceDetailsName and a LatLng,
 * building a new one on each access.
 */
package io.minovo.mobile.api.model.places

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import io.minovo.mobile.api.model.google.PlaceDetailsName
import java.io.Serializable

interface IPlace : Serializable, Parcelable {

    val tag: String
        get() {
            return String.format("place-%s", id)
        }
    val id: String
    val detailsName: PlaceDetailsName
        get() {
            return PlaceDetailsName(mainTitle, subTitle)
        }
    val latLng: LatLng
        get() {
            return LatLng(lat, lon)
        }
    val lat: Double
    val lon: Double
    val mainTitle: String
    val subTitle: String?
    val score: Int

    val isSelected: Boolean

}
