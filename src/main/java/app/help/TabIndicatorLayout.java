/*
 * Horizontal tab strip that draws an underline below the selected child and a divider along the
 * bottom edge. setScrollPosition stores the page and the fraction scrolled toward the next one and
 * triggers a redraw. onDraw blends the underline's edges between the two tabs.
 */
package app.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import io.minovo.mobile.tbusz.R;

public class TabIndicatorLayout extends LinearLayout {

    public final Paint indicatorPaint;
    public final int indicatorHeight;

    public final Paint dividerPaint;
    public final int dividerHeight;

    public int selectedPosition;
    public float selectionOffset;

    /** Returns the given color with its alpha replaced */
    public static int withAlpha(int color, byte alpha) {
        // The colour's red, green and blue channels are kept, and only the alpha is replaced.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public TabIndicatorLayout(Context context) {
        this(context, null);
    }

    public TabIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        final int themeForegroundColor = typedValue.data;

        // Alpha 0 makes the divider fully transparent, and its height is 0 pixels at any density.
        final int bottomBorderColor = withAlpha(themeForegroundColor, (byte) 0);
        dividerHeight = (int) (0 * density);
        dividerPaint = new Paint();
        dividerPaint.setColor(bottomBorderColor);

        // Two dp in pixels, truncated.
        indicatorHeight = (int) (2 * density);
        indicatorPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();

        // Thick colored underline below the current selection
        if (getChildCount() > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = getContext().getResources().getColor(R.color.theme_color_3);

            int smallMargin = (int) getContext().getResources().getDimension(R.dimen.margin_small);
            left += smallMargin; right -= smallMargin;

            // Interpolates linearly toward the next tab. With offset 0.25, left 100 and the next
            // tab's inset left 300, left becomes 0.25*300 + 0.75*100 = 150.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * (nextTitle.getLeft() + smallMargin) + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * (nextTitle.getRight() - smallMargin) + (1f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - dividerHeight, getWidth(), height, dividerPaint);
    }

    /**
     * position must be a valid child index, since onDraw reads that child directly.
     */
    public void setScrollPosition(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;

        // Redraw the indicator
        invalidate();
    }
}
