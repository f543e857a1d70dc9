package app.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.PoiServiceApiErrorResponse
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

typealias QueryServerApi = io.minovo.openapi.clients.queryserver.apis.DefaultApi
typealias GeocoderApi = io.minovo.openapi.clients.geocoder.apis.DefaultApi
typealias PoiServiceApi = io.minovo.openapi.clients.poiservice.apis.DefaultApi

/**
 * Runs one call on the query server client, on the IO dispatcher. A 2xx reply is checked by
 * validate and becomes Success; any other reply is read as the server's error body and becomes
 * ApiError; HTTP, JSON and IO failures become ApiFailure. Anything else (validate's exceptions
 * among them) and cancellation are rethrown.
 */
suspend fun <T> performQueryServerApiRequest(
    validate: (T) -> Unit = {},
    call: suspend QueryServerApi.(QueryServerApi) -> Response<T>
): Result<T, QueryServerErrorResponse> =
    performApiRequest(ApiClients.queryServer, QueryServerErrorResponse::class.java, validate, call)

suspend fun <T> performGeocoderApiRequest(
    validate: (T) -> Unit = {},
    call: suspend GeocoderApi.(GeocoderApi) -> Response<T>
): Result<T, QueryServerErrorResponse> =
    performApiRequest(ApiClients.geocoderApi, QueryServerErrorResponse::class.java, validate, call)

suspend fun <T> performPoiServiceApiRequest(
    validate: (T) -> Unit = {},
    call: suspend PoiServiceApi.(PoiServiceApi) -> Response<T>
): Result<T, PoiServiceApiErrorResponse> =
    performApiRequest(ApiClients.poiServiceApi, PoiServiceApiErrorResponse::class.java, validate, call)

private suspend fun <A, T, E> performApiRequest(
    api: A,
    errorType: Class<E>,
    validate: (T) -> Unit,
    call: suspend A.(A) -> Response<T>
): Result<T, E> = withContext(Dispatchers.IO) {
    try {
        val response = api.call(api)
        if (response.isSuccessful) {
            // A missing body is only acceptable for responses without content
            val body = response.body() ?: throw AssertionError("No-content response not handled")
            validate(body)
            Result.Success(body, response.code(), response.headers())
        } else {
            val adapter: JsonAdapter<E> = Serializer.moshiBuilder().build().adapter(errorType)
            val errorBody = response.errorBody()?.string()
            // An empty 304 body is read as an empty error object
            val errorJson = if (response.code() == 304 && errorBody.isNullOrEmpty()) "{}" else errorBody
            val error = errorJson?.let { adapter.fromJson(it) }
                ?: throw IOException("Could not read error response")
            Result.ApiError(error, response.code(), response.headers())
        }
    } catch (e: Throwable) {
        // Cancellation must escape unchanged, or the caller's cancel would become a failure.
        when (e) {
            is CancellationException -> throw e
            is HttpException, is JsonDataException, is JsonEncodingException, is IOException -> Result.ApiFailure(e)
            else -> throw e
        }
    }
}
