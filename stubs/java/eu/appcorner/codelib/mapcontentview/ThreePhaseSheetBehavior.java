/*
 * Stand-in for eu.appcorner.codelib.mapcontentview.ThreePhaseSheetBehavior, an outside library
 * that no package registry serves. A bottom sheet over a map with three resting states: 3 list
 * (expanded), 4 map (collapsed to the peek height) and 6 half (the anchor). Built on Material's
 * BottomSheetBehavior, with only the members the app calls, under the names it calls them by.
 */
package eu.appcorner.codelib.mapcontentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public class ThreePhaseSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Sheet events: a = slide (offset 0 at the peek, 1 expanded), b = settled in a new state.
     */
    public abstract static class e_2 {
        public abstract void a(@NonNull View bottomSheet, float slideOffset);

        public abstract void b(@NonNull View bottomSheet, int newState);
    }

    private WeakReference<V> sheet;
    private int insetLeft, insetTop, insetRight, insetBottom;

    public ThreePhaseSheetBehavior() {
        init();
    }

    public ThreePhaseSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The half state needs a sheet that does not fit its contents; it starts there.
        setFitToContents(false);
        setHideable(false);
        setState(STATE_HALF_EXPANDED);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        sheet = new WeakReference<>(child);
        child.setPadding(insetLeft, insetTop, insetRight, insetBottom);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** Adds a callback. */
    public void j(@NonNull e_2 callback) {
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the resting states are reported.
                if (newState == STATE_EXPANDED || newState == STATE_COLLAPSED || newState == STATE_HALF_EXPANDED) {
                    callback.b(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.a(bottomSheet, slideOffset);
            }
        });
    }

    /** The current state. */
    public int w() {
        return getState();
    }

    /** Moves the sheet to a state (3, 4 or 6). */
    public void I(int state) {
        setState(state);
    }

    /** The anchor, as the share of the parent's height the half state shows. */
    public float t() {
        return getHalfExpandedRatio();
    }

    /** Sets the anchor (strictly between 0 and 1). */
    public void C(float ratio) {
        setHalfExpandedRatio(ratio);
    }

    /** The current slide offset: 0 at the peek, 1 expanded; 0 before the first layout. */
    public float u() {
        return Math.max(0f, calculateSlideOffset());
    }

    /**
     * The offset measured from the anchor: 0 at the anchor, 1 expanded, negative below the anchor
     * on the same scale.
     */
    public float v() {
        V child = sheet != null ? sheet.get() : null;
        if (child == null || !(child.getParent() instanceof View)) {
            return 0f;
        }
        int parentHeight = ((View) child.getParent()).getHeight();
        float anchorTop = parentHeight * (1 - getHalfExpandedRatio());
        float range = anchorTop - getExpandedOffset();
        if (range <= 0) {
            return 0f;
        }
        return (anchorTop - child.getTop()) / range;
    }

    /** Insets kept clear inside the sheet, applied as its padding. */
    public void z(int left, int top, int right, int bottom) {
        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;
        V child = sheet != null ? sheet.get() : null;
        if (child != null) {
            child.setPadding(left, top, right, bottom);
        }
    }

    /** Sets the peek height (the collapsed, map state). */
    public void E(int peekHeight) {
        setPeekHeight(peekHeight);
    }

    /** Sets the peek height, animated or not. */
    public void F(int peekHeight, boolean animate) {
        setPeekHeight(peekHeight, animate);
    }

    /** Lets the user drag the sheet or not. */
    public void K(boolean draggable) {
        setDraggable(draggable);
    }
}
