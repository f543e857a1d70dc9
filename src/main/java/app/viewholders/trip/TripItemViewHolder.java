/*
 * Caches the child views of one trip row, looked up once by id when the holder is built, so
 * binding code can set text and visibility without repeated searches. Three views are searched
 * only inside the destination group, and three public flags carry per-row display state that
 * starts false.
 */
package app.viewholders.trip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.DisabledRecyclerView;

public class TripItemViewHolder extends RecyclerView.ViewHolder {
    public TextView startTime, startStop, duration, transfers;
    public ImageView transferIcon;
    public DisabledRecyclerView summary;
    public TextView endTime, endStop, walk, fadedItems;
    public ViewGroup destination;
    public TextView description, time;
    public View lineLayout, lowerLeftLine, upperLeftLine;

    public TripItemViewHolder(View itemView) {
        super(itemView);
        startTime = itemView.findViewById(R.id.startTime);
        startStop = itemView.findViewById(R.id.startStop);
        duration = itemView.findViewById(R.id.duration);
        transfers = itemView.findViewById(R.id.transfers);
        transferIcon = itemView.findViewById(R.id.transferIcon);
        summary = itemView.findViewById(R.id.summary);
        endTime = itemView.findViewById(R.id.endTime);
        endStop = itemView.findViewById(R.id.endStop);
        walk = itemView.findViewById(R.id.walk);
        fadedItems = itemView.findViewById(R.id.fadedItems);
        destination = itemView.findViewById(R.id.destination);
        // destination must exist in the layout; if it is null, these lookups throw
        // NullPointerException.
        lineLayout = destination.findViewById(R.id.lineLayout);
        description = destination.findViewById(R.id.description);
        // This id comes from the androidx.loader library's R class, not the app's, so the view in
        // the layout must use that same id.
        time = destination.findViewById(androidx.loader.R.id.time);
        upperLeftLine = itemView.findViewById(R.id.upperLeftLine);
        lowerLeftLine = itemView.findViewById(R.id.lowerLeftLine);
    }

    public boolean expanded = false;
    public boolean collapsed = false;

    public boolean selected = false;
}
