/*
 * Implements PoiDao on a Room database: each write runs in its own transaction, and each read
 * binds a pooled query whose execution is deferred into an RxJava Single. Two insertion adapters
 * turn PoiConfig and TransitPoiLocation objects into bound INSERT statements, four shared
 * statements carry the DELETE queries and are acquired and released around each call, and two
 * helpers map PoiType to and from the text kept in the type columns. Dates and opening hours pass
 * through Converters in both directions, so the stored columns hold a number and text.
 */
package app.poi.cache;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import io.minovo.mobile.api.model.poi.OpeningHours;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.cache.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class PoiDaoImpl implements PoiDao {
    /**
     * Every adapter, statement and transaction below runs against this database.
     */
    public final RoomDatabase __db;

    /**
     * Writes with INSERT OR ABORT, so a row whose (lastSyncTime, poiType) key already exists
     * throws instead of overwriting.
     */
    public final EntityInsertionAdapter<PoiConfig> __insertionAdapterOfPoiConfig;

    /**
     * Writes with INSERT OR REPLACE, so a location that conflicts on a unique key replaces the
     * stored row.
     */
    public final EntityInsertionAdapter<TransitPoiLocation> __insertionAdapterOfTransitPoiLocation;

    /**
     * Shared statements are reused across calls; acquire and release must bracket every use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllConfigs;

    public final SharedSQLiteStatement __preparedStmtOfDeleteConfigForType;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAllLocations;

    public final SharedSQLiteStatement __preparedStmtOfDeleteLocationsForType;

    /**
     * Creates the adapters and shared statements that the DAO methods reuse for the life of this
     * instance.
     */
    public PoiDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPoiConfig = new EntityInsertionAdapter<PoiConfig>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `PoiConfig` (`lastSyncTime`,`poiType`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PoiConfig value) {
                final Long _tmp;
                // The date is stored as the Long from Converters.dateToLong; a null result is
                // bound as SQL NULL at index 1.
                _tmp = Converters.dateToLong(value.lastSyncTime);
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _tmp);
                }
                // The type is stored as its constant name; indexes 1 and 2 follow the column order
                // in createQuery.
                if (value.poiType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, __PoiType_enumToString(value.poiType));
                }
            }
        };
        this.__insertionAdapterOfTransitPoiLocation = new EntityInsertionAdapter<TransitPoiLocation>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PoiLocation` (`id`,`name`,`description`,`operational`,`type`,`lat`,`lon`,`openingHours`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TransitPoiLocation value) {
                // Indexes 1 to 8 must match the column list in createQuery; moving one without the
                // other writes values into the wrong columns.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDescription());
                }
                final int _tmp;
                // Stored as 1 or 0; the read path treats any nonzero value as true.
                _tmp = value.getOperational() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                if (value.getType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, __PoiType_enumToString(value.getType()));
                }
                // Coordinates go in as REAL values, which the bounding-box query compares
                // numerically.
                stmt.bindDouble(6, value.getLat());
                stmt.bindDouble(7, value.getLon());
                final String _tmp_1;
                // Opening hours are turned into text by Converters; a null result is bound as
                // NULL.
                _tmp_1 = Converters.openingHoursToJson(value.getOpeningHours());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfDeleteAllConfigs = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PoiConfig";
                return _query;
            }
        };
        // The type placeholder at index 1 is bound by deleteConfigForType before each execution.
        this.__preparedStmtOfDeleteConfigForType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PoiConfig WHERE poiType = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllLocations = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PoiLocation";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteLocationsForType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM PoiLocation WHERE type = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteAllConfigs() {
        // Room rejects this blocking call inside a suspending transaction. The delete runs in its
        // own transaction: if executeUpdateDelete throws, setTransactionSuccessful is skipped so
        // endTransaction rolls back, and the finally block still returns the statement for reuse.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllConfigs.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllConfigs.release(_stmt);
        }
    }

    @Override
    public void deleteAllLocations() {
        // Same pattern as deleteAllConfigs, against the location table.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocations.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllLocations.release(_stmt);
        }
    }

    @Override
    public void insertLocations(List<TransitPoiLocation> transitPoiLocations) {
        // The whole list goes in one transaction, so a failure partway rolls back every row of the
        // batch; an empty list commits with nothing written.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTransitPoiLocation.insert(transitPoiLocations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteConfigForType(PoiType poiType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfigForType.acquire();
        // A null type binds NULL, and poiType = NULL matches no row in SQL, so nothing is deleted.
        if (poiType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, __PoiType_enumToString(poiType));
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteConfigForType.release(_stmt);
        }
    }

    @Override
    public void insertConfig(PoiConfig poiConfig) {
        // One row per call; under the ABORT strategy a duplicate key throws and this transaction
        // rolls back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPoiConfig.insert(poiConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocationsForType(PoiType poiType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationsForType.acquire();
        // As in deleteConfigForType, a null type binds NULL and deletes nothing.
        if (poiType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, __PoiType_enumToString(poiType));
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteLocationsForType.release(_stmt);
        }
    }

    @Override
    public Single<Date> getConfigLastSyncTime(PoiType poiType) {
        // The query is taken from Room's pool and bound now, when the Single is built; the SELECT
        // itself runs each time the Single is subscribed.
        final String _sql = "SELECT lastSyncTime FROM PoiConfig WHERE poiType = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (poiType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, __PoiType_enumToString(poiType));
        }
        return RxRoom.createSingle(new Callable<Date>() {
            @Override
            public Date call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Date _result;
                    // Only the first row is read, and LIMIT 1 already caps the result at one.
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = Converters.longToDate(_tmp);
                    } else {
                        _result = null;
                    }
                    // No row, or a row whose date column is NULL, fails the Single with
                    // EmptyResultSetException, since a Single cannot emit null. Example: asking
                    // for a type that was never stored reaches here with _result null.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when the exception above is thrown.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query goes back to Room only when this callable is finalized, not
                // after each run, so repeated subscriptions reuse the same bound arguments.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<TransitPoiLocation>> getLocationsInBounds(final double centreLatitude,
            final double centreLongitude, final double latitudeDelta, final double longitudeDelta) {
        // Each centre and span value is bound twice, once for each side of BETWEEN.
        final String _sql = "SELECT * FROM PoiLocation WHERE lat BETWEEN ? - ? AND ? + ? AND lon BETWEEN ? - ? AND ? + ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        // Argument order must follow the placeholders: lat, latSpan, lat, latSpan, lon, lonSpan,
        // lon, lonSpan. Example: centre latitude 49.0 with delta 0.5 gives lat BETWEEN 48.5 AND
        // 49.5, both ends included.
        _statement.bindDouble(_argIndex, centreLatitude);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, latitudeDelta);
        _argIndex = 3;
        _statement.bindDouble(_argIndex, centreLatitude);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, latitudeDelta);
        _argIndex = 5;
        _statement.bindDouble(_argIndex, centreLongitude);
        _argIndex = 6;
        _statement.bindDouble(_argIndex, longitudeDelta);
        _argIndex = 7;
        _statement.bindDouble(_argIndex, centreLongitude);
        _argIndex = 8;
        _statement.bindDouble(_argIndex, longitudeDelta);
        return RxRoom.createSingle(new Callable<List<TransitPoiLocation>>() {
            @Override
            public List<TransitPoiLocation> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are resolved once before the loop; getColumnIndexOrThrow
                    // throws IllegalArgumentException if a column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfOperational = CursorUtil.getColumnIndexOrThrow(_cursor, "operational");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfOpeningHours = CursorUtil.getColumnIndexOrThrow(_cursor, "openingHours");
                    // Sized to the row count so adding rows does not grow the list.
                    final List<TransitPoiLocation> _result = new ArrayList<TransitPoiLocation>(_cursor.getCount());
                    // No matching rows yields an empty list, not an error as in
                    // getConfigLastSyncTime.
                    while(_cursor.moveToNext()) {
                        final TransitPoiLocation _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final boolean _tmpOperational;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfOperational);
                        _tmpOperational = _tmp != 0;
                        final PoiType _tmpType;
                        // Text that is not one of the seven known names throws from
                        // __PoiType_stringToEnum and fails the Single.
                        _tmpType = __PoiType_stringToEnum(_cursor.getString(_cursorIndexOfType));
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final OpeningHours _tmpOpeningHours;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfOpeningHours)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfOpeningHours);
                        }
                        // Converts the stored text back into OpeningHours; a NULL column passes
                        // null to the converter.
                        _tmpOpeningHours = Converters.jsonToOpeningHours(_tmp_1);
                        // Constructor arguments must stay in the same order as the entity's
                        // fields.
                        _item = new TransitPoiLocation(_tmpId,_tmpName,_tmpDescription,_tmpOperational,_tmpType,_tmpLat,_tmpLon,_tmpOpeningHours);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes each PoiType as its constant name, for example DRINKING_FOUNTAIN as
     * "DRINKING_FOUNTAIN"; seven constants are covered and any other throws. Must stay the exact
     * inverse of __PoiType_stringToEnum, or stored rows stop reading back.
     */
    public final String __PoiType_enumToString(PoiType _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case TOILET:
                    return "TOILET";
                case DRINKING_FOUNTAIN:
                    return "DRINKING_FOUNTAIN";
                case TICKETING_LOCATION:
                    return "TICKETING_LOCATION";
                case MOBI:
                    return "MOBI";
                case ATTRACTION:
                    return "ATTRACTION";
                case BICYCLE_PUMP:
                    return "BICYCLE_PUMP";
                case TBIKE_POINT:
                    return "TBIKE_POINT";
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Matching is exact and case-sensitive: "toilet" throws rather than becoming TOILET.
     */
    public final PoiType __PoiType_stringToEnum(String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "TOILET":
                    return PoiType.TOILET;
                case "DRINKING_FOUNTAIN":
                    return PoiType.DRINKING_FOUNTAIN;
                case "TICKETING_LOCATION":
                    return PoiType.TICKETING_LOCATION;
                case "MOBI":
                    return PoiType.MOBI;
                case "ATTRACTION":
                    return PoiType.ATTRACTION;
                case "BICYCLE_PUMP":
                    return PoiType.BICYCLE_PUMP;
                case "TBIKE_POINT":
                    return PoiType.TBIKE_POINT;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Returns an empty list, so no converter classes are reported as required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
