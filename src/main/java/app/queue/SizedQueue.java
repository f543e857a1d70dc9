package app.queue;

/**
 * Like CountedQueue, but pairs LimitedQueue with xc.c_2 rather than l6.c_2.
 */
public interface SizedQueue<T> extends LimitedQueue<T>, xc.c_2 {
}
