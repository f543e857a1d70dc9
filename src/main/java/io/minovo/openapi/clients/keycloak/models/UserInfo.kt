/*
 * Holds the user profile read from JSON, where each @Json name gives the key and several keys
 * differ from the property names.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only transportModes has a default, so it is the only key that may be absent.
 */
@JsonClass(generateAdapter = true)
data class UserInfo (
    @Json(name = "sub") val sub: String,
    @Json(name = "email_verified") val emailVerified: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "preferred_username") val preferredUsername: String,
    @Json(name = "locale") val locale: UserLocale,
    @Json(name = "given_name") val givenName: String,
    @Json(name = "family_name") val familyName: String,
    @Json(name = "email") val email: String,
    @Json(name = "transportModes") val transportModes: List<TransportMode>? = null
)
