package stubs.servers;

import com.google.gson.JsonObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The geocoder stand-in: geocode, reverse, reverse/locality and tracking, each for two inputs and a bad one. */
public class GeocoderTest extends ServerTestBase {
    static JsonObject ok(String path) {
        var r = get("api/geocoder/v2/" + path);
        assertEquals(r.body(), 200, r.statusCode());
        return json(r);
    }

    static int status(String path) {
        return get("api/geocoder/v2/" + path).statusCode();
    }

    @Test
    public void geocodeMatchesNamesIgnoringCase() {
        JsonObject opera = ok("geocode?q=OPERA&types=places,stops,routes").getAsJsonObject("data");
        assertClosed(opera);
        assertEquals("Opera House", opera.getAsJsonObject("entry").getAsJsonObject("places").getAsJsonArray("osm").get(0).getAsJsonObject().get("mainTitle").getAsString());
        assertEquals("S8", opera.getAsJsonObject("entry").getAsJsonArray("stopIds").get(0).getAsJsonObject().get("stopId").getAsString());
        JsonObject pier = ok("geocode?q=pier&types=stops").getAsJsonObject("data").getAsJsonObject("entry");
        assertEquals(2, pier.getAsJsonArray("stopIds").size());
        assertEquals(0, pier.getAsJsonObject("places").getAsJsonArray("osm").size());
        assertEquals(400, status("geocode?q=x&types=planets"));
    }

    @Test
    public void reverseGivesTheNearestPlaceAndLocality() {
        assertEquals("Botanic Garden", ok("reverse?lat=47.597&lon=18.453").getAsJsonObject("data").getAsJsonObject("entry").get("mainTitle").getAsString());
        assertEquals("Island Beach", ok("reverse?lat=47.576&lon=18.378").getAsJsonObject("data").getAsJsonObject("entry").get("mainTitle").getAsString());
        assertEquals(404, status("reverse?lat=10&lon=10"));
        assertEquals("Isle Quarter", ok("reverse/locality?lat=47.577&lon=18.381").get("name").getAsString());
        assertEquals("Parkville", ok("reverse/locality?lat=47.595&lon=18.449").get("name").getAsString());
        assertEquals(400, status("reverse/locality?lat=47.588"));
    }

    @Test
    public void trackingAcceptsOnlyOfferedResults() {
        JsonObject entry = ok("geocode?q=market&session=s1").getAsJsonObject("data").getAsJsonObject("entry");
        String set = entry.get("resultSet").getAsString();
        assertEquals(200, status("tracking?selectedId=S2&resultSet=" + set + "&session=s1"));
        assertEquals(200, status("tracking?selectedId=S2&resultSet=" + set + "&session=s2"));
        assertEquals(400, status("tracking?selectedId=S9&resultSet=" + set + "&session=s1"));
        assertEquals(404, status("tracking?selectedId=S2&resultSet=nope&session=s1"));
    }
}
