package app.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

import app.location.LocationProvider;
import io.minovo.mobile.api.model.bkk.TransitStop;

/**
 * Orders stops by their distance to the last known location, nearest first. The location is read
 * once, when the comparator is made; it must be known.
 */
public class TransitStopDistanceComparator implements Comparator<TransitStop> {
    private final LatLng location = LocationProvider.getInstance().getLastLatLng();

    @Override
    public int compare(TransitStop a, TransitStop b) {
        return Double.compare(DateGeoUtils.distanceBetween(a.toLatLng(), location), DateGeoUtils.distanceBetween(b.toLatLng(), location));
    }
}
