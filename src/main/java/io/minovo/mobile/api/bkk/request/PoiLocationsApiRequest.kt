/*
 * Fetches the points of interest of one type from the POI service as GeoJSON, stores them in the
 * POI cache and answers with the cached locations that fall inside the requested box. The cached
 * last sync time is sent with the call; a 304 answer is served from the cache, other API errors
 * become an error response with no entry, and transport failures are rethrown. To be parceled, the
 * request writes four optional doubles, each after a presence flag, and then the type; it must be
 * read back in that same order. Equality and hashing use the same five fields.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import androidx.room.EmptyResultSetException
import cache.CacheManager
import io.minovo.mobile.App
import io.minovo.mobile.tbusz.R
import io.minovo.mobile.api.ApiRequest
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.poi.OpeningException
import io.minovo.mobile.api.model.poi.OpeningHours
import io.minovo.mobile.api.model.poi.OpeningPeriod
import io.minovo.mobile.api.model.poi.PoiType
import io.minovo.mobile.api.model.poi.TransitPoi
import io.minovo.mobile.api.model.poi.TransitPoiLocation
import io.minovo.openapi.clients.poiservice.models.FeatureCollection
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import app.util.Logger2 as Logger
import app.remote.ApiClients
import app.remote.Result
import app.remote.performPoiServiceApiRequest

/**
 * The four box values may be null, so a request can exist before a location is known, but execute
 * throws until all of them are set.
 */
