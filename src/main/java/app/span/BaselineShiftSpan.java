/*
 * Moves text vertically by a fraction of the font ascent, both when measuring and when drawing so
 * layout and rendering agree. Ascent is negative, so with ascent -20 and scale 0.5 the shift is
 * -10, raising the text 10 pixels.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BaselineShiftSpan extends MetricAffectingSpan {
    public float scale;

    public BaselineShiftSpan(float scale) {
        this.scale = scale;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.baselineShift += Math.round(ds.ascent() * scale);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift += Math.round(paint.ascent() * scale);
    }
}
