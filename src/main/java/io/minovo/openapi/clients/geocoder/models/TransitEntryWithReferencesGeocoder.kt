package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.minovo.openapi.clients.queryserver.models.TransitReferences

/**
 * Данные по геокодированию с экземпляром классов Transit и информацией о связных объектах
 *
 * @property entry [GeocoderData]
 */
@JsonClass(generateAdapter = true)
data class TransitEntryWithReferencesGeocoder(
    @Json(name = "entry") val entry: GeocoderData,
    @Json(name = "references") val references: TransitReferences,
    @Json(name = "class") val propertyClass: String? = null
)
