package io.minovo.openapi.clients.common.infrastructure

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit services of one server from its base URL, the OkHttp builder carrying its
 * interceptors and the Moshi builder carrying its adapters.
 */
class ApiClient(
    private var baseUrl: String,
    private val okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder(),
    private val serializerBuilder: Moshi.Builder = Serializer.moshiBuilder()
) {
    init {
        // Retrofit requires the base URL to end in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
    }

    private val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(serializerBuilder.build()))
    }

    fun <S> createService(serviceClass: Class<S>): S {
        return retrofitBuilder.client(okHttpClientBuilder.build()).build().create(serviceClass)
    }
}
