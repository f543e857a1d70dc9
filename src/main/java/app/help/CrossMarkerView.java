/*
 * Draws a red ring marker through SegmentedRingView, then overlays a white X at its centre.
 */
package app.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

// draws a cross marker
public class CrossMarkerView extends SegmentedRingView {
    public CrossMarkerView(Context context) {
        super(context);
    }

    public void drawCross(final int lat, final int lon) {
        // The segment array and color are fixed; only the coordinates change between calls.
        super.update(new int[] { -1 }, Color.RED, lat, lon);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each stroke spans a third of the radius on either side of center; for example, center 30
        // and radius 30 give 20 to 40.
        final int topRight = center + radius / 3;
        final int bottomLeft = center - radius / 3;

        p.setColor(Color.WHITE);
        canvas.drawLine(topRight, topRight, bottomLeft, bottomLeft, p);
        canvas.drawLine(bottomLeft, topRight, topRight, bottomLeft, p);
    }
}
