package app.queue;

import io.reactivex.ObservableSource;

/**
 * Exposes one ObservableSource of items, obtained through source().
 */
public interface SourceProvider<T> {

    ObservableSource<T> source();
}
