/*
 * Lists the actions a header button can show; getAll returns them in declaration order in a fresh
 * array.
 */
package header;

public enum HeaderAction {
    SEARCH,
    TRIP_PLAN,
    FAVOR,
    UNFAVOR,
    REFRESH;

    public static HeaderAction[] getAll() {
        return new HeaderAction[]{
                SEARCH,
                TRIP_PLAN,
                FAVOR,
                UNFAVOR,
                REFRESH
        };
    }
}
