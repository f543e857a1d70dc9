/*
 * Inline image span that draws a drawable at its intrinsic size, vertically centred on the text
 * body. getSize widens the reported line metrics by half the height difference between image and
 * text. draw translates the canvas to the computed top before drawing.
 */
package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class DrawableImageSpan extends DynamicDrawableSpan {
    public final Drawable drawable;
    public final boolean tinted;

    public DrawableImageSpan(Context context, @DrawableRes int drawableResId) {
        this.drawable = context.getResources().getDrawable(drawableResId);
        // With the left bound at 0, bounds.right equals the intrinsic width, which getSize
        // reports.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.tinted = false;
    }

    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom, @NonNull Paint paint) {
        // save and restore keep the translation from affecting later drawing on the shared canvas.
        canvas.save();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float imageHeight = drawable.getBounds().height();
        float bodyAscent = -fontMetrics.ascent;
        float bodyDescent = fontMetrics.descent;
        // With ascent -30, descent 10 and a 60 px image, ydiff is 10 and ypos is y - 40, so the
        // image spans y-40 to y+20, 10 px beyond each text edge.
        float ydiff = (imageHeight - (bodyAscent + bodyDescent)) / 2f;
        int ypos = (int) Math.ceil(y + bodyDescent - imageHeight + ydiff);
        canvas.translate(x, ypos);
        if (tinted) {
            drawable.setColorFilter(paint.getColor(), PorterDuff.Mode.MULTIPLY);
        }
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float spaceAscent = -fontMetrics.ascent;
            float spaceDescent = fontMetrics.descent;
            float bodyHeight = spaceAscent + spaceDescent;
            // The same half-difference as in draw; an image shorter than the text makes it
            // negative, so the reported metrics shrink below the font's.
            float ydiff = (drawable.getBounds().height() - bodyHeight) / 2f;
            fm.ascent = (int) Math.floor(fontMetrics.ascent - ydiff);
            fm.descent = (int) Math.floor(fontMetrics.descent + ydiff);

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }
}
