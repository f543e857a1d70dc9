package app.rx;

import reactive.Observable;

/**
 * Observable tagged with a key fixed at construction.
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {

    public final K key;

    public KeyedObservable(K key) {
        this.key = key;
    }
}
