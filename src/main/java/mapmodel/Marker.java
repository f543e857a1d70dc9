package mapmodel;

import com.google.android.gms.maps.model.LatLng;

/**
 * A marker placed on a MapHandle.
 */
public interface Marker {

    LatLng getPosition();

    void showInfoWindow();

    void hideInfoWindow();

    boolean isInfoWindowShown();

    /**
     * Draws the marker above all other markers.
     */
    void activate();

    void remove();
}
