/*
 * Listens for shakes on behalf of a MainActivity and opens the feedback dialog when the map
 * fragment is idle. A shake unregisters the detector, and onDialogDismissed registers it again, so
 * later shakes are ignored until the dialog is dismissed. startDetector and resetDetector turn
 * listening on and off.
 */
package app.core;

import android.content.DialogInterface;

import app.cache.ShakeDetector;
import app.dialog.FeedbackDialog;

import io.minovo.mobile.activities.MainActivity;

public class ShakeFeedbackController implements ShakeDetector.ShakeListener {
    public final ShakeDetector shakeDetector;
    public MainActivity activity;
    public boolean dialogShowing = false;

    public ShakeFeedbackController(MainActivity activity) {
        this.activity = activity;
        shakeDetector = new ShakeDetector(activity);
    }

    @Override
    public void onShake() {
        // dialogShowing is not set here; it changes only through setDialogShowing and
        // onDialogDismissed.
        if (!dialogShowing && activity.isMapFragmentIdle()) {
            FeedbackDialog dialog = FeedbackDialog.newInstance();

            dialog.show(activity.getSupportFragmentManager(), "shake");

            shakeDetector.unregister();
        }
    }

    public final void setActivityFlag(boolean flag) {
        activity.showShake(flag);
    }

    public void setFlag(boolean flag) {
        setActivityFlag(flag);
    }

    public void detachActivity() {
        // onShake and setActivityFlag dereference activity, so they must not run after this.
        activity = null;
    }

    public void onDialogDismissed(DialogInterface dialog) {
        shakeDetector.register();
        dialogShowing = false;
    }

    public void resetDetector() {
        shakeDetector.unregister();
        shakeDetector.setListener(null);
    }

    public void startDetector() {
        shakeDetector.register();
        shakeDetector.setListener(this);
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }
}
