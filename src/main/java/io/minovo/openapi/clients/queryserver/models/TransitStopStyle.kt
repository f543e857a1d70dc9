/*
 * Holds a stop's display style as three optional JSON fields, each defaulting to null when absent;
 * Type allows the single value PRIORITY.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TransitStopStyle(
    @Json(name = "colors")
    val colors: List<String>? = null,
    @Json(name = "type")
    val type: Type? = null,
    @Json(name = "image")
    val image: String? = null,
) {
    public enum class Type(
        public val `value`: String,
    ) {
        @Json(name = "PRIORITY")
        PRIORITY("PRIORITY"),
    }
}
