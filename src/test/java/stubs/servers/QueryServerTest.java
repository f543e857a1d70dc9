package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The query server stand-in: each method for two inputs and one bad one (the clock stands at 12:00). */
public class QueryServerTest extends ServerTestBase {
    static final long NOW = NOON.getEpochSecond();

    static JsonObject data(String method, String query) {
        var r = get("api/query/v1/ws/mobile/api/where/" + method + "?" + query);
        assertEquals(r.body(), 200, r.statusCode());
        JsonObject data = json(r).getAsJsonObject("data");
        assertClosed(data);
        return data;
    }

    static int status(String method, String query) {
        return get("api/query/v1/ws/mobile/api/where/" + method + "?" + query).statusCode();
    }

    static List<String> ids(JsonArray a, String key) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject().get(key).getAsString()));
        return out;
    }

    @Test
    public void stopsForLocation() {
        assertEquals(List.of("S1", "S2"), ids(data("stops-for-location", "lat=47.5865&lon=18.4025&latSpan=0.01&lonSpan=0.01").getAsJsonArray("list"), "id"));
        assertEquals(List.of("S8", "S9"), ids(data("stops-for-location", "lat=47.5925&lon=18.4395&latSpan=0.01&lonSpan=0.03").getAsJsonArray("list"), "id"));
        assertEquals(400, status("stops-for-location", "lat=47.588"));
    }

    @Test
    public void arrivalsAndDeparturesForStop() {
        JsonArray times = data("arrivals-and-departures-for-stop", "stopId=S2&minutesAfter=15").getAsJsonObject("entry").getAsJsonArray("stopTimes");
        long last = 0;
        for (JsonElement e : times) {
            long t = e.getAsJsonObject().get("departureTime").getAsLong();
            assertTrue(t >= NOW - 120 && t <= NOW + 900 && t >= last);
            last = t;
        }
        assertTrue(ids(times, "tripId").contains("R7_0_1200"));
        assertTrue(ids(data("arrivals-and-departures-for-stop", "stopId=S2&includeRouteId=R2").getAsJsonObject("entry")
                .getAsJsonArray("stopTimes"), "tripId").stream().allMatch(id -> id.startsWith("R2_")));
        assertEquals(404, status("arrivals-and-departures-for-stop", "stopId=S99"));
    }

    @Test
    public void arrivalsAndDeparturesForLocation() {
        JsonArray groups = data("arrivals-and-departures-for-location", "lat=47.584&lon=18.399&latSpan=0.002&lonSpan=0.002&groupLimit=2").getAsJsonArray("list");
        assertTrue(groups.size() > 0);
        groups.forEach(g -> assertTrue(g.getAsJsonObject().getAsJsonArray("stopTimes").size() <= 2));
        assertTrue(ids(groups, "routeId").stream().allMatch(id -> id.equals("R7") || id.equals("R2")));
        assertEquals(List.of("RD1"), ids(data("arrivals-and-departures-for-location", "stopId=S12&minutesAfter=40&groupLimit=1").getAsJsonArray("list"), "routeId").stream().distinct().toList());
        assertEquals(400, status("arrivals-and-departures-for-location", "lat=47.588&lon=18.404"));
    }

    @Test
    public void scheduleForStop() {
        JsonArray dirs = data("schedule-for-stop", "stopId=S12&date=20261216").getAsJsonObject("entry").getAsJsonArray("schedules")
                .get(0).getAsJsonObject().getAsJsonArray("directions");
        assertEquals(2, dirs.size());
        assertEquals(27, dirs.get(0).getAsJsonObject().getAsJsonArray("stopTimes").size());  // 07:00..20:00 every 30 minutes
        assertEquals(1, data("schedule-for-stop", "stopId=S7&onlyDepartures=true").getAsJsonObject("entry").getAsJsonArray("schedules")
                .get(0).getAsJsonObject().getAsJsonArray("directions").size());  // S7 ends the other direction
        assertEquals(400, status("schedule-for-stop", "stopId=S7&date=2026-13-01"));
    }

    @Test
    public void routeDetails() {
        JsonObject r7 = data("route-details", "routeId=R7").getAsJsonObject("entry");
        assertEquals("[\"S1\",\"S2\",\"S3\",\"S4\"]", r7.getAsJsonArray("variants").get(0).getAsJsonObject().get("stopIds").toString());
        assertEquals("[\"S4\",\"S3\",\"S2\",\"S1\"]", r7.getAsJsonArray("variants").get(1).getAsJsonObject().get("stopIds").toString());
        assertEquals("[\"A1\"]", r7.get("alertIds").toString());
        assertEquals("[]", data("route-details", "routeId=RM1").getAsJsonObject("entry").get("alertIds").toString());
        assertEquals(404, status("route-details", "routeId=X"));
    }

    @Test
    public void multiRouteDetails() {
        assertEquals(List.of("R7", "RD1"), ids(data("multi-route-details", "routeId=R7&routeId=RD1").getAsJsonArray("list"), "id"));
        assertEquals(List.of("R2"), ids(data("multi-route-details", "routeId=R2").getAsJsonArray("list"), "id"));
        assertEquals(List.of("R2"), ids(data("multi-route-details", "routeId=R2&routeId=X").getAsJsonArray("list"), "id"));
    }

    @Test
    public void tripDetails() {
        JsonObject today = data("trip-details", "tripId=R7_0_1200").getAsJsonObject("entry");
        assertEquals(NOW, today.getAsJsonArray("stopTimes").get(0).getAsJsonObject().get("departureTime").getAsLong());
        assertEquals("STOPPED_AT", today.getAsJsonObject("vehicle").get("status").getAsString());
        JsonObject tomorrow = data("trip-details", "tripId=R7_0_1200&date=20261216").getAsJsonObject("entry");
        assertEquals(NOW + 86400 + 14 * 60, tomorrow.getAsJsonArray("stopTimes").get(3).getAsJsonObject().get("arrivalTime").getAsLong());
        assertTrue(tomorrow.get("vehicle") == null);
        assertEquals(404, status("trip-details", "tripId=R7_0_1201"));
    }

    @Test
    public void vehicles() {
        JsonArray subway = data("vehicles-for-location", "lat=47.593&lon=18.440&latSpan=0.011&lonSpan=0.036").getAsJsonArray("list");
        assertEquals(List.of("RM1"), ids(subway, "routeId").stream().distinct().toList());
        assertEquals(2, data("vehicles-for-location", "lat=47.578&lon=18.383&latSpan=0.01&lonSpan=0.03").getAsJsonArray("list").size());
        assertEquals(400, status("vehicles-for-location", "lat=47.578"));

        assertEquals(4, data("vehicles-for-route", "routeId=RM1").getAsJsonArray("list").size());  // 11:55 and 12:00 each way
        assertEquals(2, data("vehicles-for-route", "routeId=RD1").getAsJsonArray("list").size());
        assertEquals(404, status("vehicles-for-route", "routeId=X"));

        JsonObject v = data("vehicle-for-trip", "tripId=RM1_0_1155").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("S10", v.get("stopId").getAsString());  // 5 of 7 minutes: a third of the way from University to Zoo
        assertEquals(47.5940 + (47.5980 - 47.5940) / 3, v.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
        assertEquals(0, data("vehicle-for-trip", "tripId=R7_0_0500").getAsJsonArray("list").size());
        assertEquals(404, status("vehicle-for-trip", "tripId=nope"));
    }

    @Test
    public void onboardDepartSearch() {
        String path = "api/query/v1/ws/mobile/api/where/onboard-depart-search";
        var near = send("POST", path, "application/json", "[{\"lat\":47.591,\"lon\":18.434,\"timestamp\":1}]");
        assertEquals("V-RM1_1_1155", json(near).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("vehicleId").getAsString());
        var far = send("POST", path, "application/json", "[{\"lat\":47.538,\"lon\":18.354,\"timestamp\":1}]");
        assertEquals(0, json(far).getAsJsonObject("data").getAsJsonArray("list").size());
        assertEquals(400, send("POST", path, "application/json", "[]").statusCode());
    }

    static JsonObject transitLeg(JsonObject entry) {
        for (JsonElement l : entry.getAsJsonObject("plan").getAsJsonArray("itineraries").get(0).getAsJsonObject().getAsJsonArray("legs"))
            if (l.getAsJsonObject().get("transitLeg").getAsBoolean()) return l.getAsJsonObject();
        return null;
    }

    @Test
    public void planTrip() {
        String all = "&mode=BUS,TRAM,SUBWAY,FERRY,WALK&date=2026-12-15&time=12:00";
        JsonObject bus = transitLeg(data("plan-trip", "fromPlace=Home::47.5835,18.3980&toPlace=47.6025,18.4205" + all).getAsJsonObject("entry"));
        assertEquals("R7", bus.get("routeId").getAsString());
        assertEquals("S1", bus.getAsJsonObject("from").get("stopId").getAsString());
        assertEquals("S4", bus.getAsJsonObject("to").get("stopId").getAsString());
        assertEquals((NOW + 12 * 60) * 1000, bus.get("startTime").getAsLong());  // the 12:00 bus leaves before one can walk to it
        assertEquals("RM1", transitLeg(data("plan-trip", "fromPlace=47.5875,18.4235&toPlace=47.5985,18.4565" + all).getAsJsonObject("entry")).get("routeId").getAsString());
        JsonObject walk = data("plan-trip", "fromPlace=47.5835,18.3980&toPlace=47.5865,18.4040" + all).getAsJsonObject("entry");
        assertEquals("WALK", walk.getAsJsonObject("plan").getAsJsonArray("itineraries").get(0).getAsJsonObject().getAsJsonArray("legs").get(0).getAsJsonObject().get("mode").getAsString());
        JsonObject none = data("plan-trip", "fromPlace=47.5835,18.3980&toPlace=47.5985,18.4565&mode=FERRY,WALK").getAsJsonObject("entry");
        assertEquals("PATH_NOT_FOUND", none.getAsJsonObject("error").get("message").getAsString());
        assertEquals(400, status("plan-trip", "fromPlace=foo&toPlace=47.588,18.404&mode=BUS"));
    }

    @Test
    public void alertSearchAndSearch() {
        assertEquals("[\"A1\",\"A2\"]", data("alert-search", "").getAsJsonObject("entry").get("alertIds").toString());
        assertEquals("[\"A2\"]", data("alert-search", "query=ferry").getAsJsonObject("entry").get("alertIds").toString());
        assertEquals(400, status("alert-search", "start=2000&end=1000"));
        assertEquals("[\"S11\",\"S13\"]", data("search", "query=pier").getAsJsonObject("entry").get("stopIds").toString());
        assertEquals("[\"R7\"]", data("search", "query=7").getAsJsonObject("entry").get("routeIds").toString());
        assertEquals(400, status("search", ""));
    }

    @Test
    public void metadataAndReferences() {
        assertTrue(data("metadata", "time=" + NOON.toEpochMilli()).getAsJsonObject("entry").getAsJsonObject("dayTypes").has("20261215"));
        assertEquals("SATURDAY", data("metadata", "time=" + (NOON.toEpochMilli() + 4 * 86400_000L)).getAsJsonObject("entry").getAsJsonObject("dayTypes").get("20261219").getAsString());
        assertEquals(400, status("metadata", "time=x"));
        JsonObject s3 = data("references", "stopId=S3");
        assertEquals(List.of("A1"), ids(s3.getAsJsonObject("references").getAsJsonArray("alerts"), "id"));
        assertEquals("[\"X9\"]", data("references", "stopId=S1&routeId=X9").getAsJsonObject("entry").getAsJsonObject("errors").get("routeIds").toString());
        assertEquals(400, status("references", ""));
    }

    @Test
    public void ticketingAndBikes() {
        JsonObject all = data("ticketing-locations", "").getAsJsonObject("entry");
        assertEquals(3, all.getAsJsonArray("locations").size());
        JsonObject since = data("ticketing-locations", "ifModifiedSince=" + java.time.Instant.parse("2026-02-01T00:00:00Z").toEpochMilli()).getAsJsonObject("entry");
        assertEquals(List.of("TL1", "TL3"), ids(since.getAsJsonArray("locations"), "id"));
        assertEquals(List.of("T2", "T3"), ids(since.getAsJsonArray("products"), "id"));
        assertEquals(400, status("ticketing-locations", "ifModifiedSince=yesterday"));

        JsonArray bikes = data("bicycle-rental", "").getAsJsonArray("list");
        assertEquals(3, bikes.size());
        bikes.forEach(b -> assertTrue(b.getAsJsonObject().get("bikes").getAsInt() >= 0 && b.getAsJsonObject().get("spaces").getAsInt() >= 0));
        assertEquals(List.of("B2"), ids(data("bicycle-rental", "stationId=B2").getAsJsonArray("list"), "id"));
        assertEquals(404, status("bicycle-rental", "stationId=B9"));
    }
}
