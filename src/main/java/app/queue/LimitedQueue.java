/*
 * Declares a Queue whose capacity can be set through limit.
 */
package app.queue;

public interface LimitedQueue<T> extends Queue<T> {

    int limit(int limit);
}
