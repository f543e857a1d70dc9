/*
 * Asks the provider for a token on every request, so each call carries the token current when it
 * is sent.
 */
package io.minovo.openapi.clients.common.auth

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token as "Authorization: Bearer <token>" when there is one.
 */
class RcBearerAuth(
    private val accessTokenProvider: AccessTokenProvider
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val token = accessTokenProvider.getAccessToken()
        if (!token.isNullOrEmpty()) {
            // header replaces any Authorization header already present; a null or empty token
            // leaves the request untouched.
            request = request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        }
        return chain.proceed(request)
    }
}
