/*
 * Listens for system time zone change broadcasts and, on each one, calls the App instance's
 * applyTransitTimeZone. The receiver is registered in the constructor, so creating the shared
 * instance through getInstance (by touching the holder class) is what starts the listening.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.minovo.mobile.App;

/**
 * Watches for system time zone changes and notifies the application.
 */
public class TimeZoneWatcher {

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which also registers the receiver.
         */
        public static TimeZoneWatcher instance = new TimeZoneWatcher();

    }

    public TimeZoneWatcher() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        App.getInstance().registerReceiver(new TimeZoneReceiver(), filter);
    }

    public static TimeZoneWatcher getInstance() {
        return InstanceHolder.instance;
    }

    public static class TimeZoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The action is checked again because only the time zone change is handled.
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                App.getInstance().applyTransitTimeZone();
            }
        }
    }
}
