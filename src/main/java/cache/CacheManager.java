package cache;

import android.content.Context;

import androidx.room.Room;

import app.history.HistoryManager;
import app.poi.cache.PoiCacheManager;
import app.ticketing.TicketingSync;
import io.minovo.mobile.cache.db.CacheDatabase;

/**
 * Owns the Room cache database and the caches over it: POIs and ticketing outlets with their
 * products. App.onCreate calls init once.
 */
public class CacheManager {
    private static final String DATABASE_NAME = "cache.db";

    private static CacheManager instance;

    private final PoiCacheManager poiCacheManager;
    private final TicketingSync ticketingCache;

    public static void init(Context context) {
        instance = new CacheManager(context);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    CacheManager(Context context) {
        // A cache can be fetched again, so a schema change drops the old tables.
        CacheDatabase database = Room.databaseBuilder(context.getApplicationContext(), CacheDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
        poiCacheManager = new PoiCacheManager(database.locationDao());
        ticketingCache = new TicketingSync(database.productDao());
    }

    public PoiCacheManager getPoiCacheManager() {
        return poiCacheManager;
    }

    public TicketingSync getTicketingCache() {
        return ticketingCache;
    }

    /** The cache the settings screen wipes together with the history: the POIs. */
    public PoiCacheManager getCache() {
        return poiCacheManager;
    }

    public HistoryManager getHistory() {
        return HistoryManager.getInstance();
    }
}
