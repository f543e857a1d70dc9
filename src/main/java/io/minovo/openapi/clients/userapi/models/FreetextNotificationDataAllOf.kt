/*
 * Holds only the freetext-specific image and url fields, both optional and defaulting to null.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreetextNotificationDataAllOf (

    @Json(name = "image")
    val image: kotlin.String? = null,

    @Json(name = "url")
    val url: kotlin.String? = null

)
