/*
 * Stand-in for the OpenID Connect sign-in issuer (issuer URL <secure base>auth/, as the sign-in
 * library speaks https only). A plain issuer that lets
 * the app's sign-in code run: discovery, a login form checking the users of network.json, the
 * token endpoint (authorization code with PKCE, refresh token, password), userinfo, and the
 * auth-sync (token-to-code, logout, account pages) and attribute-updater paths the app calls.
 * It signs in nobody without that user's password and honours no token it did not issue.
 */
package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.servers.Servers.Fail;
import stubs.servers.Servers.Reply;
import stubs.servers.Servers.Req;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.servers.Servers.o;
import static stubs.servers.Servers.s;

final class SignIn {
    private static final long ACCESS_SECONDS = 300, CODE_SECONDS = 60;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] KEY = random(32).getBytes(StandardCharsets.US_ASCII);

    /** What a code, access token or refresh token stands for. */
    record Grant(JsonObject user, String clientId, String redirectUri, String challenge, String method, String nonce, long expires) { }

    private static final Map<String, Grant> CODES = new ConcurrentHashMap<>(), ACCESS = new ConcurrentHashMap<>(), REFRESH = new ConcurrentHashMap<>();

    private SignIn() { }

    /** Forgets all codes and tokens (a fresh start). */
    static void reset() {
        CODES.clear();
        ACCESS.clear();
        REFRESH.clear();
    }

    static String issuer() {
        return Servers.secureBaseUrl() + "auth/";
    }

    private static long now() {
        return Servers.clock.millis() / 1000;
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The user a live access token ("Bearer x" or the bare token) was issued to, or null. */
    static JsonObject userOf(String authorization) {
        Grant g = grantOf(authorization);
        return g == null ? null : g.user();
    }

    private static Grant grantOf(String authorization) {
        if (authorization == null) return null;
        Grant g = ACCESS.get(authorization.replaceFirst("(?i)^bearer\\s+", "").trim());
        return g == null || g.expires() < now() ? null : g;
    }

    static Reply handle(Req r, String rest) {
        return switch (rest) {
            case ".well-known/openid-configuration" -> discovery();
            case "protocol/openid-connect/auth" -> r.method.equals("POST") ? login(r) : form(r, null);
            case "protocol/openid-connect/token" -> token(r);
            case "protocol/openid-connect/userinfo" -> userinfo(r);
            case "protocol/openid-connect/certs" -> Reply.json(200, o("keys", List.of()));  // HS256: no public keys
            case "protocol/openid-connect/logout", "auth-sync/logout" -> logout(r);
            case "auth-sync/token-to-code" -> tokenToCode(r);
            case "auth-sync/account", "auth-sync/account/password", "auth-sync/account/identity" -> account(r, rest);
            case "attribute-updater/update-user-attribute" -> updateAttributes(r);
            default -> throw new Fail(404, "not_found", "No such path: " + rest);
        };
    }

    private static Reply discovery() {
        String i = issuer(), p = i + "protocol/openid-connect/";
        return Reply.json(200, o("issuer", i, "authorization_endpoint", p + "auth", "token_endpoint", p + "token",
                "userinfo_endpoint", p + "userinfo", "end_session_endpoint", p + "logout", "jwks_uri", p + "certs",
                "response_types_supported", List.of("code"), "subject_types_supported", List.of("public"),
                "id_token_signing_alg_values_supported", List.of("HS256"), "scopes_supported", List.of("openid", "email", "profile"),
                "grant_types_supported", List.of("authorization_code", "refresh_token", "password"),
                "code_challenge_methods_supported", List.of("S256", "plain"), "token_endpoint_auth_methods_supported", List.of("none")));
    }

    private static final List<String> CARRIED = List.of("client_id", "redirect_uri", "response_type", "state", "nonce", "code_challenge", "code_challenge_method", "scope");

    private static Reply form(Req r, String error) {
        // When only response_type is wrong, this stub answers with a 400 JSON error. OAuth 2.0
        // instead reports that case by redirecting to the given redirect_uri, with error and state
        // in its query.
        if (r.q("client_id") == null || r.q("redirect_uri") == null || !"code".equals(r.q("response_type")))
            throw new Fail(400, "invalid_request", "client_id, redirect_uri and response_type=code are required");
        StringBuilder h = new StringBuilder("<!doctype html><html><body><h1>Sign in (local stand-in issuer)</h1>");
        if (error != null) h.append("<p>").append(error).append("</p>");
        h.append("<form method=post>");
        for (String k : CARRIED) if (r.q(k) != null) h.append("<input type=hidden name=").append(k).append(" value=\"").append(esc(r.q(k))).append("\">");
        h.append("<input name=username value=\"").append(esc(r.q("login_hint") != null ? r.q("login_hint") : r.q("username") != null ? r.q("username") : ""))
                .append("\"><input type=password name=password><button>Sign in</button></form></body></html>");
        return new Reply(error == null ? 200 : 401, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static JsonObject user(String username, String password) {
        for (JsonElement e : Servers.net.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (s(u, "username").equals(username) && password != null && MessageDigest.isEqual(
                    s(u, "password").getBytes(StandardCharsets.UTF_8), password.getBytes(StandardCharsets.UTF_8))) return u;
        }
        return null;
    }

    private static Reply login(Req r) {
        JsonObject u = user(r.q("username"), r.q("password"));
        if (u == null) return form(r, "Wrong user name or password.");
        String code = random(24);
        CODES.put(code, new Grant(u, r.need("client_id"), r.need("redirect_uri"), r.q("code_challenge"), r.q("code_challenge_method"), r.q("nonce"), now() + CODE_SECONDS));
        String sep = r.q("redirect_uri").contains("?") ? "&" : "?";
        String location = r.q("redirect_uri") + sep + "code=" + code + (r.q("state") == null ? "" : "&state=" + URLEncoder.encode(r.q("state"), StandardCharsets.UTF_8));
        return Reply.empty(302).header("Location", location);
    }

    private static Reply token(Req r) {
        if (!r.method.equals("POST")) throw new Fail(405, "invalid_request", "POST only");
        String type = r.need("grant_type");
        Grant g;
        switch (type) {
            case "authorization_code" -> {
                g = CODES.remove(r.need("code"));
                if (g == null || g.expires() < now()) throw new Fail(400, "invalid_grant", "Unknown or expired code");
                if (g.clientId() != null && !g.clientId().equals(r.q("client_id"))) throw new Fail(400, "invalid_grant", "Code issued to another client");
                if (g.redirectUri() != null && !g.redirectUri().equals(r.q("redirect_uri"))) throw new Fail(400, "invalid_grant", "redirect_uri differs");
                if (g.challenge() != null && !g.challenge().equals(pkce(r.q("code_verifier"), g.method()))) throw new Fail(400, "invalid_grant", "PKCE verification failed");
            }
            case "refresh_token" -> {
                g = REFRESH.remove(r.need("refresh_token"));
                if (g == null) throw new Fail(400, "invalid_grant", "Unknown refresh token");
            }
            case "password" -> {
                JsonObject u = user(r.need("username"), r.q("password"));
                // Bad credentials give 401 with invalid_grant here. OAuth 2.0 answers
                // invalid_grant with 400 and keeps 401 for invalid_client.
                if (u == null) throw new Fail(401, "invalid_grant", "Invalid user credentials");
                g = new Grant(u, r.need("client_id"), null, null, null, null, 0);
            }
            default -> throw new Fail(400, "unsupported_grant_type", "Unsupported grant_type: " + type);
        }
        String clientId = g.clientId() != null ? g.clientId() : r.need("client_id");
        String access = random(32), refresh = random(32);
        Grant live = new Grant(g.user(), clientId, null, null, null, null, now() + ACCESS_SECONDS);
        ACCESS.put(access, live);
        REFRESH.put(refresh, live);
        return Reply.json(200, o("access_token", access, "token_type", "Bearer", "expires_in", ACCESS_SECONDS, "refresh_token", refresh,
                "refresh_expires_in", 1800, "scope", "openid email profile", "id_token", idToken(g.user(), clientId, g.nonce())));
    }

    private static String pkce(String verifier, String method) {
        if (verifier == null) return null;
        // A challenge sent without code_challenge_method is checked as S256 here, because only
        // "plain" skips the hashing. PKCE treats a missing method as plain.
        if ("plain".equals(method)) return verifier;
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * OpenID Connect keys an HS256 ID token with the client's secret. This stub keys it with KEY,
     * random bytes drawn once per JVM that no endpoint gives out, and its certs list is empty. A
     * client can therefore read the token but cannot check its signature.
     */
    private static String idToken(JsonObject u, String clientId, String nonce) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b.encodeToString(Servers.GSON.toJson(o("iss", issuer(), "sub", s(u, "sub"), "aud", clientId, "iat", now(), "auth_time", now(),
                "exp", now() + ACCESS_SECONDS, "nonce", nonce, "email", s(u, "email"), "preferred_username", s(u, "username"),
                "name", s(u, "givenName") + " " + s(u, "familyName"))).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return head + "." + body + "." + b.encodeToString(mac.doFinal((head + "." + body).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject signedIn(Req r) {
        JsonObject u = userOf(r.header("Authorization"));
        if (u == null) throw new Fail(401, "invalid_token", "Missing, unknown or expired access token");
        return u;
    }

    private static Reply userinfo(Req r) {
        JsonObject u = signedIn(r);
        synchronized (u) {
            // email_verified is always true here, whatever the user record holds. In OpenID
            // Connect it tells whether that user's address was verified.
            return Reply.json(200, o("sub", s(u, "sub"), "email_verified", true, "name", s(u, "givenName") + " " + s(u, "familyName"),
                    "preferred_username", s(u, "username"), "locale", s(u, "locale"), "given_name", s(u, "givenName"),
                    "family_name", s(u, "familyName"), "email", s(u, "email"), "transportModes", u.get("transportModes")));
        }
    }

    /**
     * This also serves the discovered end_session_endpoint, but it wants a live bearer token and
     * answers 204. OpenID Connect RP-initiated logout takes id_token_hint and
     * post_logout_redirect_uri and redirects to the latter. This stub ignores both parameters.
     */
    private static Reply logout(Req r) {
        String auth = r.header("Authorization");
        if (grantOf(auth) == null) throw new Fail(401, "invalid_token", "Not signed in");
        Grant g = ACCESS.remove(auth.replaceFirst("(?i)^bearer\\s+", "").trim());
        REFRESH.values().removeIf(x -> x == g);
        return Reply.empty(204);
    }

    private static Reply tokenToCode(Req r) {
        JsonElement body = r.json();
        String token = body.isJsonObject() ? s(body.getAsJsonObject(), "accessToken") : null;
        if (token == null) throw new Fail(400, "invalid_request", "accessToken is required");
        Grant g = grantOf(token);
        if (g == null) throw new Fail(401, "invalid_token", "Unknown or expired access token");
        String code = random(24);
        CODES.put(code, new Grant(g.user(), g.clientId(), null, null, null, null, now() + CODE_SECONDS));
        return Reply.json(200, o("authorizationCode", code));
    }

    private static Reply account(Req r, String page) {
        JsonObject u = signedIn(r);
        String what = page.endsWith("password") ? "Change password" : page.endsWith("identity") ? "Linked accounts" : "Account";
        String html = "<!doctype html><html><body><h1>" + what + "</h1><p>" + esc(s(u, "givenName") + " " + s(u, "familyName"))
                + " &lt;" + esc(s(u, "email")) + "&gt;</p><p>This local stand-in issuer changes nothing here.</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static final Set<String> MODES = Set.of("PUBLIC_TRANSPORT", "WALK", "BICYCLE", "CAR"), LOCALES = Set.of("en", "hu");

    private static Reply updateAttributes(Req r) {
        JsonObject u = signedIn(r);
        JsonElement body = r.json();
        if (!body.isJsonObject()) throw new Fail(400, "invalid_request", "Expected a JSON object");
        JsonObject a = body.getAsJsonObject();
        if (a.has("locale") && !LOCALES.contains(s(a, "locale"))) throw new Fail(400, "invalid_request", "Unknown locale: " + a.get("locale"));
        if (a.has("transportModes") && (!a.get("transportModes").isJsonArray()
                || !MODES.containsAll(Servers.strings(a.getAsJsonArray("transportModes"))))) throw new Fail(400, "invalid_request", "Unknown transport mode");
        synchronized (u) {
            if (a.has("locale")) u.add("locale", a.get("locale"));
            if (a.has("transportModes")) u.add("transportModes", a.get("transportModes"));
        }
        return Reply.empty(204);
    }
}
