package io.minovo.openapi.clients.queryserver.apis

import io.minovo.openapi.clients.common.infrastructure.CollectionFormats.CSVParams
import io.minovo.openapi.clients.queryserver.models.AlertSearchMethodResponse
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForLocationOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForStopOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.BicycleRentalMethodResponse
import io.minovo.openapi.clients.queryserver.models.MetadataResponse
import io.minovo.openapi.clients.queryserver.models.MultiRouteDetailsMethodResponse
import io.minovo.openapi.clients.queryserver.models.OnboardDepartPosition
import io.minovo.openapi.clients.queryserver.models.OnboardDepartSearchMethodResponse
import io.minovo.openapi.clients.queryserver.models.PlanTripResponse
import io.minovo.openapi.clients.queryserver.models.ReferencesMethodResponse
import io.minovo.openapi.clients.queryserver.models.RouteDetailsForStopMethodResponse
import io.minovo.openapi.clients.queryserver.models.RouteDetailsMethodResponse
import io.minovo.openapi.clients.queryserver.models.ScheduleForStopOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.SearchMethodResponse
import io.minovo.openapi.clients.queryserver.models.StatisticsResponse
import io.minovo.openapi.clients.queryserver.models.StopsForLocationResponse
import io.minovo.openapi.clients.queryserver.models.TicketingMethodResponse
import io.minovo.openapi.clients.queryserver.models.TripDetailsOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.VehicleForTripMethodResponse
import io.minovo.openapi.clients.queryserver.models.VehiclesForLocationMethodResponse
import io.minovo.openapi.clients.queryserver.models.VehiclesForRouteMethodResponse
import io.minovo.openapi.clients.queryserver.models.VehiclesForStopMethodResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every list-typed query parameter, such as stopId, routeId, tripId, date, agencyId, alertId,
 * includeRouteId and stationId, is expanded by Retrofit into one key per element. For example,
 * stopId = listOf("a", "b") becomes stopId=a&stopId=b, and null elements are skipped.
 */
interface DefaultApi {
    /**
     * Ticketing booking redirect.
     *
     * @param dialect The desired API dialect
     * @param routeId The route required for booking
     * @param directionId The direction for booking
     * @param tripId Specific trip required for booking
     * @param serviceDate Date of travel
     * @param boardStopId The stop at which the journey will begin
     * @param alightStopId The stop at which the journey will end
     * @return [Unit]
     */
    @GET("{dialect}/api/where/booking-redirect")
    suspend fun bookingRedirect(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("routeId") routeId: kotlin.String? = null, @Query("directionId") directionId: kotlin.String? = null, @Query("tripId") tripId: kotlin.String? = null, @Query("serviceDate") serviceDate: kotlin.String? = null, @Query("boardStopId") boardStopId: kotlin.String? = null, @Query("alightStopId") alightStopId: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("appVersion") appVersion: kotlin.String? = null): Response<Unit>

