/*
 * Recognises a horizontal fling that starts at the right edge of the screen and notifies a
 * callback. Touch events from the attached view go to a GestureDetector whose listener claims
 * every down event so that later motion reaches onFling, which then checks direction, length,
 * speed and start position before calling the callback.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.utils.DebugLog;

public class EdgePanListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final DeviceInfo deviceInfo;
    private EdgePanCallback callback;

    public EdgePanListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new EdgeGestureListener());
        this.deviceInfo = new DeviceInfo(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setCallback(EdgePanCallback edgePanCallback) {
        callback = edgePanCallback;
    }

    public interface EdgePanCallback {
        void onEdgePan();
    }

    public final class EdgeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector delivers the rest of a gesture, flings included, only when the down
            // event is claimed.
            return true;
        }

        @Override
        public boolean onFling(
                MotionEvent e1,
                MotionEvent e2,
                float velocityX,
                float velocityY
        ) {
            if ((e1 == null) || (e2 == null)) {
                DebugLog.log(
                        "Right edge pan failed because one of motion events is null; e1 is null = " +
                                (e1 == null) + ", e2 is null = " + (e2 == null));
                return false;
            }

            // Uses the raw screen x of the start point so distance is measured against the full
            // screen width, not the view; e.g. width 1080 and raw x 1050 gives 30, within the 40
            // pixel limit.
            double distanceFromRightEdgeToTouchStart =
                    Double.parseDouble(
                            deviceInfo.getScreenWidth()) - e1.getRawX();
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();

            // Accepts only mostly horizontal moves longer than 500 pixels in either direction,
            // faster than 100 pixels per second; e.g. deltaX -600, deltaY 120, velocityX -900
            // passes.
            if ((Math.abs(deltaX) > Math.abs(deltaY)) &&
                    (Math.abs(deltaX) > 500) &&
                    (Math.abs(velocityX) > 100) &&
                    (distanceFromRightEdgeToTouchStart <= 40)) {
                if (callback != null) {
                    callback.onEdgePan();
                }
                // Returns true on a match even when no callback is set, so the fling is still
                // consumed.
                return true;
            } else {
                return false;
            }
        }
    }
}
