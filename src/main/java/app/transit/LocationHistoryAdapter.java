/*
 * Lists recorded location samples, one row per LocationHistory entry, showing latitude, longitude,
 * speed and the time of the sample. The list is kept as the instance passed in, and the adapter
 * never calls a notify method, so a caller that changes the list must notify the adapter itself.
 */
package app.transit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RowOnboardLocationBinding;

import io.minovo.mobile.location.LocationHistory;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public class LocationHistoryAdapter extends RecyclerView.Adapter<LocationHistoryAdapter.LocationViewHolder> {

    public final List<LocationHistory> history;
    /**
     * Formats in the device's default zone; for example, a timestamp of 3600 on a device set to
     * UTC shows as 01:00:00.
     */
    public final DateTimeFormatter formatter = DateTimeFormatter
            .ofPattern("HH:mm:ss").withLocale(Locale.getDefault())
            .withZone(ZoneId.systemDefault());

    public LocationHistoryAdapter(List<LocationHistory> locationHistory) {
        history = locationHistory;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        LocationHistory location = history.get(position);
        // timestamp is read as whole seconds since the epoch; the row shows the formatted clock
        // time followed by the raw value, for example 01:00:00 (3600).
        Instant instant = Instant.ofEpochSecond(location.timestamp);

        // Values go through %s, so they appear in their default string form with no rounding.
        holder.binding.lat.setText(String.format("Lat: %s", location.lat));
        holder.binding.lon.setText(String.format("Lon: %s", location.lon));
        holder.binding.speed.setText(String.format("Speed: %s", location.speed));
        holder.binding.timestamp.setText(String.format("%s (%s)",
                formatter.format(instant), location.timestamp));
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowOnboardLocationBinding binding = RowOnboardLocationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LocationViewHolder(binding);
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the row's views directly.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public final RowOnboardLocationBinding binding;

        public LocationViewHolder(@NonNull RowOnboardLocationBinding itemView) {
            super(itemView.getRoot()
);
            binding = itemView;
        }
    }
}
