package io.minovo.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The refresh spinner shown over the screen while data loads. It is driven only by
 * setRefreshing; the pull gesture is off.
 */
public class RefreshOverlay extends SwipeRefreshLayout {

    public RefreshOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }
}
