/*
 * Draws its text centred on a filled circle whose diameter is the widget content dimension.
 * getSize caches the covered text, enlarges the line metrics by 3.33 dp each way and reports the
 * diameter as the width. draw centres the circle vertically on the glyph body. The text is
 * captured on the first call only.
 */
package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import io.minovo.mobile.tbusz.R;

public class CircleTextSpan extends DynamicDrawableSpan {
    public final int textColor;
    public final int circleColor;
    public final float radius;

    public final float scale;

    public String text;

    public CircleTextSpan(Context context, @ColorInt int textColor, @ColorInt int circleColor, boolean large) {
        scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        this.textColor = textColor;
        this.circleColor = circleColor;
        // Half the content dimension; a 48 px dimension gives a 24 px radius and a 48 px span
        // width.
        this.radius = context.getResources().getDimension(large ? R.dimen.ui_widget_content_large : R.dimen.ui_widget_content_normal) / 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        @ColorInt int originalColor = paint.getColor();

        float lineTop = (float) Math.ceil(y + paint.ascent());
        float lineBottom = (float) Math.ceil(y + paint.descent());

        paint.setColor(circleColor);
        // The centre sits midway between the ascent and descent lines, so the circle centres on
        // the glyphs rather than on the baseline.
        canvas.drawCircle(x + radius, (lineTop + lineBottom) / 2f, radius, paint);

        paint.setColor(textColor);
        // Text is centred horizontally on the circle and is not scaled, so text wider than the
        // diameter extends past it.
        canvas.drawText(this.text, x + radius - (paint.measureText(this.text) / 2f), y, paint);

        // Restores the shared paint's colour for the text after this span.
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
        if (fm != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            fm.ascent = (int) Math.floor(fontMetrics.ascent - 3.33f * scale);
            fm.descent = (int) Math.ceil(fontMetrics.descent + 3.33f * scale);

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The diameter rounded to whole pixels; a radius of 24.5 gives 49.
        return Math.round(radius * 2);
    }
}
