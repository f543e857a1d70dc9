/*
 * Draws its text as a filled tag box with centred text and optional slanted edge lines. getSize
 * caches the covered text, enlarges the line's font metrics and stores the width, and draw relies
 * on that stored width. The text is captured on the first call and never refreshed, so an instance
 * serves one fixed string.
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
import androidx.annotation.NonNull;

import io.minovo.mobile.tbusz.R;

public class BorderedTagSpan extends DynamicDrawableSpan {
    public final int textColor;
    public final int fillColor;
    public final boolean large;
    public final boolean leftRounded;
    public final boolean rightRounded;
    public final int strokeColor;

    public final float scale;
    public final float contentSize;

    public int width;

    public String text;

    public BorderedTagSpan(Context context,
                           @ColorInt int textColor,
                           @ColorInt int fillColor,
                           boolean large) {
        this(context, textColor, fillColor, large, false, false, 0);
    }

    public BorderedTagSpan(Context context,
                           @ColorInt int textColor,
                           @ColorInt int fillColor,
                           boolean large,
                           boolean leftRounded,
                           boolean rightRounded,
                           @ColorInt int strokeColor) {
        // Pixels per dp, so dp constants below scale with screen density (e.g. 3 on a 3x display).
        this.scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        // Target height of the tag box, which draw centres around the text.
        this.contentSize = context.getResources().getDimension(large ? R.dimen.ui_widget_content_large : R.dimen.ui_widget_content_normal);
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.large = large;
        this.leftRounded = leftRounded;
        this.rightRounded = rightRounded;
        this.strokeColor = strokeColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        // Height of the glyph body from ascent line to descent line.
        float bodyHeight = Math.abs(paint.ascent() - paint.descent());

        // Half the extra height needed to reach contentSize: a 60 px content size over a 40 px
        // body gives 10 px above the ascent and 10 px below the descent.
        float ydiff = (contentSize - bodyHeight) / 2;

        float lineTop = (float) Math.ceil(y + paint.ascent() - ydiff);
        float lineBottom = (float) Math.ceil(y + paint.descent() + ydiff);

        RectF shape = new RectF(x, lineTop, x + width, lineBottom);

        // Paint is shared with the surrounding text, so its colour and stroke width are restored
        // at the end.
        @ColorInt int originalColor = paint.getColor();

        paint.setColor(fillColor);

        // Both flags give square corners. With only leftRounded, the left half is overdrawn square
        // so only the right corners stay round; with only rightRounded it is the reverse.
        if (leftRounded && rightRounded) {
            canvas.drawRect(shape, paint);
        } else if (leftRounded) {
            canvas.drawRoundRect(shape, 5.33f * scale, 5.33f * scale, paint);
            canvas.drawRect(new RectF(shape.left, lineTop, shape.left + (shape.right - shape.left) / 2, lineBottom), paint);
        } else if (rightRounded) {
            canvas.drawRoundRect(shape, 5.33f * scale, 5.33f * scale, paint);
            canvas.drawRect(new RectF(shape.right - (shape.right - shape.left) / 2, lineTop, shape.right, lineBottom), paint);
        } else {
            canvas.drawRoundRect(shape, 5.33f * scale, 5.33f * scale, paint);
        }
        float originalStrokeWidth = paint.getStrokeWidth();

        paint.setColor(textColor);
        // Centres the text horizontally within the width stored by getSize.
        canvas.drawText(this.text, x + (width / 2f) - (paint.measureText(this.text) / 2f), y, paint);

        paint.setColor(strokeColor);
        // Edge lines are 5 dp thick and run from 3 dp inside the edge at the top to 3 dp outside
        // at the bottom, reaching 1 dp beyond the box vertically.
        paint.setStrokeWidth(5 * scale);

        if (leftRounded) {
            canvas.drawLine(x + 3 * scale, lineTop - scale, x - 3 * scale, lineBottom + scale, paint);
        }

        if (rightRounded) {
            canvas.drawLine(x + width + 3 * scale, lineTop - scale, x + width - 3 * scale, lineBottom + scale, paint);
        }

        paint.setColor(originalColor);
        paint.setStrokeWidth(originalStrokeWidth);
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
            // Reports ascent and descent 3.33 dp beyond the font's, rounded outward, and sets top
            // and bottom to match so the line is tall enough.
            fm.ascent = (int) Math.floor(fontMetrics.ascent - 3.33f * scale);
            fm.descent = (int) Math.ceil(fontMetrics.descent + 3.33f * scale);

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        float dimension = large ? 66 : 48;
        // The width is at least 66 dp (large) or 48 dp (normal), otherwise the text plus one extra
        // "1" as padding; at scale 2 in normal mode the minimum is 96 px.
        this.width = Math.round(Math.max(dimension * scale, paint.measureText(this.text + "1")));
        return width;
    }
}
