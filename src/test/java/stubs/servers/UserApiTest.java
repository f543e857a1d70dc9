package stubs.servers;

import com.google.gson.JsonObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The user API stand-in: favourites of the signed-in user. */
public class UserApiTest extends ServerTestBase {
    static String token() {
        var r = send("POST", "auth/protocol/openid-connect/token", "application/x-www-form-urlencoded",
                "grant_type=password&client_id=app&username=demo&password=demo-password");
        return json(r).get("access_token").getAsString();
    }

    @Test
    public void favoritesRoundTrip() {
        String auth = "Bearer " + token();
        JsonObject stored = json(get("api/user/v1/favorites", "Authorization", auth));
        assertEquals("S2", stored.getAsJsonArray("list").get(0).getAsJsonObject().get("stopId").getAsString());
        String items = "{\"items\":[{\"type\":\"STOP\",\"id\":\"f9\",\"stopId\":\"S12\"},{\"type\":\"OFFLINE_MAP\",\"id\":\"f10\",\"mapId\":\"network\"}]}";
        assertEquals(204, send("PUT", "api/user/v1/favorites", "application/json", items, "Authorization", auth).statusCode());
        JsonObject saved = json(get("api/user/v1/favorites", "Authorization", auth));
        assertEquals(2, saved.getAsJsonArray("list").size());
        assertEquals(NOON.toEpochMilli(), saved.get("lastModified").getAsLong());
        assertEquals(304, get("api/user/v1/favorites", "Authorization", auth, "If-Modified-Since", Services.httpDate(NOON.toEpochMilli())).statusCode());
        assertEquals(400, send("PUT", "api/user/v1/favorites", "application/json", "{\"items\":[{\"type\":\"PET\",\"id\":\"x\"}]}", "Authorization", auth).statusCode());
    }

    @Test
    public void favoritesNeedAnIssuedToken() {
        assertEquals(401, get("api/user/v1/favorites").statusCode());
        assertEquals(401, get("api/user/v1/favorites", "Authorization", "Bearer made-up").statusCode());
    }
}
