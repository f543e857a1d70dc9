/*
 * Stand-ins for the POI service (<base>api/poi/v1/geojson), the PDF-maps service
 * (<base>api/pdf-maps/v1/.../maps and the map files, small PDFs drawn here from the network) and
 * the user API's favourites (<base>api/user/v1/favorites, for a token the sign-in stand-in issued).
 */
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.servers.Servers.Fail;
import stubs.servers.Servers.Reply;
import stubs.servers.Servers.Req;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.servers.Servers.o;
import static stubs.servers.Servers.s;

final class Services {
    private static final Set<String> LANGS = Set.of("en", "hu");

    private Services() { }

    static String httpDate(long epochMs) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMs), ZoneOffset.UTC));
    }

    /** An If-Modified-Since value as epoch ms (HTTP date, ISO instant or epoch ms), or -1 when absent. */
    static long since(String header) {
        // Besides the HTTP-date that HTTP defines for If-Modified-Since, this also takes plain
        // epoch milliseconds and ISO instants, and any other value fails the request with 400,
        // whereas HTTP has a server ignore an If-Modified-Since that is not a valid HTTP-date.
        if (header == null || header.isBlank()) return -1;
        try {
            if (header.matches("\\d+")) return Long.parseLong(header);
            if (header.matches("\\d{4}-.*")) return Instant.parse(header).toEpochMilli();
            return ZonedDateTime.parse(header, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Fail(400, "Bad If-Modified-Since: " + header);
        }
    }

    static String lang(String asked) {
        String l = asked == null ? "en" : asked.toLowerCase(Locale.ROOT).replaceAll("[-_].*", "");
        if (!LANGS.contains(l)) throw new Fail(400, "Unsupported language: " + asked);
        return l;
    }

    // ---- POI service ----

    static Reply poi(Req r, String rest) {
        if (!rest.equals("geojson")) throw new Fail(404, "No such POI path: " + rest);
        String lang = lang(r.need("language"));
        String type = r.q("type") == null ? null : r.q("type").toLowerCase(Locale.ROOT).replace('_', '-');
        List<JsonObject> features = new ArrayList<>();
        boolean known = type == null;
        long newest = 0;
        for (JsonElement e : Servers.net.array("pois")) {
            JsonObject p = e.getAsJsonObject();
            known |= s(p, "type").equals(type);
            if (type != null && !s(p, "type").equals(type)) continue;
            newest = Math.max(newest, Instant.parse(s(p, "lastModified")).toEpochMilli());
            List<JsonObject> periods = new ArrayList<>();
            for (var h : p.getAsJsonObject("hours").entrySet()) {
                String[] oc = h.getValue().getAsString().split("-");
                periods.add(o("day", h.getKey(), "from", Network.seconds(oc[0]), "to", Network.seconds(oc[1])));
            }
            features.add(o("type", "Feature", "geometry", o("type", "Point", "coordinates", List.of(p.get("lon"), p.get("lat"))),
                    "properties", o("id", s(p, "id"), "name", s(p.getAsJsonObject("name"), lang), "type", s(p, "type"),
                            "description", s(p.getAsJsonObject("name"), lang), "operational", p.get("operational"),
                            "openingHours", o("periods", periods, "exceptions", List.of()))));
        }
        if (!known) throw new Fail(400, "Unknown POI type: " + r.q("type"));
        long lastModified = newest / 1000 * 1000;
        if (lastModified <= since(r.header("If-Modified-Since"))) return Reply.empty(304).header("Last-Modified", httpDate(lastModified));
        return Reply.json(200, o("type", "FeatureCollection", "features", features)).header("Last-Modified", httpDate(lastModified));
    }

    // ---- PDF maps ----

    static Reply pdfMaps(Req r, String rest) {
        Network n = Servers.net;
        if (rest.endsWith("/maps") || rest.equals("maps")) {
            String lang = lang(r.q("lang"));
            List<JsonObject> items = new ArrayList<>();
            String newest = "";
            for (JsonElement e : n.array("pdfMaps")) {
                JsonObject m = e.getAsJsonObject();
                items.add(o("id", s(m, "id"), "name", s(m.getAsJsonObject("name"), lang), "type", s(m, "type"),
                        "url", Servers.baseUrl() + "api/pdf-maps/v1/files/" + s(m, "id") + "-" + lang + ".pdf", "modified", s(m, "modified")));
                if (s(m, "modified").compareTo(newest) > 0) newest = s(m, "modified");
            }
            return Reply.json(200, o("timestamp", newest, "items", items));
        }
        if (rest.matches("files/[a-z0-9]+-[a-z]+\\.pdf")) {
            String id = rest.substring(6, rest.lastIndexOf('-')), lang = lang(rest.substring(rest.lastIndexOf('-') + 1, rest.length() - 4));
            for (JsonElement e : n.array("pdfMaps"))
                if (s(e.getAsJsonObject(), "id").equals(id))
                    return new Reply(200, "application/pdf", pdf(n, s(e.getAsJsonObject().getAsJsonObject("name"), lang), id.equals("night")));
        }
        throw new Fail(404, "No such map: " + rest);
    }

    /** A one-page PDF: the title and the network's routes drawn as lines (the night map: only routes running past 23:00). */
    static byte[] pdf(Network n, String title, boolean night) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (JsonObject st : n.stops.values()) {
            double[] p = Network.pos(st);
            minLat = Math.min(minLat, p[0]); maxLat = Math.max(maxLat, p[0]); minLon = Math.min(minLon, p[1]); maxLon = Math.max(maxLon, p[1]);
        }
        StringBuilder c = new StringBuilder("BT /F1 20 Tf 50 790 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET\n2 w\n");
        for (JsonObject route : n.routes.values()) {
            if (night && Network.minutes(s(route, "last")) < 23 * 60) continue;
            int rgb = Integer.parseInt(s(route, "color"), 16);
            c.append(String.format(Locale.US, "%.3f %.3f %.3f RG\n", (rgb >> 16 & 255) / 255.0, (rgb >> 8 & 255) / 255.0, (rgb & 255) / 255.0));
            List<String> p = n.pattern(route, 0);
            for (int i = 0; i < p.size(); i++) {
                double[] at = Network.pos(n.stops.get(p.get(i)));
                double x = 50 + 495 * (at[1] - minLon) / (maxLon - minLon), y = 100 + 600 * (at[0] - minLat) / (maxLat - minLat);
                c.append(String.format(Locale.US, "%.1f %.1f %s\n", x, y, i == 0 ? "m" : "l"));
            }
            c.append("S\n");
        }
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + c.length() + " >>\nstream\n" + c + "endstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- user API: favourites ----

    private static final Set<String> FAVORITE_TYPES = Set.of("STOP", "ROUTE", "PLACE", "OFFLINE_MAP");

    static Reply user(Req r, String rest) {
        if (!rest.equals("favorites")) throw new Fail(404, "No such user API path: " + rest);
        JsonObject user = SignIn.userOf(r.header("Authorization"));
        if (user == null) throw new Fail(401, "Sign in first");
        synchronized (user) {
            JsonObject fav = user.getAsJsonObject("favorites");
            long modified = Instant.parse(s(fav, "lastModified")).toEpochMilli();
            switch (r.method) {
                case "GET" -> {
                    if (modified / 1000 * 1000 <= since(r.header("If-Modified-Since"))) return Reply.empty(304);
                    return Reply.json(200, o("lastModified", modified, "list", fav.get("list"))).header("Last-Modified", httpDate(modified));
                }
                case "PUT" -> {
                    JsonElement body = r.json();
                    JsonArray items = body.isJsonObject() && body.getAsJsonObject().get("items") != null && body.getAsJsonObject().get("items").isJsonArray()
                            ? body.getAsJsonObject().getAsJsonArray("items") : null;
                    if (items == null) throw new Fail(400, "Expected {\"items\": [...]}");
                    for (JsonElement it : items) {
                        JsonObject i = it.isJsonObject() ? it.getAsJsonObject() : null;
                        if (i == null || s(i, "id") == null || !FAVORITE_TYPES.contains(s(i, "type"))) throw new Fail(400, "Bad favourite item: " + it);
                    }
                    fav.add("list", items);
                    fav.addProperty("lastModified", Instant.ofEpochMilli(Math.max(Servers.clock.millis(), modified + 1000)).toString());
                    return Reply.empty(204);
                }
                default -> throw new Fail(405, "Method not allowed: " + r.method);
            }
        }
    }
}
