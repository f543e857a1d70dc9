/*
 * Lists exceptional opening times, one row per OpeningException, showing its date and a from-to
 * time range. It reuses the ticketing period row layout and fills only its date and time views.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TicketingPeriodBinding;

import io.minovo.mobile.api.model.poi.OpeningException;

import java.time.LocalTime;
import java.util.List;

public class OpeningExceptionAdapter extends RecyclerView.Adapter<OpeningExceptionAdapter.OpeningExceptionViewHolder> {

    public final List<OpeningException> exceptions;
    public final Context context;

    public OpeningExceptionAdapter(Context context, List<OpeningException> exceptions) {
        this.exceptions = exceptions;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return exceptions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OpeningExceptionViewHolder holder, int position) {
        OpeningException exception = exceptions.get(position);

        // The date appears in its toString form, with no locale formatting applied.
        holder.binding.date.setText(exception.getDate().toString());
        // getFrom and getTo are seconds after midnight, so 28800 and 61200 show as 08:00 - 17:00.
        // LocalTime.ofSecondOfDay throws DateTimeException for values outside 0 to 86399.
        holder.binding.time.setText(String.format("%s - %s",
                LocalTime.ofSecondOfDay(exception.getFrom()), LocalTime.ofSecondOfDay(exception.getTo())));
    }

    @NonNull
    @Override
    public OpeningExceptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TicketingPeriodBinding binding = TicketingPeriodBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OpeningExceptionViewHolder(binding);
    }

    public static class OpeningExceptionViewHolder extends RecyclerView.ViewHolder {
        public final TicketingPeriodBinding binding;

        public OpeningExceptionViewHolder(@NonNull TicketingPeriodBinding itemView) {
            super(itemView.getRoot()
);
            binding = itemView;
        }
    }
}