class PoiLocationsApiRequest constructor(
    val lat: Double?,
    val lon: Double?,
    val latSpan: Double?,
    val lonSpan: Double?,
    val type: PoiType
) : EntryBKKApiRequest<TransitPoi>, Parcelable {
    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so every format and parse call on this shared
         * instance synchronizes on it.
         */
        private val dateFormat: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.UK)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }

        @JvmField val CREATOR = object : Parcelable.Creator<PoiLocationsApiRequest> {
            override fun createFromParcel(source: Parcel): PoiLocationsApiRequest = PoiLocationsApiRequest(source)
            override fun newArray(size: Int): Array<PoiLocationsApiRequest?> = arrayOfNulls(size)
        }

        // A leading int flag tells whether a value follows.
        private fun readNullableDouble(parcel: Parcel): Double? =
            if (parcel.readInt() == 0) null else parcel.readDouble()

        /**
         * Mirrors readNullableDouble: null writes only a 0, while 47.5 writes a 1 followed by
         * 47.5.
         */
        private fun writeNullableDouble(parcel: Parcel, value: Double?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(value)
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the !! throws if no type
     * was written.
     */
    private constructor(`in`: Parcel) : this(
        readNullableDouble(`in`),
        readNullableDouble(`in`),
        readNullableDouble(`in`),
        readNullableDouble(`in`),
        `in`.readParcelable(PoiLocationsApiRequest::class.java.classLoader)!!
    )

    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitPoi>> {
        if (lat == null || lon == null || latSpan == null || lonSpan == null) {
            throw RequestNotReadyException("Missing required parameters (lat/lon/latSpan/lonSpan).")
        }
        // An EmptyResultSetException means this type has no recorded sync yet, so lastSync stays
        // null; any other failure is logged and also gives null rather than aborting the request.
        val lastSync: String? =  try {
            val date = CacheManager.getInstance().getPoiCacheManager().getLastSyncTime(type).blockingGet()
            synchronized(dateFormat) { dateFormat.format(date) }
        } catch (error: EmptyResultSetException) {
            null
        } catch (error: Exception) {
            Logger.error("PoiLocationApiRequest", "Failed to get last sync time", error)
            null
        }

        // runBlocking holds the calling thread until the service call finishes, which is why
        // execute is a worker-thread method.
        val fcResponse = runBlocking { performPoiServiceApiRequest {
            ApiClients.poiServiceApi.geojsonGet(
                App.getInstance().getString(R.string.locale_id),
                type.toString(),
                lastSync
            )
        } }

        return when (fcResponse) {
            is Result.Success -> {
                // A Last-Modified header is parsed with the same GMT formatter and falls back to
                // the current time when it is absent; the date is stored with the converted
                // result.
                val lastModifiedDate = fcResponse.headers["last-modified"]?.let { synchronized(dateFormat) { dateFormat.parse(it) } } ?: Date()
                val fc = fcResponse.value
                val result = toTransitPoiWithLocations(fc, lastModifiedDate)
                val poiCacheManager = CacheManager.getInstance().getPoiCacheManager()
                // Storing comes before the bounds query, so the response already includes the
                // newly fetched features.
                poiCacheManager.store(result, type)
                // The response holds only the cached locations inside the box, not every feature
                // that was fetched, and it reports status 200 with code 0.
                val locations = poiCacheManager.getLocationsInBounds(lat, lon, latSpan, lonSpan).blockingGet()
                TransitResponse(
                    0,
                    200,
                    "OK",
                    "OK",
                    System.currentTimeMillis(),
                    TransitEntryWithReferences(TransitPoi(locations, Date()), ResolvedReferences())
                )
            }
            is Result.ApiError -> {
                // Not modified: answer from the cached locations
                if (fcResponse.statusCode == 304) {
                    // 304 means nothing changed since lastSync, so the cached locations inside the
                    // box are returned in the same shape as a success.
                    val locations = CacheManager.getInstance().getPoiCacheManager().getLocationsInBounds(lat, lon, latSpan, lonSpan).blockingGet()
                    TransitResponse(
                        0,
                        200,
                        "OK",
                        "OK",
                        System.currentTimeMillis(),
                        TransitEntryWithReferences(TransitPoi(locations, Date()), ResolvedReferences())
                    )
                } else {
                    // Other statuses pass through with a null entry, so callers must check the
                    // status before reading the entry.
                    TransitResponse(
                        0,
                        fcResponse.statusCode,
                        "Error",
                        "Error",
                        System.currentTimeMillis(),
                        TransitEntryWithReferences<TransitPoi>(null, ResolvedReferences())
                    )
                }
            }
            is Result.ApiFailure -> {
                // Rethrown directly from this blocking call, so the exception reaches whoever
                // called execute.
                throw fcResponse.throwable
            }
        }
    }

    override fun getFormat(): String? {
        return "geojson"
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        writeNullableDouble(dest, lat)
        writeNullableDouble(dest, lon)
        writeNullableDouble(dest, latSpan)
        writeNullableDouble(dest, lonSpan)
        dest.writeParcelable(type, flags)
    }

    override fun toString(): String {
        return "PoiLocationsApiRequest(lat=$lat, lon=$lon, latSpan=$latSpan, lonSpan=$lonSpan, type=$type)"
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getEndpointName(): String = "geojson"

    override fun getTitleRes(): Int {
        return super.getTitleRes()
    }

    override fun getSubtitleRes(): Int {
        return super.getSubtitleRes()
    }

    override fun getErrorMessageRes(): Int {
        return super.getErrorMessageRes()
    }

    override fun isLocalOnly(): Boolean {
        return super.isLocalOnly()
    }

    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<TransitPoi>>?): Int {
        return super.getErrorMessageRes(response)
    }

    override fun createLoader(): ApiRequest.ApiRequestSpec<TransitEntryWithReferences<TransitPoi>> {
        return super.createLoader()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiLocationsApiRequest) return false

        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (latSpan != other.latSpan) return false
        if (lonSpan != other.lonSpan) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, with a factor of 31 at each step and
        // 0 for a null value, so equal requests give equal hashes.
        var result = lat?.hashCode() ?: 0
        result = 31 * result + (lon?.hashCode() ?: 0)
        result = 31 * result + (latSpan?.hashCode() ?: 0)
        result = 31 * result + (lonSpan?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    private fun toTransitPoiWithLocations(fc: FeatureCollection, timestamp: Date): TransitPoi {
        // GeoJSON orders coordinates as longitude then latitude, so index 1 becomes latitude and
        // index 0 becomes longitude. A feature type that fromLabel cannot resolve throws, which
        // stops the whole conversion. Missing opening hours become empty lists.
        val poiLocations = fc.features.map { feature ->
            TransitPoiLocation(
                feature.properties.id,
                feature.properties.name,
                feature.properties.description,
                feature.properties.operational,
                PoiType.fromLabel(feature.properties.type)!!,
                feature.geometry.coordinates[1].toDouble(),
                feature.geometry.coordinates[0].toDouble(),
                OpeningHours(
                    feature.properties.openingHours?.periods.orEmpty().map {
                        // The day is matched to the Day constant by name through valueOf, which
                        // throws if the service sends a name with no matching constant.
                        OpeningPeriod(
                            OpeningHours.Day.valueOf(it.day.value),
                            it.from,
                            it.to
                        )
                    },
                    feature.properties.openingHours?.exceptions.orEmpty().map {
                        OpeningException(
                            it.from,
                            it.to,
                            it.date
                        )
                    }
                )
            )
        }
        // The result carries the Last-Modified time, not the current time that execute puts on the
        // bounded response.
        return TransitPoi(
            poiLocations,
            timestamp
        )
    }
}
