/*
 * Null-tolerant equality for PointF and Rect: the same reference or both null is equal, one null
 * is unequal, and otherwise the fields are compared.
 */
package app.util;

import android.graphics.PointF;
import android.graphics.Rect;

public class GeometryUtils {
    public static boolean pointsEqual(PointF p1, PointF p2) {
        if (p1 == p2) return true;
        if (p1 == null || p2 == null) return false;

        return p1.x == p2.x && p1.y == p2.y;
    }

    public static boolean rectsEqual(Rect r1, Rect r2) {
        if (r1 == r2) return true;
        if (r1 == null || r2 == null) return false;

        return r1.left == r2.left && r1.top == r2.top
                && r1.right == r2.right && r1.bottom == r2.bottom;
    }
}
