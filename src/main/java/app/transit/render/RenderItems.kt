package app.transit.render

import app.sort.RouteType
import com.google.android.gms.maps.model.LatLngBounds
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary
import io.minovo.mobile.api.model.bkk.trip_plan.TransitLeg
import io.minovo.mobile.api.model.bkk.trip_plan.TransitPlace
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Lays an itinerary out as the rows of its list and the overlays of its map: the origin, then for
 * each leg the place where it starts, the leg and its intermediate stops, and last the
 * destination. Between two transit legs with no walk between them the arrival is an in-place
 * transfer, followed by a transfer row. A leg row always follows the place it starts from.
 */
fun buildRenderItems(itinerary: TransitItinerary): List<RenderItem> {
    val items = ArrayList<RenderItem>()
    val legs = itinerary.legs
    var lastDay: Int? = null

    fun addPlace(place: TransitPlace, previous: TransitLeg?, next: TransitLeg?, interline: Boolean): PlaceLegRenderItem {
        val item = PlaceLegRenderItem(place, next?.let { lineMode(it) } ?: RenderItem.ImageLineMode.NONE, next?.route, interline)
        item.isFrom = previous == null
        item.isTo = next == null
        item.stopRoute = if (place.stop != null) next?.route ?: previous?.route else null
        item.isEntrance = place.stop?.isEntrance == true && next?.pathway == true
        item.isExit = place.stop?.isEntrance == true && previous?.pathway == true && next?.pathway != true
        item.isRentalPickUp = next?.isRentedBike() == true && previous?.isRentedBike() != true
        item.isRentalDropOff = previous?.isRentedBike() == true && next?.isRentedBike() != true
        item.isWalkBike = next != null && isWalkBike(legs, legs.indexOf(next)) && previous != null && isOwnBike(previous)
        item.isUnWalkBike = previous != null && isWalkBike(legs, legs.indexOf(previous)) && next != null && isOwnBike(next)
        item.isTransitBikeBoard = next?.isTransitBike() == true
        val day = item.getTime()?.let { time -> Calendar.getInstance().also { it.time = time }.get(Calendar.DAY_OF_YEAR) }
        item.isShowDate = day != null && day != lastDay
        if (day != null) {
            lastDay = day
        }
        items.add(item)
        return item
    }

    legs.forEachIndexed { index, leg ->
        val previous = legs.getOrNull(index - 1)
        val next = legs.getOrNull(index + 1)

        if (previous?.route != null && leg.route != null) {
            previous.to?.let { arrival ->
                addPlace(arrival, previous, leg, previous.interlineWithPreviousLeg).isInPlaceTransfer = true
                val point = arrival.getLatLng()
                val transfer = LegLegRenderItem(
                    TransitLeg(leg.mode, LatLngBounds(point, point), leg.interlineWithPreviousLeg, leg.route),
                    LegLegRenderItem.LegType.TRANSFER, RenderItem.ImageLineMode.NONE, 0,
                    waitMinutes(previous, leg), leg.transferFromPreviousTrip
                )
                transfer.transferDuration = waitMinutes(previous, leg)
                items.add(transfer)
            }
        }

        leg.from?.let { addPlace(it, previous, leg, leg.interlineWithPreviousLeg) }

        val legItem = LegLegRenderItem(leg, legType(legs, index), lineMode(leg), leg.distance.roundToInt(),
            (leg.duration / 60.0).roundToInt(), leg.transferFromPreviousTrip)
        // The wait at the stop where the next transit leg starts, shown under the leg that leads there.
        if (leg.route == null && next?.route != null) {
            legItem.transferDuration = waitMinutes(leg, next)
        }
        items.add(legItem)

        if (leg.hasIntermediateStops()) {
            legItem.addIntermediateStops(leg.intermediateStops!!)
            items.add(IntermediateStopsLegRenderItem(legItem, next?.interlineWithPreviousLeg == true))
        }
    }

    legs.lastOrNull()?.let { last -> last.to?.let { addPlace(it, last, null, false) } }

    return items
}

private fun lineMode(leg: TransitLeg): RenderItem.ImageLineMode = when {
    leg.route != null -> RenderItem.ImageLineMode.TRANSIT
    leg.pathway -> RenderItem.ImageLineMode.PATHWAY
    leg.mode == RouteType.BICYCLE -> RenderItem.ImageLineMode.BICYCLE
    leg.mode == RouteType.WALK -> RenderItem.ImageLineMode.WALK
    else -> RenderItem.ImageLineMode.NONE
}

private fun legType(legs: List<TransitLeg>, index: Int): LegLegRenderItem.LegType {
    val leg = legs[index]
    return when {
        leg.route != null -> LegLegRenderItem.LegType.TRANSIT
        leg.pathway -> LegLegRenderItem.LegType.PATHWAY
        leg.mode == RouteType.BICYCLE && leg.isRentedBike() -> LegLegRenderItem.LegType.BUBI
        leg.mode == RouteType.BICYCLE -> LegLegRenderItem.LegType.BICYCLE
        isWalkBike(legs, index) -> LegLegRenderItem.LegType.WALK_BIKE
        else -> LegLegRenderItem.LegType.WALK
    }
}

private fun isOwnBike(leg: TransitLeg) = leg.mode == RouteType.BICYCLE && !leg.isRentedBike()

/**
 * A walk right after riding one's own bike (or after such a walk) is a walk pushing the bike.
 */
private fun isWalkBike(legs: List<TransitLeg>, index: Int): Boolean {
    val leg = legs.getOrNull(index) ?: return false
    if (leg.mode != RouteType.WALK || leg.pathway) return false
    val previous = legs.getOrNull(index - 1) ?: return false
    return isOwnBike(previous) || isWalkBike(legs, index - 1)
}

/**
 * Whole minutes between the end of one leg and the start of the next; never negative.
 */
private fun waitMinutes(from: TransitLeg, to: TransitLeg): Int =
    maxOf(0, ((to.startTime.time - from.endTime.time) / 60_000L).toInt())
