package geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Great-circle calculations on LatLng points.
 */
public class Geodesy {

    /**
     * @return central angle between the points, in radians
     */
    public static double angularDistance(LatLng from, LatLng to) {
        return centralAngle(
                Math.toRadians(from.latitude),
                Math.toRadians(from.longitude),
                Math.toRadians(to.latitude),
                Math.toRadians(to.longitude));
    }

    public static double distanceMeters(LatLng from, LatLng to) {
        // Radius in meters, the same as in destination; arc length is radius times the central
        // angle.
        return 6371009.0 * angularDistance(from, to);
    }

    /**
     * @param from origin location
     * @param to   destination location
     * @return bearing from 'from' to 'to', in degrees [-180,180), meaning of values:
     * 0 north
     * 90 east
     * -180 south
     * -90 west
     */
    public static double initialBearing(LatLng from, LatLng to) {
        double   phi1 = Math.toRadians(from.latitude); double lam1 = Math.toRadians(from.longitude);
        double   phi2 = Math.toRadians(to  .latitude); double lam2 = Math.toRadians(to  .longitude);
        double   dlam = lam2 - lam1;

        double   y = Math.sin(dlam) * Math.cos(phi2);
        double   x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dlam);

        // atan2 gives (-180, 180] degrees; wrapping turns exactly 180 into -180, so results stay
        // in [-180, 180).
        return SphericalMath.wrapToRange(Math.toDegrees(Math.atan2(y, x)), -180, 180);
    }


    public static LatLng destination(LatLng origin, double distanceMeters, double bearingDegrees) {
        // destination point on a great circle
        double   ad = distanceMeters / 6371009.0; // angular distance in radians
        double  rad = Math.toRadians(bearingDegrees);

        double  phi = Math.toRadians(origin.latitude);
        double  lam = Math.toRadians(origin.longitude);

        double cosa = Math.cos(ad), sina = Math.sin(ad);
        double sinp = Math.sin(phi), cosp = Math.cos(phi);

        double sinn = sinp * cosa + cosp * sina * Math.cos(rad);
        // atan2 keeps the longitude change in the correct quadrant for any bearing.
        double  dl  = Math.atan2(sina * cosp * Math.sin(rad), cosa - sinp * sinn);

        // asin keeps the latitude within [-90, 90] degrees.
        return new LatLng(Math.toDegrees(Math.asin(sinn)), Math.toDegrees(lam + dl));
    }

    public static double centralAngle(final double phi1, final double lam1, final double phi2, final double lam2) {
        // The sign of the longitude difference does not matter, since haversine squares the sine.
        return SphericalMath.inverseHaversine(SphericalMath.haversineDistance(phi1, phi2, (lam1 - lam2)));
    }
}
