/*
 * Dims the whole view except rounded holes around each help target's content card, draws a
 * dot-and-line connector from each target view to its card, and hosts an inflated help layout on
 * top. HelpTarget computes all rectangles and line points in overlay-local coordinates, and draw()
 * only reads them. Geometry is refreshed in onLayout and by a polling loop that reposts
 * updateTargets every UPDATE_DELAY ms while the view is both attached and visible. The listener is
 * told when the layout is inflated, when content bounds move, when a clickable child is tapped and
 * when the overlay is hidden. setLayoutId and setListener should be called before setupTargets,
 * which inflates the layout and fires onHelpLayoutReady.
 */
package app.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import app.ui.listener.HelpListener;
import app.util.GeometryUtils;

import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

public class HelpOverlayView extends FrameLayout implements View.OnClickListener {

    /**
     * Fade length in milliseconds, used by both show() and the smooth path of hide().
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * Milliseconds between polling passes of updateTargets.
     */
    private static final int UPDATE_DELAY = 10;

    /**
     * clearPaint uses CLEAR mode to punch holes in the dimmed bitmap; strokePaint draws the
     * connector dots and lines.
     */
    public Paint clearPaint;
    public Paint strokePaint;

    /**
     * Pixel sizes set once in initialize() from the 1dp factor; at 2 pixels per dp this gives a
     * stroke of 2, a dot radius of 6, and padding and corner radius of 8.
     */
    public float strokeWidth;
    public float circleRadius;
    public float cornerRadius;
    public float padding;

    /**
     * Offscreen layer sized to the view, so CLEAR erases only the dim layer instead of whatever
     * the view's canvas already holds. It is created lazily in draw() or replaced in
     * onSizeChanged.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;

    public HelpListener listener;

    public List<HelpTarget> targets = new ArrayList<>();

    /**
     * A value of 0 means inflateLayout() adds no layout and only empties the overlay.
     */
    public int layoutId;
    public View layoutView;
    /**
     * attached and visibility feed refreshUpdating(), which keeps updating in sync;
     * notifyingTargetsChanged is true only while onHelpTargetsChanged runs.
     */
    public boolean attached;
    public boolean updating;
    public boolean notifyingTargetsChanged;

    public HelpOverlayView(Context context) {
        super(context);
        initialize();
    }

    /**
     * True during the fade-out, so isOverlayVisible() already reports false and a second hide()
     * returns early.
     */
    public boolean hiding = false;

    /**
     * Kept in a field so every post and repost uses the same Runnable instance.
     */
    public Runnable updateRunnable = this::updateTargets;

    /**
     * Recurses into every ViewGroup without registering the group itself, and sets this view as
     * the click listener on each Button or clickable leaf, replacing any listener it had. Only
     * descendants of the given parent are visited.
     */
    private void setupClickListeners(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                setupClickListeners((ViewGroup) child);
            } else if (child instanceof Button || child.isClickable()) {
                // Felkattinthatós gomb
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Create bitmap
        if(bitmap == null) {
            // With no size yet there is nothing to allocate, so the children are drawn without any
            // dimming.
            if(getWidth() > 0 && getHeight() > 0) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            } else {
                super.draw(canvas);
                return;
            }
        }

        // Clear the bitmap
        bitmap.eraseColor(Color.TRANSPARENT);

        // Draw the background to bitmap
        bitmapCanvas.drawColor(0xC0000000);

        // Clear targeted regions
        for (HelpTarget target: targets) {
            // A target whose content view has not been measured yet gets no hole.
            if(target.contentArea == null) continue;

            // The hole follows contentArea, the card, not targetArea.
            bitmapCanvas.drawRoundRect(target.contentArea, cornerRadius, cornerRadius, clearPaint);
        }

