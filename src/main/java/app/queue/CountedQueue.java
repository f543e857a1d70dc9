package app.queue;

/**
 * Joins the limit-aware queue with Disposable and declares no members of its own.
 */
public interface CountedQueue<T> extends LimitedQueue<T>, io.reactivex.disposables.Disposable {
}
