/*
 * Describes a trip-planning request between two places that can travel between Android components
 * as a Parcelable. When executed on a worker thread, it calls the trip-planning query server and
 * maps the reply to a TransitResponse. The mutable constructor fields hold origin, destination,
 * time, modes and routing preferences. execute turns them into query parameters, and
 * formatLocation builds each endpoint string. getErrorMessageRes picks a string resource from the
 * returned status or HTTP code. equals, hashCode and buildCacheKey ignore the exact position of
 * endpoints that stand for the user's location, and writeToParcel must keep the field order that
 * Creator reads.
 */
package io.minovo.mobile.api.bkk.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import app.cache.MapConstants
import app.dialog.OptimizationMode
import app.dialog.WalkSpeed
import app.remote.ApiClients
import app.remote.Result
import app.remote.toCsvParams
import app.sort.RouteType
import app.transit.mapper.toErrorResponse
import app.transit.mapper.toPlanTripResponse
import app.util.DateGeoUtils
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import io.minovo.mobile.App
import io.minovo.mobile.api.bkk.request.base.EntryBKKApiRequest
import io.minovo.mobile.api.exceptions.RequestNotReadyException
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer
import io.minovo.mobile.tbusz.R
import io.minovo.mobile.widgets.Place
import io.minovo.openapi.clients.common.infrastructure.CollectionFormats
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse
import io.minovo.openapi.clients.queryserver.models.ApiVersion
import io.minovo.openapi.clients.queryserver.models.Dialect
import io.minovo.openapi.clients.queryserver.models.OptimizeType
import io.minovo.openapi.clients.queryserver.models.PlanTripResponse
import io.minovo.openapi.clients.queryserver.models.WalkProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * Each endpoint can be given as a coordinate, a graph vertex, a name, or a user location type. Any
 * negative triangle factor means unset, and the default is -1. fromId and toId go into the parcel
 * and toString, but execute, equals and hashCode never read them. intermediateStops and pageCursor
 * are the only read-only fields.
 */
