/*
 * setSchedules first marks each stop time as departed or not against the adjusted current time. It
 * then sorts each hour's times and flags the first future departure that falls today as next, then
 * swaps in the list. onBindViewHolder fills each hour row by reusing or adding minute views inside
 * a flexbox and hiding any extra views. bindStopTime picks that view's text, colors and
 * description from the stop time's flags. Each minute view gets the click listeners once, when it
 * is created, and holds its stop time as a tag.
 */
package app.transit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import app.span.RoundedTagSpan;

import app.ui.binding.ScheduleItemBinding;
import app.ui.binding.StopTimeRowBinding;

import app.util.DateGeoUtils;

import io.minovo.mobile.api.model.bkk.ITransitStopTime;
import io.minovo.mobile.api.model.bkk.TransitSchedule;
import io.minovo.mobile.api.model.bkk.TransitScheduleStopTime;
import io.minovo.mobile.tbusz.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Displays a stop schedule as hour rows, each with a nested list of departure minutes.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * Shared by all binds; it formats only the two-digit minute, in the default locale captured at
     * class load.
     */
    public static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("mm", Locale.getDefault());

    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;
    public final Context context;
    /**
     * Empty until setSchedules is called; afterwards it is the caller's list itself.
     */
    public List<TransitSchedule.HourSchedule> schedules;

    public ScheduleAdapter(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.schedules = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        TransitSchedule.HourSchedule schedule = schedules.get(position);

        TextView hour = ScheduleViewHolder.getBinding(holder).hour;
        ImageView more = ScheduleViewHolder.getBinding(holder).more;
        FlexboxLayout list = ScheduleViewHolder.getBinding(holder).list;

        // A negative hour hides the hour label and shows the more icon in its place.
        if (schedule.getHour() < 0) {
            hour.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
        } else {
            String hourText = String.valueOf(schedule.getHour());

            hour.setText(hourText);
            hour.setContentDescription(hour.getContext().getResources().getString(R.string.x_hour, hourText));
            hour.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        }

        // The i-th stop time reuses the i-th child view and inflates a new one only when none
        // exists. If a recycled row has 5 children and the hour has 3 times, children 0 to 2 are
        // rebound and 3 to 4 are hidden. Children are never removed, so a row keeps its largest
        // child count.
        int skip = 0;
        for (TransitScheduleStopTime stopTime : schedule.getStopTimes()) {
            TextView text = (TextView) list.getChildAt(skip++);

            if (text == null) {
                text = StopTimeRowBinding.inflate(LayoutInflater.from(list.getContext()), list, false).getRoot();
                text.setOnClickListener(clickListener);
                text.setOnLongClickListener(longClickListener);
                list.addView(text);
            }

            bindStopTime(text, stopTime);
            text.setVisibility(View.VISIBLE);
        }

        for (int k = skip; k < list.getChildCount(); k++) {
            list.getChildAt(k).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(ScheduleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setSchedules(List<TransitSchedule.HourSchedule> schedules) {
        // Uses the adjusted current time, so departed and next agree with the app's notion of now.
        Date now = new Date(DateGeoUtils.currentTimeAdjusted());

        for (TransitSchedule.HourSchedule schedule : schedules) {
            for (TransitScheduleStopTime stopTime : schedule.getStopTimes()) {
                stopTime.setNext(false);
                stopTime.setDeparted(now.after(ITransitStopTime.ITransitStopTimeUtils.INSTANCE.date(stopTime)));
            }
        }

        // The next-departure search walks the hours in list order and stops at the first match.
        // Hours themselves are not sorted, so the result depends on the order the caller supplies.
        boolean next = false;
        for (TransitSchedule.HourSchedule schedule : schedules) {
            // Sorts the caller's lists in place before searching, so the first match within an
            // hour is its earliest future time.
            Collections.sort(schedule.getStopTimes());

            if (!next) {
                for (TransitScheduleStopTime stopTime : schedule.getStopTimes()) {
                    Date stopTimeDate = ITransitStopTime.ITransitStopTimeUtils.INSTANCE.date(stopTime);
                    // isToday excludes departures on later days, so a schedule with nothing left
                    // today has no next time.
                    if (now.before(stopTimeDate) && DateUtils.isToday(stopTimeDate.getTime())) {
                        stopTime.setNext(true);
                        next = true;
                        break;
                    }
                }
            }

        }

        this.schedules = schedules;
        notifyDataSetChanged();
    }

    public final void bindStopTime(TextView text, TransitScheduleStopTime stopTime) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        int colorScheduled = context.getResources().getColor(R.color.scheduled_color);
        int colorDeparted = context.getResources().getColor(R.color.departed_color);
        int colorRealtime = context.getResources().getColor(R.color.realtime_color);
        int colorUncertain = context.getResources().getColor(R.color.uncertain_color);
        int colorWhite = context.getResources().getColor(R.color.white);

        // Zero when the trip is not wheelchair accessible. Otherwise it is the departed or the
        // scheduled color.
        int wheelchairColor = stopTime.getWheelchairAccessible() ? (stopTime.getDeparted() ? colorDeparted : colorScheduled) : 0;

        // Background precedence is departed, then uncertain, then realtime, then scheduled.
        int background = stopTime.getDeparted() ? colorDeparted : (stopTime.isUncertain() ? colorUncertain : (stopTime.isRealtime() ? colorRealtime : colorScheduled));
        int border = 0;
        int textColor;

        // The next departure gets a realtime-colored border and white text; every other time uses
        // its background color for the text color passed to the span.
        if (stopTime.getNext()) {
            border = colorRealtime;
            textColor = colorWhite;
        } else {
            textColor = background;
        }

        spannable.append(MINUTE_FORMAT.format(ITransitStopTime.ITransitStopTimeUtils.INSTANCE.date(stopTime)));
        spannable.setSpan(new RoundedTagSpan(context, textColor, wheelchairColor, border), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.append("\u200b"); // zero width space

        text.setText(spannable);
        // The listeners attached in onBindViewHolder receive this view, and the tag gives them its
        // stop time.
        text.setTag(stopTime);

        StringBuilder description = new StringBuilder();
        if (stopTime.getNext()) {
            description.append(text.getContext().getResources().getString(R.string.cd_next));
        }

        description.append(ITransitStopTime.ITransitStopTimeUtils.INSTANCE.someTimeString(stopTime));

        if (stopTime.getWheelchairAccessible()) {
            description.append(", ");
        }

        text.setContentDescription(description);
    }

    /**
     * Holds the hour label, the more icon and the flexbox of minute views for one hour row.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        public static ScheduleItemBinding getBinding(ScheduleViewHolder y) {
            return y.binding;
        }

        public final ScheduleItemBinding binding;

        public ScheduleViewHolder(@NonNull ScheduleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
