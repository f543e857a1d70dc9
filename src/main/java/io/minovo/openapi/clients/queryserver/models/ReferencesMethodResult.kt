package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Result of the 'references' method.
 *
 * @param errors Errors during the 'references' method
 */
@JsonClass(generateAdapter = true)
public data class ReferencesMethodResult(
    @Json(name = "errors")
    public val errors: ReferencesMethodErrors
)
