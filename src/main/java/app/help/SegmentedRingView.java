/*
 * Draws a filled disc with a ring split into equal arcs, one per color, and keeps the view square.
 * update() replaces colors, fill, size and center and requests a redraw; onMeasure also resets
 * size and radius from the smaller offered dimension, so whichever runs last sets them.
 */
package app.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.util.MapMarkerFactory;

//Custom draw methods:
public class SegmentedRingView extends View {
    public final Paint p = new Paint();
    public int radius = 100;
    public int size = radius * 2;
    public int[] colors = {};
    public int fillColor = 0;
    public int center = 0;
    public SegmentedRingView(Context c) {
        super(c);
    }

    public void update(int[] colors, int fillColor, int size, int center) {
        this.colors = colors;
        this.radius = size / 2;
        this.size = size;
        this.fillColor = fillColor;
        this.center = center;
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setColor(fillColor);
        final int strokeMargin = MapMarkerFactory.dpToPx(getContext(), 1);
        canvas.drawCircle(center, center, radius - strokeMargin, p);

        // Ring thickness is a seventh of the size, e.g. 14 px for size 98.
        p.setStrokeWidth(size / 7.0f);
        RectF oval = new RectF();
        p.setStyle(Paint.Style.STROKE);

        // The oval is inset by strokeMargin on every side, matching the filled disc's edge.
        oval.set(center - radius + strokeMargin,
                 center - radius + strokeMargin,
                 center + radius - strokeMargin,
                 center + radius - strokeMargin);
        for (int i = 0; i < colors.length; i++) {
            p.setColor(colors[i]);
            // Each arc spans 360/n degrees from 180 (the left side). With 4 colors, arcs start at
            // 180, 270, 360 and 450, each 90 wide. An empty array draws only the disc.
            canvas.drawArc(oval, 180.0f + i * 360.0f / colors.length, 360.0f / colors.length, false, p);
        }
    }

    @Override
    public void onMeasure(int m_width, int m_height) {
        int pref_width  = MeasureSpec.getSize(m_width);
        int pref_height = MeasureSpec.getSize(m_height);
        size = pref_width > pref_height ? pref_height : pref_width;
        radius = size / 2;
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

}
