/*
 * Holds one stop's timetable for a service day, with stop-level alerts and per-route schedules,
 * and passes it between Android components through Parcel. buildRouteSchedule makes one builder
 * per hour of the service day and drops each stop time of the chosen routes into its hour. It then
 * trims and collapses empty hours before building immutable HourSchedule values. Writing and
 * reading a Parcel must keep the same order: stop, date string, then each list as a count followed
 * by its items.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import app.util.DateGeoUtils
import java.text.ParseException
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

data class TransitSchedule(
        val stop: TransitStop,

        val serviceDate: String,

        val alerts: List<TransitAlert>,

        val schedules: List<TransitRouteSchedule>
) : Parcelable {
    fun buildRouteSchedule(routeIds: Set<String>, ignorePassedHours: Boolean): RouteSchedule {
        // A set is used so an alert attached to both the stop and a route appears once, judged by
        // TransitAlert equality.
        val alerts = mutableSetOf<TransitAlert>()
        val hourSchedules = mutableListOf<HourSchedule.Builder>()
        // Buckets run from local midnight of serviceDate to the next midnight in the device zone,
        // so a day with a clock change gives 23 or 25 buckets; hour holds the wall-clock hour and
        // hoursSinceMidnight the bucket index.
        val firstTime = LocalDate.parse(serviceDate, DATE_FORMAT).atStartOfDay(ZoneId.systemDefault())
        val lastTime = LocalDate.parse(serviceDate, DATE_FORMAT).plusDays(1).atStartOfDay(ZoneId.systemDefault())

        var time = firstTime
        while(time.isBefore(lastTime)) {
            val hoursSinceFirst = ChronoUnit.HOURS.between(firstTime, time)

            hourSchedules += HourSchedule.Builder(time.hour, hoursSinceFirst.toInt())

            time = time.plusHours(1)
        }

        alerts += this.alerts

        for(schedule in schedules) {
            if(schedule.route.id in routeIds) {
                alerts += schedule.alerts

                schedule.directions.forEach { direction ->
                    direction.stopTimes.forEach { stopTime ->
                        val hourSched = hourSchedules[stopTime.getHoursSinceMidnight()]

                        hourSched.stopTimes += stopTime
                    }
                }
            }
        }

        var i = hourSchedules.iterator()

        var hasLastEmpty = false
        var firstElement: HourSchedule.Builder? = null

        var hasOldDepartures = false
        var hasDepartures = false

        // Leading and trailing empty hours are dropped; a run of several empty hours
        // is collapsed into its first entry, marked with LAST_EMPTY
        while(i.hasNext()) {
            val schedule = i.next()

            // Passed hours are judged against the device's current hour; their departures count as
            // hidden and the hour is then treated like an empty one.
            val isPast = ignorePassedHours && schedule.hour < Calendar.getInstance()[Calendar.HOUR_OF_DAY]

            if(schedule.stopTimes.isNotEmpty() && isPast) {
                hasOldDepartures = true
            }

            if (schedule.stopTimes.isNotEmpty() && !isPast) {
                hasLastEmpty = false
                firstElement = null
                hasDepartures = true
            } else if(hasDepartures) {
                // For hours 5 (departures), 6, 7, 8 (empty), 9 (departures): 6 is remembered, at 7
                // it is relabelled LAST_EMPTY and 7 is removed, 8 is removed, giving 5,
                // LAST_EMPTY, 9; a single empty hour between departures keeps its real hour.
                if(hasLastEmpty) {
                    // firstElement is non-null here because it is set in the same branch that sets
                    // hasLastEmpty.
                    firstElement!!.hour = HourSchedule.LAST_EMPTY
                    i.remove()
                } else {
                    hasLastEmpty = true
                    firstElement = schedule
                }
            } else {
                i.remove()
            }
        }

        // An empty run still open at the end is trailing; only its first entry remains in the
        // list, so removing it drops the whole run.
        if(hasLastEmpty) {
            hourSchedules.remove(firstElement)
        }

        // hasHiddenDeparture can only be true when ignorePassedHours is set.
        return RouteSchedule(ArrayList(alerts), hourSchedules.map { it.build() }, hasOldDepartures)
    }

    /**
     * Parses serviceDate through DateGeoUtils and falls back to the current adjusted time when
     * parsing throws ParseException.
     */
    val iType: Date
        get() = try {
            DateGeoUtils.parseDate(serviceDate)
        } catch(e: ParseException) {
            Date(DateGeoUtils.currentTimeAdjusted())
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        stop.writeToParcel(out, flags)

        out.writeString(serviceDate)

        alerts.also { list ->
            out.writeInt(list.size)

            list.forEach { it.writeToParcel(out, flags) }
        }

        schedules.also { list ->
            out.writeInt(list.size)

            list.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitSchedule> = object : Parcelable.Creator<TransitSchedule> {
            override fun createFromParcel(parcel: Parcel): TransitSchedule {
                return TransitSchedule(
                        TransitStop.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        MutableList(parcel.readInt()) { TransitAlert.CREATOR.createFromParcel(parcel) },
                        MutableList(parcel.readInt()) { TransitRouteSchedule.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<TransitSchedule?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parses serviceDate as eight digits with no separators: four for the year, then two each
         * for month and day.
         */
        val DATE_FORMAT = DateTimeFormatterBuilder()
                .appendPattern("yyyyMMdd")
                .toFormatter()
    }

    data class RouteSchedule(
            val alerts: List<TransitAlert>,
            val schedules: List<HourSchedule>,
            val hasHiddenDeparture: Boolean
    )

    data class HourSchedule(
            val hour: Int,
            val hoursSinceMidnight: Int,
            val stopTimes: List<TransitScheduleStopTime>
    ) {
        /**
         * Mutable so buildRouteSchedule can append stop times and relabel hour before build; build
         * hands the same stopTimes list to HourSchedule.
         */
        data class Builder(
                var hour: Int,

                val hoursSinceMidnight: Int,

                val stopTimes: MutableList<TransitScheduleStopTime> = mutableListOf()
        ) {
            fun build() : HourSchedule = HourSchedule(
                    hour, hoursSinceMidnight, stopTimes
            )
        }

        companion object {
            /**
             * Marks an entry that stands for a run of two or more empty hours.
             */
            const val LAST_EMPTY = -1
        }
    }
}
