package app.queue;

import io.reactivex.FlowableSubscriber;

/**
 * Adds a per-item accepts test to everything inherited from FlowableSubscriber.
 */
public interface ItemFilter<T> extends FlowableSubscriber<T> {

    boolean accepts(T item);
}
