/*
 * Turns platform location callbacks into app-wide state and notifications through one lazily
 * created instance. start checks permission, then the enabled providers, registers this object
 * with each of them and seeds the state from the newest last known fix. Every fix, live or seeded,
 * passes through onLocationChanged, which updates lastLocation and the bounded history under the
 * history lock and then calls the location listeners. start, onSettingsResult and
 * onProviderDisabled report problems as LocationStatus values to the status listeners. After the
 * permission or the settings change, refresh must be called, because start does nothing more once
 * it has returned early.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.minovo.mobile.App;
import io.minovo.mobile.location.LocationHistory;
import maps.LocationUpdates;

/**
 * The app's one source of the device position, over the platform LocationManager (GPS and network
 * providers). It keeps the last fix and a short history of fixes, tells location listeners of
 * every fix and status listeners of permission and settings problems.
 */
public class LocationProvider implements LocationListener {
    /** A fix older than this counts as expired. */
    public static final long EXPIRY_MS = 2 * 60 * 1000;
    /**
     * Minimum time between updates, passed to requestLocationUpdates for each provider.
     */
    public static final long UPDATE_INTERVAL_MS = 5_000;
    /**
     * The most entries onLocationChanged keeps in history before it drops the oldest.
     */
    public static final int HISTORY_SIZE = 10;

    /**
     * The values sent to status listeners. IN_PROGRESS means updates were requested but no recent
     * fix was known yet.
     */
    public enum LocationStatus {
        LOCATION_PERMISSION_DISABLED, LOCATION_NOT_PROPERLY_SET, LOCATION_IN_PROGRESS, LOCATION_NOT_FOUND
    }

    public interface StatusListener {
        void onLocationStatusChanged(@NonNull LocationStatus status);
    }

    /**
     * Guarded by the synchronized getInstance, so it is created once, on first use.
     */
    private static LocationProvider instance;

    private final Context context;
    private final LocationManager manager;
    /**
     * Copy-on-write sets let a listener add or remove listeners while a notification loop runs.
     * Adding the same listener twice keeps one entry.
     */
    private final Set<LocationUpdates.LocationListener> listeners = new CopyOnWriteArraySet<>();
    private final Set<StatusListener> statusListeners = new CopyOnWriteArraySet<>();
    /**
     * Always used while synchronized on itself, because onLocationChanged writes it and getHistory
     * copies it.
     */
    private final LinkedList<LocationHistory> history = new LinkedList<>();
    /**
     * Null until the first fix. A recent last known fix delivered by start sets it too.
     */
    private Location lastLocation;
    private LatLngBounds bounds;
    /**
     * Set only after updates were requested and cleared by stopUpdates. onProviderDisabled reads
     * it to ignore callbacks while stopped.
     */
    private boolean started;

    public static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider(App.getInstance());
        }
        return instance;
    }

    LocationProvider(Context context) {
        // Holds the application context, so the long-lived instance keeps no activity alive.
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** True for null, and for a fix older than EXPIRY_MS. */
    public static boolean isExpired(@Nullable Location location) {
        // Example: a fix taken 180,000 ms ago exceeds 120,000, so it is expired. A fix 60,000 ms
        // old is not.
        return location == null || System.currentTimeMillis() - location.getTime() > EXPIRY_MS;
    }

    private boolean hasPermission() {
        // Either fine or coarse permission is enough to request updates.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> enabledProviders() {
        List<String> result = new ArrayList<>();
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Only providers the device has and that are switched on, GPS listed before network.
            if (manager.getAllProviders().contains(p) && manager.isProviderEnabled(p)) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * Requests updates from every enabled provider. Without permission or without an enabled
     * provider the status listeners are told instead. A recent last known fix is delivered at once.
     */
    @SuppressWarnings("MissingPermission")
    public synchronized void start() {
        // Without permission nothing is registered and started keeps its value.
        if (!hasPermission()) {
            notifyStatus(LocationStatus.LOCATION_PERMISSION_DISABLED);
            return;
        }
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            notifyStatus(LocationStatus.LOCATION_NOT_PROPERLY_SET);
            return;
        }
        // The newest last known fix across providers. Example: a GPS fix with time 100 and a
        // network fix with time 130 leave the network fix.
        Location known = null;
        for (String p : providers) {
            // A minimum distance of 0 filters nothing by movement. Callbacks run on the main
            // looper.
            manager.requestLocationUpdates(p, UPDATE_INTERVAL_MS, 0f, this, Looper.getMainLooper());
            Location l = manager.getLastKnownLocation(p);
            if (l != null && (known == null || l.getTime() > known.getTime())) {
                known = l;
            }
        }
        started = true;
        // isExpired(null) is true, so no last known fix at all also reports IN_PROGRESS. A recent
        // fix goes through onLocationChanged, so it enters history and reaches listeners like a
        // live one.
        if (!isExpired(known)) {
            onLocationChanged(known);
        } else {
            notifyStatus(LocationStatus.LOCATION_IN_PROGRESS);
        }
    }

    public synchronized void stopUpdates() {
        manager.removeUpdates(this);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts again after the permission or the location settings changed. */
    public void refresh() {
        // Unregistering first lets start register again against the current permission and
        // provider set.
        stopUpdates();
        start();
    }

    /** The result of the location settings screen (request 103). */
    public void onSettingsResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        } else {
            notifyStatus(LocationStatus.LOCATION_NOT_PROPERLY_SET);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        synchronized (history) {
            lastLocation = location;
            // Time is stored in whole seconds, truncated: 5,999 ms becomes 5.
            history.add(new LocationHistory(location.getLatitude(), location.getLongitude(), location.getTime() / 1000, location.getSpeed()));
            // With 11 entries the oldest one is removed, leaving the 10 newest in arrival order.
            while (history.size() > HISTORY_SIZE) {
                history.removeFirst();
            }
        }
        // Listeners are called after the lock is released.
        for (LocationUpdates.LocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        // Reports only while started and only when no provider is left. If GPS turns off while
        // network stays on, nothing is sent. NOT_FOUND is sent if no fix was ever received.
        if (started && enabledProviders().isEmpty()) {
            notifyStatus(lastLocation == null ? LocationStatus.LOCATION_NOT_FOUND : LocationStatus.LOCATION_NOT_PROPERLY_SET);
        }
    }

    public void notifyStatus(@NonNull LocationStatus status) {
        for (StatusListener listener : statusListeners) {
            listener.onLocationStatusChanged(status);
        }
    }

    public void addListener(LocationUpdates.LocationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LocationUpdates.LocationListener listener) {
        listeners.remove(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    @Nullable
    public LatLng getLastLatLng() {
        // Read once into a local, so an update between the null check and the use cannot swap the
        // fix.
        Location l = lastLocation;
        return l == null ? null : new LatLng(l.getLatitude(), l.getLongitude());
    }

    /**
     * Same result as getLastLatLng, including null before the first fix.
     */
    public LatLng getLatLng() {
        return getLastLatLng();
    }

    /** A copy of the recorded fixes, oldest first. */
    public List<LocationHistory> getHistory() {
        synchronized (history) {
            // Copied under the lock, so callers can iterate without holding it.
            return new ArrayList<>(history);
        }
    }

    /** The area the map shows, kept for searches near what the user sees. */
    public void updateBounds(LatLngBounds bounds) {
        // Stored as given. It stays null until the first call, and location updates never change
        // it.
        this.bounds = bounds;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
