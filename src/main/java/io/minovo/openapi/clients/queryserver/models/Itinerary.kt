/*
 * Holds an itinerary's totals for time, distance, elevation, transfers and cost, with its ordered
 * legs and optional display and pattern data, as a JSON model. Properties without defaults must be
 * present in the JSON, and the nullable ones become null when their key is absent. Through
 * patternItineraries, Itinerary values can nest inside each other to whatever depth the JSON has.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * generateAdapter has Moshi's code generator produce an adapter for this class. Moshi has no
 * built-in Instant adapter, so the Moshi instance needs one registered for startTime and endTime.
 */
@JsonClass(generateAdapter = true)
public data class Itinerary(
  @Json(name = "duration") public val duration: Long,
  @Json(name = "startTime") public val startTime: Instant,
  @Json(name = "endTime") public val endTime: Instant,
  @Json(name = "walkTime") public val walkTime: Long,
  @Json(name = "bikeTime") public val bikeTime: Long,
  @Json(name = "transitTime") public val transitTime: Long,
  @Json(name = "waitingTime") public val waitingTime: Long,
  @Json(name = "bikeDistance") public val bikeDistance: Double,
  @Json(name = "walkDistance") public val walkDistance: Double,
  @Json(name = "walkLimitExceeded") public val walkLimitExceeded: Boolean,
  @Json(name = "notAllTicketsAvailable") public val notAllTicketsAvailable: Boolean,
  @Json(name = "elevationLost") public val elevationLost: Double,
  @Json(name = "elevationGained") public val elevationGained: Double,
  @Json(name = "transfers") public val transfers: Int,
  @Json(name = "generalizedCost") public val generalizedCost: Int,
  @Json(name = "waitTimeAdjustedGeneralizedCost") public val waitTimeAdjustedGeneralizedCost: Int,
  @Json(name = "legs") public val legs: List<Leg>,
  @Json(name = "tooSloped") public val tooSloped: Boolean,
  @Json(name = "bikeCategoryDistances") public val bikeCategoryDistances: Map<String, Double>? =
      null,
  @Json(name = "displayedLegs") public val displayedLegs: List<DisplayedLeg>? = null,
  @Json(name = "patternItineraries") public val patternItineraries: List<Itinerary>? = null,
  @Json(name = "patternFrequency") public val patternFrequency: PatternStatistics? = null,
  @Json(name = "patternDuration") public val patternDuration: PatternStatistics? = null,
  @Json(name = "displayProductRecommendation") public val displayProductRecommendation: Boolean? =
      null,
)
