package app.rx;

import callbacks.Observer;

import disposables.Disposable;

import operators.Connectable;
import operators.ObservableWrapper;
import operators.WrappedSingle;

import plugins.RxPlugins;

import reactive.Observable;

public abstract class SafeObservable<T> extends Observable<T> {

    public abstract void subscribeActual(Observer<? super Disposable> observer);

    /**
     * A Connectable is rewrapped around its source through RxPlugins.wrapConnectable. Any other
     * observable is returned unchanged.
     */
    public final SafeObservable<T> toSafe() {
        if (this instanceof Connectable) {
            Connectable<T> safeDisposableObservableSource =
                    (Connectable<T>)this;
            return RxPlugins
                    .wrapConnectable(new ObservableWrapper<>(safeDisposableObservableSource.source()));
        }
        return this;
    }

    public Observable<T> toSingleObservable() {
        // Always wraps the toSafe() result, not this observable directly.
        return RxPlugins.wrapObservable(new WrappedSingle<T>((toSafe())));
    }
}
