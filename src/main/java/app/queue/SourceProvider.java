package app.queue;

import i6.n_2;

/**
 * Exposes one n_2 of items, obtained through source().
 */
public interface SourceProvider<T> {

    n_2<T> source();
}
