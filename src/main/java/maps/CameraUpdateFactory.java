/*
 * Builds each CameraUpdate kind by filling only the fields that kind reads and leaving the rest at
 * 0 or null; CameraUpdate.toSdk later picks the SDK call by kind.
 */
package maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds CameraUpdate values.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(CameraUpdate.Kind.LAT_LNG, target, 0, null, 0, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(CameraUpdate.Kind.LAT_LNG_ZOOM, target, zoom, null, 0, null);
    }

    /** Fits the bounds into the map with the given padding in pixels on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Here target stays null and zoom 0, so code that reads target must check kind first.
        return new CameraUpdate(CameraUpdate.Kind.LAT_LNG_BOUNDS, null, 0, bounds, padding, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        // Also copies the position's target and zoom, so they read the same as for LAT_LNG_ZOOM; a
        // null position throws NullPointerException here.
        return new CameraUpdate(CameraUpdate.Kind.CAMERA_POSITION, position.target, position.zoom, null, 0, position);
    }
}
