// Stand-in for com.mikepenz:iconics-core 3.x IconicsDrawable, which is not served here. It draws
// no font glyph: a filled circle in the icon colour with the first letter of the icon's name
// (after "gmd_") in white, at the size and padding set. Only the members the app calls.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

public class IconicsDrawable extends Drawable {
    private final float density;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";
    private int sizePx = -1;
    private int paddingPx;

    public IconicsDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IconicsDrawable icon(GoogleMaterial.Icon icon) {
        String name = icon.name().substring("gmd_".length());
        letter = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        invalidateSelf();
        return this;
    }

    public IconicsDrawable color(int color) {
        shapePaint.setColor(color);
        invalidateSelf();
        return this;
    }

    public IconicsDrawable sizeDp(int sizeDp) {
        sizePx = Math.round(sizeDp * density);
        setBounds(0, 0, sizePx, sizePx);
        return this;
    }

    public IconicsDrawable paddingDp(int paddingDp) {
        paddingPx = Math.round(paddingDp * density);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.max(0, Math.min(bounds.width(), bounds.height()) / 2f - paddingPx);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, shapePaint);
        textPaint.setTextSize(radius * 1.2f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(letter, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    /**
     * Here the filter reaches only the circle, and the white letter keeps its colour; the
     * library's drawable applies the filter to the icon glyph it draws.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
