/*
 * Holds Android drawable resource ids as read-only properties of one singleton object, in three
 * groups: leg icons, ticketing outlet icons and vehicle arrow icons. Callers choose an icon by
 * property name and pass the id wherever a drawable id is expected.
 */
package resources

import io.minovo.mobile.tbusz.R

/**
 * Drawable ids of map and list icons: trip-plan legs without a route, ticketing outlets by kind
 * and whether they are open (plain and highlighted), and vehicles stopped at a stop or moving.
 */
object ArrivalStateIds {
    val pathwayEntrance = R.drawable.leg_pathway_entrance_22dp
    val pathway = R.drawable.leg_pathway_22dp
    val rentedBike = R.drawable.bubi_22dp
    val bike = R.drawable.bike_22dp
    /**
     * Legs that fit none of the named kinds fall back to this walking icon.
     */
    val defaultLeg = R.drawable.ic_walk_22dp

    /**
     * Four outlet kinds, each in an active and an inactive form, then the same eight again as
     * highlighted forms; for example, a highlighted open cashier uses cashierActiveHighlighted.
     */
    val customerCenterActive = R.drawable.ticketing_customer_center_active
    val customerCenterInactive = R.drawable.ticketing_customer_center_inactive
    val cashierActive = R.drawable.ticketing_cashier_active
    val cashierInactive = R.drawable.ticketing_cashier_inactive
    val vendingMachineActive = R.drawable.ticketing_vending_machine_active
    val vendingMachineInactive = R.drawable.ticketing_vending_machine_inactive
    val resellerActive = R.drawable.ticketing_reseller_active
    val resellerInactive = R.drawable.ticketing_reseller_inactive
    val customerCenterActiveHighlighted = R.drawable.ticketing_customer_center_active_highlighted
    val customerCenterInactiveHighlighted = R.drawable.ticketing_customer_center_inactive_highlighted
    val cashierActiveHighlighted = R.drawable.ticketing_cashier_active_highlighted
    val cashierInactiveHighlighted = R.drawable.ticketing_cashier_inactive_highlighted
    val vendingMachineActiveHighlighted = R.drawable.ticketing_vending_machine_active_highlighted
    val vendingMachineInactiveHighlighted = R.drawable.ticketing_vending_machine_inactive_highlighted
    val resellerActiveHighlighted = R.drawable.ticketing_reseller_active_highlighted
    val resellerInactiveHighlighted = R.drawable.ticketing_reseller_inactive_highlighted

    /**
     * Arrows for a vehicle that is stopped or moving, each with a highlighted form for the
     * selected vehicle.
     */
    val stopped = R.drawable.vehicle_arrow_stopped
    val moving = R.drawable.vehicle_arrow_moving
    val stoppedHighlighted = R.drawable.vehicle_arrow_stopped_highlighted
    val movingHighlighted = R.drawable.vehicle_arrow_moving_highlighted
}
