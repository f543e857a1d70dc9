/*
 * Decides whether a cache may run by watching the device's networks. create falls back to a
 * DisabledCacheController when watching is impossible; otherwise ConnectivityCacheController
 * registers itself as the default-network callback. On each onAvailable or onLost it recomputes
 * isActive by scanning all networks for the INTERNET capability and passes the result to the
 * listener. The callback stays registered until shutdown is called.
 */
package app.control;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds the controller that keeps a cache active while the device has a network connection.
 * Without the connectivity service or the ACCESS_NETWORK_STATE permission, the cache is disabled.
 */
public final class CacheControllerFactory {

    /**
     * logger may be null, and then the fallbacks below happen without a log entry.
     */
    public static CacheController create(Context context, CacheController.CacheStateListener listener, Logger logger) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null || context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (logger != null) {
                logger.log(Level.WARNING, "Unable to watch the network state: cache disabled");
            }
            return new DisabledCacheController();
        }
        // The constructor registers the callback, so a RuntimeException thrown while registering
        // lands here and also yields a disabled controller.
        try {
            return new ConnectivityCacheController(connectivity, listener);
        } catch (RuntimeException e) {
            if (logger != null) {
                logger.log(Level.WARNING, "Failed to register the network callback: cache disabled", e);
            }
            return new DisabledCacheController();
        }
    }

    static final class ConnectivityCacheController extends ConnectivityManager.NetworkCallback implements CacheController {
        private final ConnectivityManager connectivity;
        private final CacheStateListener listener;

        ConnectivityCacheController(ConnectivityManager connectivity, CacheStateListener listener) {
            this.connectivity = connectivity;
            this.listener = listener;
            // The callback is registered while the object is being built, so network events can
            // reach it as soon as this call returns; only shutdown unregisters it.
            connectivity.registerDefaultNetworkCallback(this);
        }

        @Override
        public boolean isActive() {
            // Every known network counts, not only the default one. For example, if Wi-Fi is lost
            // while mobile data still has INTERNET, onLost reports true.
            for (Network network : connectivity.getAllNetworks()) {
                NetworkCapabilities caps = connectivity.getNetworkCapabilities(network);
                if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void shutdown() {
            connectivity.unregisterNetworkCallback(this);
        }

        @Override
        public void onAvailable(Network network) {
            // The listener gets a freshly computed isActive, not a fixed value, so it can hear the
            // same value twice in a row.
            listener.onCacheStateChanged(isActive());
        }

        @Override
        public void onLost(Network network) {
            listener.onCacheStateChanged(isActive());
        }
    }
}
