package app.listener;

import io.minovo.mobile.api.model.bkk.TransitVehicle;

/** A vehicle of a list was chosen. */
public interface VehicleListener {
    void onVehicleSelected(TransitVehicle vehicle);
}
