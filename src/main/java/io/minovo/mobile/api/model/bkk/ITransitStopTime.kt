/*
 * Describes a stop time on a trip: its scheduled and predicted arrival and departure times are
 * nullable epoch seconds, and the rest of the app reads values derived from them. epochSeconds
 * picks the departure before the arrival. Ordering, calendars, dates and formatted strings all
 * build on epochSeconds or the derived times. Several helpers throw AssertionError when the time
 * they need is null, so a stop time with neither arrival nor departure cannot be sorted or
 * converted.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcelable
import app.util.DateGeoUtils
import java.util.Calendar
import java.util.Date

interface ITransitStopTime : Comparable<ITransitStopTime>, Parcelable {
  val stop: TransitStop?
  val stopHeadsign: String
  val scheduledArrivalTime: Long?
  val scheduledDepartureTime: Long?
  val predictedArrivalTime: Long?
  val predictedDepartureTime: Long?
  val transfers: List<TransitTransfer>?
  val uncertain: Boolean?

  // The helpers below read these derived values: a predicted time wins over the scheduled one.
  val departure: Long? get() = predictedDepartureTime ?: scheduledDepartureTime
  val arrival2: Long? get() = predictedArrivalTime ?: scheduledArrivalTime
  val scheduledDeparture: Long? get() = scheduledDepartureTime
  val scheduledArrival: Long? get() = scheduledArrivalTime
  val realtimeDeparture: Long? get() = predictedDepartureTime
  val realtimeArrival: Long? get() = predictedArrivalTime
  val isRealtimeArrival: Boolean get() = predictedArrivalTime != null
  val isRealtimeDeparture: Boolean get() = predictedDepartureTime != null
  val hasArrival: Boolean get() = arrival2 != null
  val hasDeparture: Boolean get() = departure != null
  /**
   * Throws AssertionError when both arrival and departure are null; for example, a null departure
   * with an arrival of 1000 gives 1000.
   */
  val epochSeconds: Long get() = ITransitStopTimeUtils.effectiveTime(this)
  val timepoint: Boolean? get() = null
  /**
   * A null uncertain flag counts as exact; only an explicit true makes the time inexact.
   */
  val isExact: Boolean get() = uncertain != true
  val isDepartureSkipped: Boolean get() = false
  val isArrivalSkipped: Boolean get() = false
  /**
   * Falls back to epochSeconds when there is no arrival, and converts seconds to milliseconds by
   * multiplying by 1000.
   */
  val arrivalCalendar: Calendar get() = Calendar.getInstance().also { it.timeInMillis = 1000 * (arrival2 ?: epochSeconds) }

  fun hasScheduledArrivalTime() = scheduledArrivalTime != null
  fun hasScheduledDepartureTime() = scheduledDepartureTime != null
  fun hasPredictedArrivalTime() = predictedArrivalTime != null
  fun hasPredictedDepartureTime() = predictedDepartureTime != null
  fun isUncertain() = uncertain == true
  fun isRealtime() = ITransitStopTimeUtils.isRealtime(this)

  override fun compareTo(other: ITransitStopTime): Int = ITransitStopTimeUtils.compareTimes(this, other)

  object ITransitStopTimeUtils {
    inline fun calendar(time: ITransitStopTime): Calendar {
      val calendar = Calendar.getInstance()
      calendar.timeInMillis = 1000 * time.epochSeconds
      return calendar
    }

    inline fun date(time: ITransitStopTime) = Date(1000 * time.epochSeconds)

    inline fun someTimeString(time: ITransitStopTime): String = DateGeoUtils.formatShortTime(time.epochSeconds)

    // Gives the same result as arrival2: the realtime value is used when present, otherwise the
    // scheduled one.
    inline fun arrivalTime(time: ITransitStopTime): Long? = if (time.isRealtimeArrival) time.realtimeArrival else time.scheduledArrival

    // Throws AssertionError instead of formatting when neither a predicted nor a scheduled arrival
    // exists.
    inline fun arrivalTimeString(time: ITransitStopTime): String = (time.arrival2 ?: throw AssertionError("arrival time is null")).let { DateGeoUtils.formatShortTime(it) }

    inline fun departureTime(time: ITransitStopTime): Long? = if (time.isRealtimeDeparture) time.realtimeDeparture else time.scheduledDeparture

    inline fun departureTimeString(time: ITransitStopTime): String = (time.departure ?: throw AssertionError("departure time is null")).let { DateGeoUtils.formatShortTime(it) }

    // Departure wins over arrival: a stop time with departure 1200 and arrival 1100 yields 1200.
    inline fun effectiveTime(time: ITransitStopTime) = if (time.hasDeparture) time.departure!! else if (time.hasArrival) time.arrival2!! else throw AssertionError("both arrival and departure time is null")

    inline fun isRealtime(time: ITransitStopTime) = time.isRealtimeArrival || time.isRealtimeDeparture

    inline fun hasScheduledArrival(time: ITransitStopTime) = time.scheduledArrival != null

    inline fun hasScheduledDeparture(time: ITransitStopTime) = time.scheduledDeparture != null

    inline fun hasRealtimeArrival(time: ITransitStopTime) = time.realtimeArrival != null

    inline fun hasRealtimeDeparture(time: ITransitStopTime) = time.realtimeDeparture != null

    inline fun isArrivalFlexible(time: ITransitStopTime) = time.isRealtimeArrival || time.isArrivalSkipped

    inline fun isDepartureFlexible(time: ITransitStopTime) = time.isRealtimeDeparture || time.isDepartureSkipped

    // Orders by the difference of effective times in seconds, so earlier stop times sort first; a
    // side with no times at all throws.
    inline fun compareTimes(time: ITransitStopTime, other: ITransitStopTime): Int = (time.epochSeconds - other.epochSeconds).toInt()

    inline fun isTimepoint(time: ITransitStopTime): Boolean = time.timepoint == true
  }
}
