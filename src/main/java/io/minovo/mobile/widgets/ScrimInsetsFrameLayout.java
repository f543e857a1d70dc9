/*
 * FrameLayout that paints a drawable over the window-inset strips around its content.
 * fitSystemWindows stores the insets, pads the content by them and requests a redraw, and draw
 * then paints the drawable over the top, bottom, left and right strips after the children. The
 * drawable's callback follows attachment: it is set on attach and cleared on detach, and
 * setInsetForeground sets the new one only while attached.
 */
package io.minovo.mobile.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import res.Styleables;

public class ScrimInsetsFrameLayout extends FrameLayout {

    public Drawable insetForeground;
    /**
     * Null until fitSystemWindows runs; until then draw paints no strips.
     */
    public Rect lastInsets;
    public boolean attached;

    public interface OnInsetsCallback {
    }

    /**
     * Reused for every strip so draw allocates nothing per frame.
     */
    public Rect insetsBounds = new Rect();

    public ScrimInsetsFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, Styleables.SCRIM_INSETS_FRAME_LAYOUT, defStyle, 0);
        if (a == null) {
            return;
        }

        // Drawable from attribute index 0; it may be null, which leaves only the children drawn.
        insetForeground = a.getDrawable(0);

        a.recycle();

        // Own drawing stays off until fitSystemWindows or setInsetForeground turns it on for a
        // non-null drawable.
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (lastInsets != null && insetForeground != null) {
            int sc = canvas.save();
            // Undoes the scroll offset so the strips stay fixed to the view's edges instead of
            // moving with scrolled content.
            canvas.translate(getScrollX(), getScrollY());
            // For a 1080x1920 view with top 63 and bottom 126, the top strip is (0,0,1080,63) and
            // the bottom strip is (0,1794,1080,1920). The side strips span only between them, so
            // corners are painted once.
            insetsBounds.set(0, 0, width, lastInsets.top);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);

            insetsBounds.set(0, height - lastInsets.bottom, width, height);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);

            insetsBounds.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);

            insetsBounds.set(width - lastInsets.right, lastInsets.top, width, height - lastInsets.bottom);
            insetForeground.setBounds(insetsBounds);
            insetForeground.draw(canvas);

            // Restores the canvas saved before the translate, so later drawing is not offset.
            canvas.restoreToCount(sc);

        }
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Keeps its own copy of the insets for draw to use later.
        lastInsets = new Rect(insets);
        setWillNotDraw(insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this);
        // Pads the children inside the insets; returning true tells the framework these insets
        // were applied here.
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(this);
        }
        // Read by setInsetForeground to decide whether a new drawable gets its callback right
        // away.
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
        attached = false;
    }

    /**
     * The previous drawable's callback is cleared here and the new one's is set only while attached, matching
     * onAttachedToWindow and onDetachedFromWindow.
     */
    public void setInsetForeground(Drawable d) {
        // Clears the old drawable's callback so it stops invalidating this view.
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }

        insetForeground = d;
        setWillNotDraw(insetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this);

        if (d != null && attached) {
            d.setCallback(this);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
    }
}
