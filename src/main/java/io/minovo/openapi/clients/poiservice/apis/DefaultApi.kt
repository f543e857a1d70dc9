/*
 * Declares a Retrofit call that fetches the geojson endpoint as a FeatureCollection for one
 * language, with an optional type query and If-Modified-Since header.
 */
package io.minovo.openapi.clients.poiservice.apis

import io.minovo.openapi.clients.poiservice.models.FeatureCollection
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DefaultApi {
    @GET("geojson")
    suspend fun geojsonGet(@Query("language") language: String, @Query("type") type: String? = null, @Header("If-Modified-Since") ifModifiedSince: String? = null): Response<FeatureCollection>
}
