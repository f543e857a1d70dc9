/*
 * Displays a list of transit alerts. Each bind passes all the construction-time flags unchanged to
 * the shared row binder. routes also chooses between the card layout and the plain row layout.
 * setAlerts swaps the list and redraws every row.
 */
package app.transit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.AlertClickListener;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.tbusz.R;

import java.util.List;

/**
 * One row per alert, drawn by TransitViewBinder.bindAlertRow with the flags given here. A click
 * on a row reports its alert to clickListener, when there is one.
 */
public class AlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction and read on every bind. Showing different flags needs a new adapter.
     */
    public final Context context;
    public final boolean isBoardingOrAlighting;
    public final boolean alertChecked;
    public final boolean expanded;
    public final boolean routes;
    public final AlertClickListener clickListener;
    public final boolean textIsHtml;
    public final boolean hasTimeRange;

    /**
     * Held as given. Changing this field directly, instead of calling setAlerts, does not redraw.
     */
    public List<TransitAlert> alerts;

    public AlertAdapter(Context context, List<TransitAlert> alerts, boolean isBoardingOrAlighting, boolean alertChecked,
                        boolean expanded, boolean routes, AlertClickListener clickListener, boolean textIsHtml, boolean hasTimeRange) {
        this.context = context;
        this.alerts = alerts;
        this.isBoardingOrAlighting = isBoardingOrAlighting;
        this.alertChecked = alertChecked;
        this.expanded = expanded;
        this.routes = routes;
        this.clickListener = clickListener;
        this.textIsHtml = textIsHtml;
        this.hasTimeRange = hasTimeRange;
    }

    public void setAlerts(List<TransitAlert> alerts) {
        this.alerts = alerts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), routes ? R.layout.row_alert_card : R.layout.row_alert, null);
        // Inflating with a null parent drops the layout's own root parameters, so full width and
        // content height are set here.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous holder is enough, because rows are reached only through itemView.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransitAlert alert = alerts.get(position);
        TransitViewBinder.bindAlertRow(context, alert, holder.itemView, isBoardingOrAlighting, alertChecked, expanded, routes, textIsHtml, hasTimeRange);
        // The lambda captures this bind's alert. The null branch clears any listener a recycled
        // view kept from an earlier bind.
        holder.itemView.setOnClickListener(clickListener == null ? null : v -> clickListener.onAlertClicked(alert));
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }
}
