/*
 * Runs RxJava work on an Android Handler's thread by posting each runnable as a delayed Message.
 * scheduleDirect posts one-off tasks. createWorker returns a HandlerWorker that tags its messages
 * with itself, so a single dispose can remove all of them at once. Each task is wrapped in a
 * ScheduledRunnable, which can be cancelled on its own and passes any exception to
 * RxJavaPlugins.onError. When async is set, messages are marked asynchronous so that
 * synchronization barriers in the Looper do not hold them back.
 */
package app.threading;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    @SuppressLint("NewApi")
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        // onSchedule lets a registered RxJava hook wrap or replace the runnable before it is
        // posted.
        run = RxJavaPlugins.onSchedule(run);
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        // Obtaining the Message with a callback makes the Handler run scheduled directly instead
        // of calling handleMessage.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }

        // toMillis truncates, so a delay of 1500 microseconds is posted as 1 ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;
        /**
         * Volatile so that a dispose on another thread is visible to schedule running on a
         * different thread.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        @SuppressLint("NewApi")
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Checking early avoids posting any message once the worker is already disposed.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this runnable.
            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // A second check covers the case where dispose ran between the first check and
            // sendMessageDelayed. Its removeCallbacksAndMessages may already have finished, so
            // this message is removed here instead.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal. That way a concurrent schedule that posts after the
            // removal sees the flag and removes its own message.
            disposed = true;
            // Removes every pending message whose obj is this worker, which covers all runnables
            // this worker posted that have not yet run.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // Catching Throwable passes a task's failure to RxJavaPlugins.onError instead of
            // letting it propagate out of the Handler's dispatch.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
