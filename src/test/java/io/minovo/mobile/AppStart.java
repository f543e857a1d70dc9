package io.minovo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.fragments.content.MapFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/**
 * The app's start, as its host (Android, here Robolectric) does it: App.onCreate, then
 * MainActivity through resume, with the replacement servers running and the map stand-in handed
 * to MapFragment in the renderer's place. An optional deep link (-Dapp.uri=...) goes in the
 * launch intent. When the screen has loaded, the texts on it are printed and a screenshot is saved
 * as target/app-start.png. Run it with: mvn -B test -Dtest=AppStart [-Dapp.uri=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, for the sign-in issuer's https
public class AppStart {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    /** The device's part: location allowed, with the GPS on. */
    public static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The device's part: a GPS fix at the given place, as a phone standing there would give. */
    public static void moveDevice(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
        settle(3000);
    }

    public static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Launches MainActivity as the launcher does, with the map stand-in. */
    public static MainActivity launch(Intent intent) {
        return launchController(intent).get();
    }

    /** As launch, keeping the controller, so a test can rebuild the activity as a rotation does. */
    public static ActivityController<MainActivity> launchController(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MapFragment map = (MapFragment) controller.get().getSupportFragmentManager().findFragmentByTag("map");
        InMemoryMap.attach(map.mapFragment, map);
        settle(3000);
        return controller;
    }

    /** Launches with an optional deep link, as a browser would send it; returns the map's screen. */
    public static MapFragment launchMap(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (uri != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        allowLocation();
        MainActivity activity = launch(intent);
        return (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
    }

    /**
     * Lets the main looper run while the app's background requests come back, for ms; its clock
     * moves with the time waited, so work the app posts with a delay runs as on a device.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String uri = System.getProperty("app.uri", "");
        if (!uri.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        allowLocation();
        MainActivity activity = launch(intent);
        moveDevice(47.584, 18.399);

        View root = activity.getWindow().getDecorView();
        System.out.println("== texts on screen\n" + texts(root));

        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    /** The texts shown under root, one a line. */
    public static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        return texts.toString();
    }

    public static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The names of the stops marked on the map, in the markers' order. */
    public static List<String> stopNames(Iterable<TransitStop> stops) {
        List<String> names = new ArrayList<>();
        for (TransitStop stop : stops) {
            names.add(stop.getName());
        }
        return names;
    }
}
