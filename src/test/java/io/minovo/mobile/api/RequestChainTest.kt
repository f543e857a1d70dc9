package io.minovo.mobile.api

import android.os.Handler
import android.os.Looper
import app.api.ApiCallback
import app.remote.ApiClients
import callback.ResponseCallback
import io.minovo.mobile.context.SearchContext
import app.transit.icons.UiServiceManager
import io.minovo.mobile.App
import com.sun.net.httpserver.HttpServer
import io.minovo.mobile.api.bkk.request.StopsForLocationApiRequest
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.places.GeocodeEntry
import io.minovo.mobile.api.places.request.GeocodeRequest
import io.minovo.mobile.config.api.ApiServer
import io.minovo.mobile.config.base.UrlWithAuth
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A request registered through ResourceManager is loaded by ApiTask over the app's clients from a
 * server on this machine, mapped, and its messages reach the listener's ApiCallback hooks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RequestChainTest.ChainApp::class)
class RequestChainTest {

    /**
     * The app as far as the request chain reads it: itself as the instance and its icon cache.
     * The rest of App.onCreate (managers, migrations, sign-in) has no part in a request.
     */
    class ChainApp : App() {
        override fun onCreate() {
            instance = this
            cacheManager = UiServiceManager(this)
        }
    }

    /**
     * Created in startServer with port 0, so the OS picks a free port, which is read back through
     * address.port.
     */
    private lateinit var server: HttpServer
    /**
     * Maps a request path, without its query string, to a status code and a body. The server's
     * handler thread reads it while the test thread fills it, hence a concurrent map.
     */
    private val replies = ConcurrentHashMap<String, Pair<Int, String>>()
    /**
     * Holds every request URI the server received, query included, in arrival order. The server
     * thread appends to it and tests read it.
     */
    private val asked = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            asked.add(exchange.requestURI.toString())
            // A path with no registered reply gets 404 with an empty body.
            val (code, body) = replies[exchange.requestURI.path] ?: (404 to "")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // A length of -1 tells HttpServer that no body follows, which is how the empty 404 is
            // sent. Otherwise the exact byte count is declared.
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            // Closing the body stream completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // This local ApiServer shadows the HttpServer field, so the port below is read through
        // this.server.
        val server = ApiServer()
        server.id = "local"
        server.name = "Local"
        server.baseApiUrl = UrlWithAuth("http://127.0.0.1:${this.server.address.port}/")
        // Makes the app's clients send the requests under test to the HttpServer started above.
        ApiClients.setApiServer(server, null)
    }

    @After
    fun stopServer() {
        // Dropping the singleton discards the responses it stores. Without this, a request in a
        // later test could be answered from an earlier test's stored response without reaching the
        // server, as the stored-response test shows within one test.
        ResourceManager.destroyInstance()
        server.stop(0)
    }

    /**
     * Used as the Handler callback. It records its four hooks as strings in call order and keeps
     * the last response, whether it came with success or failure.
     */
    class Listener : ApiCallback<ApiRequest<TransitEntityWithReferences<*>>, TransitEntityWithReferences<*>>() {
        val events = Collections.synchronizedList(ArrayList<String>())
        @Volatile var response: TransitResponse<*>? = null

        override fun onLoadingStart(request: ApiRequest<TransitEntityWithReferences<*>>) { events.add("start") }
        override fun onLoadingStop(request: ApiRequest<TransitEntityWithReferences<*>>) { events.add("stop") }
        override fun onSuccess(request: ApiRequest<TransitEntityWithReferences<*>>, response: TransitResponse<TransitEntityWithReferences<*>>) {
            events.add("success"); this.response = response
        }
        override fun onFailure(request: ApiRequest<TransitEntityWithReferences<*>>, response: TransitResponse<TransitEntityWithReferences<*>>?) {
            events.add("failure"); this.response = response
        }
    }

    /**
     * Registers the request with a Handler on the main looper and polls until stop arrives or 10
     * seconds pass. Each pass idles the looper so queued messages are delivered, then sleeps 10
     * ms. A final idle delivers anything left after stop. On timeout the listener is returned as
     * it is, and the caller's event assertions fail.
     */
    private fun load(request: ApiRequest<*>): Listener {
        val listener = Listener()
        ResourceManager.getInstance().register(request, 0L, Handler(Looper.getMainLooper(), listener))
        val deadline = System.currentTimeMillis() + 10_000
        while (!listener.events.contains("stop") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return listener
    }

    /**
     * Wraps a JSON data fragment in the response envelope. The status also fills text, and the
     * defaults give a successful 200 and OK reply.
     */
    private fun envelope(data: String, code: Int = 200, status: String = "OK") =
        """{"currentTime":1765800000000,"version":4,"status":"$status","code":$code,"text":"$status","data":$data}"""

    /**
     * Shared references: agency A1, route R1 with short name 7, and stop S1 named Harbour Square.
     * Tests resolve IDs against these: S2's routeIds point at R1, and the geocode's stopIds point
     * at S1.
     */
    private val references = """"references":{
        "agencies":[{"id":"A1","name":"City Transit","url":"https://transit.example","timezone":"Europe/Budapest"}],
        "routes":[{"id":"R1","type":"BUS","color":"0000FF","textColor":"FFFFFF","agencyId":"A1","bikesAllowed":false,
            "sortOrder":1,"shortName":"7",
            "style":{"color":"0000FF","icon":{"type":"BOX","text":"7","textColor":"FFFFFF"},"vehicleIcon":{"name":"bus"},"groupId":1}}],
        "stops":[{"id":"S1","lat":47.5,"lon":19.05,"name":"Harbour Square","direction":"90","locationType":0,
            "wheelchairBoarding":true,"routeIds":["R1"],"style":{"colors":["0000FF"]}}],
        "trips":[],"alerts":[]}"""

    @Test
    fun stopsForLocationArriveAtTheListener() {
        // The key must equal the path the request builds, query excluded. A mismatch gets the 404
        // reply and shows up as a failure.
        replies["/api/query/v1/ws/mobile/api/where/stops-for-location"] = 200 to envelope("""{"list":[
            {"id":"S2","lat":47.501,"lon":19.051,"name":"Harbour Square B","direction":"270","locationType":0,
            "wheelchairBoarding":false,"routeIds":["R1"],"style":{"colors":["0000FF"]},"parentStationId":"S1"}],
            "outOfRange":false,"limitExceeded":false,"class":"entryList",$references}""")

        val listener = load(StopsForLocationApiRequest(47.5, 19.05, 0.01, 0.01))

        // The success hook fires between the two loading hooks.
        assertEquals(listOf("start", "success", "stop"), listener.events)
        @Suppress("UNCHECKED_CAST")
        val stops = (listener.response as TransitResponse<TransitListEntryWithReferences<TransitStop>>).data!!.list!!
        assertEquals("Harbour Square B", stops.single().name)
        // The route comes from the references: S2 lists R1, whose short name is 7.
        assertEquals("7", stops.single().routes.single().shortName)
        // asked holds full URIs, so this checks the query parameters the request sent.
        assertTrue(asked.any { it.contains("stops-for-location") && it.contains("lat=47.5") && it.contains("includeReferences=true") })
    }

    @Test
    fun geocodeArrivesAtTheListener() {
        replies["/api/geocoder/v2/geocode"] = 200 to envelope("""{"entry":{"session":"s1","resultSet":"r1","query":"harbour",
            "places":{"otp":[],"bkk":[],"osm":[{"id":"O1","lat":47.5,"lon":19.05,"score":9,"mainTitle":"Harbour Street 1"}]},
            "vehicles":[],"stopIds":[{"id":"g1","stopId":"S1","score":10}]},$references}""")

        val listener = load(GeocodeRequest("harbour", null, GeocodeRequest.PLACE_STOP_ROUTE_TYPES))

        assertEquals(listOf("start", "success", "stop"), listener.events)
        @Suppress("UNCHECKED_CAST")
        val entry = (listener.response as TransitResponse<TransitEntryWithReferences<GeocodeEntry>>).data!!.entry!!
        // S1 appears in the entry only as an ID in stopIds, and its name comes from the
        // references.
        assertEquals("Harbour Square", entry.getStops().single().name)
        assertEquals("Harbour Street 1", entry.places.osm.single().mainTitle)
        // %2C is the percent-encoded comma, so the three types go out as one comma-separated
        // parameter.
        assertTrue(asked.any { it.contains("/geocode?") && it.contains("q=harbour") && it.contains("types=places%2Cstops%2Croutes") })
    }

    @Test
    fun anErrorStatusArrivesAsAFailure() {
        // An error body with no data field, sent with status 400.
        replies["/api/query/v1/ws/mobile/api/where/stops-for-location"] = 400 to
            """{"currentTime":1765800000000,"version":4,"status":"INVALID_VALUE","code":400,"text":"lat out of range"}"""

        val listener = load(StopsForLocationApiRequest(47.5, 19.05, 0.01, 0.01))

        assertEquals(listOf("start", "failure", "stop"), listener.events)
        // The error body is still parsed: onFailure receives it with its code and status, and with
        // null data.
        assertEquals(400, listener.response!!.code)
        assertEquals("INVALID_VALUE", listener.response!!.status)
        assertNull(listener.response!!.data)
    }

    @Test
    fun aLaterListenerGetsTheStoredResponseWithoutANewLoad() {
        replies["/api/query/v1/ws/mobile/api/where/stops-for-location"] = 200 to envelope("""{"list":[],
            "outOfRange":false,"limitExceeded":false,"class":"entryList",$references}""")
        // The same request object is registered twice, and the second registration is expected to
        // be served without reaching the server.
        val request = StopsForLocationApiRequest(47.5, 19.05, 0.01, 0.01)
        load(request)
        // The count after the first load, compared below with the count after the second
        // registration.
        val loads = asked.count { it.contains("stops-for-location") }

        val later = Listener()
        ResourceManager.getInstance().register(request, 0L, Handler(Looper.getMainLooper(), later))
        val deadline = System.currentTimeMillis() + 5_000
        // Waits for success rather than stop, because the stored response reaches the later
        // listener without any loading hooks.
        while (!later.events.contains("success") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf("success"), later.events)
        assertEquals("OK", later.response!!.status)
        // An unchanged count shows the second listener was answered from the stored response.
        assertEquals(loads, asked.count { it.contains("stops-for-location") })
    }

    /** A screen as the contexts know it. */
    class Screen : ResponseCallback<GeocodeRequest, TransitEntryWithReferences<GeocodeEntry>> {
        /**
         * Every hook is recorded in call order, including outdated and valid, so the
         * exact-sequence assertions would also catch a freshness callback.
         */
        val events = Collections.synchronizedList(ArrayList<String>())
        @Volatile var response: TransitResponse<TransitEntryWithReferences<GeocodeEntry>>? = null

        override fun onRequestStarted(request: GeocodeRequest) { events.add("start") }
        override fun onRequestFinished(request: GeocodeRequest) { events.add("stop") }
        override fun onResponse(request: GeocodeRequest, response: TransitResponse<TransitEntryWithReferences<GeocodeEntry>>) {
            events.add("response"); this.response = response
        }
        override fun onRequestFailed(request: GeocodeRequest, response: TransitResponse<TransitEntryWithReferences<GeocodeEntry>>?) {
            events.add("failed"); this.response = response
        }
        override fun onDataOutdated(request: GeocodeRequest, seconds: Int) { events.add("outdated") }
        override fun onDataValid(request: GeocodeRequest) { events.add("valid") }
    }

    /**
     * The same polling as load, for a Screen whose request was started by a context rather than
     * registered here.
     */
    private fun awaitStop(events: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!events.contains("stop") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSearchScreenGetsTheResultThroughItsContext() {
        replies["/api/geocoder/v2/geocode"] = 200 to envelope("""{"entry":{"session":"s1","resultSet":"r1","query":"harbour",
            "places":{"otp":[],"bkk":[],"osm":[]},"vehicles":[],"stopIds":[{"id":"g1","stopId":"S1","score":10}]},$references}""")
        val screen = Screen()

        // The context builds the geocode request for its term and reports to the screen through
        // its hooks.
        SearchContext("harbour").loadGeocode(screen)
        awaitStop(screen.events)

        // Neither freshness hook fires for this result.
        assertEquals(listOf("start", "response", "stop"), screen.events)
        assertEquals("Harbour Square", screen.response!!.data!!.entry!!.getStops().single().name)
    }

    @Test
    fun aSearchScreenHearsOfAServerError() {
        // A server error with no data field. The screen is expected to get onRequestFailed and
        // still see stop.
        replies["/api/geocoder/v2/geocode"] = 500 to
            """{"currentTime":1765800000000,"version":4,"status":"UNKNOWN_ERROR","code":500,"text":"down"}"""
        val screen = Screen()

        SearchContext("harbour").loadGeocode(screen)
        awaitStop(screen.events)

        assertEquals(listOf("start", "failed", "stop"), screen.events)
        // The failed response still carries the server's status code.
        assertEquals(500, screen.response!!.code)
    }
}
