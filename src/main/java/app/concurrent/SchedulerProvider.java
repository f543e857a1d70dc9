package app.concurrent;

import e7.a_2;
import i6.v_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import y6.b_2;
import y6.d_2;
import y6.f_2;
import y6.g_2;
import y6.o_2;
import y6.p_2;

/**
 * Hands out shared scheduler instances; each backing instance is created once per process by its
 * holder class.
 */
public final class SchedulerProvider {

    public static final class SingleFactory implements Callable<v_2> {
        @Override
        public v_2 call() {
            return SingleHolder.scheduler;
        }
    }

    public static final class ComputationFactory implements Callable<v_2> {
        @Override
        public v_2 call() {
            return ComputationHolder.scheduler;
        }
    }

    public static final class IoFactory implements Callable<v_2> {
        @Override
        public v_2 call() {
            return IoHolder.scheduler;
        }
    }

    public static final class NewThreadFactory implements Callable<v_2> {
        @Override
        public v_2 call() {
            return NewThreadHolder.scheduler;
        }
    }

    /**
     * A holder's field is built when the holder class is first initialised, and in this file that
     * happens only inside the matching factory's call().
     */
    public static final class SingleHolder {
        public static final v_2 scheduler =
                new o_2();
    }

    public static final class ComputationHolder {
        public static final v_2 scheduler =
                new b_2();
    }

    public static final class IoHolder {
        public static final v_2 scheduler =
                new f_2();
    }

    public static final class NewThreadHolder {
        public static final v_2 scheduler =
                new g_2();
    }

    /**
     * These fields initialise together when SchedulerProvider is first loaded; the holders are
     * reached only through the factories' call().
     */
    public static final v_2 singleScheduler =
            a_2.h(new SingleFactory());
    public static final v_2 computationScheduler =
            a_2.e(new ComputationFactory());
    public static final v_2 ioScheduler =
            a_2.f(new IoFactory());
    public static final v_2 trampolineScheduler =
            p_2.g();
    public static final v_2 newThreadScheduler =
            a_2.g(new NewThreadFactory());


    public static v_2 computation() {
        return a_2.r(computationScheduler);
    }

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static v_2 fromExecutor(Executor executor) {
        return new d_2(executor, false);
    }

    public static v_2 io() {
        return a_2.t(ioScheduler);
    }


    public static v_2 single() {
        return a_2.v(singleScheduler);
    }

    /**
     * Unlike the other accessors, returns the stored field as is rather than passing it through
     * a_2.
     */
    public static v_2 trampoline() {
        return trampolineScheduler;
    }
}