        // Draw bitmap to the canvas
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Draw arrows
        for (HelpTarget target : targets) {
            // Skip drawing target if lineStart or lineEnd is null
            if (target.lineStart == null || target.lineEnd == null) continue;

            // Draw background to canvas
            if (target.background != null && target.contentInsets != null) {
                // The background is drawn after the bitmap, so it covers the cleared hole inside
                // the card's padding.
                target.background.setBounds(target.contentInsets);
                target.background.draw(canvas);
            }

            // Draw the arrow to start point
            canvas.drawCircle(target.lineStart.x, target.lineStart.y, circleRadius, strokePaint);

            // Draw the lines using lineMid
            if (target.lineMid != null) {
                // Elbow connector: two segments meeting at lineMid, which shares one coordinate
                // with each end.
                canvas.drawLine(target.lineStart.x, target.lineStart.y, target.lineMid.x, target.lineMid.y, strokePaint);
                canvas.drawLine(target.lineMid.x, target.lineMid.y, target.lineEnd.x, target.lineEnd.y, strokePaint);
            } else {
                // Straight connector, used when the two rectangles overlap along one axis.
                canvas.drawLine(target.lineStart.x, target.lineStart.y, target.lineEnd.x, target.lineEnd.y, strokePaint);
            }
        }

        // Draw layout
        super.draw(canvas);
    }

    /**
     * Clears layoutView before removing the children so no reference to a detached layout is left.
     */
    public void clearOverlay() {
        // Reset layout view
        layoutView = null;

        // Remove all views
        removeAllViews();
    }

    /**
     * Walks the hierarchy depth-first, tinting every AppCompatButton with the close id, including
     * nested ones, since groups are searched after their own check.
     */
    public final void tintCloseButton(ViewGroup root) {
        // Find the close button and apply a blue color tint
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);

            if(child instanceof AppCompatButton && child.getId() == R.id.help_overlay_close) {
                ((AppCompatButton)child).setSupportBackgroundTintList(child.getResources().getColorStateList(R.color.blue_500));
            }

            // If this is a ViewGroup, recursively call this method
            if (child instanceof ViewGroup) {
                tintCloseButton((ViewGroup) child);
            }
        }
    }

    /**
     * notify is passed unchanged to onHelpHidden. Returns at once if the view is already gone or
     * fading out. Setting GONE triggers onVisibilityChanged, which stops the polling loop.
     */
    public void hide(final boolean notify, boolean smooth) {
        if(!isOverlayVisible()) return;

        if(smooth) {
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(ANIMATION_DURATION);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) { }
                @Override public void onAnimationRepeat(Animation animation) { }
                @Override public void onAnimationEnd(Animation animation) {
                    // Visibility is set before hiding is cleared; isOverlayVisible() reports false
                    // either way, so polling stops in the callback.
                    HelpOverlayView.this.setVisibility(GONE);
                    hiding = false;
                    if(listener != null) {
                        listener.onHelpHidden(notify);
                    }
                }
            });
            // Polling keeps running during the fade, because visibility only changes at its end.
            hiding = true;
            startAnimation(alpha);
        } else {
            setVisibility(GONE);
            if(listener != null) {
                listener.onHelpHidden(notify);
            }
        }
    }

    /**
     * Called from the constructor, when layoutId is still 0, so inflateLayout() here only empties
     * the overlay.
     */
    public final void initialize() {
        // Enable drawing
        setWillNotDraw(false);

        // Make layout clickable
        setClickable(true);

        // Set focus support
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Make sure we don't do fancy stuff
        setDrawingCacheEnabled(false);

        // Get values
        float pixelDensity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        strokeWidth = pixelDensity * 1;
        circleRadius = pixelDensity * 3;
        // Padding and corner radius share one value.
        padding = cornerRadius = pixelDensity * 4;

        // Setup region clear paint
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        // With CLEAR the paint's colour has no effect; covered pixels become fully transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Setup line paint
        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

        // Empty overlay
        inflateLayout();
    }

    public boolean isOverlayVisible() {
        return getVisibility() != GONE && !hiding;
    }

    /**
     * Resets each target's boundsChanged before updateGeometry, so the flag reflects only this
     * pass. needsUpdate collects any geometry change and leads to a redraw. targetsChanged is set
     * only when a content rectangle moved, and it triggers the listener.
     */
    public final void updateTargets() {
        boolean targetsChanged = false;
        boolean needsUpdate = false;
        for (HelpTarget target : targets) {
            target.boundsChanged = false;
            needsUpdate |= target.updateGeometry(this);
            targetsChanged |= target.boundsChanged;
        }

        // If targets bounds were modified
        // Notify listener to update the layout
        if (targetsChanged) {
            // The flag brackets the callback so code it reaches can tell it runs during a change
            // notification.
            notifyingTargetsChanged = true;
            if (listener != null) {
                listener.onHelpTargetsChanged(layoutView);
            }
            notifyingTargetsChanged = false;
        }

        // Redraw canvas if needed
        if (needsUpdate) {
            invalidate();
        }

        // Re-enqueue a delayed update while updating is enabled
        if (updating) {
            // Reposts itself; once refreshUpdating clears updating, the next run does not repost
            // and the loop ends.
            postDelayed(updateRunnable, UPDATE_DELAY);
        }
    }

    /**
     * Replaces any previous layout. The view is inflated with attachToRoot false and added by
     * hand. Click listeners and tint are applied over the whole overlay after it is added.
     * onHelpLayoutReady fires only if a listener is already set.
     */
    public final void inflateLayout() {
        clearOverlay();

        if (layoutId != 0) {
            layoutView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(layoutView);

            // Add view listeners
            setupClickListeners(this);
            tintCloseButton(this);

            if (listener != null) {
                listener.onHelpLayoutReady(layoutView);
            }
        }
    }

    /* android.view.View override */

    @Override
    public void onSizeChanged(int width, int height, int w, int h) {
        // The first two parameters are the new size and the last two the previous one.
        super.onSizeChanged(width, height, w, h);

        // A zero size keeps the old bitmap; any change to a positive size allocates a new one.
        if ((width != w || height != h) && width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Restarts or stops polling as visibility toggles, for example after show() or hide().
        super.onVisibilityChanged(changedView, visibility);

        // Refresh update requirements
        refreshUpdating();
    }

    @Override public void requestLayout() { super.requestLayout(); }

    /**
     * Visibility is set first, so onVisibilityChanged restarts polling before the fade-in runs.
     */
    public void show() {
        setVisibility(VISIBLE);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(ANIMATION_DURATION);
        startAnimation(alpha);
    }

    /**
     * Layout data for one highlighted item: targetView is the thing pointed at and contentView the
     * card that explains it. targetView can be resolved by id; contentView is used only when
     * assigned directly.
     */
    public static class HelpTarget {

        /**
         * Outer and inner sides share the values 0 to 3, in the order top, right, bottom, left.
         */
        static final int OUTER_SIDE_TOP_MID = 0;
        static final int OUTER_SIDE_RIGHT_MID = 1;
        static final int OUTER_SIDE_BOTTOM_MID = 2;
        static final int OUTER_SIDE_LEFT_MID = 3;

        static final int INNER_SIDE_TOP_MID = 0;
        static final int INNER_SIDE_RIGHT_MID = 1;
        static final int INNER_SIDE_BOTTOM_MID = 2;
        static final int INNER_SIDE_LEFT_MID = 3;

        /**
         * Passed as the priority to getSeparationSide: 0 puts the connector on a left or right
         * side, any other value on a top or bottom side.
         */
        public int arrowPosition;

        public int targetViewId;
        public View targetView;
        public View contentView;
        public Rect targetBounds;
        public Rect contentBounds;
        /**
         * When true, the hole is inset into the content bounds by the padding instead of enlarged
         * by it.
         */
        public boolean innerHighlight;
        /**
         * Set only when content bounds change; updateTargets clears it before each pass.
         */
        public boolean boundsChanged;
        /**
         * Recomputed only when content bounds change while background is set.
         */
        public Rect contentInsets;
        public Drawable background;

        // Padded bounds of the target view
        public RectF targetArea;

        // This is the main content / card rect
        public RectF contentArea;

        // Points for the arrow
        public PointF lineStart;
        public PointF lineMid;
        public PointF lineEnd;

        // Sides that are used for line drawing
        public int outerSide;
        public int innerSide;

        /**
         * Searches the overlay's own hierarchy, so the target view must live inside it. The lookup
         * is retried on each layout until it succeeds.
         */
        public void resolveTargetView(HelpOverlayView target) {
            if (this.targetView == null) {
                this.targetView = target.findViewById(targetViewId);
            }
        }

        /**
         * offsetX is positive when b lies wholly right of a, negative when it lies wholly left,
         * and zero when they overlap; offsetY works the same way vertically. For example, a.right
         * 100 and b.left 150 give offsetX 50, and priority 0 returns the right side. A zero offset
         * falls through to left or top.
         */
        public final int getSeparationSide(RectF a, RectF b, int priority) {
            float offsetX = 0;
            float offsetY = 0;

            if (a.right < b.left) {
                offsetX = b.left - a.right;
            } else if (a.left > b.right) {
                offsetX = -(a.left - b.right);
            }

            if (a.bottom < b.top) {
                offsetY = b.top - a.bottom;
            } else if (a.top > b.bottom) {
                offsetY = -(a.top - b.bottom);
            }

            // Priority 0 picks a horizontal side, anything else a vertical one
            if (priority == 0) {
                if (offsetX > 0)
                    return OUTER_SIDE_RIGHT_MID;
                else
                    return OUTER_SIDE_LEFT_MID;
            } else {
                if (offsetY > 0)
                    return OUTER_SIDE_BOTTOM_MID;
                else
                    return OUTER_SIDE_TOP_MID;
            }
        }

        /**
         * Signed distance from rect b to point a on each axis. If the point lies within b's
         * vertical span, the result is right or left; otherwise it is bottom or top. For example,
         * point y 300 against b spanning 100 to 200 gives offsetY 100, so bottom.
         */
        public final int getPointSide(RectF b, PointF a) {
            float offsetX = 0;
            float offsetY = 0;

            if (b.right < a.x) {
                offsetX = a.x - b.right;
            } else if (b.left > a.x) {
                offsetX = -(b.left - a.x);
            }

            if (b.bottom < a.y) {
                offsetY = a.y - b.bottom;
            } else if (b.top > a.y) {
                offsetY = -(b.top - a.y);
            }

            if (offsetY == 0) {
                if (offsetX > 0)
                    return INNER_SIDE_RIGHT_MID;
                else
                    return INNER_SIDE_LEFT_MID;
            } else if (offsetY > 0)
                return INNER_SIDE_BOTTOM_MID;
            else
                return INNER_SIDE_TOP_MID;
        }

        // Recalculate all coordinates for drawing
        public boolean updateGeometry(HelpOverlayView target) {
            // Returns true if either rectangle or any line point changed.
            boolean updated = false;

            // Recalculate targetBounds if neccessary
            if (targetView != null) {
                // Window positions are subtracted to get overlay-local coordinates; a view at
                // 120,400 in an overlay at 0,80 ends up at 120,320.
                int[] location = new int[2];
                targetView.getLocationInWindow(location);

                // Convert absolute to relative
                int[] targetPosition = new int[2];
                target.getLocationInWindow(targetPosition);
                location[0] -= targetPosition[0];
                location[1] -= targetPosition[1];

                Rect newTargetBounds = new Rect(Math.round(location[0]), Math.round(location[1]), Math.round(location[0] + targetView.getWidth()), Math.round(location[1] + targetView.getHeight()));

                // A null area forces the first calculation even when the bounds compare equal.
                if ((targetArea == null || !GeometryUtils.rectsEqual(targetBounds, newTargetBounds))) {
                    targetBounds = newTargetBounds;

                    // Calculate arrow target
                    targetArea = new RectF(Math.round(targetBounds.left - target.padding), Math.round(targetBounds.top - target.padding), Math.round(targetBounds.right + target.padding), Math.round(targetBounds.bottom + target.padding));
                    updated = true;
                }
            }

            // Recalculate contentBounds if neccessary
            if (contentView != null) {
                int[] location = new int[2];
                contentView.getLocationInWindow(location);

                // Convert absolute to relative
                int[] targetPosition = new int[2];
                target.getLocationInWindow(targetPosition);
                location[0] -= targetPosition[0];
                location[1] -= targetPosition[1];

                Rect newContentBounds = new Rect(Math.round(location[0]), Math.round(location[1]), Math.round(location[0] + contentView.getWidth()), Math.round(location[1] + contentView.getHeight()));

                if ((contentArea == null || !GeometryUtils.rectsEqual(contentBounds, newContentBounds))) {
                    contentBounds = newContentBounds;

                    // Calculate content insets
                    if (background != null) {
                        // The insets are the content bounds shrunk by the content view's own
                        // padding.
                        contentInsets = new Rect(contentBounds.left + contentView.getPaddingLeft(),
                                contentBounds.top + contentView.getPaddingTop(),
                                contentBounds.right - contentView.getPaddingRight(),
                                contentBounds.bottom - contentView.getPaddingBottom());
                    }

                    // Calculate content area
                    boundsChanged = true;
                    // With padding 8, bounds 100 to 300 give 108 to 292 here, or 92 to 308 in the
                    // other branch.
                    if(innerHighlight) {
                        contentArea = new RectF(Math.round(contentBounds.left + target.padding), Math.round(contentBounds.top + target.padding), Math.round(contentBounds.right - target.padding), Math.round(contentBounds.bottom - target.padding));
                    } else {
                        contentArea = new RectF(Math.round(contentBounds.left - target.padding), Math.round(contentBounds.top - target.padding), Math.round(contentBounds.right + target.padding), Math.round(contentBounds.bottom + target.padding));
                    }
                    updated = true;
                }
            }

            PointF newLineStart = null;
            PointF newLineMid = null;
            PointF newLineEnd = null;
            int newOuterSide = -1;
            int newInnerSide = -1;
            // Without both areas, every point stays null and both sides stay -1, so draw() skips
            // this target.
            if (targetArea != null && contentArea != null) {
                // Per-axis containment: the rectangles are separated on an axis only when neither
                // contains the other there.
                boolean targetContainsContentX = targetArea.left <= contentArea.left && contentArea.right <= targetArea.right;
                boolean contentContainsTargetX = contentArea.left <= targetArea.left && targetArea.right <= contentArea.right;
                boolean targetContainsContentY = targetArea.top <= contentArea.top && contentArea.bottom <= targetArea.bottom;
                boolean contentContainsTargetY = contentArea.top <= targetArea.top && targetArea.bottom <= contentArea.bottom;
                // Separated on both axes: the rectangles are diagonal to each other, so an elbow
                // line is needed.
                if ((!targetContainsContentX && !contentContainsTargetX) && (!targetContainsContentY && !contentContainsTargetY)) {
                    // Neither rect contains the other along either axis
                    newOuterSide = getSeparationSide(targetArea, contentArea, arrowPosition);

                    // Determine outer point
                    switch (newOuterSide) {
                        case OUTER_SIDE_TOP_MID:
                            // The start sits a further padding outside the already padded target
                            // area.
                            newLineStart = new PointF(targetArea.centerX(), targetArea.top - target.padding);
                            break;
                        case OUTER_SIDE_RIGHT_MID:
                            newLineStart = new PointF(targetArea.right + target.padding, targetArea.centerY());
                            break;
                        case OUTER_SIDE_BOTTOM_MID:
                            newLineStart = new PointF(targetArea.centerX(), targetArea.bottom + target.padding);
                            break;
                        case OUTER_SIDE_LEFT_MID:
                            newLineStart = new PointF(targetArea.left - target.padding, targetArea.centerY());
                            break;
                    }

                    // Inner point
                    newInnerSide = getPointSide(contentArea, newLineStart);

                    // Determine inner point
                    switch (newInnerSide) {
                        case INNER_SIDE_TOP_MID:
                            // The end stops twice the padding outside the card edge.
                            newLineEnd = new PointF(contentArea.centerX(), contentArea.top - 2 * target.padding);
                            break;
                        case INNER_SIDE_RIGHT_MID:
                            newLineEnd = new PointF(contentArea.right + 2 * target.padding, contentArea.centerY());
                            break;
                        case INNER_SIDE_BOTTOM_MID:
                            newLineEnd = new PointF(contentArea.centerX(), contentArea.bottom + 2 * target.padding);
                            break;
                        case INNER_SIDE_LEFT_MID:
                            newLineEnd = new PointF(contentArea.left - 2 * target.padding, contentArea.centerY());
                            break;
                    }

                    // Set lineMid for elbow style lines
                    if (newInnerSide == INNER_SIDE_RIGHT_MID || newInnerSide == INNER_SIDE_LEFT_MID) {
                        newLineMid = new PointF(newLineStart.x, newLineEnd.y);
                    } else {
                        newLineMid = new PointF(newLineEnd.x, newLineStart.y);
                    }
                } else {
                    // Recalculate inner points
                    if (!targetContainsContentX && !contentContainsTargetX) {
                        // One contains the other vertically, show horizontal

                        // Determine common Y to draw line at
                        float lineY;
                        // The line is centred on whichever rectangle is contained vertically, so
                        // it passes through both spans.
                        if (targetContainsContentY)
                            lineY = contentArea.centerY();
                        else
                            lineY = targetArea.centerY();

                        // Points
                        if (targetArea.left > contentArea.right) {
                            // Target is right of the card; the else branch covers a target left of
                            // the card.
                            newLineStart = new PointF(targetArea.left - target.padding, lineY);
                            newLineEnd = new PointF(contentArea.right + target.padding, lineY);
                        } else {
                            newLineStart = new PointF(targetArea.right + target.padding, lineY);
                            newLineEnd = new PointF(contentArea.left - target.padding, lineY);
                        }
                    } else {
                        // One contains the other horizontally, show vertical

                        // Determine common X to draw line at
                        float lineX;
                        // Same choice as lineY, applied to the X axis. This branch also runs when
                        // the areas overlap on both axes.
                        if (targetContainsContentX)
                            lineX = contentArea.centerX();
                        else
                            lineX = targetArea.centerX();

                        // Points
                        if (targetArea.top > contentArea.bottom) {
                            // Target is below the card; the else branch draws downward from the
                            // target to the card.
                            newLineStart = new PointF(lineX, targetArea.top - target.padding);
                            newLineEnd = new PointF(lineX, contentArea.bottom + target.padding);
                        } else {
                            newLineStart = new PointF(lineX, targetArea.bottom + target.padding);
                            newLineEnd = new PointF(lineX, contentArea.top - target.padding);
                        }
                    }
                }
            }

            // Calculate if the new points are really modified
            boolean updatedLinePoints = !GeometryUtils.pointsEqual( this.lineStart, newLineStart ) ||
                    !GeometryUtils.pointsEqual( this.lineMid, newLineMid ) ||
                    !GeometryUtils.pointsEqual( this.lineEnd, newLineEnd ) ||
                    this.outerSide != newOuterSide ||
                    this.innerSide != newInnerSide;
            if (updatedLinePoints) {
                this.lineStart = newLineStart;
                this.lineMid = newLineMid;
                this.lineEnd = newLineEnd;
                this.outerSide = newOuterSide;
                this.innerSide = newInnerSide;
            }

            return updated || updatedLinePoints;
        }
    }

    /**
     * Acts only on transitions. Enabling posts the first run; disabling lets the pending run
     * lapse.
     */
    public final void refreshUpdating() {
        boolean update = attached && isOverlayVisible();
        if(updating == update) return;

        updating = update;

        // If updating was just enabled, enqueue the first update
        if(updating) {
            postDelayed(updateRunnable, UPDATE_DELAY);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Refresh update requirements
        attached = true;
        refreshUpdating();
    }

    /* android.view.View.OnClickListener implementation */

    @Override
    public void onClick(View v) {
        // Reports the id of the tapped child; a child without an id reports View.NO_ID.
        if (listener != null) {
            listener.onHelpTargetClicked(v.getId());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Disable updating
        attached = false;
        refreshUpdating();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Resolving before computing lets a target view found in this pass get its bounds in the
        // same pass. The return value of updateGeometry is not used here.
        super.onLayout(changed, left, top, right, bottom);

        // Calculate target bounds
        for (HelpTarget target: targets) {
            // Try to find the missing view
            target.resolveTargetView(this);

            // Calculate new geometry
            target.updateGeometry(this);
        }
    }

    /**
     * Takes effect at the next inflateLayout(), which setupTargets() calls.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setListener(HelpListener listener) {
        this.listener = listener;
    }

    public void setupTargets(List<HelpTarget> newTargets) {
        // Setup targets
        targets.clear();
        // The list's elements are copied, so later edits to newTargets do not reach this view,
        // though the HelpTarget objects are shared.
        targets.addAll(newTargets);

        // Inflate new layout
        inflateLayout();

        // Make sure we intercept focus
        requestFocus();
    }

    /**
     * Listener whose callbacks all do nothing.
     */
    public static class NoOpHelpListener implements HelpListener {
        @Override public void onHelpLayoutReady(View layoutView) {}
        @Override public void onHelpTargetsChanged(View layoutView) {}
        @Override public void onHelpTargetClicked(int id) {}
        @Override public void onHelpHidden(boolean permanently) {}
    }

}
