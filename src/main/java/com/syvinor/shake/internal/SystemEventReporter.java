/*
 * Records app launch, foreground and background events when system events are enabled in settings.
 * Each report builds the event on the caller's thread and writes it through the DAO on the given
 * executor, so callers do not wait for storage; reads go straight to the DAO on the calling
 * thread.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.SystemEvent;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SystemEventReporter {

    private final SettingsStore settings;
    private final ShakeDao dao;
    private final ExecutorService executor;
    private SystemEventListener listener;

    public SystemEventReporter(
            SettingsStore settings,
            ShakeDao dao,
            ExecutorService executor
    ) {
        this.settings = settings;
        this.dao = dao;
        this.executor = executor;
    }

    public void reportAppLaunched() {
        if (!settings.isSystemEventsEnabled()) {
            return;
        }
        // The setting is checked at report time, so turning it off drops later events but leaves
        // saved ones.
        saveSystemEvent(SystemEvent.buildAppLaunchedSystemEvent());
    }

    public void reportAppForegrounded() {
        if (!settings.isSystemEventsEnabled()) {
            return;
        }
        saveSystemEvent(SystemEvent.buildForegroundSystemEvent());
    }

    public void reportAppBackgrounded() {
        if (!settings.isSystemEventsEnabled()) {
            return;
        }
        saveSystemEvent(SystemEvent.buildBackgroundSystemEvent());
    }

    /**
     * Runs on the caller's thread; an event still queued on the executor may not appear yet.
     */
    public List<SystemEvent> getSystemEvents() {
        return dao.getSystemEvents();
    }

    public void triggerListener() {
        if (listener != null) {
            listener.onEvent();
        }
    }

    private void saveSystemEvent(SystemEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dao.insertSystemEvent(event);
            }
        });
    }

    public interface SystemEventListener {
        void onEvent();
    }

}
