/*
 * Keeps a decaying touch offset: each move divides the previous offset by four, subtracts the new
 * delta and stamps the time, and resetIfStale zeroes both offsets when no move came within the
 * last 100 ms of uptime.
 */
package app.drawable;

import android.os.SystemClock;

public class MotionTracker {
    public long lastTouchTime = 0;
    public float offsetX = 0;
    public float offsetY = 0;

    public void onTouchStart() {

    }

    public void resetIfStale() {
        if (lastTouchTime < (SystemClock.uptimeMillis() - 100)) {
            offsetX = 0;
            offsetY = 0;
        }
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void reset() {
        lastTouchTime = 0;
        offsetX = 0;
        offsetY = 0;
    }

    public void onMove(int delta_x, int delta_y) {
        lastTouchTime = SystemClock.uptimeMillis();
        // Example: offsetX 8 and delta_x 3 give 8 / 4 - 3 = -1.
        offsetX = (offsetX / 4.0f) - delta_x;
        offsetY = (offsetY / 4.0f) - delta_y;
    }
}
