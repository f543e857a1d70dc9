/*
 * Attaches one shared edge-pan touch listener to the decor view of the currently referenced
 * activity, and detaches it again. The activity is held weakly so it can be collected once gone;
 * each callback reads the reference when called and does nothing if it is unset or cleared.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class TouchListenerHolder {

    private final EdgePanListener edgePanListener;
    private WeakReference<Activity> activityRef;

    public TouchListenerHolder(Context context) {
        this.edgePanListener = new EdgePanListener(context);
    }

    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * The callbacks read activityRef at call time, so setActivityRef must come before attach or
     * detach for them to act; every returned object drives the same listener.
     */
    public TouchCallbacks createTouchCallbacks() {
        return new TouchCallbacks() {
            @Override
            public void detach() {
                Activity activity = activityRef != null ? activityRef.get() : null;
                if (activity != null) {
                    // Clears any touch listener on the decor view, not only the edge-pan one.
                    activity.getWindow().getDecorView().setOnTouchListener(null);
                }
            }

            @Override
            public void attach() {
                Activity activity = activityRef != null ? activityRef.get() : null;
                if (activity != null) {
                    activity.getWindow().getDecorView().setOnTouchListener(edgePanListener);
                }
            }

            @Override
            public void setCallback(EdgePanListener.EdgePanCallback callback) {
                edgePanListener.setCallback(callback);
            }
        };
    }
}
