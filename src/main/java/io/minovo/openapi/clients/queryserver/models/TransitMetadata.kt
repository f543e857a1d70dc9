package io.minovo.openapi.clients.queryserver.models

import y5.g_2
import y5.i_2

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
@i_2(generateAdapter = true)
data class TransitMetadata (
    @g_2(name="time")
    val time: kotlin.Long,

    @g_2(name="timeZone")
    val timeZone: kotlin.String,

    @g_2(name="readableTime")
    val readableTime: kotlin.String,

    @g_2(name="validityStart")
    val validityStart: kotlin.String,

    @g_2(name="validityEnd")
    val validityEnd: kotlin.String,

    @g_2(name="completeValidityStart")
    val completeValidityStart: kotlin.String,

    @g_2(name="completeValidityEnd")
    val completeValidityEnd: kotlin.String,

    @g_2(name="internalRequest")
    val internalRequest: kotlin.Boolean,

    @g_2(name="lowerLeftLatitude")
    val lowerLeftLatitude: kotlin.Double,

    @g_2(name="lowerLeftLongitude")
    val lowerLeftLongitude: kotlin.Double,

    @g_2(name="upperRightLatitude")
    val upperRightLatitude: kotlin.Double,

    @g_2(name="upperRightLongitude")
    val upperRightLongitude: kotlin.Double,

    @g_2(name="boundingPolyLine")
    val boundingPolyLine: kotlin.String,

    @g_2(name="alertIds")
    val alertIds: kotlin.collections.List<kotlin.String>,

    @g_2(name="feedIds")
    val feedIds: kotlin.collections.List<kotlin.String>,

    @g_2(name="dayTypes")
    val dayTypes: kotlin.collections.Map<kotlin.String, kotlin.String>
)
