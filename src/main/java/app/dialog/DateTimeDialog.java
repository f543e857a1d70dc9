/*
 * Dialog for picking a date and time, optionally bounded by a minimum and maximum day. The
 * selected Calendar is the one piece of state: the time picker and the add and subtract day
 * buttons change it, updateViews redraws from it, and it survives recreation as epoch
 * milliseconds. OK posts it as the "dateTimeDialog" fragment result, the Now button posts that
 * result with no date, and Cancel posts nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.ui.binding.DialogDateTimeBinding;

import app.util.TransitViewBinder;

import io.minovo.mobile.tbusz.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimeDialog extends FullWidthDialogFragment implements TimePicker.OnTimeChangedListener, View.OnClickListener {
    public DialogDateTimeBinding binding;
    public Calendar selectedDate;
    public Calendar minDate;
    public Calendar maxDate;

    public static void dismissOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void dismissAndSendResult(Dialog dialog, View view) {
        dialog.dismiss();
        sendResult();
    }

    private void clearAndDismiss(Dialog dialog, View view) {
        dialog.dismiss();
        selectedDate = null;
        sendResult();
    }

    /**
     * Each non-null Date is copied into a Calendar in the default time zone; a null date leaves
     * selectedDate null until onCreate fills in the current time.
     */
    public static DateTimeDialog newInstance(Date date, Date minimum, Date maximum) {
        DateTimeDialog dialog = new DateTimeDialog();

        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dialog.setSelectedDate(calendar);
        }

        if (minimum != null) {
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTime(minimum);
            dialog.setMinDate(minCalendar);
        }

        if (maximum != null) {
            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.setTime(maximum);
            dialog.setMaxDate(maxCalendar);
        }

        return dialog;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        // This runs after onCreate, which has already restored the same "date" value.
        if (savedInstanceState != null) {
            selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(savedInstanceState.getLong("date"));
        }

        Dialog dialog = new Dialog(getContext());
        // createContentView assigns binding, so it must run before the button listeners below are
        // set.
        View view = createContentView();

        binding.buttonCancel.setOnClickListener(v -> dismissOnClick(dialog, v));

        binding.buttonOk.setOnClickListener(v -> dismissAndSendResult(dialog, v));

        binding.buttonNow.setOnClickListener(v -> clearAndDismiss(dialog, v));

        dialog.setContentView(view);

        return dialog;
    }

    /**
     * False when the selected day is on or before the minimum day; with either value unset, moving
     * back is allowed.
     */
    public final boolean canGoPrevious() {
        if (selectedDate != null && minDate != null) {
            if (compareDays(selectedDate, minDate) <= 0) {
                return false;
            }
        }

        return true;
    }

    public final boolean canGoNext() {
        if (selectedDate != null && maxDate != null) {
            if (compareDays(selectedDate, maxDate) >= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares by calendar day only: each time is truncated to midnight in the default time zone
     * before compareTo. For example, 10 March 23:59 against 10 March 00:01 gives 0, and 9 March
     * 23:59 against 10 March 00:01 gives a negative value.
     */
    public final int compareDays(Calendar date, Calendar other) {
        Calendar date1 = Calendar.getInstance();

        date1.setTime(date.getTime());
        date1.set(Calendar.HOUR_OF_DAY, 0);
        date1.set(Calendar.MINUTE, 0);
        date1.set(Calendar.SECOND, 0);
        date1.set(Calendar.MILLISECOND, 0);

        Calendar date2 = Calendar.getInstance();

        date2.setTime(other.getTime());
        date2.set(Calendar.HOUR_OF_DAY, 0);
        date2.set(Calendar.MINUTE, 0);
        date2.set(Calendar.SECOND, 0);
        date2.set(Calendar.MILLISECOND, 0);

        return date1.compareTo(date2);
    }

    public final View createContentView() {
        binding = DialogDateTimeBinding.inflate(getLayoutInflater());

        TimePicker timePicker = binding.timePicker;

        timePicker.setIs24HourView(true);
        // The picker's state is saved by the picker itself, not as part of the parent hierarchy's
        // save pass.
        timePicker.setSaveFromParentEnabled(false);
        timePicker.setSaveEnabled(true);
        timePicker.setOnTimeChangedListener(this);

        binding.buttonAddDay.setOnClickListener(this);
        binding.buttonSubtractDay.setOnClickListener(this);

        // Fills the picker, day label and day buttons from selectedDate, which needs binding set
        // above.
        updateViews();

        return binding.getRoot();
    }

    public void sendResult() {
        Bundle bundle = new Bundle();

        // A null selectedDate leaves "date" out of the bundle, which is how the Now button reports
        // its choice.
        if (selectedDate != null) {
            bundle.putLong("date", selectedDate.getTimeInMillis());
        }

        FragmentManager parent = getParentFragmentManager();

        parent.setFragmentResult("dateTimeDialog", bundle);
    }

    public void setSelectedDate(Calendar date) {
        selectedDate = date;
    }

    public void setMaxDate(Calendar date) {
        maxDate = date;
    }

    public void setMinDate(Calendar date) {
        minDate = date;
    }

    /**
     * With no selected date the current time is shown.
     */
    public final void updateViews() {
        Calendar calendar = Calendar.getInstance();

        if (selectedDate != null) {
            calendar.setTimeInMillis(selectedDate.getTimeInMillis());
        }

        TimePicker timePicker = binding.timePicker;

        // The listener is detached while the picker is set, so these setter calls do not feed back
        // into onTimeChanged and trigger the midnight day shift.
        timePicker.setOnTimeChangedListener(null);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(this);

        binding.date.setText(TransitViewBinder.relativeDayLabel(getActivity(), calendar.getTime()));
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        binding.buttonAddDay.setVisibility(canGoNext() ? View.VISIBLE : View.INVISIBLE);
        binding.buttonSubtractDay.setVisibility(canGoPrevious() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // selectedDate is non-null here because onCreate fills it before the buttons exist.
        if (v.getId() == R.id.button_add_day) {
            selectedDate.add(Calendar.DAY_OF_YEAR, 1);
        }

        if (v.getId() == R.id.button_subtract_day) {
            selectedDate.add(Calendar.DAY_OF_YEAR, -1);
        }

        updateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaulting to now gives the rest of the dialog a non-null selected date.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("date")) {
                selectedDate.setTimeInMillis(savedInstanceState.getLong("date"));
            }

            if (savedInstanceState.containsKey("min_date")) {
                minDate = Calendar.getInstance();
                minDate.setTimeInMillis(savedInstanceState.getLong("min_date"));
            }

            if (savedInstanceState.containsKey("max_date")) {
                maxDate = Calendar.getInstance();
                maxDate.setTimeInMillis(savedInstanceState.getLong("max_date"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (selectedDate != null) {
            // Stored as epoch milliseconds under the same keys onCreate reads back.
            outState.putLong("date", selectedDate.getTime().getTime());
        }

        if (minDate != null) {
            outState.putLong("min_date", minDate.getTime().getTime());
        }

        if (maxDate != null) {
            outState.putLong("max_date", maxDate.getTime().getTime());
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }

        // Moving the hour across midnight also moves the day, within the allowed range.
        if (selectedDate.get(Calendar.HOUR_OF_DAY) == 0 && hourOfDay == 23) {
            if (canGoPrevious()) {
                selectedDate.add(Calendar.DAY_OF_YEAR, -1);
            }
        } else if (selectedDate.get(Calendar.HOUR_OF_DAY) == 23 && hourOfDay == 0) {
            if (canGoNext()) {
                selectedDate.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        // Example: with 11 March 00:30 selected and the picker moving to 23:30, the day first
        // steps back to 10 March if the minimum allows, then 23:30 is set, giving 10 March 23:30.
        selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDate.set(Calendar.MINUTE, minute);

        // Redraws so the day label and the day buttons reflect any day shift.
        updateViews();
    }
}
