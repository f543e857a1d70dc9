package offline;

import cache.CacheManager;

/** The data kept for use without a connection: the ticketing outlets and their products. */
public final class OfflineDataManager {
    private OfflineDataManager() {
    }

    public static void clear() {
        CacheManager.getInstance().getTicketingCache().clearCache();
    }
}
