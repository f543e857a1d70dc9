/*
 * Kinds of history entry, each with a fixed code from 0 to 5; allTypes returns all six in that
 * order.
 */
package app.history;

public enum HistoryType
{
    STOP(0), ROUTE(1), TRIP(2), TRIPPLAN(3), PLACE(4), UNKNOWN(5);
    public final int code;

    HistoryType(int code)
    {
        this.code = code;
    }

    public static HistoryType[] allTypes()
    {
        return new HistoryType[] {STOP, ROUTE, TRIP, TRIPPLAN, PLACE, UNKNOWN};
    }
}
