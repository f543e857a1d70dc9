/*
 * A checkbox preference drawn as a radio button, with its layout (top, middle or bottom) chosen
 * from the same position attribute as the three-state row. Tapping an already checked item does
 * nothing, so a tap can turn it on but never off.
 */
package io.minovo.mobile.fragments.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import app.cache.StyleableIds;

import io.minovo.mobile.tbusz.R;

public class RadioButtonPreference extends CheckBoxPreference {
    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);
    }

    /**
     * Index 0 of preferencePosition selects the layout: 0 top, 2 bottom, and 1 or any other value
     * middle. The typed array is recycled in finally.
     */
    public final void initLayout(Context context, AttributeSet attrs) {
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

        switch (variant) {
            case 0:
                setLayoutResource(R.layout.pref_radio_top);
                break;
            case 1:
            default:
                setLayoutResource(R.layout.pref_radio_middle);
                break;
            case 2:
                setLayoutResource(R.layout.pref_radio_bottom);
                break;
        }
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    @Override
    public void onClick() {
        if (isChecked()) {
            return;
        }

        super.onClick();
    }

}
