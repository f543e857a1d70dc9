package crashlog;

import android.util.Log;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.Shake;

/**
 * The steps the user took (screens opened), written to the log and to the bug-report SDK's log,
 * so a report says what led to it.
 */
public class Breadcrumbs {
    private static Breadcrumbs instance;

    public static synchronized Breadcrumbs getInstance() {
        if (instance == null) {
            instance = new Breadcrumbs();
        }
        return instance;
    }

    public void log(String message) {
        Log.i("Breadcrumbs", message);
        Shake.log(LogLevel.INFO, message);
    }
}
