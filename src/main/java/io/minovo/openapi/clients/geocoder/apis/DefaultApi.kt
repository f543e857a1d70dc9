/*
 * Declares suspend Retrofit calls for the geocoder service's GET endpoints. Each call sends its
 * arguments as URL query parameters and returns a Response wrapping a model decoded by whatever
 * converter the Retrofit instance is built with. Callers check the Response status before reading
 * its body.
 */
package io.minovo.openapi.clients.geocoder.apis

import io.minovo.openapi.clients.common.infrastructure.CollectionFormats
import io.minovo.openapi.clients.geocoder.models.BoundaryResponse
import io.minovo.openapi.clients.geocoder.models.GeocoderResponse
import io.minovo.openapi.clients.geocoder.models.ReverseGeocodeResponse
import io.minovo.openapi.clients.geocoder.models.TrackingResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.TransitStop
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DefaultApi {
    @GET("geocode")
    suspend fun geocode(@Query("q") q: kotlin.String? = null, @Query("north") north: kotlin.Float? = null, @Query("east") east: kotlin.Float? = null, @Query("south") south: kotlin.Float? = null, @Query("west") west: kotlin.Float? = null, @Query("types") types: CollectionFormats.CSVParams? = null, @Query("lang") lang: kotlin.String? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: ApiVersion? = null, @Query("mobile") mobile: kotlin.Boolean? = null, @Query("session") session: kotlin.String? = null): Response<GeocoderResponse>

    /**
     * lat and lon are non-null, so both are always sent.
     */
    @GET("boundary")
    suspend fun getBoundary(@Query("lat") lat: kotlin.Float, @Query("lon") lon: kotlin.Float): Response<BoundaryResponse>

    /**
     * Every parameter is optional here, so each is sent only when given.
     */
    @GET("reverse")
    suspend fun reverseGeocode(@Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: ApiVersion? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("lang") lang: kotlin.String? = null): Response<ReverseGeocodeResponse>

    /**
     * Takes the same query as reverseGeocode but calls reverse/locality and decodes the body as a
     * TransitStop.
     */
    @GET("reverse/locality")
    suspend fun reverseGeocodeLocality(@Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: ApiVersion? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("lang") lang: kotlin.String? = null): Response<TransitStop>

    /**
     * selectedId, resultSet and session are required and always sent; appVersion and version are
     * sent only when given.
     */
    @GET("tracking")
    suspend fun tracking(@Query("selectedId") selectedId: kotlin.String, @Query("resultSet") resultSet: kotlin.String, @Query("session") session: kotlin.String, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: ApiVersion? = null): Response<TrackingResponse>

}
