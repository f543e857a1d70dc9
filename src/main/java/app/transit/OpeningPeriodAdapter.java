/*
 * Lists regular opening hours, one row per OpeningPeriod, with a day label and a time range. The
 * O247 day value marks round-the-clock opening: its row shows the always-open text and an empty
 * time. It shares the ticketing period row layout with the exception list.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TicketingPeriodBinding;

import io.minovo.mobile.api.model.poi.OpeningHours;
import io.minovo.mobile.api.model.poi.OpeningPeriod;
import io.minovo.mobile.tbusz.R;

import java.time.LocalTime;
import java.util.List;

public class OpeningPeriodAdapter extends RecyclerView.Adapter<OpeningPeriodAdapter.OpeningPeriodViewHolder> {

    public final List<OpeningPeriod> periods;
    public final Context context;

    public OpeningPeriodAdapter(Context context, List<OpeningPeriod> periods) {
        this.periods = periods;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OpeningPeriodViewHolder holder, int position) {
        OpeningPeriod period = periods.get(position);

        // Both views test for O247 separately; other days use the day's label resource through
        // getText, which keeps any styling in the string.
        holder.binding.date.setText(period.getDay() == OpeningHours.Day.O247 ?
                context.getString(R.string.ticketing_always_open) :
                context.getText(period.getDay().getLabelRes()));
        // Times are seconds after midnight, so 30600 to 72000 shows as 08:30 - 20:00, and values
        // outside 0 to 86399 make LocalTime.ofSecondOfDay throw. The empty string for O247 clears
        // any time left over from a recycled row.
        holder.binding.time.setText(period.getDay() != OpeningHours.Day.O247 ?
                String.format("%s - %s",
                        LocalTime.ofSecondOfDay(period.getFrom()),
                        LocalTime.ofSecondOfDay(period.getTo())) :
                "");
    }

    @NonNull
    @Override
    public OpeningPeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TicketingPeriodBinding binding = TicketingPeriodBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OpeningPeriodViewHolder(binding);
    }

    public static class OpeningPeriodViewHolder extends RecyclerView.ViewHolder {
        public final TicketingPeriodBinding binding;

        public OpeningPeriodViewHolder(@NonNull TicketingPeriodBinding itemView) {
            super(itemView.getRoot()
);
            binding = itemView;
        }
    }

}
