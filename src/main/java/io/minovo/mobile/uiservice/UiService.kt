package io.minovo.mobile.uiservice

import app.remote.ApiClients
import app.transit.icons.UiServiceManager
import io.minovo.openapi.clients.common.infrastructure.ApiClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The UI service that draws the vehicle icons (name, colours, scale as query parameters). Its
 * client is built on first use from UiServiceManager.uri over the icon HTTP client, which keeps a
 * disk cache, and built again after reset().
 */
class UiService private constructor() {

    interface Api {
        @GET("icon")
        suspend fun getImage(@QueryMap params: Map<String, String>): Response<ResponseBody>
    }

    @Volatile
    private var service: Api? = null

    fun getService(): Api =
        service ?: ApiClient(UiServiceManager.uri.url, ApiClients.uiIconHttpClient.newBuilder())
            .createService(Api::class.java)
            .also { service = it }

    /**
     * Drops the client, so the next call uses the configured server.
     */
    fun reset() {
        service = null
    }

    /**
     * Empties the icon client's disk cache.
     */
    fun clear() {
        ApiClients.uiIconHttpClient.cache?.evictAll()
    }

    companion object {
        @JvmStatic
        val instance: UiService = UiService()
    }
}
