/*
 * Holds only a required LocalDate, decoded by OpeningExceptionAllOfJsonAdapter under the key date.
 */
package io.minovo.openapi.clients.poiservice.models

import java.time.LocalDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningExceptionAllOf (

    @Json(name = "date")
    val date: LocalDate

) {

}
