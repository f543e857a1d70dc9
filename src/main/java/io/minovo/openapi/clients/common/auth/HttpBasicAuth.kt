/*
 * Attaches a Basic Authorization header that OkHttp's Credentials.basic builds from the username
 * and password.
 */
package io.minovo.openapi.clients.common.auth

import java.io.IOException

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds HTTP basic credentials to every request that carries no Authorization header yet.
 */
class HttpBasicAuth(
    private var username: String = "",
    private var password: String = ""
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // An Authorization header already on the request is kept, and a blank username sends the
        // request without credentials.
        if (request.header("Authorization") == null && username.isNotBlank()) {
            request = request.newBuilder()
                .addHeader("Authorization", Credentials.basic(username, password))
                .build()
        }
        return chain.proceed(request)
    }
}
