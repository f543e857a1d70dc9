/*
 * Stand-in for the app's remote servers, which cannot be had here: the query server (transit data),
 * the geocoder, the POI service, the PDF-maps service, the user API (favourites) and a plain
 * OpenID Connect issuer. One HttpServer on 127.0.0.1 and a free port serves them all under one
 * base URL; every answer is computed from the request and the made-up network in network.json.
 * A second, TLS listener serves the same paths (secureBaseUrl()): the sign-in library the app uses
 * talks to its issuer over https only. Its certificate, for 127.0.0.1, is made on first use with
 * the JDK's keytool; keyStore() is also the trust store a client of this machine uses.
 *
 *   String base = Servers.start();   // e.g. http://127.0.0.1:40123/
 *   ...                              // base + "api/query/v1/ws/mobile/api/where/stops-for-location?..."
 *   Servers.stop();
 *
 * From the command line: java -cp <test classpath> stubs.servers.Servers [port]  (prints the base URL).
 */
package stubs.servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Servers {
    static final Gson GSON = new Gson();
    static volatile Clock clock = Clock.systemUTC();
    static Network net;
    private static HttpServer server;
    private static HttpsServer secure;
    private static File keyStore;
    /** The password of keyStore(). */
    public static final String KEY_STORE_PASSWORD = "stand-in";
    private static ExecutorService pool;

    private Servers() { }

    /** Starts all servers on a free port of 127.0.0.1 and returns the base URL (ending in "/"). */
    public static String start() {
        return start(Clock.systemUTC());
    }

    /** As start(), with the clock that gives "now" (vehicle positions, default departure times). */
    public static String start(Clock now) {
        return start(now, 0);
    }

    /** As start(clock), on the given port of 127.0.0.1 (0: a free one). */
    public static synchronized String start(Clock now, int port) {
        stop();
        clock = now;
        net = new Network();
        SignIn.reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", Servers::handle);
        server.start();
        try {
            secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(loadKeyStore(), KEY_STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keys.getKeyManagers(), null, null);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        secure.setExecutor(pool);
        secure.createContext("/", Servers::handle);
        secure.start();
        return baseUrl();
    }

    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The TLS listener's base URL (ending in "/"). */
    public static synchronized String secureBaseUrl() {
        return secure == null ? null : "https://127.0.0.1:" + secure.getAddress().getPort() + "/";
    }

    /** The PKCS12 file with the key and self-signed certificate of 127.0.0.1, made once per JVM. */
    public static synchronized File keyStore() {
        if (keyStore != null) return keyStore;
        try {
            File f = File.createTempFile("stand-in-servers", ".p12");
            f.delete();
            f.deleteOnExit();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "servers",
                    "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", f.getPath(), "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
            return keyStore = f;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static KeyStore loadKeyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore())) {
            ks.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        return ks;
    }

    public static synchronized void stop() {
        if (server == null) return;
        secure.stop(0);
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** Prints the base URL and serves until killed; an optional argument names the port (default: a free one). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(Clock.systemUTC(), args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Runtime.getRuntime().addShutdownHook(new Thread(Servers::stop));
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        String p = r.path;
        Reply out;
        try {
            if (p.startsWith("api/query/v1/ws/")) out = QueryServer.handle(r, p.substring("api/query/v1/ws/".length()));
            else if (p.matches("api/geocoder/v[12]/.*")) out = Geocoder.handle(r, p.substring("api/geocoder/v1/".length()));
            else if (p.startsWith("api/poi/v1/")) out = Services.poi(r, p.substring("api/poi/v1/".length()));
            else if (p.startsWith("api/pdf-maps/v1/")) out = Services.pdfMaps(r, p.substring("api/pdf-maps/v1/".length()));
            else if (p.startsWith("api/user/v1/")) out = Services.user(r, p.substring("api/user/v1/".length()));
            else if (p.startsWith("auth/")) out = SignIn.handle(r, p.substring("auth/".length()));
            else throw new Fail(404, "No such path: /" + p);
        } catch (Fail f) {
            out = p.startsWith("api/query/") || p.startsWith("api/geocoder/") ? envelopeError(f)
                    : p.startsWith("auth/") ? Reply.json(f.status, o("error", f.oauthError, "error_description", f.getMessage()))
                    : Reply.json(f.status, o("message", f.getMessage()));
        } catch (RuntimeException e) {
            out = Reply.json(500, o("message", String.valueOf(e)));
        }
        out.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", out.type);
        boolean empty = out.body.length == 0;
        ex.sendResponseHeaders(out.status, empty ? -1 : out.body.length);
        if (!empty) ex.getResponseBody().write(out.body);
        ex.close();
    }

    private static Reply envelopeError(Fail f) {
        String status = f.status == 404 ? "NOT_FOUND" : f.status == 400 ? "INVALID_VALUE" : "UNKNOWN_ERROR";
        return Reply.json(f.status, o("currentTime", clock.millis(), "version", 4, "status", status, "code", f.status, "text", f.getMessage(), "message", f.getMessage()));
    }

    // ---- small helpers shared by the services ----

    /** A failed request: HTTP status and message (oauthError names the OAuth error code). */
    static final class Fail extends RuntimeException {
        final int status;
        final String oauthError;

        Fail(int status, String message) {
            this(status, "invalid_request", message);
        }

        Fail(int status, String oauthError, String message) {
            super(message);
            this.status = status;
            this.oauthError = oauthError;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply empty(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }

        Reply header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static final class Req {
        final String method, path, body;
        final HttpExchange ex;
        final Map<String, List<String>> query = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().substring(1);
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parse(ex.getRequestURI().getRawQuery(), query);
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) parse(body, query);
        }

        private static void parse(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
        }

        /** All values of a repeated or comma-separated parameter. */
        List<String> qs(String k) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(k, List.of())) for (String s : v.split(",")) if (!s.isBlank()) out.add(s.trim());
            return out;
        }

        String need(String k) {
            String v = q(k);
            if (v == null) throw new Fail(400, "Missing parameter: " + k);
            return v;
        }

        Double d(String k) {
            String v = q(k);
            try {
                return v == null ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "Not a number: " + k + "=" + v);
            }
        }

        double needD(String k) {
            need(k);
            return d(k);
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        JsonElement json() {
            try {
                return com.google.gson.JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new Fail(400, "Malformed JSON body");
            }
        }
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Map<?, ?> m) {
            JsonObject o = new JsonObject();
            m.forEach((k, x) -> o.add(String.valueOf(k), j(x)));
            return o;
        }
        if (v instanceof Collection<?> c) {
            JsonArray a = new JsonArray();
            c.forEach(x -> a.add(j(x)));
            return a;
        }
        throw new IllegalArgumentException("no JSON for " + v.getClass());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsString()));
        return out;
    }
}
