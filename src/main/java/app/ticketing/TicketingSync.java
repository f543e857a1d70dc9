/*
 * Keeps the local ticketing cache in step with server responses through TicketingDao.
 * storeResponse uses the oldest modification time in a response to decide whether the existing
 * rows are still valid, then writes the new sync marker, locations and products. Readers use the
 * pass-through query methods, which return the DAO's lazy Singles unchanged.
 */
package app.ticketing;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;

import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitTicketing;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;

import java.util.Date;
import java.util.List;

import cache.BaseCache;

public class TicketingSync extends BaseCache {
    public final TicketingDao dao;

    public TicketingSync(@NonNull TicketingDao dao) {
        this.dao = dao;
    }

    /**
     * Runs three separate transactions, one per table, so an exception partway through leaves the
     * earlier tables already emptied.
     */
    public void clearCache() {
        dao.deleteLocations();
        dao.deleteProducts();
        dao.deleteConfig();
    }

    // Drops the whole cache when the data changed since the last sync; otherwise only the sync marker.
    @SuppressLint("CheckResult")
    public final void clearIfOutdated(long modifiedTimeMillis) {
        try {
            // blockingGet runs the query on this thread and rethrows EmptyResultSetException when
            // no marker exists, which lands in the catch. Example: with a marker of 1000 ms, a
            // modified time of 1500 clears everything, 800 removes only the marker, and an equal
            // 1000 also clears everything.
            if (modifiedTimeMillis >= getLastSyncTime().blockingGet().getTime()) {
                clearCache();
            } else {
                dao.deleteConfig();
            }
        } catch (Exception ignored) {
            dao.deleteConfig();
        }
    }

    @Nullable
    public Single<Date> getLastSyncTime() {
        return dao.getLastSyncTime();
    }

    @NonNull
    public Single<List<TransitTicketingProduct>> getProductsFor(@NonNull TransitTicketingLocation list) {
        return dao.findProductsByIds(list.getProducts());
    }

    @NonNull
    public Single<List<TransitTicketingLocation>> getLocationsInBounds(double lat, double lon, double latMargin, double lonMargin) {
        return dao.findLocationsInBounds(lat, lon, latMargin, lonMargin);
    }

    public final boolean isResponseEmpty(TransitResponse<TransitEntryWithReferences<TransitTicketing>> response) {
        // getData and getEntry are dereferenced without checks, so this needs a non-error
        // response.
        return response.getData().getEntry().getLocations().isEmpty() &&
                response.getData().getEntry().getProducts().isEmpty();
    }

    public void storeResponse(@NonNull TransitResponse<TransitEntryWithReferences<TransitTicketing>> response) {
        // isError is checked first, so isResponseEmpty never reads an error response's data. A
        // response with no locations and no products changes nothing, not even the marker.
        if (response.isError() || isResponseEmpty(response)) {
            return;
        }
        // Every path through clearIfOutdated deletes the config row. The INSERT OR ABORT in
        // insertConfig therefore starts from an empty table and leaves only the new marker.
        clearIfOutdated(response.getData().getEntry().getOldestModifiedTime());
        List<TransitTicketingLocation> locations = response.getData().getEntry().getLocations();
        List<TransitTicketingProduct> products = response.getData().getEntry().getProducts();
        Date lastSyncTime = new Date(response.getData().getEntry().getLastModifiedTime());
        TicketingConfigEntity config = new TicketingConfigEntity();
        config.lastSyncTime = lastSyncTime;
        dao.insertConfig(config);
        dao.insertLocations(locations);
        dao.insertProducts(products);
    }
}
