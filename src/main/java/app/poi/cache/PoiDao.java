/*
 * Declares the Room queries for the point-of-interest cache: bulk and per-type deletes for the
 * PoiConfig and PoiLocation tables, inserts for both, a lookup of a type's last sync time and a
 * bounding-box search over locations. Reads return RxJava Singles; writes are blocking calls.
 */
package app.poi.cache;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;

import java.util.Date;
import java.util.List;

@Dao
public interface PoiDao {

    @Query("DELETE FROM PoiConfig")
    void deleteAllConfigs();

    @Query("DELETE FROM PoiLocation")
    void deleteAllLocations();

    /**
     * Rows that collide on a key replace the stored ones instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocations(@NonNull List<TransitPoiLocation> transitPoiLocations);

    @Query("DELETE FROM PoiConfig WHERE poiType = :poiType")
    void deleteConfigForType(PoiType poiType);

    /**
     * Default conflict strategy aborts, so a duplicate (lastSyncTime, poiType) key throws.
     */
    @Insert
    void insertConfig(@NonNull PoiConfig poiConfig);

    @Query("DELETE FROM PoiLocation WHERE type = :poiType")
    void deleteLocationsForType(PoiType poiType);

    /**
     * There is no ORDER BY, so when one type has several config rows, which one is returned is
     * unspecified.
     */
    @NonNull
    @Query("SELECT lastSyncTime FROM PoiConfig WHERE poiType = :poiType LIMIT 1")
    Single<Date> getConfigLastSyncTime(PoiType poiType);

    /*
    * Square bounding box around the given centre point.
    */
    @NonNull
    @Query("SELECT * FROM PoiLocation WHERE lat BETWEEN :lat - :latSpan AND :lat + :latSpan AND lon BETWEEN :lon - :lonSpan AND :lon + :lonSpan")
    Single<List<TransitPoiLocation>> getLocationsInBounds(double lat, double lon,
                                                          double latSpan, double lonSpan);
}
