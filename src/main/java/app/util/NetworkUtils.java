/*
 * Queries ConnectivityManager for connectivity and captive portals, and downloads a URL through a
 * temporary sibling file that is renamed into place only after the copy finishes. Each check
 * returns false when the connectivity service is unavailable.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class NetworkUtils {
    public static boolean hasCaptivePortal(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;

        final NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Scans the networks only while the active one is connected; any connected network that
        // reports the captive-portal capability makes the result true.
        if (netInfo != null && netInfo.isConnected()) {
            for (Network network : cm.getAllNetworks()) {
                final NetworkInfo ni = cm.getNetworkInfo(network);
                if (ni != null && ni.isConnected()) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static void downloadFile(String requestUrl, File targetFile) throws IOException {
        // Writing to <target>.download first means targetFile never holds a partial body, because
        // an exception while copying propagates before the rename.
        final File downloadingFile = new File(targetFile.getAbsolutePath() + ".download");

        URL url = new URL(requestUrl);
        // The connection is wrapped by Firebase Performance Monitoring so the request is recorded.
        URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        // try-with-resources closes both streams, which flushes and releases the file before
        // renameTo runs.
        try (final InputStream urlStream = conn.getInputStream();
             final OutputStream destStream = new FileOutputStream(downloadingFile)) {
            byte[] buf = new byte[1024 * 64];
            int len;
            while ((len = urlStream.read(buf)) != -1) {
                destStream.write(buf, 0, len);
            }

            destStream.flush();
        }

        // renameTo reports failure by returning false, so that case is turned into an IOException.
        if (!downloadingFile.renameTo(targetFile)) {
            throw new IOException("Unable to rename downloaded file");
        }
    }
}
