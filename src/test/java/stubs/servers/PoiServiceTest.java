package stubs.servers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The POI service stand-in: GeoJSON per type and language, Last-Modified and 304. */
public class PoiServiceTest extends ServerTestBase {
    @Test
    public void geojsonPerTypeWithLastModified() {
        var fountains = get("api/poi/v1/geojson?language=en&type=drinking-fountain");
        assertEquals(200, fountains.statusCode());
        assertEquals(2, json(fountains).getAsJsonArray("features").size());
        assertEquals("Mon, 15 Jun 2026 10:00:00 GMT", fountains.headers().firstValue("Last-Modified").orElse(null));
        var toilets = get("api/poi/v1/geojson?language=hu&type=toilet");
        assertEquals("Nyilvanos WC, Central Station", json(toilets).getAsJsonArray("features").get(0).getAsJsonObject()
                .getAsJsonObject("properties").get("name").getAsString());
        assertEquals(400, get("api/poi/v1/geojson?language=en&type=volcano").statusCode());
    }

    @Test
    public void notModifiedSinceLastModified() {
        String path = "api/poi/v1/geojson?language=en&type=drinking-fountain";
        assertEquals(304, get(path, "If-Modified-Since", "Mon, 15 Jun 2026 10:00:00 GMT").statusCode());
        assertEquals(200, get(path, "If-Modified-Since", "Sun, 14 Jun 2026 10:00:00 GMT").statusCode());
        assertEquals(400, get(path, "If-Modified-Since", "last week").statusCode());
    }
}
