/*
 * Cleans up stored history and favorites against current transit data. migrate first deletes
 * history entries whose saved route, trip, stop or itinerary context points at a missing or hidden
 * route, then sends the route favorites flagged invalid to a multi-route details request.
 * RouteDetailsCallback rebuilds the favorites whose route came back visible, removes the rest by
 * route id, and then calls validateFavorites whether the request succeeded or failed.
 * validateFavorites sends the route and stop ids of the favorites to a references request, and
 * FavoritesValidationCallback sets each favorite's visibility from the returned error lists.
 * Results arrive asynchronously through handlers, and all state is held by the FavoritesManager
 * and HistoryManager singletons.
 */
package app.migration;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.history.HistoryEntry;
import app.history.HistoryManager;
import app.util.Logger2;

import app.favorites.storage.FavoritesManager;

import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.MultiRouteDetailsApiRequest;
import io.minovo.mobile.api.bkk.request.ReferencesApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitReferencesMethodErrors;
import io.minovo.mobile.api.model.bkk.TransitReferencesMethodResult;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitLeg;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.RouteVariantContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.RouteFavoriteItem;
import io.minovo.mobile.favorites.StopFavoriteItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.api.ApiCallback;

public class MigrationManager {

    /**
     * Shared instance, created lazily by getInstance; because it is public, it can also be
     * assigned directly.
     */
    public static MigrationManager instance;

    /**
     * Static entry that RouteDetailsCallback uses so that both of its outcomes end in the same
     * validation pass.
     */
    public static void revalidateFavorites(MigrationManager manager) {
        manager.validateFavorites();
    }

    @NonNull
    public static MigrationManager getInstance() {
        // The object is created on the first call only; later calls return the same one.
        if (instance == null) {
            instance = new MigrationManager();
        }
        return instance;
    }

    public void startMigration() {
        migrate();
    }

    public final void migrate() {
        // History is pruned before favorites are handled, and this step runs even when there is
        // nothing to migrate.
        filterStaleContexts();

        // Collects the ids of route favorites (type 3) already marked invalid; the type test comes
        // first, so the cast in getRouteId only ever sees route items.
        List<String> routeFromOldVersion = FavoritesManager.getInstance().getItems(true)
                .stream()
                .filter(f -> isRouteFavorite(f))
                .map(MigrationManager::getRouteId)
                .collect(Collectors.toList());

        // With no flagged routes, no request is sent and validation runs at once; otherwise
        // validation waits until RouteDetailsCallback finishes.
        if (routeFromOldVersion.isEmpty()) {
            validateWithoutMigration();
            return;
        }

        Logger2.info("MigrationManager", "Trying to migrate " + routeFromOldVersion.size() + " item(s).");

        MultiRouteDetailsApiRequest request = new MultiRouteDetailsApiRequest(routeFromOldVersion);
        // The response is delivered to a new RouteDetailsCallback through this Handler.
        ResourceManager.getInstance().registerOnce(request, new Handler(new RouteDetailsCallback()));
    }

    public final void validateWithoutMigration() {
        validateFavorites();
    }

    public final void validateFavorites() {
        Collection<FavoriteItem> favoriteItems = FavoritesManager.getInstance().getItems(false);
        // Non-route items map to null rather than being dropped, so each list has one entry per
        // favorite and may hold nulls.
        List<String> routeIds = favoriteItems.stream()
                .map(MigrationManager::getRouteIdIfRoute)
                .collect(Collectors.toList());
        List<String> stopIds = favoriteItems.stream()
                .map(MigrationManager::getStopIdIfStop)
                .collect(Collectors.toList());

        // Because of those null entries, this return happens only when there are no favorites at
        // all; for example, a single stop favorite gives routeIds [null] and stopIds [its id], so
        // the request is still sent.
        if (routeIds.isEmpty() && stopIds.isEmpty()) {
            return;
        }

        Logger2.info("MigrationManager", "Validating favored routes and stops");

        // The first two arguments are null; only the route and stop id lists are filled.
        ReferencesApiRequest request = new ReferencesApiRequest(null, null, routeIds, stopIds);
        ResourceManager.getInstance().registerOnce(request, new Handler(new FavoritesValidationCallback()));
    }

    public class FavoritesValidationCallback extends ApiCallback<ReferencesApiRequest, TransitEntryWithReferences<TransitReferencesMethodResult>> {

