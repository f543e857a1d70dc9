package maps;

import android.location.Location;

/**
 * Feeds locations to the map's location layer: the map calls activate with its listener when the
 * layer is shown and deactivate when it goes.
 */
public interface LocationUpdates {

    interface LocationListener {
        void onLocationChanged(Location location);
    }

    void activate(LocationListener listener);

    void deactivate();
}
