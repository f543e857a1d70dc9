/*
 * Records activity starts as ActivityEvent rows through ShakeDao while the activity-history
 * setting is on, and reads them back. trackActivityStart builds each event on the calling thread,
 * with the simple class name, the method "onStart" and a timestamp. Only the database insert goes
 * to a cached thread pool, so inserts may run at the same time and finish out of order.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityEventTracker {
    private final ShakeDao shakeDao;
    private final SettingsStore settingsStore;
    private final ExecutorService executor;

    public ActivityEventTracker(ShakeDao shakeDao, SettingsStore settingsStore) {
        this.shakeDao = shakeDao;
        this.settingsStore = settingsStore;
        this.executor = Executors.newCachedThreadPool();
    }

    public static ShakeDao getShakeDao(ActivityEventTracker activityEventTracker) {
        return activityEventTracker.shakeDao;
    }

    public List<ActivityEvent> getActivityEvents() {
        return this.shakeDao.getActivityEvents();
    }

    public void trackActivityStart(Activity activity) {
        if (this.settingsStore.isActivityHistoryEnabled()) {
            String className = activity.getComponentName().getClassName();
            // Activities whose class name starts with com.syvinor.shake are never recorded.
            if (className.startsWith("com.syvinor.shake")) {
                return;
            }
            // The split takes a regular expression, hence the bracketed dot:
            // "com.example.ui.MainActivity" yields "MainActivity", and a name with no dot yields
            // itself.
            String[] classNameParts = className.split("[.]");
            final ActivityEvent activityEvent = new ActivityEvent();
            activityEvent.setActivity(classNameParts[classNameParts.length - 1]);
            activityEvent.setMethod("onStart");
            activityEvent.setTimestamp(TimeUtils.getCurrentTimestamp());
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ActivityEventTracker.getShakeDao(ActivityEventTracker.this).insertActivityEvent(activityEvent);
                }
            });
        }
    }
}
