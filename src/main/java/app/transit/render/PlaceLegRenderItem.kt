package app.transit.render

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation
import io.minovo.mobile.api.model.bkk.trip_plan.TransitPlace
import java.util.Date

/**
 * A place of an itinerary: its origin and destination, the places where one leg ends and the next
 * starts, and the intermediate stops of a leg. The map's origin and destination pins have no place.
 */
class PlaceLegRenderItem(
    val place: TransitPlace?,
    override var imageLineMode: RenderItem.ImageLineMode,
    override var imageLineRoute: TransitRoute?,
    val isInterlineWithPreviousLeg: Boolean
) : RenderItem {

    var isFrom: Boolean = false
    var isTo: Boolean = false

    /**
     * The route whose colours the stop icon takes; null for places that are no stop of a route.
     */
    var stopRoute: TransitRoute? = null
    var intermediateStop: Boolean = false

    /**
     * The arrival at a stop where the next transit leg starts at once (no walk between them); it
     * gets no marker of its own.
     */
    var isInPlaceTransfer: Boolean = false

    var isWalkBike: Boolean = false
    var isUnWalkBike: Boolean = false
    var isEntrance: Boolean = false
    var isExit: Boolean = false
    var isRentalPickUp: Boolean = false
    var isRentalDropOff: Boolean = false
    var isTransitBikeBoard: Boolean = false

    /**
     * The date is shown on the first place and wherever the day changes.
     */
    var isShowDate: Boolean = false

    var name: String? = place?.name
    var subName: String? = place?.subName

    fun isIntermediateStop(): Boolean = intermediateStop

    /**
     * The departure from the place; the arrival where nothing departs (the destination) and at
     * intermediate stops.
     */
    fun getTime(): Date? =
        if (isTo || intermediateStop) place?.arrival ?: place?.departure else place?.departure ?: place?.arrival

    fun getStop(): TransitStop? = place?.stop

    fun getTicketingLocation(): TransitTicketingLocation? = place?.ticketingLocation

    fun getPos(): LatLng? = place?.getLatLng()

    fun getBounds(): LatLngBounds? = getPos()?.let { LatLngBounds(it, it) }

    override fun getRenderOrder(): Int = RENDER_ORDER

    companion object {
        private const val RENDER_ORDER = 92

        @JvmStatic
        fun newFromLeg(): PlaceLegRenderItem =
            PlaceLegRenderItem(null, RenderItem.ImageLineMode.NONE, null, false).also { it.isFrom = true }

        @JvmStatic
        fun newToLeg(): PlaceLegRenderItem =
            PlaceLegRenderItem(null, RenderItem.ImageLineMode.NONE, null, false).also { it.isTo = true }
    }
}
