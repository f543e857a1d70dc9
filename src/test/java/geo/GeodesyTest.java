/*
 * Checks Geodesy's distance, initial bearing and destination against each other: a step due north,
 * a point placed 1000 m due east, and the signed bearing returned for due south.
 */
package geo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;

public class GeodesyTest {
    private static final LatLng A = new LatLng(47.4979, 19.0402);
    private static final LatLng B = new LatLng(47.5079, 19.0402);

    @Test
    public void distanceAndBearingAgreeWithDestination() {
        // one hundredth of a degree of latitude is about 1112 m due north
        assertEquals(1111.95, Geodesy.distanceMeters(A, B), 0.5);
        assertEquals(0.0, Geodesy.initialBearing(A, B), 1e-9);
        LatLng east = Geodesy.destination(A, 1000, 90);
        assertEquals(1000, Geodesy.distanceMeters(A, east), 1e-6);
        assertEquals(90, Geodesy.initialBearing(A, east), 0.01);
    }

    @Test
    public void bearingDueSouthWrapsToMinus180() {
        // Due south is reported as -180, not 180.
        assertEquals(-180.0, Geodesy.initialBearing(B, A), 1e-9);
    }
}