        @Override
        public void onSuccess(ReferencesApiRequest request, TransitResponse<TransitEntryWithReferences<TransitReferencesMethodResult>> transitResponse) {
            // Every step down to the error lists must be present, since the filters below read
            // them directly; otherwise the pass is only logged as failed.
            if (transitResponse == null
                    || transitResponse.getData() == null
                    || transitResponse.getData().getEntry() == null
                    || transitResponse.getData().getEntry().getErrors() == null) {
                onFailure(request, transitResponse);
                return;
            }

            TransitReferencesMethodErrors errorList = transitResponse.getData().getEntry().getErrors();
            Collection<FavoriteItem> favoriteItems = FavoritesManager.getInstance().getItems(false);

            // Visible favorites named in an error list are hidden, and hidden ones not named are
            // shown again; for example, a visible route whose id appears in getRouteIds lands here
            // and is set invisible. Favorites whose visibility already matches are left out of the
            // update.
            List<FavoriteItem> invalidItems = favoriteItems.stream()
                    .filter(FavoriteItem::isVisible)
                    .filter(f -> isRejected(errorList, f))
                    .collect(Collectors.toList());
            List<FavoriteItem> validItems = favoriteItems.stream()
                    .filter(MigrationManager::isNotFlagged)
                    .filter(f -> isNotRejected(errorList, f))
                    .collect(Collectors.toList());

            // Flags are changed on the item objects first; updateItems then stores only the items
            // that changed.
            invalidItems.stream().forEach(MigrationManager::clearSyncFlag);
            validItems.stream().forEach(MigrationManager::setSyncFlag);

            List<FavoriteItem> processedItems = Stream.concat(invalidItems.stream(), validItems.stream()).collect(Collectors.toList());

            FavoritesManager.getInstance().updateItems(processedItems);

            Logger2.info("MigrationManager", String.format(Locale.getDefault(), "Favorites validated, updated %d favorites", invalidItems.size() + validItems.size()));
        }

        @Override
        public void onFailure(ReferencesApiRequest request, TransitResponse<TransitEntryWithReferences<TransitReferencesMethodResult>> transitResponse) {
            Logger2.warn("MigrationManager", "Failed to validate favorites");
        }
    }

    /**
     * True only for route favorites (type 3) already marked invalid; these are the ones migrate
     * sends and RouteDetailsCallback resolves.
     */
    public static boolean isRouteFavorite(FavoriteItem item) {
        return item.getType() == 3 && item.isInvalid();
    }

    /**
     * Assumes a route favorite; callers must filter by type first, or the cast throws
     * ClassCastException.
     */
    public static String getRouteId(FavoriteItem item) {
        return ((RouteFavoriteItem) item).getRouteId();
    }

    /**
     * Returns null for any non-route item, keeping one entry per favorite.
     */
    public static String getRouteIdIfRoute(FavoriteItem item) {
        return item.getType() == 3 ? ((RouteFavoriteItem) item).getRouteId() : null;
    }

    public static String getStopIdIfStop(FavoriteItem item) {
        return item.getType() == 2 ? ((StopFavoriteItem) item).getStopId() : null;
    }

    /**
     * A favorite counts as rejected when its id appears in the error list for its type: route ids
     * for type 3, stop ids for type 2.
     */
    public static boolean isRejected(TransitReferencesMethodErrors error, FavoriteItem item) {
        if (item.getType() == 3) {
            return error.getRouteIds().contains(((RouteFavoriteItem) item).getRouteId());
        } else if (item.getType() == 2) {
            return error.getStopIds().contains(((StopFavoriteItem) item).getStopId());
        }

        return false;
    }

    /**
     * This is not the plain negation of isRejected: for any type other than 2 or 3 both return
     * false, so such items land in neither list.
     */
    public static boolean isNotRejected(TransitReferencesMethodErrors error, FavoriteItem item) {
        if (item.getType() == 3) {
            return !error.getRouteIds().contains(((RouteFavoriteItem) item).getRouteId());
        } else if (item.getType() == 2) {
            return !error.getStopIds().contains(((StopFavoriteItem) item).getStopId());
        }

        return false;
    }

    /**
     * Visibility serves as the flag, so "not flagged" means "not visible".
     */
    public static boolean isNotFlagged(FavoriteItem item) {
        return !item.isVisible();
    }

    public static void setSyncFlag(FavoriteItem item) {
        item.setVisible(true);
    }

    public static void clearSyncFlag(FavoriteItem item) {
        item.setVisible(false);
    }

    public class RouteDetailsCallback extends ApiCallback<MultiRouteDetailsApiRequest, TransitListEntryWithReferences<TransitRouteDetails>> {

        @Override
        public void onSuccess(MultiRouteDetailsApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitRouteDetails>> transitResponse) {
            // A null response or a response without data is treated as failure.
            if (transitResponse == null || transitResponse.getData() == null) {
                onFailure(request, transitResponse);
                return;
            }

            // Routes returned by the details request; a favorite counts as found only if an entry
            // here matches its id and is visible.
            List<TransitRouteDetails> validRoutes = transitResponse.getData().getList();
            List<String> invalidRoutes = new ArrayList<>();
            List<RouteFavoriteItem> oldRoutes = new ArrayList<>();
            // Only the route favorites that were sent for details (migrate's rule) are rebuilt or
            // removed.
            long updatedRoutes = FavoritesManager.getInstance().getItems(true)
                    .stream()
                    .filter(MigrationManager::isRouteFavorite)
                    .map(MigrationManager.RouteDetailsCallback::toRouteItem)
                    .filter(f -> resolveRoute(validRoutes, oldRoutes, invalidRoutes, f))
                    .count();

            // Rebuilt items are stored first, then ids with no visible match are removed from
            // favorites.
            FavoritesManager.getInstance().updateItems(oldRoutes);
            invalidRoutes.stream().forEach(FavoritesManager.getInstance()::removeRoute);

            Logger2.info("MigrationManager", "Successfully updated " + updatedRoutes + " item(s), deleted " + invalidRoutes.size() + " item(s).");
            // Validation follows migration here and in onFailure, so a failed details request
            // still refreshes visibility.
            revalidateFavorites(MigrationManager.this);
        }

