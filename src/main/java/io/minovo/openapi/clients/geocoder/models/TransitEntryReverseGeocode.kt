package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Данные по обратному геокодированию
 *
 * @property entry [ReverseGeocodeData]
 */
@JsonClass(generateAdapter = true)
data class TransitEntryReverseGeocode(
    @Json(name = "entry") val entry: ReverseGeocodeData
)
