/*
 * A ProgressBar switched to indeterminate mode when built, so it shows ongoing activity without a
 * progress value.
 */
package io.minovo.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate progress spinner of the list footers.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