class PlanTripApiRequest(
    var modes: RouteType.TransitModeSet? = null,
    var fromId: String? = null,
    var fromUserLocationType: Place.UserLocationType? = null,
    var fromName: String? = null,
    var fromSubName: String? = null,
    var fromCoord: LatLng? = null,
    var fromVertex: String? = null,
    var toId: String? = null,
    var toUserLocationType: Place.UserLocationType? = null,
    var toName: String? = null,
    var toSubName: String? = null,
    var toCoord: LatLng? = null,
    var toVertex: String? = null,
    var date: Date? = null,
    var arriveBy: Boolean = false,
    val intermediateStops: Boolean = true,
    var walkProfile: WalkSpeed? = MapConstants.defaultRange,
    var wheelchairAccessible: Boolean = false,
    var shouldBuyTickets: Boolean = false,

    var triangleSlopeFactor : Float = -1f,
    var triangleSafetyFactor : Float = -1f,
    var triangleTimeFactor : Float = -1f,

    var optimize : OptimizationMode? = null,

    val pageCursor: String? = null
): EntryBKKApiRequest<TransitTripPlanContainer>, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlanTripApiRequest> = Creator()
    }

    /**
     * Both the exact current location and the current settlement count, and such endpoints are
     * treated alike in equals, hashCode and buildCacheKey.
     */
    val isFromCurrentLocation : Boolean
        get() = fromUserLocationType == Place.UserLocationType.CURRENT_LOCATION || fromUserLocationType == Place.UserLocationType.CURRENT_SETTLEMENT

    val isToCurrentLocation : Boolean
        get() = toUserLocationType == Place.UserLocationType.CURRENT_LOCATION || toUserLocationType == Place.UserLocationType.CURRENT_SETTLEMENT

    override fun getRetryCount(): Int = -1

    @StringRes override fun getErrorMessageRes(): Int = R.string.api_error_plan_trip_no_response

    @StringRes override fun getCatchAllErrorRes(): Int = R.string.api_error_plan_trip_catchall

    override fun getEndpointName(): String = "plan-trip"

    /**
     * Blocks the calling thread until the HTTP call completes. It returns the mapped response for
     * both a success and a server-side error, and throws RequestNotReadyException when an endpoint
     * is missing.
     */
    @WorkerThread
    override fun execute(): TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> {

        // Kotlin cannot smart-cast mutable properties, so local copies pin the values that are
        // null-checked here and later passed to formatLocation.
        val fromCoord = fromCoord
        val fromVertex = fromVertex
        // Each end needs a coordinate or a vertex; otherwise control falls through to the
        // RequestNotReadyException at the end of the method.
        if (fromCoord != null || fromVertex != null) {
            val toCoord = toCoord
            val toVertex = toVertex
            if (toCoord != null || toVertex != null) {
                // WALK is added to this request's own set in place whenever modes is set and lacks
                // BICYCLE, so afterwards equals, hashCode and the parcel all see WALK included. A
                // null modes stays null and is sent as an empty list.
                if (modes != null && !(modes?.contains(RouteType.BICYCLE) == true)) {
                    if (!modes!!.contains(RouteType.WALK)) {
                        modes!!.add(RouteType.WALK)
                    }
                }
                
                // Each call uses its own formatters, pointed at the current default zone, so the
                // sent date and time follow the device's zone. Locale.US keeps the digits ASCII
                // whatever the device locale is.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
                dateFormat.timeZone = TimeZone.getDefault()
                timeFormat.timeZone = TimeZone.getDefault()

                // runBlocking holds the worker thread while withContext moves the network call
                // onto the IO dispatcher, and the result is mapped back on the blocked thread.
                return runBlocking{
                    val result = try {
                        val response = withContext(Dispatchers.IO) {
                            // Triangle factors are sent only if modes contains BICYCLE and all
                            // three are non-negative; slope 0.3, safety 0.5 and time -1 send all
                            // three as null. optimize is sent only with WALK and without BICYCLE,
                            // and the walk profile whenever WALK is present. With null modes all
                            // of these are null.
                            ApiClients.queryServerForTripPlanning.planTrip(
                                Dialect.mobile, formatLocation(fromCoord, fromName, fromVertex), formatLocation(toCoord, toName, toVertex), CollectionFormats.CSVParams(modes?.map { it.toString() } ?: emptyList()), ApiVersion._4, App.appVersion
                                , "true".toCsvParams(), pageCursor, null, date?.run { dateFormat.format(this) }, date?.run { timeFormat.format(this) }, shouldBuyTickets, intermediateStops, arriveBy, wheelchairAccessible
                                , if (modes?.let { it.contains(RouteType.BICYCLE) == true } == true && triangleSafetyFactor >= 0f && triangleSlopeFactor >= 0f && triangleTimeFactor >= 0f
                                    ) triangleSafetyFactor.toDouble() else null
                                , if (modes?.let { it.contains(RouteType.BICYCLE) == true } == true && triangleSafetyFactor >= 0f && triangleSlopeFactor >= 0f && triangleTimeFactor >= 0f
                                    ) triangleSlopeFactor.toDouble() else null
                                , if (modes?.let { it.contains(RouteType.BICYCLE) == true } == true && triangleSafetyFactor >= 0f && triangleSlopeFactor >= 0f && triangleTimeFactor >= 0f
                                    ) triangleTimeFactor.toDouble() else null
                                , if (modes?.let { it.contains(RouteType.WALK) == true } == true &&
                                    modes?.let { it.contains(RouteType.BICYCLE) != true } == true) {
                                        // No optimize preference and NONE both leave the parameter
                                        // out.
                                        when (optimize) {
                                            null, OptimizationMode.NONE -> null
                                            OptimizationMode.QUICK -> OptimizeType.QUICK
                                            OptimizationMode.WALK -> OptimizeType.WALK
                                            OptimizationMode.TRANSFERS -> OptimizeType.TRANSFERS
                                            else -> throw AssertionError("Unknown optimize value: $optimize")
                                        }
                                    } else null
                                , if (modes?.let { it.contains(RouteType.WALK) == true } == true) {
                                        when (walkProfile){
                                            null ->  null
                                            WalkSpeed.SLOW -> WalkProfile.SLOW
                                            WalkSpeed.MID -> WalkProfile.MID
                                            WalkSpeed.FAST -> WalkProfile.FAST
                                            else -> throw AssertionError("Unknown walk profile: $walkProfile")
                                        }
                                } else null
                            )
                        }
                        // A successful reply with no body throws AssertionError. That type is not
                        // in the wrapped list below, so it escapes execute unchanged.
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                Result.Success(body, response.code(), response.headers())
                            } else {
                                throw AssertionError("No-content response not handled")
                            }
                        } else {
                            // A failed reply's body is parsed into QueryServerErrorResponse with a
                            // new Moshi adapter built from the shared Serializer builder.
                            val adapter = Serializer.moshiBuilder().build().adapter(QueryServerErrorResponse::class.java)
                            // an empty 304 body is read as an empty JSON object
                            val errorBodyString = response.errorBody()?.string()
                            val errorJson = if (response.code() == 304 && errorBodyString.isNullOrEmpty()) {
                                "{}"
                            } else {
                                errorBodyString
                            }
                            // A missing body, or JSON that parses to null, raises IOException
                            // here. The catch below wraps it as ApiFailure, which the final when
                            // throws again.
                            val error = errorJson?.let { adapter.fromJson(it) }
                                ?: throw IOException("Could not read error response")
                            Result.ApiError(error, response.code(), response.headers())
                        }
                    } catch (e: Throwable) {
                        // Cancellation is rethrown first so coroutine cancellation keeps
                        // propagating instead of turning into a failure result.
                        if (e is CancellationException) {
                            throw e
                        }
                        // Only HTTP, JSON and IO errors are wrapped; anything else, such as the
                        // AssertionError above, propagates as is.
                        if (e is HttpException || e is JsonDataException || e is JsonEncodingException || e is IOException) {
                            Result.ApiFailure(e)
                        } else {
                            throw e
                        }
                    }
                    // Since ApiFailure rethrows its cause, execute ends either with a mapped
                    // response or with an exception.
                    when (result) {
                        is Result.Success -> result.value.toPlanTripResponse()
                        is Result.ApiError -> result.error.toErrorResponse()
                        is Result.ApiFailure -> throw result.throwable
                    }
                }
            }
        }

        throw RequestNotReadyException("Missing parameter: fromCoord, toCoord")
        
    }
    
    /**
     * The server status is checked before the HTTP code, so status "TOO_CLOSE" with code 429 still
     * gives the too-close message. A null response, or an unmatched status and code, falls back to
     * the parent implementation.
     */
    @StringRes
    override fun getErrorMessageRes(response: TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>>?): Int {
        if (response != null) {
            when (response.status) {
                "TOO_CLOSE" ->
                    return R.string.api_error_plan_trip_too_close
                "OUTSIDE_BOUNDS" -> {
                    // The message naming both ends is chosen only when the reply carries an error
                    // entry; otherwise the message about either end is used.
                    val error = response.data?.entry?.error
                    if (error != null) {
                        return R.string.api_error_plan_trip_outside_bounds_from_to
                    }
                    return R.string.api_error_plan_trip_outside_bounds_from_or_to
                }
                "NO_TRANSIT_TIMES" ->
                    return R.string.api_error_plan_trip_no_transit_times
                "LOCATION_NOT_ACCESSIBLE" ->
                    return R.string.api_error_plan_trip_location_not_accessible
                "PATH_NOT_FOUND" ->
                    return R.string.api_error_plan_trip_path_not_found
            }
            if (response.code == 429) {
                return R.string.api_error_plan_trip_429
            }
            if (response.code == 503) {
                return R.string.api_error_plan_trip_503
            }
        }

        return super.getErrorMessageRes(response)
    }

    // "name::vertex" when a name is known, otherwise the plain coordinate, or the bare vertex
    private fun formatLocation(coord: LatLng?, name: String?, vertex: String?): String {
        if (name != null) {
            // When vertex is null the formatted coordinate follows the name instead. For example,
            // name "Home" with only a coordinate gives "Home::" followed by the coordinate.
            return String.format(Locale.US, "%s::%s", name, vertex ?: DateGeoUtils.formatLatLng(coord))
        } else if (coord != null){
            return DateGeoUtils.formatLatLng(coord)
        } else if (vertex != null) {
            return vertex
        } else {
            // execute checks that a coordinate or a vertex exists before calling this.
            throw AssertionError("Both coord and place are null")
        }
    }

    /**
     * The key holds only arriveBy, the date's toString text, and the endpoint coordinates that
     * have no user location type. Endpoints that are user locations or lack coordinates become
     * "(null)", so requests that differ only in modes, names or walk profile share a key. A
     * request with arriveBy false, no date and a current-location origin gives
     * "tripplan-false-null-(null)-" followed by the destination.
     */
    fun buildCacheKey(): String {
        return String.format("tripplan-%s-%s-%s-%s",
                arriveBy, date,
                if (fromCoord != null && fromUserLocationType == null) DateGeoUtils.formatLatLng(fromCoord) else "(null)",
                if (toCoord != null && toUserLocationType == null) DateGeoUtils.formatLatLng(toCoord) else "(null)")
    }

    /**
     * No file descriptors are written into the parcel, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The location types are compared first. Names, sub-names and coordinates count only when the
     * type is null, so two current-location requests are equal whatever coordinates they carry.
     * Vertices, ids, optimize and pageCursor are never compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanTripApiRequest) return false

        if (fromUserLocationType != other.fromUserLocationType) return false
        if (toUserLocationType != other.toUserLocationType) return false

        if (fromUserLocationType == null) {
            if (fromName != other.fromName) return false
            if (fromSubName != other.fromSubName) return false
            if (fromCoord != other.fromCoord) return false
        }

        if (toUserLocationType == null) {
            if (toName != other.toName) return false
            if (toSubName != other.toSubName) return false
            if (toCoord != other.toCoord) return false
        }

        if (arriveBy != other.arriveBy) return false
        if (intermediateStops != other.intermediateStops) return false
        if (wheelchairAccessible != other.wheelchairAccessible) return false
        if (shouldBuyTickets != other.shouldBuyTickets) return false
        if (modes != other.modes) return false
        if (date != other.date) return false
        if (walkProfile != other.walkProfile) return false
        // Any negative factor counts as unset: -1 and -2 compare equal, while -1 and 0.0 do not.
        if (triangleSlopeFactor >= 0) {
            if (triangleSlopeFactor != other.triangleSlopeFactor) return false
        } else if (other.triangleSlopeFactor >= 0) return false
        if (triangleSafetyFactor >= 0) {
            if (triangleSafetyFactor != other.triangleSafetyFactor) return false
        } else if (other.triangleSafetyFactor >= 0) return false
        if (triangleTimeFactor >= 0) {
            if (triangleTimeFactor != other.triangleTimeFactor) return false
        } else if (other.triangleTimeFactor >= 0) return false
        
        return true
    }

    /**
     * Skips the same fields that equals skips, so equal requests hash alike. Negative factors add
     * 0 and non-negative ones add their integer part, so 0.3 and 0.7 both add 0, which is allowed
     * for unequal values.
     */
    override fun hashCode(): Int {
        var result = modes?.hashCode() ?: 0
        // A null location type adds 0 through Kotlin's nullable hashCode extension.
        result = 31 * result + fromUserLocationType?.label.hashCode()
        result = 31 * result + toUserLocationType?.label.hashCode()

        result = 31 * result + date.hashCode()
        result = 31 * result + (if (arriveBy) 1 else 0)
        result = 31 * result + (if (intermediateStops) 1 else 0)
        result = 31 * result + (walkProfile?.value ?: 0)
        result = 31 * result + (if (wheelchairAccessible) 1 else 0)
        result = 31 * result + (if (shouldBuyTickets) 1 else 0)
        result = 31 * result + (if (triangleSlopeFactor >= 0) triangleSlopeFactor.toInt() else 0)
        result = 31 * result + (if (triangleSafetyFactor >= 0) triangleSafetyFactor.toInt() else 0)
        result = 31 * result + (if (triangleTimeFactor >= 0) triangleTimeFactor.toInt() else 0)

        if (fromUserLocationType == null) {
            result = 31 * result + fromName.hashCode()
            result = 31 * result + fromSubName.hashCode()
            result = 31 * result + fromCoord.hashCode()
        }

        if (toUserLocationType == null) {
            result = 31 * result + toName.hashCode()
            result = 31 * result + toSubName.hashCode()
            result = 31 * result + toCoord.hashCode()
        }

        return result
    }

    override fun toString(): String {
        return "PlanTripApiRequest(modes=$modes, fromId=$fromId, fromUserLocationType=$fromUserLocationType, fromName=$fromName, fromSubName=$fromSubName, fromCoord=$fromCoord, fromVertex=$fromVertex, toId=$toId, toUserLocationType=$toUserLocationType, toName=$toName, toSubName=$toSubName, toCoord=$toCoord, toVertex=$toVertex, date=$date, arriveBy=$arriveBy, intermediateStops=$intermediateStops, walkProfile=$walkProfile, wheelchairAccessible=$wheelchairAccessible, shouldBuyTickets=$shouldBuyTickets, triangleSlopeFactor=$triangleSlopeFactor, triangleSafetyFactor=$triangleSafetyFactor, triangleTimeFactor=$triangleTimeFactor, optimize=$optimize, pageCursor=$pageCursor)"
    }

    /**
     * The write order must match the read order in Creator exactly. A nullable enum is written as
     * a 0 flag, or as 1 followed by its constant name. Booleans are written as 0 or 1 ints, and
     * floats are written raw so an unset -1 survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this.modes)
        dest.writeString(this.fromId)
        if (this.fromUserLocationType == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeString(this.fromUserLocationType!!.name)
        }
        dest.writeString(this.fromName)
        dest.writeString(this.fromSubName)
        dest.writeParcelable(this.fromCoord, flags)
        dest.writeString(this.fromVertex)
        dest.writeString(this.toId)
        if (this.toUserLocationType == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeString(this.toUserLocationType!!.name)
        }
        dest.writeString(this.toName)
        dest.writeString(this.toSubName)
        dest.writeParcelable(this.toCoord, flags)
        dest.writeString(this.toVertex)
        dest.writeSerializable(this.date)
        dest.writeInt(if (this.arriveBy) 1 else 0)
        dest.writeInt(if (this.intermediateStops) 1 else 0)
        if (this.walkProfile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.walkProfile!!.name)
        }
        dest.writeInt(if (this.wheelchairAccessible) 1 else 0)
        dest.writeInt(if (this.shouldBuyTickets) 1 else 0)
        dest.writeFloat(this.triangleSlopeFactor)
        dest.writeFloat(this.triangleSafetyFactor)
        dest.writeFloat(this.triangleTimeFactor)
        if (this.optimize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.optimize!!.name)
        }
        dest.writeString(pageCursor)
    }

    class Creator : Parcelable.Creator<PlanTripApiRequest> {

        /**
         * Values are read in write order and passed positionally to the constructor, so moving a
         * parameter or a write call breaks decoding. valueOf throws if a stored name has no
         * matching constant.
         */
        override fun createFromParcel(parcel: Parcel): PlanTripApiRequest {
            val request = PlanTripApiRequest(
                parcel.readSerializable() as RouteType.TransitModeSet?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else Place.UserLocationType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PlanTripApiRequest::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Place.UserLocationType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PlanTripApiRequest::class.java.classLoader),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else WalkSpeed.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                if (parcel.readInt() == 0) null else OptimizationMode.valueOf(parcel.readString()!!),
                parcel.readString()
            )
            return request
        }

        /**
         * Parcelable.Creator needs this to build typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<PlanTripApiRequest?> {
            return arrayOfNulls(size)
        }
    }

}
