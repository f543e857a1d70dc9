/*
 * Stand-in for the query server's trip planner (plan-trip). It walks to a stop, rides one pattern
 * of the made-up network that serves both ends in order, and walks on; it answers a walk-only
 * plan when the two places are close, and PATH_NOT_FOUND when no pattern serves the trip.
 */
package stubs.servers;

import com.google.gson.JsonObject;
import stubs.servers.Network.Call;
import stubs.servers.Network.Trip;
import stubs.servers.Servers.Fail;
import stubs.servers.Servers.Req;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.servers.Servers.o;
import static stubs.servers.Servers.s;

final class TripPlanner {
    static final double WALK_MPS = 1.3, WALK_ONLY_M = 900, ACCESS_M = 1200;
    private static final Map<String, Integer> GTFS_TYPE = Map.of("TRAM", 0, "SUBWAY", 1, "BUS", 3, "FERRY", 4);

    private TripPlanner() { }

    /** A place asked for: "lat,lon", "Name::lat,lon" or "Name::stopId". */
    record Place(String name, double[] pos, String stopId) { }

    static Place place(Network n, String raw, String which) {
        String name = raw.contains("::") ? raw.substring(0, raw.indexOf("::")) : null;
        String rest = raw.contains("::") ? raw.substring(raw.indexOf("::") + 2) : raw;
        if (n.stops.containsKey(rest)) return new Place(name != null ? name : n.name(rest), Network.pos(n.stops.get(rest)), rest);
        String[] ll = rest.split(",");
        try {
            return new Place(name, new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])}, null);
        } catch (RuntimeException e) {
            throw new Fail(400, "Cannot read " + which + ": " + raw);
        }
    }

    static JsonObject plan(Req r, Network n, long now) {
        Place from = place(n, r.need("fromPlace"), "fromPlace"), to = place(n, r.need("toPlace"), "toPlace");
        List<String> modes = r.qs("mode");
        long t;
        try {
            LocalDate d = r.q("date") == null ? n.date(null, now) : LocalDate.parse(r.q("date"));
            LocalTime tm = r.q("time") == null ? LocalTime.ofInstant(java.time.Instant.ofEpochSecond(now), n.zone) : LocalTime.parse(r.q("time"));
            t = d.atTime(tm).atZone(n.zone).toEpochSecond();
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad date/time: " + r.q("date") + " " + r.q("time"));
        }
        boolean arriveBy = "true".equals(r.q("arriveBy"));
        Map<String, String> params = new LinkedHashMap<>();
        r.query.forEach((k, v) -> params.put(k, String.join(",", v)));
        if (from.name() != null) params.put("fromName", from.name());
        if (to.name() != null) params.put("toName", to.name());
        JsonObject entry = o("requestParameters", params);
        if (modes.isEmpty()) {
            entry.add("error", o("id", 400, "msg", "No mode given", "message", "MISSING_MODE", "noPath", true));
            return entry;
        }
        List<JsonObject> itineraries = new ArrayList<>();
        double direct = Network.meters(from.pos(), to.pos());
        if (direct <= WALK_ONLY_M && modes.contains("WALK")) {
            long secs = Math.round(direct / WALK_MPS), start = arriveBy ? t - secs : t;
            JsonObject walk = walkLeg(n, from, to, start, direct);
            itineraries.add(itinerary(List.of(walk), List.of(), start, start + secs, secs, 0, direct, to));
        } else {
            for (Ride ride : rides(n, from, to, modes, t, arriveBy)) itineraries.add(ride.itinerary(n, from, to, now));
            int max = r.d("numItineraries") == null ? 3 : r.d("numItineraries").intValue();
            if (itineraries.size() > max) itineraries = itineraries.subList(0, max);
        }
        if (itineraries.isEmpty()) {
            entry.add("error", o("id", 404, "msg", "No trip found between the two places at that time.", "message", "PATH_NOT_FOUND", "noPath", true));
            return entry;
        }
        entry.add("plan", o("date", t * 1000, "from", placeJson(n, from, null, null, null), "to", placeJson(n, to, null, null, null),
                "usePatterns", false, "itineraries", itineraries));
        return entry;
    }

    /** One ride: walk to board (index i of the trip's pattern), ride to j, walk on. */
    record Ride(Trip trip, int i, int j, long walkToBoard, long board, long alight, long walkOn, double walkA, double walkB) {
        long start() { return board - walkToBoard; }
        long end() { return alight + walkOn; }

        JsonObject itinerary(Network n, Place from, Place to, long now) {
            List<String> p = n.pattern(trip.route(), trip.dir());
            String boardStop = p.get(i), alightStop = p.get(j), routeId = s(trip.route(), "id");
            Place b = new Place(n.name(boardStop), Network.pos(n.stops.get(boardStop)), boardStop);
            Place a = new Place(n.name(alightStop), Network.pos(n.stops.get(alightStop)), alightStop);
            List<JsonObject> legs = new ArrayList<>(), shown = new ArrayList<>();
            if (walkToBoard > 0) {
                legs.add(walkLeg(n, from, b, start(), walkA));
                shown.add(o("type", "walk", "time", start() * 1000, "walkTo", true, "name", b.name(), "first", true));
            }
            List<JsonObject> between = new ArrayList<>();
            for (int k = i + 1; k < j; k++)
                between.add(placeJson(n, new Place(n.name(p.get(k)), Network.pos(n.stops.get(p.get(k))), p.get(k)), n.time(trip, k), n.time(trip, k), k));
            List<String> alerts = n.alertsFor("routeIds", routeId, now);
            double dist = 0;
            for (int k = i; k < j; k++) dist += Network.meters(Network.pos(n.stops.get(p.get(k))), Network.pos(n.stops.get(p.get(k + 1))));
            legs.add(o("startTime", board * 1000, "endTime", alight * 1000, "departureDelay", 0, "arrivalDelay", 0, "realTime", false,
                    "distance", dist, "pathway", false, "mode", s(trip.route(), "type"), "agencyTimeZoneOffset", offsetMs(n, board),
                    "from", placeJson(n, b, null, board, i), "to", placeJson(n, a, alight, null, j),
                    "legGeometry", QueryServer.polyline(n.points(p.subList(i, j + 1))), "alertIds", alerts, "generalizedCost", (int) (alight - board),
                    "duration", alight - board, "transitLeg", true, "agencyName", n.raw.getAsJsonObject("agency").get("name").getAsString(),
                    "agencyId", n.raw.getAsJsonObject("agency").get("id").getAsString(), "routeId", routeId, "routeColor", s(trip.route(), "color"),
                    "routeTextColor", s(trip.route(), "textColor"), "routeType", GTFS_TYPE.get(s(trip.route(), "type")),
                    "routeShortName", s(trip.route(), "shortName"), "routeLongName", s(trip.route(), "longName"),
                    "headsign", n.headsign(trip.route(), trip.dir()), "tripId", trip.id(), "serviceDate", trip.date().format(Network.DATE),
                    "routeIds", List.of(routeId), "tripIds", List.of(trip.id()), "hasAlertInPattern", !alerts.isEmpty(), "intermediateStops", between));
            shown.add(o("type", "route", "time", board * 1000, "walkTo", false, "name", s(trip.route(), "shortName"), "routeId", routeId,
                    "routeIds", List.of(routeId), "wheelchairAccessible", true, "hasAlert", !alerts.isEmpty(), "first", walkToBoard == 0));
            if (walkOn > 0) {
                legs.add(walkLeg(n, a, to, alight, walkB));
                shown.add(o("type", "walk", "time", alight * 1000, "walkTo", true, "name", to.name() != null ? to.name() : "Destination"));
            }
            shown.add(o("type", "destination", "time", end() * 1000, "walkTo", false, "name", to.name() != null ? to.name() : "Destination", "last", true));
            return TripPlanner.itinerary(legs, shown, start(), end(), walkToBoard + walkOn, alight - board, walkA + walkB, to);
        }
    }

    static List<Ride> rides(Network n, Place from, Place to, List<String> modes, long t, boolean arriveBy) {
        List<Ride> out = new ArrayList<>();
        for (JsonObject route : n.routes.values()) {
            if (!modes.contains("TRANSIT") && !modes.contains(s(route, "type"))) continue;
            for (int dir = 0; dir < 2; dir++) {
                List<String> p = n.pattern(route, dir);
                for (int i = 0; i < p.size(); i++)
                    for (int j = i + 1; j < p.size(); j++) {
                        double wa = Network.meters(from.pos(), Network.pos(n.stops.get(p.get(i))));
                        double wb = Network.meters(Network.pos(n.stops.get(p.get(j))), to.pos());
                        if (wa > ACCESS_M || wb > ACCESS_M) continue;
                        long sa = Math.round(wa / WALK_MPS), sb = Math.round(wb / WALK_MPS);
                        long lo = arriveBy ? t - 3 * 3600 : t + sa, hi = arriveBy ? t : t + sa + 3 * 3600;
                        for (Call c : n.calls(p.get(i), lo, hi)) {
                            if (c.trip().route() != route || c.trip().dir() != dir || c.index() != i) continue;
                            Ride ride = new Ride(c.trip(), i, j, sa, c.time(), n.time(c.trip(), j), sb, wa, wb);
                            if (!arriveBy || ride.end() <= t) out.add(ride);
                        }
                    }
            }
        }
        // the best ride per trip: shortest walk; then the earliest arrival (latest departure when arriving by)
        Map<String, Ride> best = new LinkedHashMap<>();
        for (Ride ride : out)
            best.merge(ride.trip().id() + ride.trip().date(), ride, (a, b) -> a.walkA() + a.walkB() <= b.walkA() + b.walkB() ? a : b);
        List<Ride> sorted = new ArrayList<>(best.values());
        sorted.sort(arriveBy ? Comparator.comparingLong(Ride::start).reversed() : Comparator.comparingLong(Ride::end));
        return sorted;
    }

    static JsonObject itinerary(List<JsonObject> legs, List<JsonObject> shown, long start, long end, long walkTime, long transitTime, double walkDist, Place to) {
        if (shown.isEmpty()) shown = List.of(o("type", "walk", "time", start * 1000, "walkTo", true, "name", to.name() != null ? to.name() : "Destination", "first", true),
                o("type", "destination", "time", end * 1000, "walkTo", false, "name", to.name() != null ? to.name() : "Destination", "last", true));
        return o("duration", end - start, "startTime", start * 1000, "endTime", end * 1000, "walkTime", walkTime, "bikeTime", 0,
                "transitTime", transitTime, "waitingTime", 0, "bikeDistance", 0.0, "walkDistance", walkDist, "walkLimitExceeded", false,
                "notAllTicketsAvailable", false, "elevationLost", 0.0, "elevationGained", 0.0, "transfers", 0,
                "generalizedCost", (int) (end - start + walkTime), "waitTimeAdjustedGeneralizedCost", (int) (end - start + walkTime),
                "legs", legs, "tooSloped", false, "bikeCategoryDistances", new JsonObject(), "displayedLegs", shown);
    }

    static JsonObject walkLeg(Network n, Place a, Place b, long start, double meters) {
        long secs = Math.round(meters / WALK_MPS);
        return o("startTime", start * 1000, "endTime", (start + secs) * 1000, "departureDelay", 0, "arrivalDelay", 0, "realTime", false,
                "distance", meters, "pathway", false, "mode", "WALK", "agencyTimeZoneOffset", offsetMs(n, start),
                "from", placeJson(n, a, null, start, null), "to", placeJson(n, b, start + secs, null, null),
                "legGeometry", QueryServer.polyline(List.of(a.pos(), b.pos())), "alertIds", List.of(), "generalizedCost", (int) (secs * 2),
                "duration", secs, "transitLeg", false);
    }

    static JsonObject placeJson(Network n, Place p, Long arrival, Long departure, Integer index) {
        JsonObject stop = p.stopId() == null ? null : n.stops.get(p.stopId());
        return o("name", p.name() != null ? p.name() : String.format(java.util.Locale.US, "%.5f,%.5f", p.pos()[0], p.pos()[1]),
                "stopId", p.stopId(), "stopCode", stop == null ? null : s(stop, "code"), "lat", p.pos()[0], "lon", p.pos()[1],
                "arrival", arrival == null ? null : arrival * 1000, "departure", departure == null ? null : departure * 1000,
                "stopIndex", index, "stopSequence", index);
    }

    static int offsetMs(Network n, long epochSecond) {
        return n.zone.getRules().getOffset(java.time.Instant.ofEpochSecond(epochSecond)).getTotalSeconds() * 1000;
    }
}
