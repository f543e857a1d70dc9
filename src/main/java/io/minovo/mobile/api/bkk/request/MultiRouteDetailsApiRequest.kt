/*
 * Fetches details for several routes in one query-server call and turns the reply into a
 * TransitResponse. The execute method blocks the calling thread while the request runs on the IO
 * dispatcher. It then sorts the HTTP outcome into a success, an API error or a failure before
 * mapping it. An empty id list returns a locally built response without any request. Network and
 * JSON faults are sorted first, then thrown to the caller.
 */
package io.minovo.mobile.api.bkk.request

import androidx.annotation.WorkerThread
import app.network.InvalidResponseException
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toMultiRouteDetailsResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import io.minovo.openapi.clients.queryserver.models.MultiRouteDetailsMethodResponse
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import retrofit2.HttpException

/**
 * Parcelize makes the request, including its routeIds list, writable to a Parcel, so it can travel
 * in Android Bundles and Intents.
 */
@Parcelize
data class MultiRouteDetailsApiRequest(val routeIds: List<String>) :
	ListBKKApiRequest<TransitRouteDetails> {

	override fun getEndpointName(): String = "multi-route-details"

	@WorkerThread
	override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitRouteDetails>> {
		// With no ids, a 200 response marked isFake with an empty list and empty references comes
		// back, so callers never need a special case for empty input.
		if (routeIds.isEmpty()) return (TransitResponse(
			version = 4,
			code = 200,
			status = "Not requesting data for empty routeIds.",
			text = "Not requesting data for empty routeIds.",
			currentTime = System.currentTimeMillis(),
			data = TransitListEntryWithReferences(
				list = emptyList(),
				references = ResolvedReferences()
			),
			isFake = true
		))

		// runBlocking makes execute synchronous, so it must be called off the main thread, as the
		// WorkerThread annotation states.
		return runBlocking {
			val result: Result<MultiRouteDetailsMethodResponse, QueryServerErrorResponse> = try {
				val response = withContext(Dispatchers.IO) {
					ApiClients.queryServer.getMultiRouteDetails(
						dialect = Dialect.mobile,
						routeId = routeIds,
						appVersion = App.appVersion,
						version = ApiVersion._4,
						includeReferences = csvParams("true")
					)
				}
				if (response.isSuccessful) {
					val body = response.body()
					if (body != null) {
						try {
							Result.Success(body, response.code(), response.headers())
						} catch (e: InvalidResponseException) {
							throw InvalidResponseException(
								"Received invalid response from: ${response.raw().request.url}, message: ${e.message}",
								e
							)
						}
					} else {
						// An empty body is only acceptable for Unit responses
						if (MultiRouteDetailsMethodResponse::class != Unit::class) {
							throw AssertionError("No-content response not handled")
						}
						Result.Success(Unit as MultiRouteDetailsMethodResponse, response.code(), response.headers())
					}
				} else {
					// Any non-2xx status ends up here, and its error body is parsed with the
					// shared Moshi setup.
					val errorAdapter = Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
					// A 304 without a body is read as an empty error object
					val errorBodyString = response.errorBody()?.string()
					val errorJson = if (response.code() == 304 && errorBodyString.isNullOrEmpty()) {
						"{}"
					} else {
						errorBodyString
					}
					// A missing error body, or one Moshi reads as null, raises an IOException. The
					// catch below turns it into ApiFailure, which is thrown again at the end.
					val error = errorJson?.let { errorAdapter.fromJson(it) }
						?: throw IOException("Could not read error response")
					Result.ApiError(error, response.code(), response.headers())
				}
			} catch (e: Throwable) {
				// Cancellation is rethrown first so that coroutine cancellation is not counted as
				// a network failure.
				if (e is CancellationException) throw e
				if (e is HttpException || e is JsonDataException || e is JsonEncodingException || e is IOException) {
					Result.ApiFailure(e)
				} else {
					throw e
				}
			}

			// Only Success and ApiError give a value: ApiError becomes an error TransitResponse,
			// while ApiFailure throws its stored exception.
			when (result) {
				is Result.Success -> result.value.toMultiRouteDetailsResponse()
				is Result.ApiError -> result.error.toErrorResponse()
				is Result.ApiFailure -> throw result.throwable
			}
		}
	}
}
