package maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between screen pixels and coordinates for the current camera.
 */
public interface Projection {

    VisibleRegion getVisibleRegion();

    Point toScreenLocation(LatLng position);

    LatLng fromScreenLocation(Point point);
}
