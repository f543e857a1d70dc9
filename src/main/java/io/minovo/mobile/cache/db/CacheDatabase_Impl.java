/*
 * Builds the SQLite schema behind CacheDatabase and hands out its two DAOs. createOpenHelper wraps
 * a RoomOpenHelper delegate. The delegate creates the five tables plus Room's master table, drops
 * them on a destructive migration, and checks on validation that each table is present. The
 * invalidation tracker watches the same table names. CREATE_TABLES drives creation, while TABLES
 * drives dropping, clearing, validation and invalidation, so the two lists must name the same
 * tables. locationDao and productDao each build their DAO lazily, once per database instance.
 */
package io.minovo.mobile.cache.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.poi.cache.PoiDao;
import app.poi.cache.PoiDaoImpl;
import app.ticketing.TicketingDao;
import app.ticketing.TicketingDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in the form Room generates, over the hand-written PoiDaoImpl and
 * TicketingDaoImpl. The tables follow the column lists those DAOs bind and read.
 */
public final class CacheDatabase_Impl extends CacheDatabase {
    /**
     * A table left out of this list is never dropped, cleared, validated or tracked, even though
     * CREATE_TABLES still creates it.
     */
    private static final String[] TABLES = {"TicketingConfig", "TicketingLocation", "TicketingProduct", "PoiConfig", "PoiLocation"};

    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS `TicketingConfig` (`lastSyncTime` INTEGER NOT NULL, PRIMARY KEY(`lastSyncTime`))",
            "CREATE TABLE IF NOT EXISTS `TicketingLocation` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `state` TEXT NOT NULL, `visible` INTEGER NOT NULL, `place` TEXT, `address` TEXT, `description` TEXT, `operator` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `cashAccepted` INTEGER NOT NULL, `creditCardsAccepted` INTEGER NOT NULL, `passIdCreation` INTEGER NOT NULL, `ticketPassExchange` INTEGER NOT NULL, `openingPeriods` TEXT NOT NULL, `products` TEXT NOT NULL, `lastModified` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `TicketingProduct` (`id` TEXT NOT NULL, `groupId` TEXT, `groupName` TEXT, `name` TEXT, `url` TEXT, `price` TEXT, `visible` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `PoiConfig` (`lastSyncTime` INTEGER NOT NULL, `poiType` TEXT NOT NULL, PRIMARY KEY(`lastSyncTime`, `poiType`))",
            "CREATE TABLE IF NOT EXISTS `PoiLocation` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `operational` INTEGER NOT NULL, `type` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `openingHours` TEXT NOT NULL, PRIMARY KEY(`id`))",
    };

    // The MD5 of the joined CREATE_TABLES statements, so an old file is recognised as another schema.
    private static final String IDENTITY_HASH = "e5e4432229e10b9cdb20e04f41eb6f10";

    /**
     * Built lazily by locationDao. It is volatile so that the unlocked first read in another
     * thread sees a fully constructed DAO.
     */
    private volatile PoiDao _poiDao;

    private volatile TicketingDao _ticketingDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 8 is compared with the version stored in the file. With no migration registered,
        // the builder's destructive fallback runs dropAllTables and then createAllTables. The hash
        // is passed as both the identity hash and the legacy hash, so Room refuses to open a file
        // whose room_master_table holds a different hash.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String sql : CREATE_TABLES) {
                    db.execSQL(sql);
                }
                // Stores IDENTITY_HASH in room_master_table so that the next open can check the
                // file against this schema.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase has to be set before the tracker is initialised, because the tracker's
                // setup runs on this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            // Each table must be there with the columns the DAOs use; anything else asks for a
            // migration.
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // A table that is absent from the file reads back with no columns. Any missing
                // table therefore fails validation, and its name goes into the message. Only
                // presence is checked here.
                for (String table : TABLES) {
                    TableInfo existing = TableInfo.read(db, table);
                    if (existing.columns.isEmpty()) {
                        return new RoomOpenHelper.ValidationResult(false, table + " is missing");
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty. Observers can watch any
        // name in TABLES.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Clearing does disk I/O, and Room's check throws if this is called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All rows are deleted in one transaction, so a failure leaves every table as it was.
            // The tables themselves are kept.
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, the full WAL checkpoint writes the deletions into the
            // main file, and VACUUM then shrinks the file. VACUUM cannot run inside a transaction,
            // so it is skipped while a caller's outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the converter classes it needs. Room looks for these among the
        // converters given to the builder.
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PoiDao.class, PoiDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TicketingDao.class, TicketingDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public PoiDao locationDao() {
        // This is double-checked locking: the fast path reads the volatile field without taking
        // the lock, and the synchronized re-check makes sure two threads never build two
        // PoiDaoImpl instances.
        if (_poiDao != null) {
            return _poiDao;
        }
        synchronized (this) {
            if (_poiDao == null) {
                _poiDao = new PoiDaoImpl(this);
            }
            return _poiDao;
        }
    }

    @Override
    public TicketingDao productDao() {
        // Uses the same double-checked pattern and the same lock as locationDao.
        if (_ticketingDao != null) {
            return _ticketingDao;
        }
        synchronized (this) {
            if (_ticketingDao == null) {
                _ticketingDao = new TicketingDaoImpl(this);
            }
            return _ticketingDao;
        }
    }
}
