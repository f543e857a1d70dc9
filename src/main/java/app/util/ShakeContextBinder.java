package app.util;

import android.app.Activity;
import android.content.Context;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.Shake;

import java.lang.ref.WeakReference;

import io.minovo.mobile.context.BaseContext;

/**
 * Keeps the bug-report SDK told which screen is shown: every context the main activity shows is
 * bound here and written to the SDK's log. The activity is held weakly and dropped on destroy.
 */
public class ShakeContextBinder {
    private static ShakeContextBinder instance;

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private BaseContext context;

    public static synchronized ShakeContextBinder getInstance() {
        if (instance == null) {
            instance = new ShakeContextBinder();
        }
        return instance;
    }

    public void reattach(Activity activity, BaseContext context) {
        this.activity = new WeakReference<>(activity);
        this.context = context;
        Shake.log(LogLevel.INFO, "Screen: " + context.buildTitle());
    }

    public void onDestroy(Context base) {
        activity.clear();
        context = null;
    }
}
