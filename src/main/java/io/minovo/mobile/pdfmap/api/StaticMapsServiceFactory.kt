package io.minovo.mobile.pdfmap.api

import app.remote.ApiClients
import io.minovo.mobile.pdfmap.api.entities.MapEntity
import io.minovo.mobile.pdfmap.api.responses.MapsResponse
import io.minovo.openapi.clients.staticmaps.apis.DefaultApi
import io.minovo.openapi.clients.staticmaps.models.LanguageType
import io.reactivex.Single
import kotlinx.coroutines.runBlocking

/**
 * Hands out one StaticMapsService for the current API server; invalidateStaticMapsService drops it
 * after a server change, so the next call builds it on the new server's client.
 */
object StaticMapsServiceFactory {
    private var service: StaticMapsService? = null

    @JvmStatic
    @Synchronized
    fun getStaticMapsService(): StaticMapsService =
        service ?: StaticMapsService(ApiClients.staticMapsApi).also { service = it }

    @JvmStatic
    @Synchronized
    fun invalidateStaticMapsService() {
        service = null
    }
}

/**
 * The maps list of the static maps service as an Rx call. The request runs when the Single is
 * subscribed, on the subscriber's scheduler; an HTTP error gives an error response, an I/O failure
 * fails the Single.
 */
class StaticMapsService(private val api: DefaultApi) {
    fun getMaps(lang: String?): Single<MapsResponse> = Single.fromCallable {
        val response = runBlocking { api.getMaps(LanguageType.decode(lang)) }
        val body = response.body()
        if (response.isSuccessful && body != null) {
            MapsResponse(false, null, body.items.map { MapEntity(it.id, it.name, it.type, it.url, it.modified) })
        } else {
            MapsResponse(true, null, null)
        }
    }
}
