/*
 * Scroller whose five-argument startScroll multiplies the requested duration by durationScale and
 * truncates the result, so a scale of 2.5 turns 250 ms into 625 ms.
 */
package app.help;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller that scales the duration of scrolls started with startScroll */
public class ScaledScroller extends Scroller {

    public double durationScale = 1;
    
    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
    
}
