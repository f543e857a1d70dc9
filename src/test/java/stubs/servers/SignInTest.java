package stubs.servers;

import com.google.gson.JsonObject;
import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sign-in issuer stand-in: discovery, login with PKCE, tokens, userinfo, auth-sync and the attribute updater. */
public class SignInTest extends ServerTestBase {
    static final String FORM = "application/x-www-form-urlencoded";

    static String login(String password, String verifier) throws Exception {
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        String q = "client_id=app&response_type=code&state=st&redirect_uri=" + URLEncoder.encode("app://cb", StandardCharsets.UTF_8)
                + "&code_challenge=" + challenge + "&code_challenge_method=S256";
        assertEquals(200, get("auth/protocol/openid-connect/auth?" + q).statusCode());
        var r = send("POST", "auth/protocol/openid-connect/auth?" + q, FORM, "username=demo&password=" + password);
        return r.statusCode() == 302 ? r.headers().firstValue("Location").orElseThrow() : null;
    }

    static JsonObject exchange(String code, String verifier) {
        var r = send("POST", "auth/protocol/openid-connect/token", FORM, "grant_type=authorization_code&client_id=app&redirect_uri=app%3A%2F%2Fcb&code=" + code + "&code_verifier=" + verifier);
        return r.statusCode() == 200 ? json(r) : null;
    }

    @Test
    public void discovery() {
        JsonObject d = json(get("auth/.well-known/openid-configuration"));
        assertEquals(Servers.secureBaseUrl() + "auth/", d.get("issuer").getAsString());
        assertEquals(Servers.secureBaseUrl() + "auth/protocol/openid-connect/userinfo", d.get("userinfo_endpoint").getAsString());
    }

    @Test
    public void codeFlowWithPkceAndUserinfo() throws Exception {
        assertEquals(null, login("wrong", "v".repeat(43)));
        String location = login("demo-password", "v".repeat(43));
        assertTrue(location.startsWith("app://cb?code=") && location.endsWith("&state=st"));
        String code = location.substring(14, location.indexOf('&'));
        assertEquals(null, exchange(code, "w".repeat(43)));  // wrong verifier; the code is used up
        String code2 = login("demo-password", "v".repeat(43));
        JsonObject tokens = exchange(code2.substring(14, code2.indexOf('&')), "v".repeat(43));
        assertEquals(3, tokens.get("id_token").getAsString().split("\\.").length);
        JsonObject info = json(get("auth/protocol/openid-connect/userinfo", "Authorization", "Bearer " + tokens.get("access_token").getAsString()));
        assertEquals("demo", info.get("preferred_username").getAsString());
        var refreshed = send("POST", "auth/protocol/openid-connect/token", FORM, "grant_type=refresh_token&client_id=app&refresh_token=" + tokens.get("refresh_token").getAsString());
        assertEquals(200, refreshed.statusCode());
        assertEquals(400, send("POST", "auth/protocol/openid-connect/token", FORM, "grant_type=refresh_token&refresh_token=" + tokens.get("refresh_token").getAsString()).statusCode());
        assertEquals(401, get("auth/protocol/openid-connect/userinfo", "Authorization", "Bearer nope").statusCode());
    }

    @Test
    public void authSyncAndAttributes() {
        String token = UserApiTest.token();
        var code = send("POST", "auth/auth-sync/token-to-code", "application/json", "{\"accessToken\":\"" + token + "\"}", "Authorization", "Bearer " + token);
        assertEquals(200, code.statusCode());
        var exchanged = send("POST", "auth/protocol/openid-connect/token", FORM, "grant_type=authorization_code&client_id=app&code=" + json(code).get("authorizationCode").getAsString());
        assertEquals(200, exchanged.statusCode());
        assertEquals(401, send("POST", "auth/auth-sync/token-to-code", "application/json", "{\"accessToken\":\"nope\"}").statusCode());

        assertEquals(204, send("POST", "auth/attribute-updater/update-user-attribute", "application/json", "{\"locale\":\"hu\",\"transportModes\":[\"BICYCLE\"]}", "Authorization", "Bearer " + token).statusCode());
        assertEquals("hu", json(get("auth/protocol/openid-connect/userinfo", "Authorization", "Bearer " + token)).get("locale").getAsString());
        assertEquals(400, send("POST", "auth/attribute-updater/update-user-attribute", "application/json", "{\"locale\":\"xx\"}", "Authorization", "Bearer " + token).statusCode());

        assertEquals(200, get("auth/auth-sync/account/password", "Authorization", token).statusCode());
        assertEquals(204, get("auth/auth-sync/logout", "Authorization", token).statusCode());
        assertEquals(401, get("auth/auth-sync/account", "Authorization", token).statusCode());
    }
}
