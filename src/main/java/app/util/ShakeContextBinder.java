package app.util;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.Shake;

import io.minovo.mobile.context.BaseContext;

/**
 * Keeps the bug-report SDK told which screen is shown: each context the main activity shows is
 * written to the SDK's log when it differs from the one bound before. Destroying the activity
 * unbinds it, so the screen shown after a restart is written again.
 */
public class ShakeContextBinder {
    private static ShakeContextBinder instance;

    private BaseContext context;

    public static synchronized ShakeContextBinder getInstance() {
        if (instance == null) {
            instance = new ShakeContextBinder();
        }
        return instance;
    }

    public void reattach(Activity activity, BaseContext context) {
        if (context != this.context) {
            Shake.log(LogLevel.INFO, "Screen: " + context.buildTitle());
        }
        this.context = context;
    }

    public void onDestroy(Context base) {
        context = null;
    }
}
