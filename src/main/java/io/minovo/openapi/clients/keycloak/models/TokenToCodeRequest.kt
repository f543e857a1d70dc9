/*
 * Holds the access token sent as the body of the token-to-code request.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenToCodeRequest (
    @Json(name="accessToken")
    val accessToken: String
)
