/*
 * Builds and runs a query-server request for the arrivals and departures around a map area, and
 * carries its parameters across Android Parcels. execute checks that all four area values are set
 * and returns an empty result at [0, 0] without calling the server. Otherwise it blocks on a
 * coroutine that calls the query-server client, checks each stop time in the reply and maps the
 * Result into a TransitResponse. writeToParcel and ParcelCreator must write and read the fields in
 * the same order.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import app.network.InvalidResponseException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.ListBKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForLocationOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.Dialect
import kotlinx.coroutines.runBlocking
import app.transit.mapper.toTransitResponse
import app.transit.mapper.toErrorResponse
import app.remote.ApiClients
import app.remote.Result
import app.remote.csvParams
import app.remote.performQueryServerApiRequest

/**
 * Requests the arrivals and departures of the stops in the area given by [lat]/[lon] and
 * [latSpan]/[lonSpan].
 */
data class ArrivalsAndDeparturesForLocationApiRequest(
  val lat: Double?,
  val lon: Double?,
  val latSpan: Double?,
  val lonSpan: Double?,
  val limit: Int,
  val groupLimit: Int,
  val minutesBefore: Int,
  val minutesAfter: Int,
  val onlyDepartures: Boolean,
) : ListBKKApiRequest<TransitDepartureGroup> {

  /**
   * Convenience form that asks for unlimited entries (limit -1), at most 3 per group and
   * departures only.
   */
  constructor(
    lat: Double?,
    lon: Double?,
    latSpan: Double?,
    lonSpan: Double?,
    minutesBefore: Int,
    minutesAfter: Int,
  ) : this(
    lat = lat,
    lon = lon,
    latSpan = latSpan,
    lonSpan = lonSpan,
    limit = -1,
    groupLimit = 3,
    minutesBefore = minutesBefore,
    minutesAfter = minutesAfter,
    onlyDepartures = true,
  )

  @WorkerThread
  override fun execute(): TransitResponse<TransitListEntryWithReferences<TransitDepartureGroup>> {
    // All four area values are required, and a missing one is thrown as RequestNotReadyException
    // instead of being sent to the server.
    if (lat == null || lon == null || latSpan == null || lonSpan == null)
      throw RequestNotReadyException("Missing required parameters (lat/lon/latSpan/lonSpan).")

    // No data is requested for the [0, 0] coordinates
    if (lat == 0.0 && lon == 0.0) {
      // Builds the reply locally with an empty list and empty references, so no network call is
      // made for [0, 0].
      return TransitResponse<TransitListEntryWithReferences<TransitDepartureGroup>>(
        4,
        200,
        "Not requesting data for [0, 0].",
        "Not requesting data for [0, 0].",
        System.currentTimeMillis(),
        TransitListEntryWithReferences(
          list = emptyList(),
          references = ResolvedReferences()
        ),
        true,
      )
    }

    // runBlocking holds the calling thread until the request finishes, which is why execute is
    // marked @WorkerThread and must not run on the main thread.
    return runBlocking { // Bridge between coroutines land and the traditional blocking api we have to offer

      val arrivalsAndDeparturesForLocationOTPMethodResponse: Result<ArrivalsAndDeparturesForLocationOTPMethodResponse, QueryServerErrorResponse> =
        performQueryServerApiRequest(
          validate = { response ->
            // Every stop time must have at least one arrival or departure time
            response.data.list.forEach { group ->
              for (stopTime in group.stopTimes) {
                // A stop time is rejected only when all four times are null, so a single predicted
                // departure is enough to pass.
                if (stopTime.arrivalTime == null && stopTime.departureTime == null &&
                  stopTime.predictedArrivalTime == null && stopTime.predictedDepartureTime == null
                ) {
                  // Throws from inside validate, so one bad stop time fails the whole response
                  // rather than being skipped.
                  throw InvalidResponseException(
                    "Stop time for stop ${stopTime.stopId} and trip ${stopTime.tripId} has no arrival or departure"
                  )
                }
              }
            }
          },
          call = {
            ApiClients.queryServer.getArrivalsAndDeparturesForLocation(
              dialect = Dialect.mobile,
              groupLimit = groupLimit,
              minutesBefore = minutesBefore,
              minutesAfter = minutesAfter,
              onlyDepartures = onlyDepartures,
              limit = limit,
              lat = lat.toFloat(),
              lon = lon.toFloat(),
              latSpan = latSpan.toFloat(),
              lonSpan = lonSpan.toFloat(),
              appVersion = App.appVersion,
              version = ApiVersion._4,
              includeReferences = "true".csvParams(),
            )
          }
        )

      // A server-side error is converted and returned as an error response, while a transport or
      // other failure is rethrown to the caller of execute.
      when (arrivalsAndDeparturesForLocationOTPMethodResponse) {
        is Result.Success -> arrivalsAndDeparturesForLocationOTPMethodResponse.value.toTransitResponse()
        is Result.ApiError -> arrivalsAndDeparturesForLocationOTPMethodResponse.error.toErrorResponse()
        is Result.ApiFailure -> throw arrivalsAndDeparturesForLocationOTPMethodResponse.throwable
      }
    }
  }

  /**
   * Fixed identifier for this request type, independent of its parameters.
   */
  override fun getEndpointName(): String = "arrivals-and-departures-for-location"

  // Parcelable implementation

  override fun describeContents(): Int = 0

  /**
   * Each nullable Double is written as a presence int (0 absent, 1 present) followed by the value
   * only when present. For example, lat = 47.5 writes 1 then 47.5, and lat = null writes only 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    if (lat == null) writeInt(0) else {
      writeInt(1)
      writeDouble(lat)
    }
    if (lon == null) writeInt(0) else {
      writeInt(1)
      writeDouble(lon)
    }
    if (latSpan == null) writeInt(0) else {
      writeInt(1)
      writeDouble(latSpan)
    }
    if (lonSpan == null) writeInt(0) else {
      writeInt(1)
      writeDouble(lonSpan)
    }
    // The five non-null fields follow the four optional coordinates, in the order createFromParcel
    // reads them.
    writeInt(limit)
    writeInt(groupLimit)
    writeInt(minutesBefore)
    writeInt(minutesAfter)
    // A Boolean is stored as an int, and any non-zero value reads back as true.
    writeInt(if (onlyDepartures) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ArrivalsAndDeparturesForLocationApiRequest> =
      ParcelCreator()
  }

  class ParcelCreator : Parcelable.Creator<ArrivalsAndDeparturesForLocationApiRequest> {
    /**
     * Each argument calls readInt before readDouble, so evaluation order must match writeToParcel.
     * The presence int decides whether a Double follows in the parcel.
     */
    override fun createFromParcel(parcel: Parcel): ArrivalsAndDeparturesForLocationApiRequest = ArrivalsAndDeparturesForLocationApiRequest(
      lat = if (parcel.readInt() != 0) parcel.readDouble() else null,
      lon = if (parcel.readInt() != 0) parcel.readDouble() else null,
      latSpan = if (parcel.readInt() != 0) parcel.readDouble() else null,
      lonSpan = if (parcel.readInt() != 0) parcel.readDouble() else null,
      limit = parcel.readInt(),
      groupLimit = parcel.readInt(),
      minutesBefore = parcel.readInt(),
      minutesAfter = parcel.readInt(),
      onlyDepartures = parcel.readInt() != 0,
    )

    /**
     * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
     * expects.
     */
    override fun newArray(size: Int): Array<ArrivalsAndDeparturesForLocationApiRequest?> = arrayOfNulls(size)
  }
}
