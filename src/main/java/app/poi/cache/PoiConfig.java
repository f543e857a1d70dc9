/*
 * Room entity with one row per cache sync, holding the sync time and the POI type; the two
 * together form the primary key, so one type may hold rows with different times.
 */
package app.poi.cache;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import io.minovo.mobile.api.model.poi.PoiType;

import java.util.Date;

@Entity(tableName = "PoiConfig", primaryKeys = {"lastSyncTime", "poiType"})
public class PoiConfig {

    @NonNull
    public Date lastSyncTime;

    @NonNull
    public PoiType poiType;

    public PoiConfig(@NonNull Date lastSyncTime, @NonNull PoiType poiType) {
        this.lastSyncTime = lastSyncTime;
        this.poiType = poiType;
    }
}
