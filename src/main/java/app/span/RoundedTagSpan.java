/*
 * Draws its text centred on a fixed-width rounded rectangle that is filled and then outlined.
 * getSize caches the covered text and stores a width of baseSize dp, and draw relies on that
 * width. Font metrics are left untouched, so line height comes from the font alone.
 */
package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;

import androidx.annotation.ColorInt;

public class RoundedTagSpan extends DynamicDrawableSpan {
    public int textColor;
    public final int strokeColor;
    public int fillColor;
    /**
     * The default of 1 is replaced in the constructor by pixels per dp.
     */
    public float scale = 1f;
    /**
     * Width in dp regardless of text length; 36 gives 108 px at scale 3, and longer text overflows
     * the shape.
     */
    public float baseSize = 36;

    public int width;

    public String text;

    public RoundedTagSpan(Context context,
                          @ColorInt int textColor,
                          @ColorInt int strokeColor,
                          @ColorInt int fillColor) {
        this.scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        // The shape is inset 1.5 dp from each side and extends 1.33 dp beyond the ascent and
        // descent lines.
        float shapeWidthInset = 1.5f * scale;
        float shapeHeightInset = 1.33f * scale;
        RectF shape = new RectF(x + shapeWidthInset, (float) Math.ceil(y + paint.ascent() - shapeHeightInset), x + this.width - shapeWidthInset, (float) Math.ceil(y + paint.descent() + shapeHeightInset));

        @ColorInt int originalColor = paint.getColor();
        float originalStrokeWidth = paint.getStrokeWidth();
        Paint.Style originalStyle = paint.getStyle();

        // The stroke width equals the side inset, so the half of the stroke outside the shape
        // (0.75 dp) stays inside the span's width.
        paint.setStrokeWidth(shapeWidthInset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRoundRect(shape, 5.33f * scale, 5.33f * scale, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        // The outline is drawn after the fill so it covers the fill's edge.
        canvas.drawRoundRect(shape, 5.33f * scale, 5.33f * scale, paint);

        // Stroke width and style are restored before the text is drawn so it uses the caller's
        // style; the colour is restored after the text.
        paint.setStrokeWidth(originalStrokeWidth);
        paint.setStyle(originalStyle);

        paint.setColor(textColor);

        canvas.drawText(this.text, x + (width / 2f) - (paint.measureText(this.text) / 2f), y, paint);

        paint.setColor(originalColor);
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        this.width = Math.round((baseSize) * scale);
        return width;
    }
}
