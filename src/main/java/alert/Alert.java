/*
 * Holds one alert as an id and a long timestamp, with Lombok-generated accessors and equality.
 */
package alert;

import lombok.Data;

public @Data class Alert {
    public String alertId;

    public long timestamp;

    public Alert(String alertId, long timestamp) {
        this.alertId = alertId;
        this.timestamp = timestamp;
    }
}
