/*
 * Wraps another drawable, giving it bounds shrunk by four insets and shifting its drawing sideways
 * by offsetX, while passing alpha, color filter, state, level, hotspot, outline, opacity and
 * intrinsic size straight to it. Bounds arrive through onBoundsChange, which computes the inset
 * rectangle and hands it to the child; draw only adds the translation. The wrapper registers
 * itself as the child's callback and re-sends invalidate and schedule requests under its own
 * identity. The child, its insets and configuration flags live in a DrawableState, which also
 * serves as the ConstantState used to clone the whole wrapper.
 */
package app.drawable;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class InsetTranslateDrawable extends Drawable implements Drawable.Callback {

    /**
     * Each constructor builds a fresh DrawableState, copying from a given one when present, so
     * writes here change only this wrapper and any drawables later created from
     * getConstantState().
     */
    public final DrawableState state;

    /**
     * Set after the first mutate so the child is mutated at most once.
     */
    public boolean mutated;

    /**
     * Horizontal shift in pixels used only while drawing; the bounds handed to the child are not
     * affected by it.
     */
    public int offsetX = 0;

    /**
     * Scratch rectangle reused by onBoundsChange so a bounds change allocates nothing.
     */
    public final Rect tmpBounds = new Rect();


    public void setInsets(int left, int top, int right, int bottom) {
        state.insetLeft = left;
        state.insetTop = top;
        state.insetRight = right;
        state.insetBottom = bottom;

        // Re-runs the bounds calculation so new insets apply to the current bounds at once;
        // without it the child keeps its old rectangle until the next setBounds.
        onBoundsChange(getBounds());
    }

    @Override
    public boolean canApplyTheme() {
        return state != null && state.stateSet != null;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore confine the translation to the child's draw, leaving the caller's
        // canvas matrix as it was.
        canvas.save();
        canvas.translate(offsetX, 0);
        state.drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Holds everything needed to rebuild a wrapper; newDrawable passes this state to the copying
     * constructor, so each clone gets its own copy rather than sharing it.
     */
    public static final class DrawableState extends Drawable.ConstantState {

        public int changingConfigurations;

        /**
         * Caches the answer of canProvideConstantState so the child is asked for its constant
         * state only once.
         */
        public boolean hasConstantState;
        public boolean hasCheckedConstantState;

        public Drawable drawable;

        public int[] stateSet;

        public int insetLeft;
        public int insetTop;
        public int insetRight;
        public int insetBottom;

        public DrawableState(DrawableState orig, InsetTranslateDrawable owner, Resources res) {
            // With no source, as from the public constructors, every field stays at its default
            // and the caller fills in the child and insets.
            if (orig != null) {
                stateSet = orig.stateSet;
                changingConfigurations = orig.changingConfigurations;
                if (res != null) {
                    // Relies on the source child having a constant state; getConstantState hands
                    // out this state only after canProvideConstantState confirmed that.
                    drawable = orig.drawable.getConstantState().newDrawable(res);
                } else {
                    drawable = orig.drawable.getConstantState().newDrawable();
                }
                // The cloned child reports to the new wrapper, not the one being copied, so its
                // invalidations reach the right host.
                drawable.setCallback(owner);
                // Bounds and level are carried over so the clone draws at the same size and level
                // before it receives its own setBounds.
                drawable.setBounds(orig.drawable.getBounds());
                drawable.setLevel(orig.drawable.getLevel());
                insetLeft = orig.insetLeft;
                insetTop = orig.insetTop;
                insetRight = orig.insetRight;
                insetBottom = orig.insetBottom;
                hasConstantState = true;
                hasCheckedConstantState = true;
            }
        }

        public boolean canProvideConstantState() {
            if (!hasCheckedConstantState) {
                hasConstantState = drawable.getConstantState() != null;
                hasCheckedConstantState = true;
            }
            return hasConstantState;
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new InsetTranslateDrawable(this, null);
        }

        @NonNull
        @Override
        public Drawable newDrawable(Resources res) {
            return new InsetTranslateDrawable(this, res);
        }
    }

    @TargetApi(19)
    @Override
    public int getAlpha() {
        return state.drawable.getAlpha();
    }

    @Override
    public int getChangingConfigurations() {
        // Combines the wrapper's own mask, the stored mask and the child's current mask.
        return super.getChangingConfigurations()
                | state.changingConfigurations
                | state.drawable.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        if (state.canProvideConstantState()) {
            // The stored mask is refreshed before the state is handed out, so clones report the
            // child's current configuration changes as well.
            state.changingConfigurations = getChangingConfigurations();
            return state;
        }
        return null;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    @TargetApi(21)
    public void getOutline(@NonNull Outline outline) {
        state.drawable.getOutline(outline);
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        // Insets are not reported as padding; callers always see none from this wrapper.
        return false;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // The child's request is re-sent with this wrapper as the source, since the host only
        // knows the wrapper.
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public boolean isStateful() {
        return state.drawable.isStateful();
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // The base mutate returns this; the flag keeps later calls from mutating the child again.
        if (!mutated && super.mutate() == this) {
            state.drawable.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Example: bounds (0,0,100,60) with insets left 10, top 5, right 10, bottom 5 give the
        // child (10,5,90,55).
        tmpBounds.set(bounds);

        final int left = tmpBounds.left += state.insetLeft;
        final int top = tmpBounds.top += state.insetTop;
        final int right = tmpBounds.right -= state.insetRight;
        final int bottom = tmpBounds.bottom -= state.insetBottom;

        state.drawable.setBounds(left, top, right, bottom);
    }

    @Override
    public boolean onLevelChange(int level) {
        return state.drawable.setLevel(level);
    }

    @Override
    public boolean onStateChange(int[] state) {
        // The parameter hides the field, hence this.state; bounds are applied again after the
        // child takes its new state.
        boolean changed = this.state.drawable.setState(state);
        onBoundsChange(getBounds());
        return changed;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.drawable.setColorFilter(colorFilter);
    }

    @TargetApi(21)
    @Override
    public void setHotspot(float x, float y) {
        state.drawable.setHotspot(x, y);
    }

    @TargetApi(21)
    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        state.drawable.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The child is updated first; the returned value is the wrapper's own change flag from
        // super.
        state.drawable.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    public InsetTranslateDrawable(Drawable drawable, int inset) {
        this(drawable, inset, inset, inset, inset);
    }

    public InsetTranslateDrawable(Drawable drawable, int left, int top, int right, int bottom) {
        // Builds an empty state from a null source, then fills in the child and insets.
        this(null, null);

        state.drawable = drawable;
        state.insetLeft = left;
        state.insetTop = top;
        state.insetRight = right;
        state.insetBottom = bottom;

        if (drawable != null) {
            // Registers this wrapper as the child's callback so its invalidate and schedule
            // requests come through the methods above.
            drawable.setCallback(this);
        }
    }

    /**
     * Used by DrawableState.newDrawable; copies the given state instead of keeping it.
     */
    public InsetTranslateDrawable(DrawableState state, Resources res) {
        this.state = new DrawableState(state, this, res);
    }
}
