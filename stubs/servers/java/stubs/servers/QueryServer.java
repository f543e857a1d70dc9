/*
 * Stand-in for the transit query server (<base>api/query/v1/ws/{mobile|otp}/api/where/<method>).
 * Answers are computed from network.json: stops in the asked box, departures from the timed
 * patterns, vehicles placed between stops by the time of day, one-ride trip plans. Every reply's
 * references block is closed over all ids its payload (and the references themselves) name.
 */
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.servers.Network.Call;
import stubs.servers.Network.Trip;
import stubs.servers.Servers.Fail;
import stubs.servers.Servers.Reply;
import stubs.servers.Servers.Req;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.servers.Servers.o;
import static stubs.servers.Servers.s;
import static stubs.servers.Servers.strings;

/**
 * Answers each request from the shared Servers.net network at the Servers.clock time, in seconds,
 * choosing a handler by the last path segment once the path matches the mobile or otp pattern;
 * other paths give a 404 Fail. Each handler builds its payload from the network. The payload is
 * then wrapped by entry, list or planned in an envelope with currentTime, status and code. refs
 * fills the envelope's references block. It walks the payload for the id keys in REF_KEYS and
 * resolves each id through reference, which skips ids the network lacks. It queues each resolved
 * object to be walked in turn, so ids named only inside references are added too, each once per
 * kind. Missing or malformed parameters raise Fail with 400 or 404, depending on the handler.
 */
final class QueryServer {
    private QueryServer() { }

    static Reply handle(Req r, String rest) {
        if (!rest.matches("(mobile|otp)/api/where/[a-z-]+")) throw new Fail(404, "No such method: " + rest);
        Network n = Servers.net;
        long now = Servers.clock.millis() / 1000;
        return switch (rest.substring(rest.lastIndexOf('/') + 1)) {
            case "stops-for-location" -> list(stopsInBox(r, n, now), false, "stop", now);
            case "arrivals-and-departures-for-stop" -> {
                JsonObject e = arrivalsForStop(r, n, now);
                yield entry(e, now, r.d("limit") != null && callsAround(r, n, s(e, "stopId"), now).size() > r.d("limit"));
            }
            case "arrivals-and-departures-for-location" -> list(departureGroups(r, n, now), false, "departureGroup", now);
            case "schedule-for-stop" -> entry(schedule(r, n, now), now);
            case "route-details" -> entry(routeDetails(n, route(n, r.need("routeId")), now), now);
            case "multi-route-details" -> multiRoute(r, n, now);
            case "trip-details" -> entry(tripDetails(r, n, now), now);
            case "vehicles-for-location" -> list(vehiclesInBox(r, n, now), false, "vehicle", now);
            case "vehicles-for-route" -> list(vehiclesForRoutes(r, n, now), false, "vehicle", now);
            case "vehicle-for-trip" -> list(vehiclesForTrips(r, n, now), false, "vehicle", now);
            case "onboard-depart-search" -> list(onboard(r, n, now), false, "vehicle", now);
            case "plan-trip" -> planned(TripPlanner.plan(r, n, now), now);
            case "alert-search" -> entry(alertSearch(r, n, now), now);
            case "search" -> entry(search(r, n, now), now);
            case "metadata" -> entry(metadata(r, n, now), now);
            case "references" -> references(r, n, now);
            case "ticketing-locations" -> entry(ticketing(r, n), now);
            case "bicycle-rental" -> list(bikes(r, n, now), false, "bicycleRentalStation", now);
            default -> throw new Fail(404, "Unknown method: " + rest);
        };
    }

    // ---- envelopes and references ----

    static Reply ok(JsonObject data) {
        return Reply.json(200, o("currentTime", Servers.clock.millis(), "version", 4, "status", "OK", "code", 200, "text", "OK", "data", data));
    }

    static Reply entry(JsonObject e, long now) {
        return entry(e, now, false);
    }

    /** limitExceeded: the answer was cut at the asked limit, so more can be asked for. */
    static Reply entry(JsonObject e, long now, boolean limitExceeded) {
        return ok(o("entry", e, "limitExceeded", limitExceeded, "class", "entry", "references", refs(e, new JsonObject(), now)));
    }

    /** A planner error also heads the envelope, as the app reads it: its message as the status, its id as the code. */
    static Reply planned(JsonObject e, long now) {
        if (!e.has("error")) return entry(e, now);
        JsonObject err = e.getAsJsonObject("error");
        return Reply.json(200, o("currentTime", Servers.clock.millis(), "version", 4, "status", s(err, "message"), "code", err.get("id").getAsInt(),
                "text", s(err, "msg"), "data", o("entry", e, "limitExceeded", false, "class", "entry", "references", refs(e, new JsonObject(), now))));
    }

