package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Resolved references.
 * @property agencies List of resolved transport agency references.
 * @property routes List of resolved transport route references.
 * @property stops List of resolved transport stop references.
 * @property trips List of resolved transport trip references.
 * @property alerts List of resolved transit alerts
 */
@JsonClass(generateAdapter = true)
public data class TransitReferences(
    @Json(name = "agencies")
    public val agencies: List<TransitAgency>? = null,
    @Json(name = "routes")
    public val routes: List<TransitRoute>? = null,
    @Json(name = "stops")
    public val stops: List<TransitStop>? = null,
    @Json(name = "trips")
    public val trips: List<TransitTrip>? = null,
    @Json(name = "alerts")
    public val alerts: List<TransitAlert>? = null,
)
