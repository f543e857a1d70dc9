package io.minovo.mobile.api.model.bkk

import android.graphics.Color
import android.os.Parcelable
import androidx.annotation.StringRes
import app.sort.RouteComparator
import app.sort.RouteType

interface ITransitRoute : Comparable<ITransitRoute>, Parcelable {
  val id: String
  val type: RouteType
  // The colour that marks the route's vehicles and paths on the map.
  val vehicleType: Int get() = ITransitRouteUtils.colorInt(this)
  val agencyId: String?
  val shortName: String?
  val longName: String?
  val description: String?
  val url: String?
  val color: String?
  val textColor: String?
  val sortOrder: Int?
  // The server lists only the routes it serves, so every route it sends is active and shown.
  val isActive: Boolean get() = true
  val isVisible: Boolean get() = true
  val style: TransitRouteStyle

  @get:StringRes
  val typeNameRes: Int get() = RouteType.getNameRes(type)

  override fun compareTo(other: ITransitRoute): Int = ITransitRouteUtils.compare2(this, other)

  // The lists' names for the route's short name, or its long name when it has none.
  val title: String get() = ITransitRouteUtils.shortOrLongName(this)

  val displayName: String get() = ITransitRouteUtils.shortOrLongName(this)

  object Constants {
    /**
     * All compare2 calls share this single comparator instance.
     */
    val comparator = RouteComparator()
  }

  @Suppress("NOTHING_TO_INLINE")
  object ITransitRouteUtils {
    inline fun compare2(route: ITransitRoute, other: ITransitRoute) = Constants.comparator.compare(route, other)

    /**
     * The colour is stored without a leading '#', so "FF0000" becomes "#FF0000". A null colour
     * falls back to black, and a malformed value makes parseColor throw.
     */
    inline fun colorInt(route: ITransitRoute): Int = route.color?.let { Color.parseColor("#%s".format(it)) } ?: Color.parseColor("#000000")

    /**
     * Uses the same format as colorInt, but a null text colour falls back to white.
     */
    inline fun textColorInt(route: ITransitRoute): Int = route.textColor?.let { Color.parseColor("#%s".format(it)) } ?: Color.parseColor("#FFFFFF")

    @StringRes
    inline fun typeStringRes(route: ITransitRoute): Int = RouteType.getNameRes(route.type)

    /**
     * Uses the icon text first, then shortName, and an empty string when both are null.
     */
    inline fun iconText(route: ITransitRoute): String = route.style.icon?.text ?: route.shortName ?: ""

    /**
     * Throws when both names are null.
     */
    inline fun shortOrLongName(route: ITransitRoute): String = route.shortName ?: route.longName ?: throw AssertionError("Either shortName or longName must be present")

    inline fun hasVehicleIcon(route: ITransitRoute) = route.style.vehicleIcon?.name != null

    inline fun isCircleIcon(route: ITransitRoute) = route.style.icon?.type == TransitRouteStyleIconType.CIRCLE
  }
}
