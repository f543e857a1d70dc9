/*
 * Wraps the one required string the statistics endpoint returns.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)

data class StatisticsResponse(
    @Json(name = "result")
    val result: kotlin.String

)
