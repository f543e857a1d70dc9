package io.minovo.mobile.location;

/**
 * One recorded position fix: coordinates, the time in whole seconds since the epoch and the speed
 * in metres per second. The onboard-depart search sends these to find the vehicle the user is on.
 */
public class LocationHistory {
    public final double lat;
    public final double lon;
    public final long timestamp;
    public final float speed;

    public LocationHistory(double lat, double lon, long timestamp, float speed) {
        this.lat = lat;
        this.lon = lon;
        this.timestamp = timestamp;
        this.speed = speed;
    }
}
