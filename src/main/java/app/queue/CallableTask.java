package app.queue;

import java.util.concurrent.Callable;

/**
 * A CallableTask can be passed anywhere a Callable is accepted, such as executors.
 */
public interface CallableTask<T> extends Callable<T> {

    /**
     * Computes a result without a checked exception.
     *
     * @return computed result
     */
    @Override
    T call();
}
