/*
 * Fetches ticketing locations for a map area from the query server and returns only those inside
 * the requested box. execute first checks that the center and spans are all set, then answers a
 * request at the origin or over a very large area with an empty fake response. Otherwise it reads
 * the cache's last sync time for a conditional fetch, stores the server response in the ticketing
 * cache, and rebuilds the response from the cached locations within the bounds. The network call
 * and cache reads block the calling thread.
 */
package io.minovo.mobile.api.bkk.request

import androidx.annotation.WorkerThread
import androidx.room.EmptyResultSetException
import cache.CacheManager
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitTicketing
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import app.util.Logger2
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toTicketingMethodResponse
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest

/**
 * API Request for ticketing locations
 */
@Parcelize
data class TicketingLocationsApiRequest(
	val lat: Double?,
	val lon: Double?,
	val latSpan: Double?,
	val lonSpan: Double?
) : EntryBKKApiRequest<TransitTicketing> {

	companion object {}

	override fun getEndpointName() = "ticketing-locations"

	/**
	 * Reload interval in milliseconds: 60 * 1000 = 60000, one minute.
	 */
	override fun getReloadTime() = (60 * 1000)

	@WorkerThread
	override fun execute(): TransitResponse<TransitEntryWithReferences<TransitTicketing>> {
		// Copying the properties into locals lets the null check below smart-cast them to Double
		// for the rest of the method.
		val lat = lat
		val lon = lon
		val latSpan = latSpan
		val lonSpan = lonSpan
		if (lat == null || lon == null || latSpan == null || lonSpan == null) {
			throw RequestNotReadyException("Missing required parameters (lat/lon/latSpan/lonSpan).")
		}

		// Skip requests for [0, 0] and for too large areas
		if (lat == 0.0 && lon == 0.0) {
			return TransitResponse(
				version = 4,
				code = HttpURLConnection.HTTP_OK,
				status = "Not requesting data for [0, 0].",
				text = "Not requesting data for [0, 0].",
				currentTime = System.currentTimeMillis(),
				data = TransitEntryWithReferences<TransitTicketing>(
					entry = TransitTicketing(
						lastModifiedTime = System.currentTimeMillis(),
						oldestModifiedTime = System.currentTimeMillis(),
						locations = emptyList(),
						products = emptyList()
					),
					references = ResolvedReferences()
				),
				isFake = true,
			)
		} else if (latSpan > 5.0 && lonSpan > 5.0) {
			// Reached only when both spans exceed 5.0, so spans of 10.0 and 2.0 fall through and
			// still query the server.
			return TransitResponse(
				version = 4,
				code = HttpURLConnection.HTTP_OK,
				status = "Area too large, not requesting data.",
				text = "Area too large, not requesting data.",
				currentTime = System.currentTimeMillis(),
				data = TransitEntryWithReferences<TransitTicketing>(
					entry = TransitTicketing(
						lastModifiedTime = System.currentTimeMillis(),
						oldestModifiedTime = System.currentTimeMillis(),
						locations = emptyList(),
						products = emptyList()
					),
					references = ResolvedReferences()
				),
				isFake = true,
			)
		}

		// Becomes the if-modified-since value. If the read fails for any reason, it is null and
		// the request goes out without a condition.
		val lastSync = try {
			CacheManager.getInstance()
				.ticketingCache
				.lastSyncTime!!
				.blockingGet()
				.time
		} catch (e: EmptyResultSetException) {
			// An empty result set means no ticketing data has been synced yet.
			null
		} catch (t: Exception) {
			Logger2.error("TicketingLocationApiRequest", "Failed to get last sync time", t)

			null
		}

		// runBlocking runs the suspending API call on the current worker thread and returns its
		// result.
		return runBlocking {
			val result = performQueryServerApiRequest { api ->
				api.getTicketingData(
					dialect = Dialect.mobile,
					ifModifiedSince = lastSync,
					appVersion = App.appVersion,
					version = ApiVersion._4,
					includeReferences = csvParams("true"),
				)
			}

			when (result) {
				is Result.Success -> {
					val response = result.value.toTicketingMethodResponse()
					val ticketingSync = CacheManager.getInstance().ticketingCache
					// The response is stored before the bounds query, so that query reads the
					// cache after this data is in it.
					ticketingSync.storeResponse(response)
					// Return the stored locations within the bounding box
					val locations = ticketingSync.getLocationsInBounds(lat, lon, latSpan, lonSpan)
						.blockingGet()
					// The server's location list is swapped for the bounded cache query, products
					// and references are emptied, and the result is flagged as fake.
					response.copy(data = response.data!!.copy(
						entry = response.data!!.entry!!.copy(
							locations = locations,
							products = emptyList()
						),
						references = ResolvedReferences()
					),
						isFake = true,
					)
				}
				is Result.ApiError -> result.error.toErrorResponse()
				is Result.ApiFailure -> throw result.throwable
			}
		}
	}
}
