package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Placed first on every client. The platform's own TLS stack serves HTTPS here, so the request
 * passes through unchanged.
 */
class HttpsSupportInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
