package app.queue;

import i6.i_2;

/**
 * Adds a per-item accepts test to everything inherited from i_2.
 */
public interface ItemFilter<T> extends i_2<T> {

    boolean accepts(T item);
}
