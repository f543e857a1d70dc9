// Stand-in for androidx.room:room-rxjava2's EmptyResultSetException, which is not served here:
// thrown by a query meant to return one row when it finds none (see RxRoom beside it).
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
