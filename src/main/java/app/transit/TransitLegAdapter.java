/*
 * Shows an itinerary's legs as timeline items. Each item has a time, a connecting line, a rich
 * description and, for route legs with a wait, a wait icon. While binding, the adapter records the
 * holders of the legs flagged first and last, so getFirstLegCenterX and getLastLegCenterX can
 * report where their time labels sit on screen once those rows are bound. buildSummary joins
 * plain-text descriptions of all legs.
 */
package app.transit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItinerarySummaryItemBinding;
import app.util.TransitViewBinder;

import io.minovo.mobile.api.model.bkk.trip_plan.TransitDisplayedLeg;
import io.minovo.mobile.tbusz.R;

import java.util.List;

public class TransitLegAdapter extends RecyclerView.Adapter<TransitLegAdapter.LegViewHolder> {
    public final Context context;
    public final List<TransitDisplayedLeg> legs;
    /**
     * Set during binding and null until a leg flagged first has been bound; until then the
     * center-X getters return 0.
     */
    public LegViewHolder firstHolder = null;
    public LegViewHolder lastHolder = null;

    public static class LegViewHolder extends RecyclerView.ViewHolder {
        public final ItinerarySummaryItemBinding binding;

        public LegViewHolder(@NonNull ItinerarySummaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setClickable(false);
            // Binding changes the line's visibility, background and width without resetting them.
            // Holders are therefore kept out of the recycle pool, so one leg's styling never
            // carries over to another leg.
            setIsRecyclable(false);
        }

        public ItinerarySummaryItemBinding getBinding() {
            return binding;
        }
    }

    public TransitLegAdapter(Context context, List<TransitDisplayedLeg> legs) {
        this.context = context;
        this.legs = legs;
    }

    @NonNull
    @Override
    public TransitLegAdapter.LegViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LegViewHolder(ItinerarySummaryItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransitLegAdapter.LegViewHolder holder, int position) {
        TransitDisplayedLeg leg = legs.get(position);

        ImageView waitIcon = holder.getBinding().wait;
        View line = holder.getBinding().line;

        CharSequence label;
        // The leg time is shown as a clock time with abbreviated formatting.
        label = DateUtils.formatDateTime(context, leg.getTime().getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        holder.getBinding().time.setText(label);

        // The first item has no incoming line; later walking legs draw it dotted.
        if (position == 0) {
            //first child
            holder.getBinding().lineLayout.setVisibility(View.GONE);
        } else {
            if (leg.getWalkTo()) {
                line.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.dotted_line, context.getTheme()));
            }
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        StringBuilder route = new StringBuilder();

        // When the rich description cannot be built, the line is hidden, the row gets no
        // description, and the leg is not recorded as first or last.
        if (!TransitViewBinder.appendLegRich(context, leg, sb, route, true)) {
            hideDivider(holder);
            return;
        }

        holder.getBinding().description.setText(sb);

        if (leg.getFirst()) {
            firstHolder = holder;
        }

        if (leg.getLast()) {
            lastHolder = holder;
        }

        if (leg instanceof TransitDisplayedLeg.Route) {
            TransitDisplayedLeg.Route route1 = (TransitDisplayedLeg.Route) leg;
            if ("long".equals(route1.getWait())) {
                // Both wait kinds halve the line's width with integer division, e.g. 40 becomes
                // 20; any other wait value leaves the line and icon unchanged.
                line.getLayoutParams().width = line.getLayoutParams().width / 2;
                waitIcon.setVisibility(View.VISIBLE);
                waitIcon.setImageResource(R.drawable.ic_timer_22dp);
            } else if ("short".equals(route1.getWait())) {
                line.getLayoutParams().width = line.getLayoutParams().width / 2;
                waitIcon.setVisibility(View.VISIBLE);
                waitIcon.setImageResource(R.drawable.ic_flash_22dp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.legs.size();
    }

    public final void hideDivider(TransitLegAdapter.LegViewHolder holder) {
        View lineLayout = holder.getBinding().line;
        lineLayout.setVisibility(View.GONE);
    }

    public String buildSummary() {
        if (legs.isEmpty()) {
            // No legs give an empty summary.
            return "";
        }

        StringBuilder sb = new StringBuilder();

        for (TransitDisplayedLeg leg : legs) {
            TransitViewBinder.appendLegDescription(context, leg, sb);
        }

        return sb.toString();
    }

    public int getLastLegCenterX() {
        if (lastHolder != null) {
            return getViewCenterX(lastHolder.getBinding().time);
        } else {
            return 0;
        }
    }

    public int getFirstLegCenterX() {
        if (firstHolder != null) {
            return getViewCenterX(firstHolder.getBinding().time);
        } else {
            return 0;
        }
    }

    public final int getViewCenterX(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        // The result is the left edge on screen plus half the width: a left edge of 100 and a
        // width of 50 give 125.
        return pos[0] + (v.getWidth() / 2);
    }

    public List<TransitDisplayedLeg> getLegs() {
        return legs;
    }
}
