// Stand-in for androidx.room:room-rxjava2 (RxRoom), which is not served here. Only createSingle,
// as the library does it: the callable runs on each subscription; its result is emitted, an
// EmptyResultSetException (a query that found no row) fails the Single, other exceptions too.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
