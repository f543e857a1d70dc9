/*
 * Fetches a reverse geocoding result for one optional coordinate from the geocoder API and turns
 * it into the app's transit response model. fetchTransitResponse blocks its caller while the
 * network call runs on the IO dispatcher. It then sorts the outcome into success, API error or
 * failure before mapping it. The request is Parcelable through latLng alone, and most other
 * members return the BasePlacesApiRequest defaults.
 */
package io.minovo.mobile.api.places.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import app.remote.ApiClients
import app.remote.Result
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toReverseGeocodeResponse
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.mobile.App
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry
import io.minovo.mobile.api.places.request.base.BasePlacesApiRequest
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.geocoder.models.ReverseGeocodeResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import errors.ApiException
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

data class ReverseGeocodeRequest(val latLng: LatLng? = null) : BasePlacesApiRequest<ReverseGeocodeEntry> {

    @WorkerThread
    override fun fetchTransitResponse(): TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> {
        // runBlocking holds the calling thread until the IO work and the mapping finish, which is
        // why the method is marked for worker threads only.
        return runBlocking {
            val result: Result<ReverseGeocodeResponse, QueryServerErrorResponse> = try {
                val response = withContext(Dispatchers.IO) {
                    with(ApiClients.geocoderApi) {
                        val language = App.instance.language2
                        // A null latLng sends null for both coordinates. Latitude and longitude
                        // are narrowed from Double to Float, so digits beyond Float precision are
                        // dropped.
                        reverseGeocode(
                                App.appVersion,
                                ApiVersion._4,
                                latLng?.latitude?.toFloat(),
                                latLng?.longitude?.toFloat(),
                                language
                        )
                    }
                }
                if (response.isSuccessful) {
                    val body = response.body()
                    // A successful response with no body throws AssertionError. That type is not
                    // in the list wrapped below, so it leaves the method unchanged.
                    if (body != null) {
                        try {
                            Result.Success(body, response.code(), response.headers())
                        } catch (e: ApiException) {
                            throw ApiException("Received invalid response from: ${response.raw().request.url}, message: ${e.message}", e)
                        }
                    } else {
                        throw AssertionError("No-content response not handled")
                    }
                } else {
                    val adapter = Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                    // An empty 304 body is read as an empty JSON object
                    val errorBodyString = response.errorBody()?.string()
                    // On any other status, a missing error body leaves errorJson null, which ends
                    // in the IOException below.
                    val errorJson = if (response.code() == 304 && errorBodyString.isNullOrEmpty()) {
                        "{}"
                    } else {
                        errorBodyString
                    }
                    // fromJson can also return null, for example for a literal JSON null. That
                    // case also raises IOException, which the outer catch wraps as ApiFailure.
                    val error = errorJson?.let { adapter.fromJson(it) }
                            ?: throw IOException("Could not read error response")
                    Result.ApiError(error, response.code(), response.headers())
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown first so it is not turned into a failure result.
                if (e is CancellationException) {
                    throw e
                }
                // Only HTTP, Moshi parsing and I/O errors become ApiFailure. Anything else,
                // including ApiException from the success branch, propagates as is.
                if (e is HttpException || e is JsonDataException || e is JsonEncodingException || e is IOException) {
                    Result.ApiFailure(e)
                } else {
                    throw e
                }
            }
            // ApiFailure rethrows its wrapped throwable, so callers see those exceptions directly.
            // Only successes and server error bodies are mapped into a TransitResponse.
            when (result) {
                is Result.Success -> result.value.toReverseGeocodeResponse()
                is Result.ApiError -> result.error.toErrorResponse()
                is Result.ApiFailure -> throw result.throwable
            }
        }
    }

    override fun createLoader(): ApiRequest.ApiRequestSpec<TransitEntryWithReferences<ReverseGeocodeEntry>> = super.createLoader()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        // Only latLng is written, and createFromParcel reads back exactly this one value. A null
        // latLng is written as null and restored as null.
        out.writeParcelable(latLng, i)
    }

    override fun getCacheTimeoutMs(): Int = super.getCacheTimeoutMs()

    @StringRes override fun getEmptyMessageRes(): Int = super.getEmptyMessageRes()

    @StringRes override fun getTitleRes(): Int = super.getTitleRes()

    @StringRes override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>>?): Int {
        return super.getErrorMessageRes(response)
    }

    override val isValid: Boolean get() = super.isValid

    override fun getEndpointName(): String = "reverse"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseGeocodeRequest> = object : Parcelable.Creator<ReverseGeocodeRequest> {
            // The class's own loader is passed so the LatLng parcelable can be resolved when it is
            // read.
            override fun createFromParcel(source: Parcel): ReverseGeocodeRequest = ReverseGeocodeRequest(
                    source.readParcelable(ReverseGeocodeRequest::class.java.classLoader))

            override fun newArray(size: Int): Array<ReverseGeocodeRequest?> = arrayOfNulls(size)
        }
    }
}
