/*
 * Every test builds a reply as JSON text, usually with the shared references block, reads it with
 * parse, runs the reply's mapper and checks the resolved models. parse uses the Moshi builder from
 * Serializer plus a polymorphic adapter that picks the displayed-leg class from its type field.
 * The mappers turn ids in lists and entries (routeIds, stopIds, alertIds, tripId, parentStationId)
 * into objects from the references, so most assertions reach the route, stop, trip or alert
 * through such an id. Two tests show that an id with no match in the references fails the mapping
 * with an AssertionError. The last tests map the geocoder replies and a bare stop given empty
 * references.
 */
package app.transit.mapper

import android.app.Application
import app.geocoding.mapper.toReverseGeocodeEntry
import app.transit.mapping.toTransitStop
import app.transit.render.LegLegRenderItem
import app.transit.render.PlaceLegRenderItem
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.geocoder.models.GeocoderResponse
import io.minovo.openapi.clients.geocoder.models.ReverseGeocodeResponse
import io.minovo.openapi.clients.queryserver.models.AlertSearchMethodResponse
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForLocationOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForStopOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.BicycleRentalMethodResponse
import io.minovo.openapi.clients.queryserver.models.MetadataResponse
import io.minovo.openapi.clients.queryserver.models.PlanTripResponse
import io.minovo.openapi.clients.queryserver.models.ReferencesMethodResponse
import io.minovo.openapi.clients.queryserver.models.RouteDetailsMethodResponse
import io.minovo.openapi.clients.queryserver.models.ScheduleForStopOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.StopsForLocationResponse
import io.minovo.openapi.clients.queryserver.models.TicketingMethodResponse
import io.minovo.openapi.clients.queryserver.models.TransitStop
import io.minovo.openapi.clients.queryserver.models.TripDetailsOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.VehiclesForLocationMethodResponse
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import io.minovo.openapi.clients.queryserver.models.DisplayedLeg
import io.minovo.openapi.clients.queryserver.models.RouteDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.WalkDisplayedLeg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each reply kind, as JSON built here, read by the app's Moshi adapters and passed through its
 * request's own mapper chain into the models the screens read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReplyMappingTest {

    // The displayed legs are read by type, as the trip-planning client's Moshi reads them.
    private inline fun <reified T> parse(json: String): T =
        Serializer.moshiBuilder()
            .add(PolymorphicJsonAdapterFactory.of(DisplayedLeg::class.java, "type")
                .withSubtype(RouteDisplayedLeg::class.java, "route")
                .withSubtype(WalkDisplayedLeg::class.java, "walk"))
            .build().adapter(T::class.java).fromJson(json)!!

    /**
     * Wraps a data object in the common reply envelope; status comes from here, which is why the
     * first test can read OK from the mapped response.
     */
    private fun envelope(data: String) =
        """{"currentTime":1765800000000,"version":4,"status":"OK","code":200,"text":"OK","data":$data}"""

    /**
     * The single route R1, short name 7, in agency A1; every assertion that a route's short name
     * is 7 reaches this object through an id.
     */
    private val route = """{"id":"R1","type":"BUS","color":"0000FF","textColor":"FFFFFF","agencyId":"A1",
        "bikesAllowed":false,"sortOrder":1,"shortName":"7",
        "style":{"color":"0000FF","icon":{"type":"BOX","text":"7","textColor":"FFFFFF"},"vehicleIcon":{"name":"bus"},"groupId":1}}"""

    /**
     * extra is spliced in before the closing brace, so it must begin with a comma, as the
     * parentStationId and alertIds fragments below do. Every stop built here lists route R1.
     */
    private fun stop(id: String, name: String, extra: String = "") =
        """{"id":"$id","lat":47.5,"lon":19.05,"name":"$name","direction":"90","locationType":0,
        "wheelchairBoarding":true,"routeIds":["R1"],"style":{"colors":["0000FF"]}$extra}"""

    /**
     * The raw string begins with a quote, so it lands directly as the references key inside the
     * data object. By default the stops list holds only S1, Harbour Square. Trip T1 belongs to R1,
     * and alert AL1 names both S1 and R1, so ids used in a test body must be among these or
     * resolution fails.
     */
    private fun refs(stops: String = stop("S1", "Harbour Square")) = """"references":{
        "agencies":[{"id":"A1","name":"City Transit","url":"https://transit.example","timezone":"Europe/Budapest"}],
        "routes":[$route],
        "stops":[$stops],
        "trips":[{"id":"T1","routeId":"R1","shapeId":"SH1","tripHeadsign":"East Pier","serviceId":"SV1",
            "bikesAllowed":false,"wheelchairAccessible":true}],
        "alerts":[{"id":"AL1","timestamp":1,"modifiedTime":2,"stopIds":["S1"],"routeIds":["R1"],
            "header":{"translations":{"en":"Works"}},"description":{"translations":{"en":"Stop moved"}},"routes":[]}]}"""

    /**
     * A stop time of T1 at S1 with a scheduled departure of 1765800300 and a predicted one 60
     * seconds later, at 1765800360.
     */
    private val stopTime = """{"stopHeadsign":"East Pier","tripId":"T1","serviceDate":"20261215","mayRequireBooking":false,
        "alertIds":["AL1"],"stopId":"S1","departureTime":1765800300,"predictedDepartureTime":1765800360,"groupIds":["G1"]}"""

    // ==================== stops ====================

    @Test
    fun stopsForLocation() {
        // S2 names S1 as its parent station and AL1 as its alert, so both have to be looked up in
        // the references.
        val reply = parse<StopsForLocationResponse>(envelope("""{"list":[${stop("S2", "Harbour Square B",
            ""","parentStationId":"S1","alertIds":["AL1"]""")}],"outOfRange":false,"limitExceeded":false,"class":"entryList",${refs()}}"""))

        val response = reply.toStopsForLocationResponse()

        assertEquals("OK", response.status)
        val stop = response.data!!.list!!.single()
        assertEquals("Harbour Square B", stop.name)
        assertEquals("7", stop.routes.single().shortName)
        assertEquals("City Transit", stop.routes.single().agency!!.name)
        assertEquals("Harbour Square", stop.parentStation!!.name)
        assertEquals("AL1", stop.alerts!!.single().id)
        // assertSame requires the stop's route to be the very instance held by the resolved
        // references, so route objects are shared rather than rebuilt for each stop.
        assertSame(response.data!!.references.getRoute("R1"), stop.routes.single())
    }

    @Test(expected = AssertionError::class)
    fun aStopOfTheReferencesNamingAnUnknownRouteFailsTheReply() {
        // The stop inside the references now names R9, which no referenced route has; resolving it
        // must throw AssertionError instead of dropping the route.
        val badStop = stop("S1", "Harbour Square").replace("\"routeIds\":[\"R1\"]", "\"routeIds\":[\"R9\"]")
        parse<StopsForLocationResponse>(envelope("""{"list":[],"outOfRange":false,"limitExceeded":false,"class":"entryList",
            ${refs(badStop)}}""")).toStopsForLocationResponse()
    }

    @Test(expected = AssertionError::class)
    fun aListedStopNamingAnUnknownAlertFailsTheReply() {
        // AL9 is not among the referenced alerts, so the listed stop's alert lookup fails the
        // whole mapping.
        parse<StopsForLocationResponse>(envelope("""{"list":[${stop("S2", "B", ""","alertIds":["AL9"]""")}],
            "outOfRange":false,"limitExceeded":false,"class":"entryList",${refs()}}""")).toStopsForLocationResponse()
    }

    // ==================== arrivals ====================

    @Test
    fun arrivalsForStop() {
        val reply = parse<ArrivalsAndDeparturesForStopOTPMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry",
            "entry":{"stopId":"S1","routeIds":["R1"],"alertIds":["AL1"],"nearbyStopIds":[],"stopTimes":[$stopTime]},${refs()}}"""))

        val arrivals = reply.toTransitResponse().data!!.entry!!

        assertEquals("Harbour Square", arrivals.stop.name)
        assertEquals("AL1", arrivals.alerts.single().id)
        val time = arrivals.stopTimes.single()
        assertEquals("7", time.route.shortName)
        assertEquals("East Pier", time.trip.tripHeadsign)
        // With a predicted departure present, the time counts as realtime and epochSeconds takes
        // the predicted 1765800360 rather than the scheduled 1765800300.
        assertEquals(1765800360L, time.predictedDepartureTime)
        assertTrue(time.isRealtime())
        assertEquals(1765800360L, time.epochSeconds)
    }

    @Test
    fun arrivalsForLocation() {
        val reply = parse<ArrivalsAndDeparturesForLocationOTPMethodResponse>(envelope("""{"list":[
            {"routeId":"R1","headsign":"East Pier","stopTimes":[$stopTime]}],
            "outOfRange":false,"limitExceeded":false,"class":"entryList",${refs()}}"""))

        val group = reply.toTransitResponse().data!!.list!!.single()

        assertEquals("7", group.route.shortName)
        assertEquals("East Pier", group.headsign)
        // The group carries no stop of its own; the stop comes from its stop time's stopId S1,
        // resolved in the references.
        assertEquals("Harbour Square", group.stopTimes.single().stop!!.name)
    }

    // ==================== schedule ====================

    @Test
    fun scheduleForStop() {
        // The shared stop time is reused with its departureTime key renamed to arrivalTime. The
        // replace is case-sensitive, so predictedDepartureTime stays as it is, and the scheduled
        // arrival read below is 1765800300.
        val reply = parse<ScheduleForStopOTPMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry","entry":{
            "stopId":"S1","serviceDate":"20261215","date":"20261215","routeIds":["R1"],"nearbyStopIds":[],"alertIds":["AL1"],
            "schedules":[{"routeId":"R1","alertIds":[],"directions":[{"directionId":"0",
                "groups":{"G1":{"groupId":"G1","headsign":"East Pier","description":"via Centre"}},
                "stopTimes":[${stopTime.replace("departureTime", "arrivalTime")}]}]}]},${refs()}}"""))

        val schedule = reply.toScheduleForStopResponse().data!!.entry!!

        assertEquals("Harbour Square", schedule.stop.name)
        assertEquals("20261215", schedule.serviceDate)
        val time = schedule.schedules.single().directions.single().stopTimes.single()
        // Both the group G1 and the stop time carry the headsign East Pier, so this shows that
        // aGroup was resolved, not which of the two supplied the text.
        assertEquals("East Pier", time.aGroup.headsign)
        assertEquals(1765800300L, time.scheduledArrivalTime)
    }

    // ==================== route details ====================

    @Test
    fun routeDetails() {
        val reply = parse<RouteDetailsMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry","entry":{
            "id":"R1","type":"BUS","color":"0000FF","textColor":"FFFFFF","agencyId":"A1","bikesAllowed":false,"sortOrder":1,
            "shortName":"7","alertIds":["AL1"],
            "style":{"color":"0000FF","icon":{"type":"BOX","text":"7","textColor":"FFFFFF"},"vehicleIcon":{"name":"bus"},"groupId":1},
            "variants":[{"stopIds":["S1"],"mayRequireBooking":false,"bookableStopIds":[],"headsign":"East Pier",
                "polyline":{"levels":"","points":"_p~iF~ps|U_ulLnnqC","length":2}}]},${refs()}}"""))

        val details = reply.toRouteDetailsMethodResponse().data!!.entry!!

        assertEquals("7", details.shortName)
        assertEquals("AL1", details.alerts.single().id)
        assertEquals("East Pier", details.variants.single().headsign)
        // The variant lists only stop ids; its stop object comes from S1 in the references.
        assertEquals("Harbour Square", details.variants.single().stops.single().name)
    }

    // ==================== trip details ====================

    @Test
    fun tripDetails() {
        val reply = parse<TripDetailsOTPMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry","entry":{
            "tripId":"T1","serviceDate":"20261215","alertIds":["AL1"],"mayRequireBooking":false,
            "stopTimes":[{"stopId":"S1","stopHeadsign":"East Pier","requiresBooking":false,"stopSequence":0,
                "arrivalTime":1765800300,"departureTime":1765800330}]},${refs()}}"""))

        val trip = reply.toTransitResponse().data!!.entry!!

        assertEquals("East Pier", trip.trip.tripHeadsign)
        assertEquals("AL1", trip.alerts.single().id)
        val time = trip.stopTimes.single()
        assertEquals("Harbour Square", time.stop.name)
        // No predicted time is given, so the time is not realtime and its scheduled departure is
        // 1765800330, 30 seconds after its arrival.
        assertEquals(1765800330L, time.scheduledDepartureTime)
        assertFalse(time.isRealtime())
    }

    // ==================== vehicles ====================

    @Test
    fun vehiclesForLocation() {
        val reply = parse<VehiclesForLocationMethodResponse>(envelope("""{"list":[{"vehicleId":"V1",
            "location":{"lat":47.5,"lon":19.05},"deviated":false,"lastUpdateTime":1765800000,"wheelchairAccessible":true,
            "tripId":"T1","routeId":"R1","stopId":"S1","bearing":90.0,"style":{"icon":{"name":"bus"}}}],
            "outOfRange":false,"limitExceeded":false,"class":"entryList",${refs()}}"""))

        val response = reply.toVehiclesForLocationResponse()
        val vehicle = response.data!!.list!!.single()

        assertEquals("V1", vehicle.vehicleId)
        assertEquals("7", vehicle.route!!.shortName)
        assertEquals("Harbour Square", vehicle.stop!!.name)
        // The icon named in the vehicle's style is collected into the response's
        // vehicleStyleIcons, apart from the vehicle itself.
        assertEquals("bus", response.vehicleStyleIcons!!.first().name)
    }

    // ==================== alerts ====================

    @Test
    fun alertSearch() {
        val reply = parse<AlertSearchMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry",
            "entry":{"query":"works","alertIds":["AL1"],"stopIds":["S1"],"routeIds":["R1"]},${refs()}}"""))

        // The search entry holds only ids; the alert object and its stop, from the alert's
        // stopIds, both come from the references.
        val search = reply.toTransitResponse().data!!.entry!!

        val alert = search.alerts!!.single()
        // localizedHeader picks the header text stored under the given language key.
        assertEquals("Works", alert.localizedHeader("en"))
        assertEquals("Harbour Square", alert.stops.single().name)
    }

    // ==================== metadata ====================

    @Test
    fun metadata() {
        val reply = parse<MetadataResponse>(envelope("""{"limitExceeded":false,"class":"entry","entry":{
            "time":1765800000000,"timeZone":"Europe/Budapest","readableTime":"12:00","validityStart":"20261201",
            "validityEnd":"20261231","completeValidityStart":"20261201","completeValidityEnd":"20261231",
            "internalRequest":false,"lowerLeftLatitude":47.4,"lowerLeftLongitude":19.0,"upperRightLatitude":47.6,
            "upperRightLongitude":19.1,"boundingPolyLine":"","alertIds":["AL1"],"feedIds":[],"dayTypes":{"20261225":"HOL"}},
            ${refs()}}"""))

        val metadata = reply.toTransitResponse().data!!.entry!!

        assertEquals("AL1", metadata.alerts.single().id)
        // Each dayTypes string value is mapped to an object that exposes it as code.
        assertEquals("HOL", metadata.dayTypes["20261225"]!!.code)
        assertEquals(47.6, metadata.upperRightLatitude, 0.0)
    }

    // ==================== references ====================

    @Test
    fun references() {
        // Here R9 appears only in the error lists, which stay plain ids and are not resolved, so
        // the unknown route does not fail this reply as it did in the stop tests.
        val reply = parse<ReferencesMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry",
            "entry":{"errors":{"agencyIds":[],"alertIds":[],"routeIds":["R9"],"stopIds":[]}},${refs()}}"""))

        val response = reply.toReferencesMethodResponse()

        assertEquals(listOf("R9"), response.data!!.entry!!.errors.routeIds)
        assertEquals("Harbour Square", response.data!!.references.getStop("S1")!!.name)
        assertEquals("T1", response.data!!.references.getTrip("T1")!!.id)
    }

    // ==================== ticketing ====================

    @Test
    fun ticketing() {
        val reply = parse<TicketingMethodResponse>(envelope("""{"limitExceeded":false,"class":"entry","entry":{
            "lastModifiedTime":1765800000000,"oldestModifiedTime":1765700000000,
            "locations":[{"id":"L1","visible":true,"lat":47.5,"lon":19.05,"cashAccepted":true,"creditCardsAccepted":false,
                "passIdCreation":false,"ticketPassExchange":false,"lastModified":1765800000000,"type":"VENDING_MACHINE",
                "state":"OPERATIONAL","place":"Harbour Square","products":["P1"],
                "openingPeriods":[{"dayOfWeek":"MON","opensSeconds":21600,"closesSeconds":72000,"opens":"06:00","closes":"20:00"}]}],
            "products":[{"id":"P1","visible":true,"lastModified":1765800000000,"name":"Single ticket","price":"450"}]},
            ${refs()}}"""))

        val ticketing = reply.toTicketingMethodResponse().data!!.entry!!

        val location = ticketing.locations.single()
        // The location's type string is mapped onto the LocationType enum.
        assertEquals(TransitTicketingLocation.LocationType.VENDING_MACHINE, location.type)
        assertEquals("06:00", location.openingPeriods.single().opens)
        // lastModified arrives as epoch milliseconds and reads back unchanged through time.
        assertEquals(1765800000000L, location.lastModified!!.time)
        assertEquals("Single ticket", ticketing.products.single().name)
        assertEquals(1765700000000L, ticketing.oldestModifiedTime)
    }

    // ==================== bicycle rental ====================

    @Test
    fun bicycleRental() {
        val reply = parse<BicycleRentalMethodResponse>(envelope("""{"list":[{"id":"B1","lat":47.5,"lon":19.05,
            "name":"Harbour bikes","code":"0101","bikes":3,"spaces":7}],"outOfRange":false,"limitExceeded":false,
            "class":"entryList",${refs()}}"""))

        val station = reply.toTransitResponse().data!!.list!!.single()

        assertEquals("Harbour bikes", station.name)
        assertEquals(3, station.bikes)
        assertEquals(7, station.spaces)
    }

    // ==================== plan trip ====================

    private fun leg(mode: String, from: String, to: String, start: Long, end: Long, extra: String = "") =
        """{"startTime":$start,"endTime":$end,"departureDelay":0,"arrivalDelay":0,"realTime":false,"distance":420.0,
        "pathway":false,"mode":"$mode","agencyTimeZoneOffset":3600000,"from":$from,"to":$to,
        "legGeometry":{"points":"_p~iF~ps|U_ulLnnqC","length":2},"alertIds":[],"generalizedCost":1,
        "duration":${(end - start) / 1000},"transitLeg":${mode != "WALK"}$extra}"""

    /**
     * The leg helper computes duration as (end - start) / 1000, so the walk from t0 to t0 + 300000
     * gets 300 seconds, and marks every mode except WALK as a transit leg.
     */
    @Test
    fun planTrip() {
        val origin = """{"name":"Home","lat":47.49,"lon":19.04}"""
        // The stop place refers to S1 by stopId, but its own name adds (A) to the referenced
        // stop's name.
        val stopPlace = """{"name":"Harbour Square (A)","lat":47.5,"lon":19.05,"stopId":"S1"}"""
        val destination = """{"name":"Office","lat":47.51,"lon":19.06}"""
        val t0 = 1765800000000L
        val reply = parse<PlanTripResponse>(envelope("""{"limitExceeded":false,"class":"entry","entry":{
            "requestParameters":{"fromPlace":"47.49,19.04"},
            "plan":{"date":$t0,"from":$origin,"to":$destination,"usePatterns":false,"itineraries":[{
                "duration":1500,"startTime":$t0,"endTime":${t0 + 1500000},"walkTime":300,"bikeTime":0,"transitTime":900,
                "waitingTime":300,"bikeDistance":0.0,"walkDistance":420.0,"walkLimitExceeded":false,
                "notAllTicketsAvailable":false,"elevationLost":0.0,"elevationGained":0.0,"transfers":0,"generalizedCost":1,
                "waitTimeAdjustedGeneralizedCost":1,"tooSloped":false,"legs":[
                    ${leg("WALK", origin, stopPlace, t0, t0 + 300000)},
                    ${leg("BUS", stopPlace, destination, t0 + 600000, t0 + 1500000, ""","tripId":"T1","routeId":"R1","headsign":"East Pier"""")}]}]}},
            ${refs()}}"""))

        val plan = reply.toPlanTripResponse().data!!.entry!!.plan!!
        val itinerary = plan.itineraries.single()

        // The bus leg's route comes from its routeId R1, not from anything in the leg's own JSON.
        assertEquals("7", itinerary.legs[1].route!!.shortName)
        assertEquals("Harbour Square", itinerary.legs[1].from!!.stop!!.name)
        // The referenced stop supplies the name Harbour Square, and subName keeps the rest of the
        // place's name, (A).
        assertEquals("(A)", itinerary.legs[1].from!!.subName)

        // The list of the itinerary: origin, walk, the stop, the bus leg, destination.
        val items = itinerary.extract
        assertEquals(5, items.size)
        assertTrue((items[0] as PlaceLegRenderItem).isFrom)
        assertEquals(LegLegRenderItem.LegType.WALK, (items[1] as LegLegRenderItem).type)
        // The five minutes between reaching the stop and the bus leaving are shown under the walk.
        assertEquals(5, (items[1] as LegLegRenderItem).transferDuration)
        assertEquals("7", (items[2] as PlaceLegRenderItem).stopRoute!!.shortName)
        assertEquals(LegLegRenderItem.LegType.TRANSIT, (items[3] as LegLegRenderItem).type)
        // The bus leg runs from t0 + 600000 to t0 + 1500000 milliseconds, 900000 ms in all, which
        // is shown as 15 minutes.
        assertEquals(15, (items[3] as LegLegRenderItem).duration)
        assertTrue((items[4] as PlaceLegRenderItem).isTo)
    }

    // ==================== geocoder ====================

    @Test
    fun geocode() {
        val reply = parse<GeocoderResponse>(envelope("""{"entry":{"session":"s1","resultSet":"r1","query":"harbour",
            "places":{"otp":[],"bkk":[],"osm":[{"id":"O1","lat":47.5,"lon":19.05,"score":9,"mainTitle":"Harbour Street 1",
                "subTitle":"Centre","street":"Harbour Street","housenumber":"1"}]},
            "vehicles":[],"stopIds":[{"id":"g1","stopId":"S1","score":10}],"routeIds":[{"id":"g2","routeId":"R1","score":5}],
            "alertIds":[{"id":"g3","alertId":"AL1","score":1}]},${refs()}}"""))

        val entry = reply.toTransitResponse().data!!.entry!!

        // The stopIds and routeIds hits are id-score pairs; getStops and getRoutes resolve their
        // ids against the references.
        assertEquals("Harbour Square", entry.getStops().single().name)
        assertEquals("7", entry.getRoutes().single().shortName)
        assertEquals("Harbour Street 1", entry.places.osm.single().mainTitle)
        assertEquals("AL1", entry.alerts.single().id)
    }

    @Test
    fun reverseGeocode() {
        val reply = parse<ReverseGeocodeResponse>(envelope("""{"entry":{"id":"O1","category":"address","importance":0.5,
            "lat":47.5,"lon":19.05,"source":"osm","mainTitle":"Harbour Street 1","subTitle":"Centre","street":"Harbour Street"}}"""))

        val entry = reply.toReverseGeocodeResponse().data!!.entry!!

        assertEquals("Harbour Street 1", entry.mainTitle)
        assertEquals("Harbour Street", entry.street)
        // Mapping only the reply's data part gives an equal entry, so both mapping paths agree.
        assertEquals(entry, reply.data.toReverseGeocodeEntry())
    }

    @Test
    fun reverseGeocodeLocality() {
        // The locality reply is a bare stop with no references; its routes resolve to none.
        val locality = parse<TransitStop>(stop("LOC1", "Old Town"))

        // With empty ResolvedReferences, the unmatched route id R1 raises no AssertionError here,
        // unlike in the reply mappers above; the route is simply left out.
        val stop = locality.toTransitStop(ResolvedReferences())

        assertEquals("Old Town", stop.name)
        assertTrue(stop.routes.isEmpty())
        // The stop JSON has no parentStationId, so there is no parent station to resolve.
        assertNull(stop.parentStation)
    }
}
