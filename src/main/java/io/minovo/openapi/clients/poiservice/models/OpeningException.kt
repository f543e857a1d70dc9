/*
 * Holds a LocalDate plus two integer fields, from and to, all required when Moshi decodes it.
 */
package io.minovo.openapi.clients.poiservice.models

import java.time.LocalDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningException (

    @Json(name = "from")
    val from: Int,

    @Json(name = "to")
    val to: Int,

    @Json(name = "date")
    val date: LocalDate

) {

}
