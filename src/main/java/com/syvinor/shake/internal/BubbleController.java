/*
 * Shows, updates, hides and positions a floating BubbleView over whichever activity was last set
 * through a weak reference. Callers get a BubbleCallback from createBubbleCallback. Every callback
 * method reads the controller's current activity and view when it is called, so one callback
 * follows later setActivityReference and showBubble calls. showBubble has to create a view before
 * setBubbleClickListener or updateBubble can act on one.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.internal.utils.PreferenceHelper;
import com.syvinor.shake.internal.view.BubbleView;

import java.lang.ref.WeakReference;

public class BubbleController {
    private BubbleView bubbleView;
    /**
     * Weak, so a destroyed activity can be collected; get() may then return null, which showBubble
     * and saveBubblePosition check before use.
     */
    private WeakReference<Activity> activityReference;

    public BubbleController() {
    }

    public static WeakReference getActivityReference(BubbleController bubbleController) {
        return bubbleController.activityReference;
    }

    public static BubbleView getBubbleView(BubbleController bubbleController) {
        return bubbleController.bubbleView;
    }

    public static BubbleView setBubbleView(BubbleController bubbleController, BubbleView bubbleView) {
        bubbleController.bubbleView = bubbleView;
        return bubbleView;
    }

    public void setActivityReference(WeakReference<Activity> weakReference) {
        this.activityReference = weakReference;
    }

    public BubbleCallback createBubbleCallback() {
        return new BubbleCallback() {
            @Override
            public void removeBubble() {
                if (BubbleController.getActivityReference(BubbleController.this) == null || BubbleController.getBubbleView(BubbleController.this) == null) {
                    return;
                }
                BubbleController.getBubbleView(BubbleController.this).detach((Activity) BubbleController.getActivityReference(BubbleController.this).get());
            }

            @Override
            public boolean showBubble(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
                // Gives up when no activity is set, it has been collected or it is finishing,
                // returning false without touching the stored view.
                if (BubbleController.getActivityReference(BubbleController.this) == null || BubbleController.getActivityReference(BubbleController.this).get() == null || ((Activity) BubbleController.getActivityReference(BubbleController.this).get()).isFinishing()) {
                    return false;
                }
                // Each call builds a fresh view from the three flags and replaces the stored one;
                // the result reports whether attaching to the activity actually succeeded.
                BubbleController.setBubbleView(BubbleController.this, new BubbleView((Context) BubbleController.getActivityReference(BubbleController.this).get(), firstFlag, secondFlag, thirdFlag));
                BubbleController.getBubbleView(BubbleController.this).attach((Activity) BubbleController.getActivityReference(BubbleController.this).get());
                return BubbleController.getBubbleView(BubbleController.this).isAttached();
            }

            @Override
            public void setBubbleClickListener(BubbleView.BubbleClickListener bubbleClickListener) {
                // Does nothing until showBubble has created a view, and the listener goes only to
                // the view stored at this moment.
                if (BubbleController.getBubbleView(BubbleController.this) != null) {
                    BubbleController.getBubbleView(BubbleController.this).setClickListener(bubbleClickListener);
                }
            }

            @Override
            public void saveBubblePosition(float xPercent, float yPercent) {
                if (BubbleController.getActivityReference(BubbleController.this) == null || BubbleController.getActivityReference(BubbleController.this).get() == null) {
                    return;
                }
                // Both values are written through the activity's context under the keys
                // bubble_x_percent and bubble_y_percent.
                PreferenceHelper.putFloat((Context) BubbleController.getActivityReference(BubbleController.this).get(), "bubble_x_percent", xPercent);
                PreferenceHelper.putFloat((Context) BubbleController.getActivityReference(BubbleController.this).get(), "bubble_y_percent", yPercent);
            }

            @Override
            public boolean isBubbleShown() {
                // False when no activity was ever set or showBubble never created a view.
                if (BubbleController.getActivityReference(BubbleController.this) == null || BubbleController.getBubbleView(BubbleController.this) == null) {
                    return false;
                }
                return BubbleController.getBubbleView(BubbleController.this).isAttached();
            }

            @Override
            public void updateBubble(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
                // Expects showBubble to have stored a view first.
                BubbleController.getBubbleView(BubbleController.this).update(firstFlag, secondFlag, thirdFlag);
            }
        };
    }
}
