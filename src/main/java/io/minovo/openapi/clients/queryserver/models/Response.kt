package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A response of the query server.
 *
 * @param requestParameters The request parameters.
 * @param plan The trip plan.
 * @param metadata The metadata contains info about paging.
 * @param error The planner error.
 */
@JsonClass(generateAdapter = true)
public data class Response(
    @Json(name = "requestParameters")
    public val requestParameters: Map<String, String>,
    @Json(name = "plan")
    public val plan: TripPlan? = null,
    @Json(name = "metadata")
    public val metadata: PagingMetadata? = null,
    @Json(name = "error")
    public val error: PlannerError? = null
)
