/*
 * Caches the five text views of a trip summary row, found by id once when the holder is built, so
 * binding code can fill overview, duration, description, walk and next departure directly.
 */
package app.viewholders.trip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.minovo.mobile.tbusz.R;

public class TripSummaryViewHolder extends RecyclerView.ViewHolder {

    public TextView overview;
    public TextView duration;
    public TextView description;
    public TextView walk, nextDeparture;

    public TripSummaryViewHolder(View v) {
        super(v);
        overview = v.findViewById(R.id.overview);
        duration = v.findViewById(R.id.duration);
        description = v.findViewById(R.id.description);
        walk = v.findViewById(R.id.walk);
        nextDeparture = v.findViewById(R.id.next_departure);
    }
}
