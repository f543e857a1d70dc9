/*
 * Receives the header button and alert clicks that HeaderController forwards.
 */
package header;

public interface HeaderActions {

    void onTripPlanClicked();

    void onSearchClicked();

    void onRefreshClicked();

    void onFavorClicked();

    void onAlertClicked();
}
