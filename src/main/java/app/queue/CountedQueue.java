package app.queue;

/**
 * Joins the limit-aware queue with l6.c_2 and declares no members of its own.
 */
public interface CountedQueue<T> extends LimitedQueue<T>, l6.c_2 {
}
