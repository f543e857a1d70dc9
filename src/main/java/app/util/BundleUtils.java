package app.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import androidx.annotation.NonNull;

public class BundleUtils {
    /**
     * Clear excessively large bundles on Android N and above.
     * @param from       The source of the bundle
     * @param extras     The bundle to inspect and clear
     */
    public static void clearOversizedBundle(@NonNull Object from, @NonNull Bundle extras) {
        // Only do this on N and above
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        final int maxParcelSize = 491520;  // 480 KB
        // The size is measured once and used for the threshold choice. The log lines measure it
        // again.
        int parcelSize = parcelSize(extras);
        boolean samsung = Build.MANUFACTURER.toUpperCase().equals("SAMSUNG");
        // Samsung devices on P and above use a lower threshold of 200 KB (204800 bytes); all other
        // devices use 480 KB.
        if (samsung && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                parcelSize >= 1024 * 200) {
            Log.w("BundleUtils", "Parcel size for " + from.getClass().getSimpleName()
                    + " is " + parcelSize(extras) + ", device is Samsung with One UI, clearing bundle to avoid crash");
            // Clearing drops every extra in the bundle, not just the large ones.
            extras.clear();
        }
        else if (parcelSize >= maxParcelSize) {
            Log.w("BundleUtils", "Parcel size for " + from.getClass().getSimpleName()
                    + " is " + parcelSize(extras) + ", clearing bundle to avoid crash");
            extras.clear();
        }
        else {
            new StringBuilder().append("Parcel size for ").append(from.getClass().getSimpleName())
                    .append(" is ").append(parcelSize(extras));
        }

    }

    public static int parcelSize(@NonNull Bundle extras) {
        Parcel p = Parcel.obtain();
        extras.writeToParcel(p, 0 /* flags */);
        int parcelSize = p.dataSize();
        // The parcel goes back to the pool here and must not be touched afterwards, which is why
        // the size is read first.
        p.recycle();
        return parcelSize;
    }
}
