/*
 * Lists vehicles, one row per TransitVehicle, showing a route badge, licence plate, optional
 * model, seconds since the last update and distance from the device's last known location. A debug
 * section with minimum and expected distances appears only while showDistances is set. setVehicles
 * swaps the list and rebinds all rows, while setShowDistances rebinds the current rows in place.
 * Tapping a row passes its vehicle to the VehicleListener.
 */
package app.transit;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OnboardVehicleRowBinding;
import app.listener.VehicleListener;
import app.location.LocationProvider;
import app.util.DateGeoUtils;

import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

import java.util.Collections;
import java.util.List;

public class VehicleAdapter2 extends RecyclerView.Adapter<VehicleAdapter2.VehicleViewHolder> {
    public final VehicleListener listener;
    public final Context context;
    /**
     * Set through setShowDistances; controls whether the debug distance views are shown.
     */
    public boolean showDistances = false;
    /**
     * Starts empty so the count is valid before setVehicles is called.
     */
    public List<TransitVehicle> vehicles;

    public VehicleAdapter2(Context context, VehicleListener listener) {
        this.context = context;
        vehicles = Collections.emptyList();
        this.listener = listener;
    }

    private void onVehicleClicked(TransitVehicle vehicle, View v) {
        listener.onVehicleSelected(vehicle);
    }

    public void setShowDistances(boolean showDistances) {
        this.showDistances = showDistances;
        // Row contents change but the count stays the same, so a range change over all current
        // rows is enough.
        notifyItemRangeChanged(0, vehicles.size());
    }

    public void setVehicles(List<TransitVehicle> vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position) {
        TransitVehicle vehicle = vehicles.get(position);

        RouteView routeView = holder.binding.routeContainer;
        // Without a route the badge is hidden; deviation and congestion are merged into a single
        // flag for bindRoute.
        if (vehicle.getRoute() != null) {
            routeView.setVisibility(View.VISIBLE);
            routeView.bindRoute(vehicle.getLabel(),
                    Collections.singletonList(vehicle.getRoute()), vehicle.getWheelchairAccessible(),
                    vehicle.getDeviated() || vehicle.isCongested(),
                    vehicle.getTrip() != null, false);
        } else {
            routeView.setVisibility(View.GONE);
        }

        if (showDistances) {
            holder.binding.debug.setVisibility(View.VISIBLE);

            // Rounds to three decimals: 1.23456 becomes Math.round(1234.56) = 1235, then 1.235.
            double minRounded = Math.round(vehicle.getMinDistance() * 1000.0);
            minRounded = minRounded / 1000.0;

            double expectedRounded = Math.round(vehicle.getExpectedDistance() * 1000.0);
            expectedRounded = expectedRounded / 1000.0;

            holder.binding.minDistance.setText(context.getString(R.string.onboard_min_distance, String.valueOf(minRounded)));
            holder.binding.expectedDistance.setText(context.getString(R.string.onboard_expented_distance, String.valueOf(expectedRounded)));
        } else {
            holder.binding.debug.setVisibility(View.GONE);
        }

        TextView licensePlateTextView = holder.binding.vehicleLicense;
        licensePlateTextView.setText(vehicle.getLicensePlate());
        licensePlateTextView.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty treats a null model and an empty one alike and hides the model view;
        // otherwise the model follows the plate after a middle-dot separator.
        if (!TextUtils.isEmpty(vehicle.getModel())) {
            String model = vehicle.getModel();

            holder.binding.vehicleModel.setText(" · " + model
            );
            holder.binding.vehicleModel.setVisibility(View.VISIBLE);
        } else {
            holder.binding.vehicleModel.setVisibility(View.GONE);
        }

        // Age of the last update in seconds, passed as the format argument of vehicle_updated.
        long sinceSeconds = DateGeoUtils.secondsSince(vehicle.getLastUpdateTime());

        holder.binding.vehicleUpdated.setText(context.getString(R.string.vehicle_updated, sinceSeconds));

        // The lambda captures the vehicle object bound to this row, so a click reports that
        // vehicle.
        holder.itemView.setOnClickListener(v -> onVehicleClicked(vehicle, v));

        TextView distanceTextView = holder.binding.distance;
        // Reads the shared LocationProvider on each bind, so the distance refreshes only when the
        // row is rebound; if no location is known, the distance view is hidden.
        final Location lastLocation = LocationProvider.getInstance()
                .getLastLocation();
        if (lastLocation != null) {
            double distance = DateGeoUtils.distanceToLocation(vehicle.getLocation().toLatLng(), lastLocation);

            distanceTextView.setText(DateGeoUtils.formatDistance(distance));
            distanceTextView.setVisibility(View.VISIBLE);
        } else {
            distanceTextView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OnboardVehicleRowBinding binding = OnboardVehicleRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VehicleViewHolder(binding);
    }

    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        public final OnboardVehicleRowBinding binding;

        public VehicleViewHolder(@NonNull OnboardVehicleRowBinding itemView) {
            super(itemView.getRoot()
);
            binding = itemView;
        }
    }
}
