package app.queue;

/**
 * Like CountedQueue, but pairs LimitedQueue with Subscription rather than Disposable.
 */
public interface SizedQueue<T> extends LimitedQueue<T>, org.reactivestreams.Subscription {
}
