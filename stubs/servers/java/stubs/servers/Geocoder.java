/*
 * Stand-in for the geocoder (<base>api/geocoder/v2/: geocode, reverse, reverse/locality, tracking).
 * It matches names of the made-up network's places, stops and routes case-insensitively and
 * reverse-geocodes to the nearest place or locality.
 */
package stubs.servers;

import com.google.gson.JsonObject;
import stubs.servers.Network.Trip;
import stubs.servers.Servers.Fail;
import stubs.servers.Servers.Reply;
import stubs.servers.Servers.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.servers.Servers.o;
import static stubs.servers.Servers.s;

final class Geocoder {
    private static final Set<String> TYPES = Set.of("places", "stops", "routes", "vehicles");
    /** resultSet id -> ids it offered, so tracking can check the selection. */
    private static final ConcurrentHashMap<String, List<String>> RESULT_SETS = new ConcurrentHashMap<>();

    private Geocoder() { }

    static Reply handle(Req r, String rest) {
        Network n = Servers.net;
        long now = Servers.clock.millis() / 1000;
        return switch (rest) {
            case "geocode" -> geocode(r, n, now);
            case "reverse" -> envelope(o("entry", reverse(n, nearest(n, n.array("places"), r), r)));
            case "reverse/locality" -> Reply.json(200, locality(n, nearest(n, n.array("localities"), r)));
            case "tracking" -> tracking(r);
            default -> throw new Fail(404, "No such geocoder method: " + rest);
        };
    }

    static Reply envelope(JsonObject data) {
        return Reply.json(200, o("version", 4, "status", "OK", "code", 200, "text", "OK", "currentTime", Servers.clock.millis(), "data", data));
    }

    private static int score(String name, String q) {
        String l = name.toLowerCase();
        return l.equals(q) ? 100 : l.startsWith(q) ? 80 : l.contains(" " + q) ? 60 : l.contains(q) ? 40 : 0;
    }

    private static Reply geocode(Req r, Network n, long now) {
        String raw = r.need("q"), q = raw.trim().toLowerCase();
        List<String> types = r.qs("types").isEmpty() ? List.of("places", "stops", "routes") : r.qs("types");
        for (String t : types) if (!TYPES.contains(t)) throw new Fail(400, "Unknown type: " + t);
        Double north = r.d("north"), east = r.d("east"), south = r.d("south"), west = r.d("west");
        List<JsonObject> places = new ArrayList<>(), stops = new ArrayList<>(), routes = new ArrayList<>(), vehicles = new ArrayList<>();
        List<String> offered = new ArrayList<>();
        if (types.contains("places")) {
            for (var e : n.array("places")) {
                JsonObject p = e.getAsJsonObject();
                int sc = score(s(p, "name"), q) + score(s(p, "street") + " " + s(p, "housenumber"), q) / 2;
                double[] at = Network.pos(p);
                boolean inBox = north != null && east != null && south != null && west != null && at[0] <= north && at[0] >= south && at[1] <= east && at[1] >= west;
                if (sc > 0) places.add(place(n, p, sc + (inBox ? 10 : 0)));
            }
            places.sort(Comparator.comparingInt((JsonObject p) -> p.get("score").getAsInt()).reversed());
            places.forEach(p -> offered.add(s(p, "id")));
        }
        if (types.contains("stops"))
            n.stops.forEach((id, st) -> { int sc = score(s(st, "name"), q); if (sc > 0) { stops.add(o("id", "stop:" + id, "stopId", id, "score", sc)); offered.add(id); } });
        if (types.contains("routes"))
            n.routes.forEach((id, rt) -> {
                int sc = s(rt, "shortName").equalsIgnoreCase(q) ? 100 : score(s(rt, "longName"), q);
                if (sc > 0) { routes.add(o("id", "route:" + id, "routeId", id, "score", sc)); offered.add(id); }
            });
        if (types.contains("vehicles"))
            for (Trip t : n.running(now))
                if (s(t.route(), "shortName").equalsIgnoreCase(q)) { vehicles.add(QueryServer.vehicle(n, t, now)); offered.add("V-" + t.id()); }
        String resultSet = UUID.randomUUID().toString();
        RESULT_SETS.put(resultSet, offered);
        JsonObject entry = o("session", r.q("session") != null ? r.q("session") : UUID.randomUUID().toString(), "resultSet", resultSet,
                "query", raw, "places", o("otp", List.of(), "bkk", List.of(), "osm", places), "vehicles", vehicles,
                "stopIds", stops, "routeIds", routes, "alertIds", List.of());
        return envelope(o("entry", entry, "class", "entry", "references", QueryServer.refs(entry, new JsonObject(), now)));
    }

    private static JsonObject place(Network n, JsonObject p, int score) {
        String street = s(p, "street") + " " + s(p, "housenumber");
        return o("id", s(p, "id"), "lat", p.get("lat"), "lon", p.get("lon"), "score", score, "mainTitle", s(p, "name"),
                "subTitle", street + ", " + s(n.raw, "city"), "name", s(p, "name"), "country", s(n.raw, "country"), "city", s(n.raw, "city"),
                "postcode", s(p, "postcode"), "street", s(p, "street"), "housenumber", s(p, "housenumber"), "category", s(p, "category"),
                "source", "osm", "type", s(p, "category").equals("address") ? "address" : "poi");
    }

    /** The item of the list nearest to lat/lon; 404 when farther than 10 km. */
    private static JsonObject nearest(Network n, com.google.gson.JsonArray items, Req r) {
        double[] at = {r.needD("lat"), r.needD("lon")};
        if (Math.abs(at[0]) > 90 || Math.abs(at[1]) > 180) throw new Fail(400, "Coordinates out of range");
        JsonObject best = null;
        for (var e : items)
            if (best == null || Network.meters(at, Network.pos(e.getAsJsonObject())) < Network.meters(at, Network.pos(best))) best = e.getAsJsonObject();
        if (best == null || Network.meters(at, Network.pos(best)) > 10_000) throw new Fail(404, "Nothing near " + at[0] + "," + at[1]);
        return best;
    }

    private static JsonObject reverse(Network n, JsonObject p, Req r) {
        JsonObject pl = place(n, p, 100);
        return o("id", s(pl, "id"), "category", s(p, "category"), "importance", 1.0, "lat", pl.get("lat"), "lon", pl.get("lon"),
                "source", "osm", "mainTitle", s(pl, "mainTitle"), "subTitle", s(pl, "subTitle"), "name", s(pl, "name"),
                "country", s(pl, "country"), "city", s(pl, "city"), "postcode", s(pl, "postcode"), "street", s(pl, "street"),
                "housenumber", s(pl, "housenumber"), "type", s(pl, "type"));
    }

    private static JsonObject locality(Network n, JsonObject l) {
        return o("id", s(l, "id"), "lat", l.get("lat"), "lon", l.get("lon"), "name", s(l, "name"), "direction", "", "locationType", 2,
                "wheelchairBoarding", false, "routeIds", List.of(), "style", new JsonObject(), "localityName", s(l, "name"),
                "locationSubType", "LOCALITY", "description", s(n.raw, "city"));
    }

    private static Reply tracking(Req r) {
        String selected = r.need("selectedId"), set = r.need("resultSet");
        r.need("session");
        List<String> offered = RESULT_SETS.get(set);
        if (offered == null) throw new Fail(404, "Unknown result set: " + set);
        if (!offered.contains(selected)) throw new Fail(400, selected + " was not offered in " + set);
        return Reply.json(200, o("message", "Selection of " + selected + " recorded"));
    }
}
