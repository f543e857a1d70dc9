package app.threading;

import android.os.Handler;
import android.os.Looper;

import i6.v_2;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {
    public static final v_2 mainThreadScheduler =
            j6.a_2.d(
                    new Callable<v_2>() {
                        @Override
                        public v_2 call() {
                            return MainThreadHolder.instance;
                        }
                    });

    public static v_2 getMainThreadScheduler() {
        return j6.a_2.e(mainThreadScheduler);
    }

    /**
     * The holder class is initialised on first use, so the main-looper Handler is created only
     * when first needed.
     */
    public static final class MainThreadHolder {
        /**
         * With async false, messages are posted as ordinary, not asynchronous, messages.
         */
        public static final v_2 instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
