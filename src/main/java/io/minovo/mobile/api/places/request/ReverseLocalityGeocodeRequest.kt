/*
 * Reverse-geocodes an optional coordinate into one transit stop and wraps the result in the
 * transit response shape used by other entry requests. execute blocks its thread while calling the
 * geocoder API, maps a success through toTransitStop, turns an API error into an error response
 * with no entry, and rethrows other failures. The request is parcelable, and only the coordinate
 * is written.
 */
package io.minovo.mobile.api.places.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import com.google.android.gms.maps.model.LatLng
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import kotlinx.coroutines.runBlocking
import app.transit.mapping.toTransitStop
import app.remote.ApiClients
import app.remote.Result
import app.remote.performGeocoderApiRequest
import java.time.Instant

data class ReverseLocalityGeocodeRequest(
  val latLng: LatLng? = null
) : EntryBKKApiRequest<TransitStop>, Parcelable {

  @WorkerThread
  override fun execute(): TransitResponse<TransitEntryWithReferences<TransitStop>> {
    // runBlocking makes the suspending geocoder call blocking, which is why execute must run off
    // the main thread.
    return runBlocking {
      val apiVersion = ApiVersion._4
      // Runs the geocoder call and wraps the outcome as success, API error or failure
      val result = performGeocoderApiRequest {
        ApiClients.geocoderApi.reverseGeocodeLocality(
          appVersion = App.appVersion,
          version = apiVersion,
          lat = latLng?.latitude?.toFloat(),
          lon = latLng?.longitude?.toFloat(),
          lang = App.getInstance().language2
        )
      }

      when (result) {
        is Result.Success -> {
          // The same references instance is passed to toTransitStop and returned with the stop, so
          // anything it records travels with the entry.
          val references = ResolvedReferences()
          TransitResponse(
            version = apiVersion.value.toInt(),
            code = 200,
            text = "OK",
            currentTime = Instant.now().toEpochMilli(),
            status = "OK",
            data = TransitEntryWithReferences(
              result.value.toTransitStop(references),
              references
            )
          )
        }
        is Result.ApiError -> {
          val references = ResolvedReferences()
          // Error responses carry version 0 and the API's status code, with a null entry instead
          // of a stop.
          TransitResponse(
            version = 0,
            code = result.statusCode,
            text = "Error",
            currentTime = System.currentTimeMillis(),
            status = "Error",
            data = TransitEntryWithReferences(null, references)
          )
        }
        is Result.ApiFailure -> {
          // Any other failure propagates to the caller instead of becoming a response.
          throw result.throwable
        }
      }
    }
  }

  override fun getEndpointName(): String = "reverse/locality"

  //
  // Parcelable
  //

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(latLng, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReverseLocalityGeocodeRequest> =
      object : Parcelable.Creator<ReverseLocalityGeocodeRequest> {
        override fun createFromParcel(parcel: Parcel): ReverseLocalityGeocodeRequest {
          // Reads back the single value written by writeToParcel, so a null coordinate stays null.
          return ReverseLocalityGeocodeRequest(
            parcel.readParcelable(ReverseLocalityGeocodeRequest::class.java.classLoader)
          )
        }

        override fun newArray(size: Int): Array<ReverseLocalityGeocodeRequest?> {
          return arrayOfNulls(size)
        }
      }
  }
}
