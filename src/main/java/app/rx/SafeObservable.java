/*
 * Abstract connectable observable whose helpers turn an instance into a shareable stream: toSafe
 * swaps a classic publish for the alternate publish operator over the same source, and
 * toSingleObservable wraps that result in a ref-counted observable. Both results pass through
 * RxJavaPlugins.onAssembly, so any installed assembly hooks see them.
 */
package app.rx;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.operators.observable.ObservablePublishClassic;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

public abstract class SafeObservable<T> extends ConnectableObservable<T> {

    public abstract void subscribeActual(Consumer<? super Disposable> observer);

    /**
     * A Connectable is rewrapped around its source through RxJavaPlugins.onAssembly. Any other
     * observable is returned unchanged.
     */
    public final ConnectableObservable<T> toSafe() {
        if (this instanceof ObservablePublishClassic) {
            ObservablePublishClassic<T> safeDisposableObservableSource =
                    (ObservablePublishClassic<T>)this;
            return RxJavaPlugins
                    .onAssembly(new ObservablePublishAlt<>(safeDisposableObservableSource.publishSource()));
        }
        return this;
    }

    public Observable<T> toSingleObservable() {
        // Reference counting connects on the first subscriber and disconnects once the last one
        // leaves.
        return RxJavaPlugins.onAssembly(new ObservableRefCount<T>((toSafe())));
    }
}
