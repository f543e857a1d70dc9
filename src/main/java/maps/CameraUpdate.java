package maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move kept as a value, so it can be built without the maps SDK. A map applies it:
 * GoogleMapHandle converts it into the SDK's own update.
 */
public final class CameraUpdate {

    public enum Kind { LAT_LNG, LAT_LNG_ZOOM, LAT_LNG_BOUNDS, CAMERA_POSITION }

    public final Kind kind;
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bounds;
    public final int padding;
    public final CameraPosition position;

    CameraUpdate(Kind kind, LatLng target, float zoom, LatLngBounds bounds, int padding, CameraPosition position) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
        this.position = position;
    }

    /**
     * Converts this update into the maps SDK's own, for a real map.
     */
    public com.google.android.gms.maps.CameraUpdate toSdk() {
        switch (kind) {
            case LAT_LNG:
                return com.google.android.gms.maps.CameraUpdateFactory.newLatLng(target);
            case LAT_LNG_ZOOM:
                return com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target, zoom);
            case LAT_LNG_BOUNDS:
                return com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, padding);
            default:
                return com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position);
        }
    }
}