    /**
     * Arrivals and/or departures for a given geographic location.
     *
     * @param dialect The desired API dialect
     * @param groupLimit The maximum number of stop groups to return.
     * @param clientLon The user's current longitude.
     * @param clientLat The user's current latitude.
     * @param minutesBefore Minutes before the search time.
     * @param minutesAfter Minutes after the search time.
     * @param stopId Stop identifiers
     * @param includeRouteId Route identifiers to restrict the results to
     * @param time Alternate search time.
     * @param onlyDepartures Only departures.
     * @param limit Maximum number of results
     * @param lat latitude of bounding box center
     * @param lon longitude of bounding box center
     * @param latSpan latitude of bounding box span
     * @param lonSpan longitude of bounding box span
     * @param radius Radius of search from lat/lon or center of box
     * @param query User's search query
     * @param minResult Minimum number of results for query search
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [ArrivalsAndDeparturesForLocationOTPMethodResponse]
     */
    @GET("{dialect}/api/where/arrivals-and-departures-for-location")
    suspend fun getArrivalsAndDeparturesForLocation(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("groupLimit") groupLimit: kotlin.Int? = null, @Query("clientLon") clientLon: kotlin.Double? = null, @Query("clientLat") clientLat: kotlin.Double? = null, @Query("minutesBefore") minutesBefore: kotlin.Int? = null, @Query("minutesAfter") minutesAfter: kotlin.Int? = null, @Query("stopId") stopId: kotlin.collections.List<kotlin.String>? = null, @Query("includeRouteId") includeRouteId: kotlin.collections.List<kotlin.String>? = null, @Query("time") time: kotlin.Long? = null, @Query("onlyDepartures") onlyDepartures: kotlin.Boolean? = null, @Query("limit") limit: kotlin.Int? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("latSpan") latSpan: kotlin.Float? = null, @Query("lonSpan") lonSpan: kotlin.Float? = null, @Query("radius") radius: kotlin.Int? = null, @Query("query") query: kotlin.String? = null, @Query("minResult") minResult: kotlin.Int? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<ArrivalsAndDeparturesForLocationOTPMethodResponse>

    /**
     * Arrivals and/or departures for the specified stops, or near a given geographic location.
     *
     * @param dialect The desired API dialect
     * @param minutesBefore Minutes before the search time.
     * @param minutesAfter Minutes after the search time.
     * @param stopId Stop identifiers
     * @param includeRouteId Route identifiers to restrict the results to
     * @param time Alternate search time.
     * @param onlyDepartures Only departures.
     * @param limit Maximum number of results
     * @param lat latitude of bounding box center
     * @param lon longitude of bounding box center
     * @param latSpan latitude of bounding box span
     * @param lonSpan longitude of bounding box span
     * @param radius Radius of search from lat/lon or center of box
     * @param query User's search query
     * @param minResult Minimum number of results for query search
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [ArrivalsAndDeparturesForStopOTPMethodResponse]
     */
    @GET("{dialect}/api/where/arrivals-and-departures-for-stop")
    suspend fun getArrivalsAndDeparturesForStop(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("minutesBefore") minutesBefore: kotlin.Int? = null, @Query("minutesAfter") minutesAfter: kotlin.Int? = null, @Query("stopId") stopId: kotlin.collections.List<kotlin.String>? = null, @Query("includeRouteId") includeRouteId: kotlin.collections.List<kotlin.String>? = null, @Query("time") time: kotlin.Long? = null, @Query("onlyDepartures") onlyDepartures: kotlin.Boolean? = null, @Query("limit") limit: kotlin.Int? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("latSpan") latSpan: kotlin.Float? = null, @Query("lonSpan") lonSpan: kotlin.Float? = null, @Query("radius") radius: kotlin.Int? = null, @Query("query") query: kotlin.String? = null, @Query("minResult") minResult: kotlin.Int? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<ArrivalsAndDeparturesForStopOTPMethodResponse>

    /**
     * Bicycle rental stations, optionally restricted to the given station identifiers.
     *
     * @param dialect The desired API dialect
     * @param stationId Station identifiers
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [BicycleRentalMethodResponse]
     */
    @GET("{dialect}/api/where/bicycle-rental")
    suspend fun getBicycleRentalStations(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("stationId") stationId: kotlin.collections.List<kotlin.String>? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<BicycleRentalMethodResponse>

    /**
     * Retrieve metadata.
     *
     * @param dialect The desired API dialect
     * @param time Alternate search time.
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [MetadataResponse]
     */
    @GET("{dialect}/api/where/metadata")
    suspend fun getMetadata(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("time") time: kotlin.Long? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<MetadataResponse>

    /**
     * Route details for several routes.
     *
     * @param dialect The desired API dialect
     * @param routeId route identifiers
     * @param date date to return the schedule for
     * @param related return related data
     * @param operative does this route currently have service?
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [MultiRouteDetailsMethodResponse]
     */
    @GET("{dialect}/api/where/multi-route-details")
    suspend fun getMultiRouteDetails(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("routeId") routeId: kotlin.collections.List<kotlin.String>, @Query("date") date: kotlin.String? = null, @Query("related") related: kotlin.Boolean? = null, @Query("operative") operative: kotlin.Boolean? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<MultiRouteDetailsMethodResponse>

    /**
     * Reference data for the given agencies, alerts, routes and stops.
     *
     * @param dialect The desired API dialect
     * @param agencyId agency identifiers
     * @param alertId service alert identifiers
     * @param routeId route identifiers
     * @param stopId stop identifiers
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [ReferencesMethodResponse]
     */
    @GET("{dialect}/api/where/references")
    suspend fun getReferences(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("agencyId") agencyId: kotlin.collections.List<kotlin.String>? = null, @Query("alertId") alertId: kotlin.collections.List<kotlin.String>? = null, @Query("routeId") routeId: kotlin.collections.List<kotlin.String>? = null, @Query("stopId") stopId: kotlin.collections.List<kotlin.String>? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<ReferencesMethodResponse>

    /**
     * Route details for a route.
     *
     * @param dialect The desired API dialect
     * @param routeId a route identifier
     * @param date date to return the schedule for
     * @param related return related data
     * @param operative does this route currently have service?
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [RouteDetailsMethodResponse]
     */
    @GET("{dialect}/api/where/route-details")
    suspend fun getRouteDetails(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("routeId") routeId: kotlin.String, @Query("date") date: kotlin.String? = null, @Query("related") related: kotlin.Boolean? = null, @Query("operative") operative: kotlin.Boolean? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<RouteDetailsMethodResponse>

    /**
     * Route details for the routes serving a given stop.
     *
     * @param dialect The desired API dialect
     * @param stopId a stop identifier
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [RouteDetailsForStopMethodResponse]
     */
    @GET("{dialect}/api/where/route-details-for-stop")
    suspend fun getRouteDetailsForStop(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("stopId") stopId: kotlin.String? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<RouteDetailsForStopMethodResponse>

    /**
     * Stop schedule for the given stops on a date.
     *
     * @param dialect The desired API dialect
     * @param stopId stop identifiers
     * @param date date of the schedule
     * @param onlyDepartures only include departures
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [ScheduleForStopOTPMethodResponse]
     */
    @GET("{dialect}/api/where/schedule-for-stop")
    suspend fun getScheduleForStop(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("stopId") stopId: kotlin.collections.List<kotlin.String>? = null, @Query("date") date: kotlin.String? = null, @Query("onlyDepartures") onlyDepartures: kotlin.Boolean? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<ScheduleForStopOTPMethodResponse>

    /**
     * Statistics of the server.
     *
     * @param dialect The desired API dialect
     * @return [StatisticsResponse]
     */
    @GET("{dialect}/api/where/statistics")
    suspend fun getStatistics(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect): Response<StatisticsResponse>

    /**
     * Stops for a geographic location or search query.
     *
     * @param dialect The desired API dialect
     * @param lat latitude of bounding box center
     * @param lon longitude of bounding box center
     * @param latSpan latitude of bounding box span
     * @param lonSpan longitude of bounding box span
     * @param radius Radius of search from lat/lon or center of box
     * @param query User's search query
     * @param minResult Minimum number of results for query search
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [StopsForLocationResponse]
     */
    @GET("{dialect}/api/where/stops-for-location")
    suspend fun getStopsForLocation(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("latSpan") latSpan: kotlin.Float? = null, @Query("lonSpan") lonSpan: kotlin.Float? = null, @Query("radius") radius: kotlin.Int? = null, @Query("query") query: kotlin.String? = null, @Query("minResult") minResult: kotlin.Int? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<StopsForLocationResponse>

    /**
     * Ticketing data and locations.
     *
     * @param dialect The desired API dialect
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param full return the full data
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [TicketingMethodResponse]
     */
    @GET("{dialect}/api/where/ticketing-locations")
    suspend fun getTicketingData(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("full") full: kotlin.Boolean? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<TicketingMethodResponse>

    /**
     * Trip details for a trip or vehicle.
     *
     * @param dialect The desired API dialect
     * @param vehicleId vehicle to lookup
     * @param tripId trip to lookup
     * @param date service date of the trip
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [TripDetailsOTPMethodResponse]
     */
    @GET("{dialect}/api/where/trip-details")
    suspend fun getTripDetails(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("vehicleId") vehicleId: kotlin.String? = null, @Query("tripId") tripId: kotlin.String? = null, @Query("date") date: kotlin.String? = null, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<TripDetailsOTPMethodResponse>

    /**
     * Vehicles for the given trips.
     *
     * @param dialect The desired API dialect
     * @param tripId trips to lookup
     * @param date service dates of the trips
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [VehicleForTripMethodResponse]
     */
    @GET("{dialect}/api/where/vehicle-for-trip")
    suspend fun getVehicleForTrip(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("tripId") tripId: kotlin.collections.List<kotlin.String>, @Query("date") date: kotlin.collections.List<kotlin.String>? = null, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<VehicleForTripMethodResponse>

    /**
     * Vehicles for a geographic location or search query.
     *
     * @param dialect The desired API dialect
     * @param query User's search query
     * @param lat latitude of bounding box center
     * @param lon longitude of bounding box center
     * @param latSpan latitude of bounding box span
     * @param lonSpan longitude of bounding box span
     * @param radius Radius of search from lat/lon or center of box
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [VehiclesForLocationMethodResponse]
     */
    @GET("{dialect}/api/where/vehicles-for-location")
    suspend fun getVehiclesForLocation(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("query") query: kotlin.String? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("latSpan") latSpan: kotlin.Float? = null, @Query("lonSpan") lonSpan: kotlin.Float? = null, @Query("radius") radius: kotlin.Int? = null, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<VehiclesForLocationMethodResponse>

    /**
     * Vehicles for the given routes.
     *
     * @param dialect The desired API dialect
     * @param routeId route identifiers
     * @param related return related data
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [VehiclesForRouteMethodResponse]
     */
    @GET("{dialect}/api/where/vehicles-for-route")
    suspend fun getVehiclesForRoute(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("routeId") routeId: kotlin.collections.List<kotlin.String>, @Query("related") related: kotlin.Boolean? = null, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<VehiclesForRouteMethodResponse>

    /**
     * Vehicles serving the given stop.
     *
     * @param dialect The desired API dialect
     * @param stopId a stop identifier
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [VehiclesForStopMethodResponse]
     */
    @GET("{dialect}/api/where/vehicles-for-stop")
    suspend fun getVehiclesForStop(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("stopId") stopId: kotlin.String, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<VehiclesForStopMethodResponse>

    /**
     * Plan access and egress routes.
     *
     * @param dialect The desired API dialect
     * @param fromPlace from place
     * @param toPlace to place
     * @param mode mode(s) to use to calculate trip plan
     * @param includeReferences A comma-separated list of data to include in references.
     * @param pageCursor paging cursor
     * @param routerId Router ID
     * @param date date
     * @param time time
     * @param shouldBuyTickets Should buy tickets
     * @param showIntermediateStops Should show intermediate stops on results
     * @param arriveBy Should search be an arriveBy search
     * @param wheelchair Should search be wheelchair accessible
     * @param triangleSafetyFactor triangle safety factor
     * @param triangleSlopeFactor triangle slope factor
     * @param triangleTimeFactor triangle time factor
     * @param optimize optimization setting
     * @param walkProfile walking profile
     * @param numItineraries max number of itineraries to return
     * @return [PlanTripResponse]
     */
    @GET("{dialect}/api/where/plan-access")
    suspend fun planAccess(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("fromPlace") fromPlace: kotlin.String, @Query("toPlace") toPlace: kotlin.String, @Query("mode") mode: CSVParams, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null, @Query("pageCursor") pageCursor: kotlin.String? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("date") date: kotlin.String? = null, @Query("time") time: kotlin.String? = null, @Query("shouldBuyTickets") shouldBuyTickets: kotlin.Boolean? = null, @Query("showIntermediateStops") showIntermediateStops: kotlin.Boolean? = null, @Query("arriveBy") arriveBy: kotlin.Boolean? = null, @Query("wheelchair") wheelchair: kotlin.Boolean? = null, @Query("triangleSafetyFactor") triangleSafetyFactor: kotlin.Double? = null, @Query("triangleSlopeFactor") triangleSlopeFactor: kotlin.Double? = null, @Query("triangleTimeFactor") triangleTimeFactor: kotlin.Double? = null, @Query("optimize") optimize: io.minovo.openapi.clients.queryserver.models.OptimizeType? = null, @Query("walkProfile") walkProfile: io.minovo.openapi.clients.queryserver.models.WalkProfile? = null, @Query("numItineraries") numItineraries: kotlin.Int? = null): Response<PlanTripResponse>

    /**
     * Plan trips between two places.
     *
     * @param dialect The desired API dialect
     * @param fromPlace from place
     * @param toPlace to place
     * @param mode mode(s) to use to calculate trip plan
     * @param includeReferences A comma-separated list of data to include in references.
     * @param pageCursor paging cursor
     * @param routerId Router ID
     * @param date date
     * @param time time
     * @param shouldBuyTickets Should buy tickets
     * @param showIntermediateStops Should show intermediate stops on results
     * @param arriveBy Should search be an arriveBy search
     * @param wheelchair Should search be wheelchair accessible
     * @param triangleSafetyFactor triangle safety factor
     * @param triangleSlopeFactor triangle slope factor
     * @param triangleTimeFactor triangle time factor
     * @param optimize optimization setting
     * @param walkProfile walking profile
     * @param numItineraries max number of itineraries to return
     * @return [PlanTripResponse]
     */
    @GET("{dialect}/api/where/plan-trip")
    suspend fun planTrip(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("fromPlace") fromPlace: kotlin.String, @Query("toPlace") toPlace: kotlin.String, @Query("mode") mode: CSVParams, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null, @Query("pageCursor") pageCursor: kotlin.String? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("date") date: kotlin.String? = null, @Query("time") time: kotlin.String? = null, @Query("shouldBuyTickets") shouldBuyTickets: kotlin.Boolean? = null, @Query("showIntermediateStops") showIntermediateStops: kotlin.Boolean? = null, @Query("arriveBy") arriveBy: kotlin.Boolean? = null, @Query("wheelchair") wheelchair: kotlin.Boolean? = null, @Query("triangleSafetyFactor") triangleSafetyFactor: kotlin.Double? = null, @Query("triangleSlopeFactor") triangleSlopeFactor: kotlin.Double? = null, @Query("triangleTimeFactor") triangleTimeFactor: kotlin.Double? = null, @Query("optimize") optimize: io.minovo.openapi.clients.queryserver.models.OptimizeType? = null, @Query("walkProfile") walkProfile: io.minovo.openapi.clients.queryserver.models.WalkProfile? = null, @Query("numItineraries") numItineraries: kotlin.Int? = null): Response<PlanTripResponse>

    /**
     * Aggregated search for agencies and stops.
     *
     * @param dialect The desired API dialect
     * @param query User's search query
     * @param lat latitude for search bias
     * @param lon longitude for search bias
     * @param minResult Minimum number of results for query search
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [SearchMethodResponse]
     */
    @GET("{dialect}/api/where/search")
    suspend fun search(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("query") query: kotlin.String? = null, @Query("lat") lat: kotlin.Float? = null, @Query("lon") lon: kotlin.Float? = null, @Query("minResult") minResult: kotlin.Int? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<SearchMethodResponse>

    /**
     * Search for alerts.
     *
     * @param dialect The desired API dialect
     * @param query User's search query
     * @param start Start time
     * @param end End time
     * @param filterClosed Filter closed
     * @param listView List view
     * @param minResult Minimum number of results for query search
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @return [AlertSearchMethodResponse]
     */
    @GET("{dialect}/api/where/alert-search")
    suspend fun searchAlerts(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("query") query: kotlin.String? = null, @Query("start") start: kotlin.Long? = null, @Query("end") end: kotlin.Long? = null, @Query("filterClosed") filterClosed: kotlin.Boolean? = null, @Query("listView") listView: kotlin.Boolean? = null, @Query("minResult") minResult: kotlin.Int? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null): Response<AlertSearchMethodResponse>

    /**
     * Search for onboard depart vehicles from the posted positions.
     *
     * @param dialect The desired API dialect
     * @param ifModifiedSince if modified since (epoch milliseconds)
     * @param xIfModifiedSince value of the If-Modified-Since header
     * @param includeAllRelatedStops Include all related stops.
     * @param routerId Router ID
     * @param includeReferences A comma-separated list of data to include in references.
     * @param onboardDepartPosition positions to search from
     * @return [OnboardDepartSearchMethodResponse]
     */
    @POST("{dialect}/api/where/onboard-depart-search")
    suspend fun searchForOnboardDepartVehicles(@Path("dialect") dialect: io.minovo.openapi.clients.queryserver.models.Dialect, @Query("ifModifiedSince") ifModifiedSince: kotlin.Long? = null, @Header("If-Modified-Since") xIfModifiedSince: java.time.Instant? = null, @Query("appVersion") appVersion: kotlin.String? = null, @Query("version") version: io.minovo.openapi.clients.queryserver.models.ApiVersion? = null, @Query("includeAllRelatedStops") includeAllRelatedStops: kotlin.Boolean? = null, @Query("routerId") routerId: kotlin.String? = null, @Query("includeReferences") includeReferences: CSVParams? = null, @Body onboardDepartPosition: kotlin.collections.List<OnboardDepartPosition>? = null): Response<OnboardDepartSearchMethodResponse>

}
