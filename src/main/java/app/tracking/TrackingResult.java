package app.tracking;

/** The geocoder's answer to a tracking call: "SUCCESS", or what went wrong. */
public class TrackingResult {
    public final String status;

    public TrackingResult(String status) {
        this.status = status;
    }
}