    static Reply list(List<JsonObject> l, boolean limitExceeded, String cls, long now) {
        JsonArray a = Servers.j(l).getAsJsonArray();
        return ok(o("list", a, "outOfRange", false, "limitExceeded", limitExceeded, "class", cls, "references", refs(a, new JsonObject(), now)));
    }

    private static final Map<String, String> REF_KEYS = Map.ofEntries(
            Map.entry("stopId", "stops"), Map.entry("stopIds", "stops"), Map.entry("nearbyStopIds", "stops"),
            Map.entry("parentStationId", "stops"), Map.entry("routeId", "routes"), Map.entry("routeIds", "routes"),
            Map.entry("tripId", "trips"), Map.entry("tripIds", "trips"), Map.entry("otherTripId", "trips"), Map.entry("otherStopId", "stops"), Map.entry("alertId", "alerts"), Map.entry("alertIds", "alerts"), Map.entry("agencyId", "agencies"));

    /** References for every id named by the payload, the seed objects, and (transitively) the references. */
    static JsonObject refs(JsonElement payload, JsonObject seed, long now) {
        Map<String, Map<String, JsonObject>> found = new LinkedHashMap<>();
        for (String k : List.of("agencies", "routes", "stops", "trips", "alerts")) found.put(k, new LinkedHashMap<>());
        List<JsonElement> todo = new ArrayList<>(List.of(payload));
        seed.entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(x -> {
            found.get(e.getKey()).put(s(x.getAsJsonObject(), "id"), x.getAsJsonObject());
            todo.add(x);
        }));
        while (!todo.isEmpty()) collect(todo.remove(todo.size() - 1), found, todo, now);
        JsonObject out = new JsonObject();
        found.forEach((k, m) -> out.add(k, Servers.j(new ArrayList<>(m.values()))));
        return out;
    }

    private static void collect(JsonElement e, Map<String, Map<String, JsonObject>> found, List<JsonElement> todo, long now) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> collect(x, found, todo, now));
        if (!e.isJsonObject()) return;
        for (var en : e.getAsJsonObject().entrySet()) {
            String kind = REF_KEYS.get(en.getKey());
            JsonElement v = en.getValue();
            if (kind != null && (v.isJsonPrimitive() || v.isJsonArray())) {
                for (JsonElement id : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) {
                    if (!id.isJsonPrimitive()) collect(id, found, todo, now);
                    if (!id.isJsonPrimitive() || found.get(kind).containsKey(id.getAsString())) continue;
                    JsonObject ref = reference(kind, id.getAsString(), now);
                    if (ref == null) continue;
                    found.get(kind).put(id.getAsString(), ref);
                    todo.add(ref);
                }
            } else collect(v, found, todo, now);
        }
    }

    static JsonObject reference(String kind, String id, long now) {
        Network n = Servers.net;
        return switch (kind) {
            case "stops" -> n.stops.containsKey(id) ? stop(n, id, now) : null;
            case "routes" -> n.routes.containsKey(id) ? route(n, n.routes.get(id)) : null;
            case "alerts" -> n.alerts.containsKey(id) ? alert(n, n.alerts.get(id)) : null;
            case "agencies" -> n.raw.getAsJsonObject("agency").get("id").getAsString().equals(id) ? n.raw.getAsJsonObject("agency") : null;
            default -> {
                Trip t = n.trip(id, n.date(null, now));
                yield t == null ? null : trip(n, t);
            }
        };
    }

    // ---- entities ----

    static List<String> routesAt(Network n, String stopId) {
        List<String> out = new ArrayList<>();
        n.routes.forEach((id, r) -> { if (n.pattern(r, 0).contains(stopId)) out.add(id); });
        return out;
    }

    static String mode(Network n, String stopId) {
        return n.routes.get(routesAt(n, stopId).get(0)).get("type").getAsString();
    }

    static JsonObject stop(Network n, String id, long now) {
        JsonObject st = n.stops.get(id);
        List<String> routes = routesAt(n, id);
        List<String> p = n.pattern(n.routes.get(routes.get(0)), 0);
        int i = p.indexOf(id);
        double[] a = Network.pos(st), b = Network.pos(n.stops.get(p.get(i + 1 < p.size() ? i + 1 : i - 1)));
        double dir = i + 1 < p.size() ? Network.bearing(a, b) : Network.bearing(b, a);
        List<String> colors = new ArrayList<>();
        routes.forEach(rid -> colors.add(n.routes.get(rid).get("color").getAsString()));
        List<String> alerts = n.alertsFor("stopIds", id, now);
        return o("id", id, "lat", a[0], "lon", a[1], "name", s(st, "name"), "code", s(st, "code"),
                "direction", String.valueOf(Math.round(dir)), "locationType", 0, "wheelchairBoarding", true, "routeIds", routes,
                "style", o("colors", colors, "image", "stop-" + mode(n, id).toLowerCase()), "type", mode(n, id),
                "localityName", s(n.localities.get(s(st, "locality")), "name"), "alertIds", alerts.isEmpty() ? null : alerts);
    }

    static JsonObject route(Network n, JsonObject r) {
        String type = s(r, "type"), shortName = s(r, "shortName");
        int order = new ArrayList<>(n.routes.keySet()).indexOf(s(r, "id"));
        return o("id", s(r, "id"), "type", type, "color", s(r, "color"), "textColor", s(r, "textColor"),
                "agencyId", n.raw.getAsJsonObject("agency").get("id").getAsString(), "bikesAllowed", type.equals("FERRY"),
                "style", o("color", s(r, "color"), "icon", o("type", type.equals("SUBWAY") ? "CIRCLE" : "BOX", "text", shortName, "textColor", s(r, "textColor")),
                        "vehicleIcon", o("name", type.toLowerCase(), "color", s(r, "color")), "groupId", order),
                "sortOrder", order, "shortName", shortName, "longName", s(r, "longName"), "description", s(r, "longName"));
    }

    static JsonObject trip(Network n, Trip t) {
        return o("id", t.id(), "routeId", s(t.route(), "id"), "shapeId", s(t.route(), "id") + "_" + t.dir(),
                "tripHeadsign", n.headsign(t.route(), t.dir()), "serviceId", "DAILY", "bikesAllowed", s(t.route(), "type").equals("FERRY"),
                "wheelchairAccessible", true, "directionId", String.valueOf(t.dir()), "blockId", t.id());
    }

    static JsonObject alert(Network n, JsonObject a) {
        long start = LocalDateTime.parse(s(a, "start")).atZone(n.zone).toEpochSecond();
        long end = LocalDateTime.parse(s(a, "end")).atZone(n.zone).toEpochSecond();
        JsonObject header = o("translations", a.get("header"));
        List<JsonObject> routes = new ArrayList<>();
        for (String rid : strings(a.getAsJsonArray("routeIds")))
            routes.add(o("routeId", rid, "stopIds", a.get("stopIds"), "header", header, "effectType", s(a, "effect")));
        // The start and end texts, as the server words them: the local date and time.
        JsonObject startText = o("translations", o("en", s(a, "start").replace('T', ' '), "hu", s(a, "start").replace('T', ' ')));
        JsonObject endText = o("translations", o("en", s(a, "end").replace('T', ' '), "hu", s(a, "end").replace('T', ' ')));
        return o("id", s(a, "id"), "timestamp", start, "modifiedTime", start, "stopIds", a.get("stopIds"), "routeIds", a.get("routeIds"),
                "header", header, "description", o("translations", a.get("description")), "routes", routes, "start", start, "end", end,
                "startText", startText, "endText", endText);
    }

    static JsonObject route(Network n, String id) {
        JsonObject r = n.routes.get(id);
        if (r == null) throw new Fail(404, "Unknown route: " + id);
        return r;
    }

    static JsonObject routeDetails(Network n, JsonObject r, long now) {
        JsonObject d = route(n, r);
        List<JsonObject> variants = new ArrayList<>();
        for (int dir = 0; dir < 2; dir++) {
            List<String> p = n.pattern(r, dir);
            variants.add(o("stopIds", p, "mayRequireBooking", false, "bookableStopIds", List.of(), "headsign", n.headsign(r, dir),
                    "polyline", polyline(n.points(p)), "name", n.name(p.get(0)) + " - " + n.headsign(r, dir), "direction", String.valueOf(dir),
                    "routeId", s(r, "id"), "pattern", true, "patternSequence", dir));
        }
        d.add("variants", Servers.j(variants));
        d.add("alertIds", Servers.j(n.alertsFor("routeIds", s(r, "id"), now)));
        return d;
    }

    static JsonObject polyline(List<double[]> pts) {
        return o("points", Network.encode(pts), "levels", "", "length", pts.size());
    }

    // ---- stops and departures ----

    private static List<JsonObject> stopsInBox(Req r, Network n, long now) {
        double lat = r.needD("lat"), lon = r.needD("lon"), latSpan = r.needD("latSpan"), lonSpan = r.needD("lonSpan");
        List<JsonObject> out = new ArrayList<>();
        for (String id : n.stops.keySet()) if (Network.inBox(Network.pos(n.stops.get(id)), lat, lon, latSpan, lonSpan)) out.add(stop(n, id, now));
        return out;
    }

    private static String knownStop(Network n, String id) {
        if (id == null || !n.stops.containsKey(id)) throw new Fail(404, "Unknown stop: " + id);
        return id;
    }

    /** The asked time (ms or s in "time"), else now, in epoch seconds. */
    private static long asked(Req r, long now) {
        Double t = r.d("time");
        return t == null ? now : t > 1e11 ? (long) (t / 1000) : t.longValue();
    }

    private static List<Call> callsAround(Req r, Network n, String stopId, long now) {
        long t = asked(r, now);
        Double before = r.d("minutesBefore"), after = r.d("minutesAfter");
        List<String> only = r.qs("includeRouteId");
        boolean departures = "true".equals(r.q("onlyDepartures"));
        List<Call> out = new ArrayList<>();
        for (Call c : n.calls(stopId, t - 60 * (before == null ? 2 : before.longValue()), t + 60 * (after == null ? 30 : after.longValue()))) {
            boolean last = c.index() == n.pattern(c.trip().route(), c.trip().dir()).size() - 1;
            if ((only.isEmpty() || only.contains(s(c.trip().route(), "id"))) && !(departures && last)) out.add(c);
        }
        return out;
    }

    static JsonObject stopTime(Network n, Call c, long now) {
        Trip t = c.trip();
        List<String> p = n.pattern(t.route(), t.dir());
        return o("stopId", p.get(c.index()), "tripId", t.id(), "serviceDate", t.date().format(Network.DATE),
                "stopHeadsign", n.headsign(t.route(), t.dir()), "mayRequireBooking", false,
                "alertIds", n.alertsFor("routeIds", s(t.route(), "id"), now),
                "arrivalTime", c.index() > 0 ? c.time() : null, "departureTime", c.index() < p.size() - 1 ? c.time() : null,
                "wheelchairAccessible", true, "groupIds", List.of(s(t.route(), "id") + "_" + t.dir()));
    }

    static List<String> nearby(Network n, String stopId, double meters) {
        List<String> out = new ArrayList<>();
        for (String id : n.stops.keySet())
            if (!id.equals(stopId) && Network.meters(Network.pos(n.stops.get(id)), Network.pos(n.stops.get(stopId))) <= meters) out.add(id);
        return out;
    }

    private static JsonObject arrivalsForStop(Req r, Network n, long now) {
        String stopId = knownStop(n, r.qs("stopId").isEmpty() ? null : r.qs("stopId").get(0));
        Double limit = r.d("limit");
        List<JsonObject> times = new ArrayList<>();
        for (Call c : callsAround(r, n, stopId, now)) if (limit == null || times.size() < limit) times.add(stopTime(n, c, now));
        return o("stopId", stopId, "routeIds", routesAt(n, stopId), "alertIds", n.alertsFor("stopIds", stopId, now),
                "nearbyStopIds", nearby(n, stopId, 400), "stopTimes", times);
    }

    private static List<JsonObject> departureGroups(Req r, Network n, long now) {
        List<String> stopIds = r.qs("stopId");
        if (stopIds.isEmpty()) {
            double lat = r.needD("lat"), lon = r.needD("lon"), latSpan = r.needD("latSpan"), lonSpan = r.needD("lonSpan");
            n.stops.forEach((id, st) -> { if (Network.inBox(Network.pos(st), lat, lon, latSpan, lonSpan)) stopIds.add(id); });
        } else stopIds.forEach(id -> knownStop(n, id));
        Double groupLimit = r.d("groupLimit"), limit = r.d("limit");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<Call> calls = new ArrayList<>();
        for (String id : stopIds) calls.addAll(callsAround(r, n, id, now));
        calls.sort(Comparator.comparingLong(Call::time));
        for (Call c : calls) {
            String key = s(c.trip().route(), "id") + "|" + n.headsign(c.trip().route(), c.trip().dir());
            if (!groups.containsKey(key) && limit != null && limit >= 0 && groups.size() >= limit) continue;
            JsonObject g = groups.computeIfAbsent(key, k -> o("routeId", s(c.trip().route(), "id"),
                    "headsign", n.headsign(c.trip().route(), c.trip().dir()), "stopTimes", new JsonArray()));
            if (groupLimit == null || g.getAsJsonArray("stopTimes").size() < groupLimit) g.getAsJsonArray("stopTimes").add(stopTime(n, c, now));
        }
        return new ArrayList<>(groups.values());
    }

    private static JsonObject schedule(Req r, Network n, long now) {
        String stopId = knownStop(n, r.qs("stopId").isEmpty() ? null : r.qs("stopId").get(0));
        LocalDate date;
        try {
            date = n.date(r.q("date"), now);
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad date: " + r.q("date"));
        }
        long from = date.atStartOfDay(n.zone).toEpochSecond(), to = date.plusDays(1).atStartOfDay(n.zone).toEpochSecond() - 1;
        List<JsonObject> schedules = new ArrayList<>();
        for (String rid : routesAt(n, stopId)) {
            JsonObject route = n.routes.get(rid);
            List<JsonObject> dirs = new ArrayList<>();
            for (int dir = 0; dir < 2; dir++) {
                List<String> p = n.pattern(route, dir);
                if ("true".equals(r.q("onlyDepartures")) && p.indexOf(stopId) == p.size() - 1) continue;
                List<JsonObject> times = new ArrayList<>();
                for (Call c : n.calls(stopId, from, to))
                    if (c.trip().route() == route && c.trip().dir() == dir && c.trip().date().equals(date)) times.add(stopTime(n, c, now));
                String gid = rid + "_" + dir;
                dirs.add(o("directionId", String.valueOf(dir), "stopTimes", times, "groups",
                        o(gid, o("groupId", gid, "headsign", n.headsign(route, dir), "description", n.name(p.get(0)) + " - " + n.headsign(route, dir)))));
            }
            schedules.add(o("routeId", rid, "alertIds", n.alertsFor("routeIds", rid, now), "directions", dirs));
        }
        return o("stopId", stopId, "serviceDate", date.format(Network.DATE), "date", date.format(Network.DATE), "routeIds", routesAt(n, stopId),
                "nearbyStopIds", nearby(n, stopId, 400), "alertIds", n.alertsFor("stopIds", stopId, now), "schedules", schedules);
    }

    private static Reply multiRoute(Req r, Network n, long now) {
        List<String> ids = r.qs("routeId");
        if (ids.isEmpty()) throw new Fail(400, "Missing parameter: routeId");
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) if (n.routes.containsKey(id)) out.add(routeDetails(n, route(n, id), now));
        return list(out, false, "routeDetails", now);
    }

    // ---- trips and vehicles ----

    private static Trip trip(Req r, Network n, String id, String date, long now) {
        Trip t;
        try {
            t = n.trip(id, n.date(date, now));
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad date: " + date);
        }
        if (t == null) throw new Fail(404, "Unknown trip: " + id);
        return t;
    }

    private static JsonObject tripDetails(Req r, Network n, long now) {
        String id = r.q("tripId");
        if (id == null && r.q("vehicleId") != null) id = r.q("vehicleId").replaceFirst("^V-", "");
        if (id == null) throw new Fail(400, "Missing parameter: tripId");
        Trip t = trip(r, n, id, r.q("date"), now);
        List<String> p = n.pattern(t.route(), t.dir());
        List<JsonObject> times = new ArrayList<>();
        double dist = 0;
        for (int i = 0; i < p.size(); i++) {
            if (i > 0) dist += Network.meters(Network.pos(n.stops.get(p.get(i - 1))), Network.pos(n.stops.get(p.get(i))));
            long tm = n.time(t, i);
            times.add(o("stopId", p.get(i), "stopHeadsign", n.headsign(t.route(), t.dir()), "requiresBooking", false, "stopSequence", i,
                    "arrivalTime", i > 0 ? tm : null, "departureTime", i < p.size() - 1 ? tm : null, "shapeDistTraveled", Math.round(dist),
                    "transfers", transfers(n, t, p.get(i), tm)));
        }
        return o("tripId", t.id(), "serviceDate", t.date().format(Network.DATE), "alertIds", n.alertsFor("routeIds", s(t.route(), "id"), now),
                "mayRequireBooking", false, "stopTimes", times, "polyline", polyline(n.points(p)), "vehicle", vehicle(n, t, now));
    }

    /** Onward connections at stopId after time tm: the first departure of each other route and direction within the hour. */
    static List<JsonObject> transfers(Network n, Trip t, String stopId, long tm) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (Call c : n.calls(stopId, tm + 60, tm + 3600)) {
            Trip o = c.trip();
            String key = s(o.route(), "id") + "_" + o.dir();
            if (o.route() == t.route() || out.containsKey(key) || c.index() == n.pattern(o.route(), o.dir()).size() - 1) continue;
            out.put(key, o("transferId", t.id() + "-" + o.id(), "direction", "FETCHER", "status", "NO_DATA", "minTransferTime", 60, "staySeated", false,
                    "otherServiceDate", o.date().format(Network.DATE), "otherTripId", o.id(), "otherStopId", stopId,
                    "otherTripTime", o("scheduledTime", c.time(), "stopHeadsign", n.headsign(o.route(), o.dir())), "otherTripDesc", n.headsign(o.route(), o.dir())));
        }
        return new ArrayList<>(out.values());
    }

    /** The vehicle of trip t at now, placed between the stops it runs between; null when not running. */
    static JsonObject vehicle(Network n, Trip t, long now) {
        List<String> p = n.pattern(t.route(), t.dir());
        if (now < n.time(t, 0) || now > n.time(t, p.size() - 1)) return null;
        int i = 0;
        while (i < p.size() - 2 && n.time(t, i + 1) <= now) i++;
        long a = n.time(t, i), b = n.time(t, i + 1);
        double f = Math.min(1, (now - a) / (double) (b - a));
        double[] pa = Network.pos(n.stops.get(p.get(i))), pb = Network.pos(n.stops.get(p.get(i + 1)));
        String type = s(t.route(), "type");
        return o("vehicleId", "V-" + t.id(), "location", o("lat", pa[0] + f * (pb[0] - pa[0]), "lon", pa[1] + f * (pb[1] - pa[1])),
                "deviated", false, "lastUpdateTime", now, "wheelchairAccessible", true, "stopId", p.get(f == 0 ? i : i + 1),
                "stopSequence", f == 0 ? i : i + 1, "routeId", s(t.route(), "id"), "bearing", Math.round(Network.bearing(pa, pb)),
                "serviceDate", t.date().format(Network.DATE), "label", s(t.route(), "shortName") + "/" + t.id().substring(t.id().length() - 4),
                "status", f == 0 ? "STOPPED_AT" : "IN_TRANSIT_TO", "vehicleRouteType", type, "stopDistancePercent", (int) Math.round(f * 100),
                "tripId", t.id(), "style", o("icon", o("name", type.toLowerCase(), "color", s(t.route(), "color"))));
    }

    private static List<JsonObject> vehiclesInBox(Req r, Network n, long now) {
        String query = r.q("query");
        double[] box = query != null ? null : new double[]{r.needD("lat"), r.needD("lon"), r.needD("latSpan"), r.needD("lonSpan")};
        List<JsonObject> out = new ArrayList<>();
        for (Trip t : n.running(now)) {
            JsonObject v = vehicle(n, t, now);
            JsonObject loc = v.getAsJsonObject("location");
            boolean match = query != null ? s(t.route(), "shortName").equalsIgnoreCase(query) || s(v, "label").toLowerCase().contains(query.toLowerCase())
                    : Network.inBox(Network.pos(loc), box[0], box[1], box[2], box[3]);
            if (match) out.add(v);
        }
        return out;
    }

    private static List<JsonObject> vehiclesForRoutes(Req r, Network n, long now) {
        List<String> ids = r.qs("routeId");
        if (ids.isEmpty()) throw new Fail(400, "Missing parameter: routeId");
        ids.forEach(id -> route(n, id));
        List<JsonObject> out = new ArrayList<>();
        for (Trip t : n.running(now)) if (ids.contains(s(t.route(), "id"))) out.add(vehicle(n, t, now));
        return out;
    }

    private static List<JsonObject> vehiclesForTrips(Req r, Network n, long now) {
        List<String> ids = r.qs("tripId"), dates = r.qs("date");
        if (ids.isEmpty()) throw new Fail(400, "Missing parameter: tripId");
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject v = vehicle(n, trip(r, n, ids.get(i), i < dates.size() ? dates.get(i) : null, now), now);
            if (v != null) out.add(v);
        }
        return out;
    }

    private static List<JsonObject> onboard(Req r, Network n, long now) {
        JsonElement body = r.json();
        if (!body.isJsonArray() || body.getAsJsonArray().isEmpty()) throw new Fail(400, "Expected a non-empty list of positions");
        JsonObject last = body.getAsJsonArray().get(body.getAsJsonArray().size() - 1).getAsJsonObject();
        if (last.get("lat") == null || last.get("lon") == null) throw new Fail(400, "Position without lat/lon");
        double[] at = Network.pos(last);
        List<JsonObject> out = new ArrayList<>();
        for (Trip t : n.running(now)) {
            JsonObject v = vehicle(n, t, now);
            double m = Network.meters(at, Network.pos(v.getAsJsonObject("location")));
            // The planner can start from the vehicle: its vertex is the stop it is at or heading to.
            v.addProperty("vertex", s(v, "stopId"));
            v.addProperty("licensePlate", "LT-" + t.id().substring(t.id().length() - 4));
            if (m <= 300) out.add(o("d", m, "v", v));
        }
        out.sort(Comparator.comparingDouble(x -> x.get("d").getAsDouble()));
        List<JsonObject> vs = new ArrayList<>();
        out.forEach(x -> vs.add(x.getAsJsonObject("v")));
        return vs;
    }

    // ---- alerts, search, metadata, references ----

    private static JsonObject alertSearch(Req r, Network n, long now) {
        Double start = r.d("start"), end = r.d("end");
        String q = r.q("query");
        if (start != null && end != null && end < start) throw new Fail(400, "end is before start");
        Set<String> alerts = new LinkedHashSet<>(), routes = new LinkedHashSet<>(), stops = new LinkedHashSet<>();
        for (JsonObject a : n.alerts.values()) {
            long s0 = LocalDateTime.parse(s(a, "start")).atZone(n.zone).toEpochSecond(), e0 = LocalDateTime.parse(s(a, "end")).atZone(n.zone).toEpochSecond();
            boolean inTime = start == null && end == null ? n.active(a, now) : (end == null || s0 <= end) && (start == null || e0 >= start);
            boolean text = q == null || a.get("header").toString().toLowerCase().contains(q.toLowerCase())
                    || a.get("description").toString().toLowerCase().contains(q.toLowerCase());
            if (inTime && text) {
                alerts.add(s(a, "id"));
                routes.addAll(strings(a.getAsJsonArray("routeIds")));
                stops.addAll(strings(a.getAsJsonArray("stopIds")));
            }
        }
        return o("query", q, "alertIds", alerts, "routeIds", routes, "stopIds", stops);
    }

    private static JsonObject search(Req r, Network n, long now) {
        String q = r.need("query").toLowerCase();
        List<String> stops = new ArrayList<>(), routes = new ArrayList<>(), alerts = new ArrayList<>();
        n.stops.forEach((id, st) -> { if (s(st, "name").toLowerCase().contains(q)) stops.add(id); });
        n.routes.forEach((id, rt) -> { if (s(rt, "shortName").equalsIgnoreCase(q) || s(rt, "longName").toLowerCase().contains(q)) routes.add(id); });
        n.alerts.forEach((id, a) -> { if (n.active(a, now) && a.get("header").toString().toLowerCase().contains(q)) alerts.add(id); });
        return o("query", r.q("query"), "stopIds", stops, "routeIds", routes, "alertIds", alerts);
    }

    private static JsonObject metadata(Req r, Network n, long now) {
        long t = asked(r, now);
        double minLat = 90, minLon = 180, maxLat = -90, maxLon = -180;
        for (JsonObject st : n.stops.values()) {
            double[] p = Network.pos(st);
            minLat = Math.min(minLat, p[0]); maxLat = Math.max(maxLat, p[0]); minLon = Math.min(minLon, p[1]); maxLon = Math.max(maxLon, p[1]);
        }
        Map<String, String> dayTypes = new LinkedHashMap<>();
        LocalDate today = n.date(null, t);
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            dayTypes.put(d.format(Network.DATE), switch (d.getDayOfWeek()) { case SATURDAY -> "SATURDAY"; case SUNDAY -> "SUNDAY"; default -> "WORKDAY"; });
        }
        List<String> active = new ArrayList<>();
        n.alerts.forEach((id, a) -> { if (n.active(a, t)) active.add(id); });
        ZonedDateTime z = Instant.ofEpochSecond(t).atZone(n.zone);
        String from = LocalDate.parse(s(n.raw, "validFrom")).format(Network.DATE), to = LocalDate.parse(s(n.raw, "validTo")).format(Network.DATE);
        return o("time", t * 1000, "timeZone", n.zone.getId(), "readableTime", z.toLocalDateTime().withNano(0).toString().replace('T', ' '),
                "validityStart", from, "validityEnd", to, "completeValidityStart", from, "completeValidityEnd", to, "internalRequest", false,
                "lowerLeftLatitude", minLat, "lowerLeftLongitude", minLon, "upperRightLatitude", maxLat, "upperRightLongitude", maxLon,
                "boundingPolyLine", Network.encode(List.of(new double[]{minLat, minLon}, new double[]{minLat, maxLon}, new double[]{maxLat, maxLon},
                        new double[]{maxLat, minLon}, new double[]{minLat, minLon})),
                "alertIds", active, "feedIds", List.of(n.raw.getAsJsonObject("agency").get("id").getAsString()), "dayTypes", dayTypes);
    }

    private static Reply references(Req r, Network n, long now) {
        JsonObject seed = new JsonObject();
        Map<String, List<String>> missing = new LinkedHashMap<>();
        String[][] kinds = {{"agencyId", "agencies"}, {"alertId", "alerts"}, {"routeId", "routes"}, {"stopId", "stops"}};
        for (String[] k : kinds) {
            JsonArray found = new JsonArray();
            List<String> unknown = new ArrayList<>();
            for (String id : r.qs(k[0])) {
                JsonObject ref = reference(k[1], id, now);
                if (ref == null) unknown.add(id); else found.add(ref);
            }
            seed.add(k[1], found);
            missing.put(k[0] + "s", unknown);
        }
        if (seed.entrySet().stream().allMatch(e -> e.getValue().getAsJsonArray().isEmpty()) && missing.values().stream().allMatch(List::isEmpty))
            throw new Fail(400, "No ids asked");
        JsonObject e = o("errors", missing);
        return ok(o("entry", e, "limitExceeded", false, "class", "entry", "references", refs(new JsonObject(), seed, now)));
    }

    // ---- ticketing and bikes ----

    private static JsonObject ticketing(Req r, Network n) {
        long since = 0;
        String header = r.header("If-Modified-Since");
        try {
            if (r.q("ifModifiedSince") != null) since = Long.parseLong(r.q("ifModifiedSince"));
            else if (header != null) since = Instant.parse(header).toEpochMilli();
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad ifModifiedSince");
        }
        if ("true".equals(r.q("full"))) since = 0;
        JsonObject t = n.raw.getAsJsonObject("ticketing");
        long newest = 0, oldest = Long.MAX_VALUE;
        List<JsonObject> locations = new ArrayList<>(), products = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            long m = Instant.parse(s(p, "lastModified")).toEpochMilli();
            newest = Math.max(newest, m); oldest = Math.min(oldest, m);
            if (m > since) products.add(o("id", s(p, "id"), "visible", true, "lastModified", m, "groupId", s(p, "groupId"),
                    "groupName", s(p, "groupName"), "name", s(p, "name"), "price", s(p, "price")));
        }
        for (JsonElement e : t.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            long m = Instant.parse(s(l, "lastModified")).toEpochMilli();
            newest = Math.max(newest, m); oldest = Math.min(oldest, m);
            if (m <= since) continue;
            List<JsonObject> periods = new ArrayList<>();
            for (var h : l.getAsJsonObject("hours").entrySet()) {
                String[] oc = h.getValue().getAsString().split("-");
                periods.add(o("dayOfWeek", h.getKey(), "opensSeconds", Network.seconds(oc[0]), "closesSeconds", Network.seconds(oc[1]),
                        "opens", oc[0], "closes", oc[1]));
            }
            boolean center = s(l, "type").equals("CUSTOMER_CENTER");
            locations.add(o("id", s(l, "id"), "visible", true, "lat", l.get("lat"), "lon", l.get("lon"), "cashAccepted", l.get("cash"),
                    "creditCardsAccepted", l.get("card"), "passIdCreation", center, "ticketPassExchange", center, "lastModified", m,
                    "type", s(l, "type"), "state", "OPERATIONAL", "place", s(l, "place"), "address", s(l, "address"),
                    "description", s(l, "place"), "operator", n.raw.getAsJsonObject("agency").get("name").getAsString(),
                    "openingPeriods", periods, "products", l.get("products")));
        }
        return o("lastModifiedTime", newest, "oldestModifiedTime", oldest, "locations", locations, "products", products);
    }

    private static List<JsonObject> bikes(Req r, Network n, long now) {
        List<String> ids = r.qs("stationId");
        int minute = LocalTime.ofInstant(Instant.ofEpochSecond(now), n.zone).toSecondOfDay() / 60;
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonElement e : n.array("bikeStations")) {
            JsonObject b = e.getAsJsonObject();
            int docks = b.get("docks").getAsInt();
            // bikes drift through the day: each station has its own phase of a daily cycle
            int bikes = (int) Math.round(docks * (0.5 + 0.45 * Math.sin(2 * Math.PI * minute / 1440.0 + i++)));
            if (ids.isEmpty() || ids.contains(s(b, "id")))
                out.add(o("id", s(b, "id"), "lat", b.get("lat"), "lon", b.get("lon"), "name", s(b, "name"), "code", s(b, "code"),
                        "bikes", bikes, "spaces", docks - bikes, "type", "BIKE_STATION", "style", o("icon", o("name", "bike-station"))));
        }
        if (out.isEmpty() && !ids.isEmpty()) throw new Fail(404, "Unknown station: " + ids);
        return out;
    }
}
