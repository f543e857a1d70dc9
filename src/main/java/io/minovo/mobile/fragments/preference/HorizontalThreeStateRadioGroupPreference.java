/*
 * A preference row of three horizontal radio buttons whose string value is the tag of the selected
 * button. initLayout reads a styled position attribute to pick the top, middle or bottom layout.
 * onBindViewHolder checks the button whose tag equals value. onClick moves the check to the tapped
 * button, stores its tag and calls the preference click listener.
 */
package io.minovo.mobile.fragments.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.cache.StyleableIds;

import io.minovo.mobile.tbusz.R;

public class HorizontalThreeStateRadioGroupPreference extends Preference implements View.OnClickListener {
    /**
     * Empty by default, so no button tag matches until setValue or a click sets it.
     */
    public String value = "";
    /**
     * Remembers the checked button so the next onClick can uncheck it by hand.
     */
    public RadioButton checkedButton = null;

    public HorizontalThreeStateRadioGroupPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);
    }

    public final void initLayout(Context context, AttributeSet attrs) {
        // Reads index 0 of StyleableIds.preferencePosition; recycle in finally releases the
        // TypedArray even if reading fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleableIds.preferencePosition,
                0, 0
        );

        int variant = 0;
        try {
            variant = typedArray.getInteger(0, 0);
        } finally {
            typedArray.recycle();
        }

        // Position 0 picks the top layout and 2 the bottom; 1 or any other number picks the
        // middle. With no attribute, the default 0 gives top.
        switch (variant) {
            case 0:
                setLayoutResource(R.layout.preference_three_state_radio_top);
                break;
            case 1:
            default:
                setLayoutResource(R.layout.preference_three_state_radio_middle);
                break;
            case 2:
                setLayoutResource(R.layout.preference_three_state_radio_bottom);
                break;
        }
    }

    public HorizontalThreeStateRadioGroupPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    public HorizontalThreeStateRadioGroupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public HorizontalThreeStateRadioGroupPreference(Context context) {
        super(context);
        initLayout(context, null);
    }

    public String getValue() {
        return value;
    }

    /**
     * notifyChanged asks for a rebind, which checks the buttons again against the new value.
     */
    public void setValue(String value) {
        this.value = value;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        RadioButton btn1 = (RadioButton) holder.findViewById(R.id.first);
        RadioButton btn2 = (RadioButton) holder.findViewById(R.id.second);
        RadioButton btn3 = (RadioButton) holder.findViewById(R.id.third);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        btn1.setEnabled(isEnabled());
        btn2.setEnabled(isEnabled());
        btn3.setEnabled(isEnabled());

        // A button is checked only when its tag equals value; with value "" none is checked.
        btn1.setChecked(value.equals(btn1.getTag()));
        btn2.setChecked(value.equals(btn2.getTag()));
        btn3.setChecked(value.equals(btn3.getTag()));

        // When no button matched, checkedButton still points at the third one, which the next
        // click unchecks before checking the tapped button.
        if (btn1.isChecked()) {
            checkedButton = btn1;
        } else if (btn2.isChecked()) {
            checkedButton = btn2;
        } else {
            checkedButton = btn3;
        }
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof RadioButton)) {
            return;
        }

        // The previous choice is cleared before the tapped button is checked, so only one stays
        // checked.
        if (checkedButton != null) {
            checkedButton.setChecked(false);
        }

        RadioButton btn = (RadioButton) v;
        btn.setChecked(true);

        checkedButton = btn;
        value = (String) v.getTag();
        getOnPreferenceClickListener().onPreferenceClick(this);
    }

    /**
     * notifyChanged triggers a rebind, so the three buttons pick up the new enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        notifyChanged();
    }
}
