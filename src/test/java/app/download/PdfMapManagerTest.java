/*
 * Runs a JDK HttpServer on a free loopback port that serves a small PDF body at /files/network.pdf
 * and answers 404 elsewhere. It initialises the PdfMapManager singleton against the Robolectric
 * application and records every intent the manager broadcasts locally. downloadAndWait polls
 * isDownloading on the test thread, then drains the main looper so that posted broadcasts reach
 * the receiver. One test checks the outdated flag against later map listings; the other checks
 * that a 404 yields a failure broadcast and no downloaded map.
 */
package app.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import io.minovo.mobile.pdfmap.api.entities.MapEntity;
import io.minovo.mobile.pdfmap.api.responses.MapsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfMapManagerTest {
    /**
     * ISO_8859_1 encodes each character as one byte, so PDF.length is the exact body size sent as
     * the content length.
     */
    private static final byte[] PDF = "%PDF-1.4 network map\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1);

    private HttpServer server;
    private String base;
    private PdfMapManager manager;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/network.pdf", exchange -> {
            exchange.sendResponseHeaders(200, PDF.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PDF);
            }
        });
        // HttpServer sends each request to the context with the longest matching path prefix, so
        // "/" only gets paths the PDF context does not match. For example, /files/metro.pdf gets
        // 404, with -1 meaning no response body.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";

        Application app = RuntimeEnvironment.getApplication();
        // init must run before getInstance, which returns the singleton set up here.
        PdfMapManager.init(app);
        manager = PdfMapManager.getInstance();
        // The receiver is registered with the manager's own filter, so broadcasts holds every
        // matching intent in the order it arrived.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, manager.getIntentFilter());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void downloadAndWait(MapEntity entity) throws InterruptedException {
        manager.download(entity);
        // Waits at most 500 × 10 ms = 5 s, and stops as soon as the manager no longer reports the
        // id as downloading.
        for (int i = 0; i < 500 && manager.isDownloading(entity.id); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerListedVersionMakesTheDownloadOutdated() throws Exception {
        MapEntity map = new MapEntity("network", "Network map", "network", base + "network.pdf", "2026-05-01");
        downloadAndWait(map);

        // A response carrying "unavailable" and no map list leaves the downloaded map not
        // outdated.
        manager.updateMaps(new MapsResponse(true, "unavailable", null));
        assertFalse(manager.isOutdated("network"));

        MapEntity newer = new MapEntity("network", "Network map", "network", base + "network.pdf", "2026-06-01");
        // A listing with the same id, name and URL but a different version string makes the stored
        // download outdated.
        manager.updateMaps(new MapsResponse(false, null, Collections.singletonList(newer)));
        assertTrue(manager.isOutdated("network"));
    }

    @Test
    public void aFailedDownloadIsReportedAndLeavesNoFile() throws Exception {
        MapEntity missing = new MapEntity("metro", "Metro map", "network", base + "metro.pdf", "2026-05-01");

        downloadAndWait(missing);

        // The "success" extra of the last broadcast is read with a default of true, so a missing
        // extra also fails the assertion.
        assertFalse(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("success", true));
        assertFalse(manager.isDownloaded("metro"));
    }
}
