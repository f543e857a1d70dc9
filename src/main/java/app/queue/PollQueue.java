/*
 * Declares a Queue that restates poll with no added members.
 */
package app.queue;

public interface PollQueue<T> extends Queue<T> {

    @Override
    T poll();
}
