/*
 * Holds one shared style icon per transit route type and serves them through a lazily built map,
 * either one type at a time or as a list narrowed to a set of types.
 */
package app.transit.icons

import app.sort.RouteType
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon

object TransitVehicleIcons {
    @JvmStatic val busIcon = TransitVehicleStyleIcon("bus")
    @JvmStatic val tramIcon = TransitVehicleStyleIcon("tram")
    @JvmStatic val trolleybusIcon = TransitVehicleStyleIcon("trolleybus")
    @JvmStatic val subwayIcon = TransitVehicleStyleIcon("subway")
    @JvmStatic val suburbanRailwayIcon = TransitVehicleStyleIcon("suburban-railway")
    @JvmStatic val ferryIcon = TransitVehicleStyleIcon("ferry")
    @JvmStatic val railIcon = TransitVehicleStyleIcon("rail")
    /**
     * Coach and local icons reuse the "bus" shape and differ only through the two extra hex string
     * arguments passed here.
     */
    @JvmStatic val coachIcon = TransitVehicleStyleIcon("bus", "F9AB13", "000000")
    @JvmStatic val localBusIcon = TransitVehicleStyleIcon("bus", "BCAAA4", "000000")

    /**
     * Built on first access, and both lookups below read only this map.
     */
    val modeIcons: HashMap<RouteType, TransitVehicleStyleIcon> by lazy {
        hashMapOf(
            RouteType.BUS to busIcon,
            RouteType.TRAM to tramIcon,
            RouteType.TROLLEYBUS to trolleybusIcon,
            RouteType.SUBWAY to subwayIcon,
            RouteType.SUBURBAN_RAILWAY to suburbanRailwayIcon,
            RouteType.FERRY to ferryIcon,
            RouteType.RAIL to railIcon,
            RouteType.COACH to coachIcon,
            RouteType.LOCAL to localBusIcon
        )
    }

    /**
     * Returns null for a route type that has no entry in the map.
     */
    fun getIconFor(mode: RouteType) = modeIcons[mode]

    fun filterIcons(modes: RouteType.TransitModeSet): List<TransitVehicleStyleIcon> {
        // The result follows HashMap iteration order, not the order of the map literal or of the
        // set.
        return modeIcons.filter { modes.contains(it.key) }.values.toList()
    }
}
