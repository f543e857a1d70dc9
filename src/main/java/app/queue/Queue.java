/*
 * Declares a minimal queue contract to offer, poll, clear and check emptiness.
 */
package app.queue;

public interface Queue<T> {

    boolean offer(T obj);

    T poll();

    void clear();

    boolean isEmpty();
}
