/*
 * Spherical trigonometry helpers: haversine terms for great-circle angles and modulo wrapping of
 * angles into a range.
 */
package geo;

public class SphericalMath {

    public static double inverseHaversine(double h) {
        return 2 * Math.asin(Math.sqrt(h));
    }

    public static double haversine(double theta) {
        double s = Math.sin(theta * 0.5);
        return s * s;
    }

    public static double haversineDistance(double lat1, double lat2, double dlng) {
        return haversine(lat1 - lat2) + haversine(dlng) * Math.cos(lat1) * Math.cos(lat2);
    }

    public static double positiveModulo(double value, double modulo) {
        return ((value % modulo) + modulo) % modulo;
    }

    public static double wrapToRange(double input, double min, double max) {
        if (input >= min && input < max) return input;
        // Example: wrapToRange(190, -180, 180) gives positiveModulo(370, 360) = 10, then 10 - 180
        // = -170.
        return positiveModulo(input - min, max - min) + min;
    }

}
