package listeners;

import com.google.android.gms.maps.model.LatLng;

/** A map mode that follows the device position; location is null when it is unknown. */
public interface MapLocationListener {
    void onLocationChanged(LatLng location);
}
