package stubs.servers;

import com.google.gson.JsonObject;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The PDF-maps stand-in: the maps list per language and the map files. */
public class PdfMapsTest extends ServerTestBase {
    @Test
    public void mapsListPerLanguage() {
        JsonObject en = json(get("api/pdf-maps/v1/public/data/maps?lang=en"));
        assertEquals("Network map", en.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("2026-05-01T00:00:00Z", en.get("timestamp").getAsString());
        JsonObject hu = json(get("api/pdf-maps/v1/public/data/maps?lang=hu"));
        assertTrue(hu.getAsJsonArray("items").get(1).getAsJsonObject().get("url").getAsString().endsWith("/night-hu.pdf"));
        assertEquals(400, get("api/pdf-maps/v1/public/data/maps?lang=xx").statusCode());
    }

    @Test
    public void mapFilesArePdfs() throws Exception {
        String url = json(get("api/pdf-maps/v1/public/data/maps?lang=en")).getAsJsonArray("items").get(0).getAsJsonObject().get("url").getAsString();
        byte[] network = HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        byte[] night = HTTP.send(HttpRequest.newBuilder(URI.create(base + "api/pdf-maps/v1/files/night-en.pdf")).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        for (byte[] pdf : new byte[][]{network, night}) {
            String s = new String(pdf, "ISO-8859-1");
            assertTrue(s.startsWith("%PDF-1.4") && s.endsWith("%%EOF\n"));
            int xref = Integer.parseInt(s.substring(s.indexOf("startxref\n") + 10, s.indexOf("\n%%EOF")));
            assertTrue(s.startsWith("xref", xref));
        }
        assertTrue(network.length > night.length);  // the ferry does not run at night
        assertEquals(404, get("api/pdf-maps/v1/files/metro-en.pdf").statusCode());
    }
}
