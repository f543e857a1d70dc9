package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/** Starts the stand-in servers with the clock at Tue 2026-12-15 12:00 (Europe/Budapest) and talks plain HTTP to them. */
public abstract class ServerTestBase {
    static final Instant NOON = Instant.parse("2026-12-15T11:00:00Z");
    static final HttpClient HTTP = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();
    static String base;

    @BeforeClass
    public static void startServers() {
        base = Servers.start(Clock.fixed(NOON, ZoneOffset.UTC));
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    static HttpResponse<String> send(HttpRequest.Builder b) {
        try {
            return HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static HttpResponse<String> get(String path, String... headers) {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
        if (headers.length > 0) b.headers(headers);
        return send(b);
    }

    static HttpResponse<String> send(String method, String path, String contentType, String body, String... headers) {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", contentType)
                .method(method, HttpRequest.BodyPublishers.ofString(body));
        if (headers.length > 0) b.headers(headers);
        return send(b);
    }

    static JsonObject json(HttpResponse<String> r) {
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static final Map<String, String> KINDS = Map.of("stopId", "stops", "stopIds", "stops", "nearbyStopIds", "stops",
            "routeId", "routes", "routeIds", "routes", "tripId", "trips", "tripIds", "trips", "alertIds", "alerts", "agencyId", "agencies");

    /** Every id that data's payload and references name is in its references block (ids reported as unknown under "errors" aside). */
    static void assertClosed(JsonObject data) {
        JsonObject refs = data.getAsJsonObject("references");
        Map<String, Set<String>> have = Map.of("stops", new HashSet<>(), "routes", new HashSet<>(), "trips", new HashSet<>(),
                "alerts", new HashSet<>(), "agencies", new HashSet<>());
        have.forEach((k, set) -> refs.getAsJsonArray(k).forEach(e -> set.add(e.getAsJsonObject().get("id").getAsString())));
        check(data, have);
    }

    private static void check(JsonElement e, Map<String, Set<String>> have) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> check(x, have));
        if (!e.isJsonObject()) return;
        e.getAsJsonObject().entrySet().forEach(en -> {
            String kind = KINDS.get(en.getKey());
            JsonElement v = en.getValue();
            if (kind != null && v.isJsonPrimitive()) assertTrue(en.getKey() + " " + v + " not in references", have.get(kind).contains(v.getAsString()));
            else if (kind != null && v.isJsonArray()) v.getAsJsonArray().forEach(x -> {
                if (x.isJsonPrimitive()) assertTrue(en.getKey() + " " + x + " not in references", have.get(kind).contains(x.getAsString()));
                else check(x, have);
            });
            else if (!en.getKey().equals("errors")) check(v, have);
        });
    }
}
