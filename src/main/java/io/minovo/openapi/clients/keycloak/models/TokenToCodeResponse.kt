/*
 * Holds the one-time authorization code returned by the token-to-code request.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenToCodeResponse (
    @Json(name="authorizationCode")
    val authorizationCode: String
)
