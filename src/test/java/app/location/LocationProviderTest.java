/*
 * Tests LocationProvider against the shadow LocationManager using GPS fixes built by fix(). With
 * fine location granted, start reports LOCATION_IN_PROGRESS, and a simulated fix reaches the
 * listeners and the history, until stopUpdates cuts further fixes off. Without the permission,
 * start leaves the provider stopped and reports LOCATION_PERMISSION_DISABLED. Calling
 * onLocationChanged directly shows that the history keeps only its HISTORY_SIZE newest fixes.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationProviderTest {
    private Application app;
    private LocationProvider provider;
    /**
     * Collects every status in the order the provider reports it; the tests check the first.
     */
    private final List<LocationProvider.LocationStatus> statuses = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        provider = new LocationProvider(app);
        provider.addStatusListener(statuses::add);
    }

    /**
     * Builds a GPS fix with speed 8 and the current time, so it is not expired when checked.
     */
    private static Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setSpeed(8f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void fixFedThroughTheLocationManagerReachesListenersAndHistory() {
        // Permission is granted before start; the permission test shows start does nothing without
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Location> received = new ArrayList<>();
        provider.addListener(received::add);
        provider.start();
        assertTrue(provider.isStarted());
        assertEquals(LocationProvider.LocationStatus.LOCATION_IN_PROGRESS, statuses.get(0));

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(47.4979, 19.0402));
        // simulateLocation hands the fix to the registered listener; idling the main looper runs
        // any callback posted there.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(47.4979, provider.getLastLatLng().latitude, 1e-9);
        assertEquals(1, provider.getHistory().size());
        // The history entry keeps the fix's speed of 8 exactly, hence the zero tolerance.
        assertEquals(8f, provider.getHistory().get(0).speed, 0f);
        assertFalse(LocationProvider.isExpired(provider.getLastLocation()));

        provider.stopUpdates();
        // After stopUpdates, a further fix leaves the received count at 1.
        shadowOf(manager).simulateLocation(fix(47.5, 19.05));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void withoutPermissionNothingStartsAndListenersAreTold() {
        provider.start();
        assertFalse(provider.isStarted());
        assertEquals(LocationProvider.LocationStatus.LOCATION_PERMISSION_DISABLED, statuses.get(0));
    }

    @Test
    public void historyKeepsOnlyTheNewestFixes() {
        for (int i = 0; i < LocationProvider.HISTORY_SIZE + 3; i++) {
            // Feeds HISTORY_SIZE + 3 fixes straight into the listener method, bypassing the
            // manager, with latitudes 47, 47.001, 47.002, and so on.
            provider.onLocationChanged(fix(47 + i * 0.001, 19));
        }
        assertEquals(LocationProvider.HISTORY_SIZE, provider.getHistory().size());
        // The three oldest fixes are dropped, so index 0 holds the fix for i = 3, at latitude 47 +
        // 3 × 0.001 = 47.003.
        assertEquals(47.003, provider.getHistory().get(0).lat, 1e-9);
        // A null location counts as expired.
        assertTrue(LocationProvider.isExpired(null));
    }
}
