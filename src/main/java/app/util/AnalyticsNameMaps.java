/*
 * Builds two lookup tables from class simple names to shortened analytics names. Both maps stay
 * empty until init runs and fills them from the two fixed name arrays. Calling init again just
 * puts the same pairs back.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Short analytics names of the screens, by class simple name: contexts lose their "Context"
 * suffix, fragments and activities their "Fragment" or "Activity" suffix. A class without an
 * entry is logged under its simple name by its callers.
 */
public final class AnalyticsNameMaps {
    public static final Map<String, String> contextNames = new HashMap<>();
    public static final Map<String, String> fragmentNames = new HashMap<>();

    /**
     * Every entry here ends in "Context", and init relies on this when it cuts that many
     * characters off the end of each name.
     */
    private static final String[] CONTEXTS = {
            "AlertContext", "AlertListContext", "DispatcherRoutesContext", "EditFavoriteContext",
            "FavoritesContext", "HistoryContext", "ItineraryContext", "NearbyContext", "OnboardContext",
            "PDFMapCategoriesContext", "PDFMapListContext", "PoiLocationContext", "ProfileContext",
            "RouteContext", "RouteVariantContext", "SearchContext", "StopContext",
            "TicketingLocationContext", "TrafficChangesContext", "TripContext", "TripPlanContext",
            "TripPlanSettingsContext", "TripPlanningContext"};

    private static final String[] FRAGMENTS = {
            "AlertDetailFragment", "AlertListFragment", "DispatcherRoutesFragment", "EditFavoriteFragment",
            "FavoritesEntryFragment", "FavoritesFragment", "HistoryFragment", "ItinerariesFragment",
            "ItineraryFragment", "MapFragment", "NearbyDeparturesFragment", "NearbyStopsFragment",
            "NearbyStopsFragment2", "OnboardFragment", "PdfMapCategoriesFragment", "PdfMapListFragment",
            "PoiDetailFragment", "ProfileFragment", "RouteDetailsFragment", "RouteStopsFragment",
            "ScheduleFragment", "SearchFragment", "StopFragment", "TicketingLocationFragment",
            "TrafficAlertsFragment", "TripFragment", "TripPlanSettingsFragment", "TripPlanningFragment",
            "MainActivity", "ErrorActivity"};

    private AnalyticsNameMaps() {
    }

    public static void init() {
        for (String name : CONTEXTS) {
            // For example, "TripPlanContext" has 15 characters; cutting the 7 of "Context" leaves
            // "TripPlan".
            contextNames.put(name, name.substring(0, name.length() - "Context".length()));
        }
        for (String name : FRAGMENTS) {
            // The pattern matches only a suffix at the end of the name and keeps any trailing
            // digits through $2. So "NearbyStopsFragment2" becomes "NearbyStops2", and
            // "MainActivity" becomes "Main". A name with neither suffix is left unchanged.
            fragmentNames.put(name, name.replaceFirst("(Fragment|Activity)(\\d*)$", "$2"));
        }
    }
}
