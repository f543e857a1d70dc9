/*
 * Declares the Room queries behind the ticketing cache: one table holds sync timestamps, one holds
 * ticketing locations and one holds products. Each table has a bulk delete, an insert and a read.
 * Reads return RxJava Singles, while deletes and inserts run directly on the calling thread.
 */
package app.ticketing;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Single;

import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;

import java.util.Date;
import java.util.List;

@Dao
public interface TicketingDao {

    @Query("DELETE FROM TicketingConfig")
    void deleteConfig();

    @Insert
    void insertConfig(@NonNull TicketingConfigEntity config);

    @Nullable
    @Query("SELECT lastSyncTime FROM TicketingConfig ORDER BY lastSyncTime DESC LIMIT 1")
    Single<Date> getLastSyncTime();

    @Query("DELETE FROM TicketingLocation")
    void deleteLocations();

    /**
     * Inclusive box around (lat, lon) in which each span is a half-width, so latSpan 0.1 at lat
     * 47.5 covers 47.4 to 47.6; rows whose visible flag is 0 are left out.
     */
    @Query("SELECT * FROM TicketingLocation WHERE lat BETWEEN :lat - :latSpan AND :lat + :latSpan AND lon BETWEEN :lon - :lonSpan AND :lon + :lonSpan AND visible")
    Single<List<TransitTicketingLocation>> findLocationsInBounds(double lat, double lon, double latSpan, double lonSpan);

    @Insert(onConflict = REPLACE)
    void insertLocations(List<TransitTicketingLocation> location);

    @Query("DELETE FROM TicketingProduct")
    void deleteProducts();

    @Query("SELECT * FROM TicketingProduct WHERE id IN (:productIds)")
    Single<List<TransitTicketingProduct>> findProductsByIds(List<String> productIds);

    @Insert(onConflict = REPLACE)
    void insertProducts(List<TransitTicketingProduct> product);

}
