/*
 * Declares the Room cache database. It holds ticketing configuration, ticketing locations and
 * products, POI configuration and POI locations, and exposes two DAOs over them; Room generates
 * the implementation.
 */
package io.minovo.mobile.cache.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.poi.cache.PoiConfig;
import app.poi.cache.PoiDao;

import app.ticketing.TicketingConfigEntity;
import app.ticketing.TicketingDao;

import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;

/**
 * Room requires version to be raised whenever any listed entity's schema changes.
 */
@Database(
    entities = {
               TicketingConfigEntity.class,
               TransitTicketingLocation.class,
               TransitTicketingProduct.class,
               PoiConfig.class,
               TransitPoiLocation.class,
    },
    version = 8
)
@TypeConverters(Converters.class)
public abstract class CacheDatabase extends RoomDatabase {
    public abstract PoiDao locationDao();
    public abstract TicketingDao productDao();
}
