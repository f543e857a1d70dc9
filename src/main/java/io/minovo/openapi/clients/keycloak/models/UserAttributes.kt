/*
 * Holds the optional locale and transport modes sent to update user attributes; both default to
 * null.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAttributes (
    @Json(name="locale")
    val locale: UserLocale? = null,
    @Json(name="transportModes")
    val transportModes: List<TransportMode>? = null
)