        @Override
        public void onFailure(MultiRouteDetailsApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitRouteDetails>> transitResponse) {
            Logger2.info("MigrationManager", "Failed to get details for route migration.");
            revalidateFavorites(MigrationManager.this);
        }

        /**
         * Checks only the route type code 3, without the invalid flag that isRouteFavorite also
         * requires.
         */
        public static boolean isRouteItem(FavoriteItem item) {
            return item.getType() == 3;
        }

        public static RouteFavoriteItem toRouteItem(FavoriteItem item) {
            return (RouteFavoriteItem) item;
        }

        public static boolean matchesRoute(RouteFavoriteItem favoriteItem, TransitRouteDetails transitRouteDetails) {
            // A details entry that is returned but not visible does not match, so that favorite is
            // removed as if its route were missing.
            return transitRouteDetails.getId().equals(favoriteItem.getRouteId()) && transitRouteDetails.isVisible();
        }

        // Found routes are rebuilt from the fetched details; missing ones are queued for removal by id.
        public static boolean resolveRoute(List<TransitRouteDetails> validRoutes, List<RouteFavoriteItem> oldRoutes, List<String> invalidRoutes, RouteFavoriteItem routeItem) {
            Optional<TransitRouteDetails> transitRouteDetails = validRoutes.stream()
                    .filter(r -> matchesRoute(routeItem, r))
                    .findFirst();

            if (transitRouteDetails.isPresent()) {
                // The favorite is rebuilt from the fetched details rather than edited in place.
                oldRoutes.add(new RouteFavoriteItem((ITransitRoute) transitRouteDetails.get()));
                return true;
            } else {
                // Returns false so that the count in onSuccess leaves out removed routes.
                invalidRoutes.add(routeItem.getRouteId());
                return false;
            }
        }
    }

    /**
     * True means the entry is stale and filterStaleContexts deletes it. Context types not listed
     * here, and a null context, return false, so those entries are kept.
     */
    public static boolean isContextValid(HistoryEntry item) {
        BaseContext context = item.getContext();

        if (context instanceof RouteContext) {
            return isRouteContextValid((RouteContext) context);
        } else if (context instanceof RouteVariantContext) {
            return isRouteVariantContextValid((RouteVariantContext) context);
        } else if (context instanceof TripContext) {
            return isTripContextValid((TripContext) context);
        } else if (context instanceof StopContext) {
            return isStopContextValid((StopContext) context);
        } else if (context instanceof ItineraryContext) {
            return hasValidItinerary((ItineraryContext) context);
        } else {
            return false;
        }
    }

    public static boolean isRouteContextValid(RouteContext routeContext) {
        // True when the route is absent or not visible; route variant contexts follow the same
        // rule.
        return routeContext.getRoute() == null || !routeContext.getRoute().isVisible();
    }

    public static boolean isRouteVariantContextValid(RouteVariantContext routeVariantContext) {
        return routeVariantContext.getRoute() == null || !routeVariantContext.getRoute().isVisible();
    }

    public static boolean isTripContextValid(TripContext tripContext) {
        // A null trip and a null route both count as stale; the checks run in order, so no null is
        // dereferenced.
        return tripContext.getTrip() == null || tripContext.getTrip().getRoute() == null || !tripContext.getTrip().getRoute().isVisible();
    }

    public static boolean isStopContextValid(StopContext stopContext) {
        // A stop is stale when it is missing or any route serving it is hidden; a stop with an
        // empty route list is kept.
        return stopContext.getStop() == null || stopContext.getStop().getRoutes().stream().anyMatch(MigrationManager::isRouteInvalid);
    }

    public static boolean isRouteInvalid(TransitRoute r) {
        return !r.isVisible();
    }

    public static boolean hasValidItinerary(ItineraryContext itinerary) {
        // True when at least one itinerary has a leg on a hidden route; an empty itinerary list
        // gives false and the entry is kept.
        return itinerary.getItineraries().stream().anyMatch(MigrationManager::hasInvalidLeg);
    }

    public static boolean hasInvalidLeg(TransitItinerary i) {
        return i.getLegs().stream().anyMatch(MigrationManager::isLegInvalid);
    }

    public static boolean isLegInvalid(TransitLeg l) {
        // Legs without a route never count as invalid.
        return l.getRoute() != null && !l.getRoute().isVisible();
    }

    // Deletes the history entries whose context passes isContextValid.
    public final void filterStaleContexts() {
        // Stale entries are gathered during the loop and deleted together in one call afterwards.
        List<HistoryEntry> validEntries = new ArrayList<>();

        for (HistoryEntry entry : HistoryManager.getInstance().getAll()) {
            if (isContextValid(entry)) {
                validEntries.add(entry);
            }
        }

        HistoryManager.getInstance().deleteEntries(validEntries);
    }
}
