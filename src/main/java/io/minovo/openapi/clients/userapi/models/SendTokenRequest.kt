/*
 * Request body carrying a device id, a token and a platform, all required, plus an optional
 * language that defaults to null when omitted.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendTokenRequest (

    @Json(name = "deviceId")
    val deviceId: kotlin.String,

    @Json(name = "token")
    val token: kotlin.String,

    @Json(name = "platform")
    val platform: PlatformType,

    @Json(name = "language")
    val language: kotlin.String? = null

)
