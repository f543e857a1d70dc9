/*
 * Stand-in for the transit data behind the real servers (query server, geocoder, POI, PDF maps,
 * user API). It loads the small made-up network of network.json and computes timetables from its
 * patterns: trips every `headway` minutes from `first` to `last`, in both directions, every day.
 */
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Network {
    static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

    final JsonObject raw;
    final ZoneId zone;
    final Map<String, JsonObject> stops = new LinkedHashMap<>();
    final Map<String, JsonObject> routes = new LinkedHashMap<>();
    final Map<String, JsonObject> alerts = new LinkedHashMap<>();
    final Map<String, JsonObject> localities = new LinkedHashMap<>();

    /** One run of a route in one direction, starting at startMin minutes after midnight of date. */
    record Trip(JsonObject route, int dir, int startMin, LocalDate date) {
        String id() {
            return route.get("id").getAsString() + "_" + dir + "_" + String.format("%02d%02d", startMin / 60, startMin % 60);
        }
    }

    /** A trip passing a stop (index in its pattern) at epoch second time. */
    record Call(Trip trip, int index, long time) { }

    Network() {
        try (var in = Network.class.getResourceAsStream("network.json")) {
            raw = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read network.json", e);
        }
        zone = ZoneId.of(raw.get("timeZone").getAsString());
        index("stops", stops);
        index("routes", routes);
        index("alerts", alerts);
        index("localities", localities);
    }

    private void index(String key, Map<String, JsonObject> map) {
        for (JsonElement e : raw.getAsJsonArray(key)) map.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
    }

    JsonArray array(String key) {
        return raw.getAsJsonArray(key);
    }

    // ---- patterns ----

    List<String> pattern(JsonObject route, int dir) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : route.getAsJsonArray("stops")) ids.add(e.getAsString());
        if (dir == 1) java.util.Collections.reverse(ids);
        return ids;
    }

    int[] offsets(JsonObject route, int dir) {
        JsonArray m = route.getAsJsonArray("minutes");
        int n = m.size(), total = m.get(n - 1).getAsInt();
        int[] out = new int[n];
        for (int i = 0; i < n; i++) out[i] = dir == 0 ? m.get(i).getAsInt() : total - m.get(n - 1 - i).getAsInt();
        return out;
    }

    String headsign(JsonObject route, int dir) {
        List<String> p = pattern(route, dir);
        return name(p.get(p.size() - 1));
    }

    String name(String stopId) {
        return stops.get(stopId).get("name").getAsString();
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** Second of day of "HH:mm"; "24:00" gives the day's last second. */
    static int seconds(String hhmm) {
        return Math.min(86399, minutes(hhmm) * 60);
    }

    List<Trip> trips(JsonObject route, LocalDate date) {
        List<Trip> out = new ArrayList<>();
        int first = minutes(route.get("first").getAsString()), last = minutes(route.get("last").getAsString());
        for (int dir = 0; dir < 2; dir++)
            for (int m = first; m <= last; m += route.get("headway").getAsInt()) out.add(new Trip(route, dir, m, date));
        return out;
    }

    /** The trip with this id on date, or null when the id names no run of the timetable. */
    Trip trip(String id, LocalDate date) {
        String[] p = id == null ? new String[0] : id.split("_");
        if (p.length != 3 || !routes.containsKey(p[0])) return null;
        for (Trip t : trips(routes.get(p[0]), date)) if (t.id().equals(id)) return t;
        return null;
    }

    long time(Trip t, int index) {
        return t.date.atStartOfDay(zone).plusMinutes(t.startMin + offsets(t.route, t.dir)[index]).toEpochSecond();
    }

    /** Calls at stopId (or any stop when null) between from and to (epoch seconds), in time order. */
    List<Call> calls(String stopId, long from, long to) {
        List<Call> out = new ArrayList<>();
        LocalDate day = LocalDateTime.ofInstant(Instant.ofEpochSecond(from), zone).toLocalDate().minusDays(1);
        for (LocalDate d = day; !d.isAfter(LocalDateTime.ofInstant(Instant.ofEpochSecond(to), zone).toLocalDate()); d = d.plusDays(1))
            for (JsonObject r : routes.values())
                for (Trip t : trips(r, d)) {
                    List<String> p = pattern(r, t.dir);
                    for (int i = 0; i < p.size(); i++) {
                        long tm = time(t, i);
                        if ((stopId == null || p.get(i).equals(stopId)) && tm >= from && tm <= to) out.add(new Call(t, i, tm));
                    }
                }
        out.sort(Comparator.comparingLong(Call::time));
        return out;
    }

    /** Trips running at epoch second now (between their first departure and last arrival). */
    List<Trip> running(long now) {
        List<Trip> out = new ArrayList<>();
        LocalDate today = LocalDateTime.ofInstant(Instant.ofEpochSecond(now), zone).toLocalDate();
        for (LocalDate d : List.of(today.minusDays(1), today))
            for (JsonObject r : routes.values())
                for (Trip t : trips(r, d))
                    if (time(t, 0) <= now && now <= time(t, pattern(r, t.dir).size() - 1)) out.add(t);
        return out;
    }

    // ---- geometry ----

    static double[] pos(JsonObject o) {
        return new double[]{o.get("lat").getAsDouble(), o.get("lon").getAsDouble()};
    }

    static double meters(double[] a, double[] b) {
        double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static double bearing(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
        double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    static boolean inBox(double[] p, double lat, double lon, double latSpan, double lonSpan) {
        return Math.abs(p[0] - lat) <= latSpan / 2 && Math.abs(p[1] - lon) <= lonSpan / 2;
    }

    /** Encoded polyline (the usual 1e5 precision encoding) through the given points. */
    static String encode(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - pLat, lon - pLon}) {
                long s = v < 0 ? ~(v << 1) : v << 1;
                while (s >= 0x20) { sb.append((char) ((0x20 | (s & 0x1f)) + 63)); s >>= 5; }
                sb.append((char) (s + 63));
            }
            pLat = lat; pLon = lon;
        }
        return sb.toString();
    }

    List<double[]> points(List<String> stopIds) {
        List<double[]> out = new ArrayList<>();
        for (String id : stopIds) out.add(pos(stops.get(id)));
        return out;
    }

    // ---- alerts ----

    boolean active(JsonObject alert, long epochSecond) {
        long s = LocalDateTime.parse(alert.get("start").getAsString()).atZone(zone).toEpochSecond();
        long e = LocalDateTime.parse(alert.get("end").getAsString()).atZone(zone).toEpochSecond();
        return s <= epochSecond && epochSecond <= e;
    }

    List<String> alertsFor(String key, String id, long now) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : alerts.values())
            if (active(a, now) && a.getAsJsonArray(key).contains(new com.google.gson.JsonPrimitive(id))) out.add(a.get("id").getAsString());
        return out;
    }

    LocalDate date(String yyyymmdd, long now) {
        return yyyymmdd == null ? LocalDateTime.ofInstant(Instant.ofEpochSecond(now), zone).toLocalDate() : LocalDate.parse(yyyymmdd, DATE);
    }
}
