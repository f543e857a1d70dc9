/*
 * Keeps one shared RxJava scheduler of each kind and returns them through accessors that
 * RxJavaPlugins hooks can change. Each default scheduler lives in a holder class, so it is built
 * only when its factory first reads the holder field. The static fields hand those factories to
 * the RxJavaPlugins init hooks, which may call the factory or supply another scheduler. The
 * accessors then pass the stored field through the matching on-hook on every call, so a hook set
 * after startup still takes effect.
 */
package app.concurrent;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class SchedulerProvider {

    public static final class SingleFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.scheduler;
        }
    }

    public static final class ComputationFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.scheduler;
        }
    }

    public static final class IoFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.scheduler;
        }
    }

    public static final class NewThreadFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.scheduler;
        }
    }

    /**
     * The JVM initializes a holder class on the first read of its field, so each default scheduler
     * is built at most once and without explicit locking.
     */
    public static final class SingleHolder {
        public static final Scheduler scheduler =
                new SingleScheduler();
    }

    public static final class ComputationHolder {
        public static final Scheduler scheduler =
                new ComputationScheduler();
    }

    public static final class IoHolder {
        public static final Scheduler scheduler =
                new IoScheduler();
    }

    public static final class NewThreadHolder {
        public static final Scheduler scheduler =
                new NewThreadScheduler();
    }

    /**
     * If an init handler is installed, it decides whether the factory runs at all; when it returns
     * its own scheduler, the holder's scheduler is never created.
     */
    public static final Scheduler singleScheduler =
            RxJavaPlugins.initSingleScheduler(new SingleFactory());
    public static final Scheduler computationScheduler =
            RxJavaPlugins.initComputationScheduler(new ComputationFactory());
    public static final Scheduler ioScheduler =
            RxJavaPlugins.initIoScheduler(new IoFactory());
    /**
     * Taken straight from TrampolineScheduler, with no init hook involved.
     */
    public static final Scheduler trampolineScheduler =
            TrampolineScheduler.instance();
    public static final Scheduler newThreadScheduler =
            RxJavaPlugins.initNewThreadScheduler(new NewThreadFactory());


    /**
     * The stored scheduler goes through onComputationScheduler on each call, so repeated calls can
     * return different instances if the hook changes in between.
     */
    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Builds a new ExecutorScheduler around the given executor on every call; nothing is cached
     * and no plugin hook is applied.
     */
    public static Scheduler fromExecutor(Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    /**
     * Same per-call hook pattern as computation(), using the IO hook.
     */
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }


    /**
     * Same per-call hook pattern, using the single-thread hook.
     */
    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /**
     * Unlike the other accessors, returns the stored field as is rather than passing it through
     * RxJavaPlugins.
     */
    public static Scheduler trampoline() {
        return trampolineScheduler;
    }
}
