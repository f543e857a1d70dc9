package app.poi.cache;

import androidx.annotation.NonNull;

import cache.BaseCache;

import app.util.Logger2;

import io.reactivex.Single;

import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoi;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;

import java.util.Date;
import java.util.List;

public class PoiCacheManager extends BaseCache {
    public final PoiDao dao;

    public PoiCacheManager(@NonNull PoiDao poiDao) {
        dao = poiDao;
    }

    /**
     * Clear both poi tables
     */
    public void clear() {
        dao.deleteAllLocations();
        dao.deleteAllConfigs();

        Logger2.info("PoiCache", "Poi cache deleted");
    }

    /**
     * Only clear one type of cache
     *
     * @param poiType Poi type
     */
    public void clearForType(PoiType poiType) {
        // Locations are removed before the config row.
        dao.deleteLocationsForType(poiType);
        dao.deleteConfigForType(poiType);

        Logger2.info("PoiCache", "Poi cache deleted " + poiType.toString());
    }

    @NonNull
    public Single<Date> getLastSyncTime(PoiType poiType) {
        return dao.getConfigLastSyncTime(poiType);
    }

    @NonNull
    public Single<List<TransitPoiLocation>> getLocationsInBounds(double centreLatitude, double centreLongitude, double latitudeDelta, double longitudeDelta) {
        return dao.getLocationsInBounds(centreLatitude, centreLongitude, latitudeDelta, longitudeDelta);
    }

    /**
     * Replaces every cached row for poiType. Each DAO call runs its own transaction, so a failure
     * partway can leave the type cleared without the new rows.
     */
    public void store(@NonNull TransitPoi poi, PoiType poiType) {
        // Empty location lists are not cached
        if (poi.getLocations().isEmpty()) {
            // Returning before clearForType keeps the previous rows for this type.
            return;
        }

        // Delete the existing locations and config for this poiType from db
        clearForType(poiType);

        List<TransitPoiLocation> locations = poi.getLocations();
        Date newLastSyncTime = poi.getLastModified();

        // The POI's lastModified becomes the stored sync time.
        PoiConfig config = new PoiConfig(newLastSyncTime, poiType);

        // Batch insert the new list of locations
        dao.insertLocations(locations);

        // Store the config
        dao.insertConfig(config);
    }
}
