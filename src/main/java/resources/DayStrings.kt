package resources

import io.minovo.mobile.tbusz.R

/**
 * String ids of the days of opening hours (POIs, ticketing outlets) and of trip-plan leg labels.
 * The short and long day names are the same strings.
 */
object DayStrings {
    val mon = R.string.day_monday
    val tue = R.string.day_tuesday
    val wed = R.string.day_wednesday
    val thu = R.string.day_thursday
    val fri = R.string.day_friday
    val sat = R.string.day_saturday
    val sun = R.string.day_sunday
    val hol = R.string.day_holiday
    val o247 = R.string.day_always_open
    val monday = mon
    val tuesday = tue
    val wednesday = wed
    val thursday = thu
    val friday = fri
    val saturday = sat
    val sunday = sun
    val holiday = hol
    val alwaysOpen = o247

    val routeLeg = R.string.leg_label_route
    val pathwayLeg = R.string.leg_label_pathway
    val rentedBikeLeg = R.string.leg_label_rented_bike
    val bikeLeg = R.string.leg_label_bike
    val defaultLeg = R.string.leg_label_default
}
