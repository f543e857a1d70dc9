/*
 * Holds a set of translations as a string-to-string map, plus one optional translation that
 * defaults to null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslatedString(

    @Json(name = "translations")
    val translations: kotlin.collections.Map<kotlin.String, kotlin.String> ,

    @Json(name = "someTranslation")
    val someTranslation: kotlin.String? = null

)
