/*
 * Forwards each uncaught exception first to an optional crash listener, then to the handler saved
 * as default, so a crash is reported before normal handling, which may end the process, takes
 * over.
 */
package com.syvinor.shake.internal;

import androidx.annotation.NonNull;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashListener crashListener;

    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public void setCrashListener(CrashListener crashListener) {
        this.crashListener = crashListener;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        if (crashListener != null) {
            crashListener.onCrash(thread, throwable);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
