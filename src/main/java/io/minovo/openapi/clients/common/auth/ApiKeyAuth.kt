/*
 * Places a fixed API key on each outgoing request. Any location other than "query" or "header",
 * including the default empty one, leaves requests unchanged.
 */
package io.minovo.openapi.clients.common.auth

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API key to every request, as a query parameter or as a header, by location.
 */
class ApiKeyAuth(
    private val location: String = "",
    private val paramName: String = "",
    private var apiKey: String = ""
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // addQueryParameter and addHeader append, so an existing parameter or header with that
        // name stays and both are sent.
        if ("query" == location) {
            request = request.newBuilder()
                .url(request.url.newBuilder().addQueryParameter(paramName, apiKey).build())
                .build()
        } else if ("header" == location) {
            request = request.newBuilder()
                .addHeader(paramName, apiKey)
                .build()
        }
        return chain.proceed(request)
    }
}
