/*
 * Restarts the app in two steps: restart() sets the static restarting flag and opens this activity
 * with no transition animation, and about 100 ms after this activity is created a posted runnable
 * checks the flag. If the flag is set the whole process exits; otherwise the activity just
 * finishes itself, again with no animation.
 */
package io.minovo.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

public class RestartActivity extends Activity {

    /**
     * Static flag read by the delayed runnable in onCreate; restart() sets it and nothing in this
     * class clears it.
     */
    public static boolean restarting;

    public static boolean isRestarting() {
        return restarting;
    }

    public static void restart(Activity activity) {
        restarting = true;

        Intent restart = new Intent(activity.getApplicationContext(), RestartActivity.class);
        activity.startActivity(restart);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* The orientation is not locked on API level 26. */
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The flag check runs 100 ms later on the main thread through the decor view's handler,
        // not during onCreate.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RestartActivity.isRestarting()) {
                    System.exit(0);
                } else {
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        }, 100);
    }
}
