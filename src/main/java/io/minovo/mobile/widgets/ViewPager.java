/*
 * Subclasses the AndroidX ViewPager to allow touch paging to be turned off and the page-scroll
 * animation speed to be scaled. At construction it swaps the private scroller for a ScaledScroller
 * through reflection. It also requests a layout each time scrolling settles. If reflection fails,
 * scroller stays null and duration scaling does nothing.
 */
package io.minovo.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import app.help.ScaledScroller;

import java.lang.reflect.Field;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public boolean pagingEnabled = true;
    public int minHeight = 0;
    public ScaledScroller scroller = null;

    public ViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        installScroller();
    }

    /**
     * Replace the pager's scroller with one whose scroll duration can be scaled by a factor that the
     * application can set.
     */
    public final void installScroller() {
        try {
            // Reaches the superclass's private fields by name. A missing field throws and falls
            // through to the catch.
            Field oldScrollerField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            oldScrollerField.setAccessible(true);

            Field interpolatorField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // Reuses the pager's own static interpolator, so only the duration changes, not the
            // easing curve.
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            oldScrollerField.set(this, scroller);

            addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // A layout is requested once each scroll comes to rest.
                    if (state == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) {
                        ViewPager.this.requestLayout();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Ignore
                }

                @Override
                public void onPageSelected(int position) {
                    // Ignore
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When paging is off, touches are neither intercepted nor consumed, so children still
        // receive them.
        return pagingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return pagingEnabled && super.onTouchEvent(motionEvent);
    }

    /**
     * Store the minimum height and request a new layout if it changed.
     */
    public void setMinHeight(int pixels) {
        // Skips a layout pass when the value is unchanged.
        if (minHeight != pixels) {
            minHeight = pixels;
            requestLayout();
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.setDurationScale(factor);
        }
    }
}
