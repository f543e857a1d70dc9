/*
 * Receives trip-planner place-row and swap clicks; isFrom selects origin or destination.
 */
package header;

public interface PlaceActions {
    void pickPlace(boolean isFrom);

    void clearPlace(boolean isFrom);

    void swapPlaces();

    void setFavorite(boolean isFrom, boolean isFavorite);
}
