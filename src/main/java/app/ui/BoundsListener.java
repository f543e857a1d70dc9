/*
 * Callback contract that hands an implementer a changed LatLngBounds rectangle.
 */
package app.ui;

import com.google.android.gms.maps.model.LatLngBounds;

public interface BoundsListener {

    void onBoundsChanged(LatLngBounds bounds);
}
