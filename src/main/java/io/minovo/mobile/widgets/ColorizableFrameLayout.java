package io.minovo.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;

/**
 * FrameLayout that adds one custom drawable state (a state attribute such as state_bg_primary),
 * so a state list background picks its colour from the screen shown in it.
 */
public class ColorizableFrameLayout extends FrameLayout {

    public int backgroundState = 0;

    public ColorizableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the current background state with the given state attribute and redraws.
     */
    public void setBackgroundState(@AttrRes int state) {
        if (backgroundState == state) {
            return;
        }
        backgroundState = state;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (backgroundState == 0) {
            return super.onCreateDrawableState(extraSpace);
        }
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return mergeDrawableStates(state, new int[]{backgroundState});
    }
}
