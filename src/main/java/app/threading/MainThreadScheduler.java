/*
 * Supplies a shared HandlerScheduler bound to the main Looper. RxAndroidPlugins hooks can replace
 * it, both when it is first created and on each lookup.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {
    /**
     * initMainThreadScheduler calls the Callable unless an init hook overrides it. The holder
     * class defers creating the Handler until that call happens.
     */
    public static final Scheduler mainThreadScheduler =
            RxAndroidPlugins.initMainThreadScheduler(
                    new Callable<Scheduler>() {
                        @Override
                        public Scheduler call() {
                            return MainThreadHolder.instance;
                        }
                    });

    public static Scheduler getMainThreadScheduler() {
        return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }

    public static final class MainThreadHolder {
        /**
         * Passing async as false means messages are posted as ordinary synchronous messages.
         */
        public static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
