/*
 * Shows a fixed list of ticketing periods, one row per period with its day label and opening
 * hours. The list is taken in the constructor and never replaced, so no change is ever notified.
 */
package app.transit;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TicketingPeriodBinding;

import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod;

import java.util.List;

/**
 * An adapter that displays the specified
 * {@link TransitTicketingPeriod}s.
 */
public class TicketingPeriodAdapter
        extends RecyclerView.Adapter<TicketingPeriodAdapter.PeriodViewHolder> {

    /**
     * Held as given; its size is the row count.
     */
    public final List<TransitTicketingPeriod> periods;

    public TicketingPeriodAdapter(List<TransitTicketingPeriod> periods) {
        this.periods = periods;
    }

    @Override
    public int getItemCount() {
        return this.periods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PeriodViewHolder holder, int position) {
        TransitTicketingPeriod period = this.periods.get(position);
        // Day label from the period's string resource
        TextView dateView = holder.getBinding().date;
        String days = dateView.getResources().getString(period.getDayLabelRes());
        dateView.setText(days);
        // Opening hours; left empty for O247 periods
        TextView timeView = holder.getBinding().time;
        // Other periods join opens and closes with " - ", so values that print as 8:00 and 16:00
        // read "8:00 - 16:00".
        String time = period.getDayOfWeek() == TransitTicketingPeriod.DayType.O247 ? "" : period.getOpens() + " - " + period.getCloses();
        timeView.setText(time);
    }

    @NonNull
    @Override
    public PeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each row inflates a fresh TicketingPeriodBinding without attaching it; RecyclerView
        // attaches it to the parent.
        return new PeriodViewHolder(TicketingPeriodBinding.inflate(inflater, parent, false));
    }

    /**
     * ViewHolder for a ticketing hours child view.
     */
    public static class PeriodViewHolder extends RecyclerView.ViewHolder {

        /**
         * Gives onBindViewHolder access to the date and time text views.
         */
        public final TicketingPeriodBinding binding;

        public PeriodViewHolder(@NonNull TicketingPeriodBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public TicketingPeriodBinding getBinding() {
            return binding;
        }
    }
}
