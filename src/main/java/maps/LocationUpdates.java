package maps;

import android.location.Location;

import androidx.annotation.NonNull;

/**
 * A source of device positions for the map's location layer: the map activates it with its
 * listener and deactivates it when the layer is switched off.
 */
public interface LocationUpdates {
    void activate(@NonNull LocationListener listener);

    void deactivate();

    interface LocationListener {
        void onLocationChanged(Location location);
    }
}
