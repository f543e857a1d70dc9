package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Metadata for a transit response
 *
 * @param time The time when the data was generated
 * @param timeZone Time zone
 * @param readableTime Readable form of the time when the data was generated
 * @param validityStart Start of the validity time window for trip patterns.
 * @param validityEnd End of the validity time window for trip patterns.
 * @param completeValidityStart Start of the complete validity time window for trip patterns, including any sub-service date service patterns.
 * @param completeValidityEnd End of the complete validity time window for trip patterns, including any sub-service date service patterns.
 * @param internalRequest Whether the request is flagged as internal
 * @param lowerLeftLatitude Latitude of the lower left corner of the bounding coordinates of the area where transit is available
 * @param lowerLeftLongitude Longitude of the lower left corner of the bounding coordinates of the area where transit is available
 * @param upperRightLatitude Latitude of the upper right corner of the bounding coordinates of the area where transit is available
 * @param upperRightLongitude Longitude of the upper right corner of the bounding coordinates of the area where transit is available
 * @param boundingPolyLine An encoded polyline representing the bounding area of where the transit is available
 * @param alertIds An array of service alert ids
 * @param feedIds An array of feed ids corresponding to the transit data.
 * @param dayTypes The dates associated with the schedule.
 */
@JsonClass(generateAdapter = true)
data class TransitMetadata (
    @Json(name="time")
    val time: kotlin.Long,

    @Json(name="timeZone")
    val timeZone: kotlin.String,

    @Json(name="readableTime")
    val readableTime: kotlin.String,

    @Json(name="validityStart")
    val validityStart: kotlin.String,

    @Json(name="validityEnd")
    val validityEnd: kotlin.String,

    @Json(name="completeValidityStart")
    val completeValidityStart: kotlin.String,

    @Json(name="completeValidityEnd")
    val completeValidityEnd: kotlin.String,

    @Json(name="internalRequest")
    val internalRequest: kotlin.Boolean,

    @Json(name="lowerLeftLatitude")
    val lowerLeftLatitude: kotlin.Double,

    @Json(name="lowerLeftLongitude")
    val lowerLeftLongitude: kotlin.Double,

    @Json(name="upperRightLatitude")
    val upperRightLatitude: kotlin.Double,

    @Json(name="upperRightLongitude")
    val upperRightLongitude: kotlin.Double,

    @Json(name="boundingPolyLine")
    val boundingPolyLine: kotlin.String,

    @Json(name="alertIds")
    val alertIds: kotlin.collections.List<kotlin.String>,

    @Json(name="feedIds")
    val feedIds: kotlin.collections.List<kotlin.String>,

    @Json(name="dayTypes")
    val dayTypes: kotlin.collections.Map<kotlin.String, kotlin.String>
)
