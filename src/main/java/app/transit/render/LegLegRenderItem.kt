/*
 * Models one trip-plan leg for rendering: line mode and route, bounds, leg kind, distance and
 * timing, icon resources, trip data, decoded path points, transfer flags and the stops passed
 * along the way. The secondary constructor builds it from a TransitLeg. addLegPoints and
 * addIntermediateStops then grow the mutable point and stop lists, so several legs can feed one
 * item.
 */
package app.transit.render

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.DateGeoUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.minovo.mobile.api.model.bkk.TransitAlert
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.mobile.api.model.bkk.TransitTrip
import io.minovo.mobile.api.model.bkk.trip_plan.TransitLeg
import io.minovo.mobile.api.model.bkk.trip_plan.TransitPlace
import java.util.ArrayList
import java.util.LinkedList

data class LegLegRenderItem(
    override var imageLineMode: RenderItem.ImageLineMode,
    override var imageLineRoute: TransitRoute?,
    var bounds: LatLngBounds?,

    var type: LegType,

    var distance: Int,
    var duration: Int,
    var transferDuration: Int,

    @DrawableRes var iconResource: Int,
    @StringRes var iconContentDescription: Int,
    var trip: TransitTrip?,
    var serviceDate: String?,
    var headsign: String?,

    var showIntermediateStops: Boolean,
    var intermediateStops: MutableList<PlaceLegRenderItem> = LinkedList(),
    var points: MutableList<LatLng>,
    var interlineWithPreviousLeg: Boolean,
    var transferFromPreviousTrip: Boolean,
    var wait: TransitLeg.WaitType?,

    val platformCode: String?,

    val alerts: List<TransitAlert>
) : RenderItem {

  enum class LegType {
    TRANSIT, TRANSFER, PATHWAY, BUBI, BICYCLE, WALK, WALK_BIKE
  }

  /**
   * Duration is clamped to at least 1, so 0 or a negative value becomes 1. Transfer duration
   * starts at 0, intermediate stops start hidden and empty, and a missing geometry gives an empty
   * point list.
   */
  constructor(leg: TransitLeg, type: LegType, imageLineMode: RenderItem.ImageLineMode, distance: Int, duration: Int,
              transferFromPreviousTrip: Boolean) :
      this(imageLineMode,
          leg.route,
          leg.legBounds,
          type,
          distance,
          maxOf(duration, 1),
          0,
          leg.iconRes,
          leg.labelRes,
          leg.trip,
          leg.serviceDate,
          leg.headsign,
          false,
          LinkedList(),
          leg.legGeometry?.let { DateGeoUtils.parsePath(it.points) } ?: ArrayList(),
          leg.interlineWithPreviousLeg,
          transferFromPreviousTrip,
          leg.wait,
          leg.from?.platformCode,
          leg.alerts
      )

  fun addLegPoints(leg: TransitLeg) {
    // Requires legGeometry to be non-null; decoded points are appended after the existing ones.
    points.addAll(DateGeoUtils.parsePath(leg.legGeometry!!.points))
  }

  fun addIntermediateStops(intermediateStops: List<TransitPlace>) {
    for (intermediateStop in intermediateStops) {
      val legIntermediate = PlaceLegRenderItem(intermediateStop, imageLineMode, imageLineRoute, false)
      legIntermediate.stopRoute = imageLineRoute
      legIntermediate.intermediateStop = true
      // Each stop is marked as intermediate and drawn with this leg's route. Its name is cleared
      // and the stop's own name is shown as the sub-name.
      legIntermediate.name = null
      legIntermediate.subName = intermediateStop.stop?.name
      this.intermediateStops.add(legIntermediate)
    }
  }

  override fun getRenderOrder(): Int {
    return RENDER_ORDER
  }

  companion object {
    private const val RENDER_ORDER = 93
  }
}
