/*
 * Turns uncaught and manually reported exceptions into crash reports. The constructor registers
 * this object as the crash handler's listener, and installCrashHandler puts that handler in front
 * of the previous default handler; fatal crashes then arrive through onCrash on the crashing
 * thread and are built and submitted right away, with a screenshot. Non-fatal reports go to a
 * background task that starts a screen recording and, once it finishes, builds a report with
 * screenshot and video, saves it and may resume recording. Both paths check settings first and log
 * failures rather than rethrow them.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.crash.CrashData;
import com.syvinor.shake.internal.helpers.LifecycleObserver;
import com.syvinor.shake.internal.shake.recording.RecordingCallback;
import com.syvinor.shake.internal.shake.recording.ScreenRecorder;
import com.syvinor.shake.internal.utils.DebugLog;
import com.syvinor.shake.report.ReportType;

public class CrashReporter implements CrashListener {

    private final Application application;
    private final ActivityHolder activityHolder;
    private final SessionTracker sessionTracker;
    private final SettingsStore settings;
    private final ReportFactory reportFactory;
    private final ScreenshotTaker screenshotTaker;
    private final ReportRepository reportRepository;
    private final CrashHandler crashHandler;
    private final CrashDataCollector crashDataCollector;
    private final ReportSubmitter reportSubmitter;
    private final LifecycleObserver lifecycleObserver;
    private final ScreenRecorder screenRecorder;

    public CrashReporter(
            Application application,
            ActivityHolder activityHolder,
            SettingsStore settings,
            SessionTracker sessionTracker,
            ScreenshotTaker screenshotTaker,
            ReportFactory reportFactory,
            ReportRepository reportRepository,
            CrashHandler crashHandler,
            CrashDataCollector crashDataCollector,
            ReportSubmitter reportSubmitter,
            ShakeLifecycleObserver lifecycleObserver,
            ScreenRecorder screenRecorder
    ) {
        this.application = application;
        this.activityHolder = activityHolder;
        this.settings = settings;
        this.sessionTracker = sessionTracker;
        this.reportFactory = reportFactory;
        this.screenshotTaker = screenshotTaker;
        this.reportRepository = reportRepository;
        this.crashHandler = crashHandler;
        // Links the handler back to this reporter; the handler delivers nothing until
        // installCrashHandler makes it the default handler.
        this.crashHandler.setCrashListener(this);
        this.crashDataCollector = crashDataCollector;
        this.reportSubmitter = reportSubmitter;
        this.lifecycleObserver = lifecycleObserver;
        this.screenRecorder = screenRecorder;
    }

    public void registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    /**
     * Captures whichever handler is the default at call time, so that handler still runs after the
     * report is made.
     */
    public void installCrashHandler() {
        // Save original uncaught exception handler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        crashHandler.setDefaultHandler(defaultHandler);

        // Set Shake uncaught exception handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Returns at once for a null throwable or when reporting is paused or disabled; otherwise
     * hands the work to a background thread so the caller is not held up by recording and storage.
     * Exceptions from the checks or scheduling are logged, not rethrown.
     */
    public void reportNonFatal(Throwable throwable, String description) {
        if (throwable == null) {
            return;
        }

        try {
            if ((settings.isPaused()) || (!settings.isCrashReportingEnabled())) {
                return;
            }

            reportNonFatalInBackground(throwable, description);
        } catch (Exception e) {
            DebugLog.log("Failed to handle non fatal crash", e);
        }
    }

    @Override
    public void onCrash(Thread t, Throwable throwable) {
        // Runs on the crashing thread inside the uncaught-exception path; no description is
        // available here, so null is passed.
        reportFatal(throwable, null);
    }

    /**
     * Unlike reportNonFatal, this ignores the paused flag and checks only that crash reporting is
     * enabled. Work is done synchronously because the default handler may end the process right
     * after this returns; failures are logged so the exception still reaches the default handler.
     */
    public void reportFatal(Throwable throwable, String description) {
        if (throwable == null) {
            return;
        }

        try {
            if (settings.isCrashReportingEnabled()) {
                // Marks the session before the report is built, so the crash is recorded even if a
                // later step throws and is caught below.
                sessionTracker.markFatalCrash();

                // Take a screenshot for fatal crash.
                Activity currentActivity = (Activity) activityHolder.getActivityRef().get();
                String localScreenshot = screenshotTaker.takeScreenshot(currentActivity);

                ShakeReport report = createReport(ReportType.FATAL, throwable, description);
                report.setLocalScreenshot(localScreenshot);
                report.setLocalVideo("");
                // The stack trace text comes from the throwable itself, while the thread data set
                // in createReport comes from the collector.
                report.setStackTrace(android.util.Log.getStackTraceString(throwable));

                // Submit the fatal crash report, then the active recording.
                reportSubmitter.submit(report);
                reportSubmitter.submit(screenRecorder.getRecording());
            }
        } catch (Exception e) {
            DebugLog.log("Failed to report fatal crash", e);
        }
    }

    /**
     * Collects thread data for the throwable, then fills a builder from the factory with the
     * current report context, type, threads and description; shared by the fatal and non-fatal
     * paths.
     */
    private ShakeReport createReport(ReportType type, Throwable throwable, String description) {
        CrashData crashData = crashDataCollector.collect(throwable);

        return reportFactory.create(ReportContext.get())
                .setType(type)
                .setThreads(crashData.getThreads())
                .setDescription(description)
                .build();
    }

    private void reportNonFatalInBackground(Throwable throwable, String description) {
        // AsyncTask.execute uses the shared serial executor, so non-fatal reports are processed
        // one after another.
        AsyncTask.execute(new NonFatalReportTask(this, throwable, description));
    }

    /**
     * Carries the reporter, throwable and message so the recording callback can still reach them
     * once the recording finishes.
     */
    public class NonFatalReportTask implements Runnable {
        public final CrashReporter reporter;
        public final Throwable throwable;
        public final String message;

        public NonFatalReportTask(CrashReporter reporter, Throwable throwable, String message) {
            this.reporter = reporter;
            this.throwable = throwable;
            this.message = message;
        }

        @Override
        public void run() {
            try {
                // Save the recording and attach it to the non fatal crash report.
                reporter.screenRecorder.startRecording(new NonFatalRecordingCallback(this));
            } catch (Exception e) {
                DebugLog.log("Failed to save non fatal crash", e);
            }
        }

        public class NonFatalRecordingCallback implements RecordingCallback {
            public final NonFatalReportTask task;

            public NonFatalRecordingCallback(NonFatalReportTask task) {
                this.task = task;
            }

            @Override
            public void onRecordingFinished(String localVideo) {
                task.reporter.sessionTracker.markNonFatalCrash();

                // Save non fatal crash to storage.
                String localScreenshot = task.reporter.screenshotTaker.takeScreenshot(
                        (Activity) task.reporter.activityHolder.getActivityRef().get()
                );
                ShakeReport report = task.reporter.createReport(ReportType.NON_FATAL, task.throwable, task.message);
                report.setLocalScreenshot(localScreenshot);
                report.setLocalVideo(localVideo);

                // The report is saved before the paused check, so a pause that began during
                // recording still keeps it; only the resume step is skipped.
                task.reporter.reportRepository.save(report);

                if (task.reporter.settings.isPaused()) {
                    return;
                }

                if (task.reporter.settings.isNonFatalEnabled()) {
                    // Recording resumes only while non-fatal reporting is enabled and an activity
                    // is currently held.
                    if (task.reporter.activityHolder.getActivityRef().get() != null) {
                        task.reporter.screenRecorder.resume();
                    }
                }
            }
        }
    }
}
