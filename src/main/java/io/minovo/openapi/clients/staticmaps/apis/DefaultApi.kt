/*
 * Declares a Retrofit endpoint that fetches the map list as a suspending GET request; a null lang
 * leaves the query parameter out.
 */
package io.minovo.openapi.clients.staticmaps.apis

import io.minovo.openapi.clients.staticmaps.models.LanguageType
import io.minovo.openapi.clients.staticmaps.models.MapsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DefaultApi {

    /**
     * @param lang  (optional)
     * @return [MapsResponse]
     */
    @GET("public/data/futar.bkk.hu/maps")
    suspend fun getMaps(@Query("lang") lang: LanguageType? = null): Response<MapsResponse>
}
