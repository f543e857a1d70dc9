/*
 * Implements TicketingDao on a RoomDatabase: the constructor prepares three insert adapters and
 * three reusable DELETE statements, and the write methods run these inside a database transaction
 * on the calling thread. The read methods bind their arguments at call time and return RxJava
 * Singles whose Callable runs the query only when subscribed. Each cursor row is mapped column by
 * column into the API model classes. Dates, period lists and string lists pass through the static
 * Converters helpers, and the two location enums are stored as their constant names through the
 * four name-mapping methods at the end of the class.
 */
package app.ticketing;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation.LocationState;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation.LocationType;
import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod;
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;
import io.minovo.mobile.cache.db.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketingDaoImpl implements TicketingDao {
  // Database that every statement, cursor and transaction below runs against; all adapters and
  // statements share it.
  public final RoomDatabase __db;

  // Each insertion adapter compiles its INSERT once and rebinds it for every entity passed in; the
  // conflict clause in its createQuery decides what happens when a key already exists.
  public final EntityInsertionAdapter<TicketingConfigEntity> __insertionAdapterOfTicketingConfigEntity;

  public final EntityInsertionAdapter<TransitTicketingLocation> __insertionAdapterOfTransitTicketingLocation;

  public final EntityInsertionAdapter<TransitTicketingProduct> __insertionAdapterOfTransitTicketingProduct;

  // Pooled argument-free DELETE statements: acquire hands out the compiled statement, and release
  // must follow so that later calls can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteConfig;

  public final SharedSQLiteStatement __preparedStmtOfDeleteLocations;

  public final SharedSQLiteStatement __preparedStmtOfDeleteProducts;

  // Only wires up the adapters and statements; no SQL runs here.
  public TicketingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicketingConfigEntity = new EntityInsertionAdapter<TicketingConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a timestamp equal to an existing row's key fails with a constraint
        // error, which is why TicketingSync empties the table before inserting a new marker.
        return "INSERT OR ABORT INTO `TicketingConfig` (`lastSyncTime`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketingConfigEntity value) {
        final Long _tmp;
        // Placeholder 1 gets the date as a long from Converters; a null result is bound as SQL
        // NULL instead.
        _tmp = Converters.dateToLong(value.lastSyncTime);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
      }
    };
    this.__insertionAdapterOfTransitTicketingLocation = new EntityInsertionAdapter<TransitTicketingLocation>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a location that clashes on a key column replaces the stored row instead of
        // failing, so storing the same id again overwrites it. The column order here fixes the
        // placeholder indexes 1 to 17 that bind uses.
        return "INSERT OR REPLACE INTO `TicketingLocation` (`id`,`type`,`state`,`visible`,`place`,`address`,`description`,`operator`,`lat`,`lon`,`cashAccepted`,`creditCardsAccepted`,`passIdCreation`,`ticketPassExchange`,`openingPeriods`,`products`,`lastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitTicketingLocation value) {
        // Each nullable reference is checked before binding because bindString needs a non-null
        // value; missing values become SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          // Enums are stored as their constant names, so LocationType.CASHIER becomes the text
          // CASHIER; renaming a constant makes older rows unreadable.
          stmt.bindString(2, __LocationType_statusToString(value.getType()));
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __LocationState_statusToString(value.getState()));
        }
        // SQLite has no boolean type, so flags are written as 1 or 0. This holds for visible here
        // and for the four flags at indexes 11 to 14.
        final int _tmp;
        _tmp = value.getVisible() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getPlace() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlace());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getOperator() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOperator());
        }
        // Coordinates are primitive doubles and so are always bound; findLocationsInBounds filters
        // on these two columns.
        stmt.bindDouble(9, value.getLat());
        stmt.bindDouble(10, value.getLon());
        final int _tmp_1;
        _tmp_1 = value.getCashAccepted() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getCreditCardsAccepted() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPassIdCreation() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getTicketPassExchange() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final String _tmp_5;
        // Opening periods and product ids are turned into text by Converters. The product ids
        // stored here are what TicketingSync.getProductsFor later passes to findProductsByIds.
        _tmp_5 = Converters.ticketingPeriodsToJson(value.getOpeningPeriods());
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = Converters.stringListToJson(value.getProducts());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        final Long _tmp_7;
        // lastModified is stored as a long in the same way as lastSyncTime, with null becoming SQL
        // NULL.
        _tmp_7 = Converters.dateToLong(value.getLastModified());
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_7);
        }
      }
    };
    this.__insertionAdapterOfTransitTicketingProduct = new EntityInsertionAdapter<TransitTicketingProduct>(__db) {
      @Override
      public String createQuery() {
        // Same REPLACE rule as for locations: a product that clashes on a key is overwritten.
        // Placeholders 1 to 8 follow this column order.
        return "INSERT OR REPLACE INTO `TicketingProduct` (`id`,`groupId`,`groupName`,`name`,`url`,`price`,`visible`,`lastModified`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitTicketingProduct value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrice());
        }
        // visible is bound as 1 or 0, matching the read side, which turns any nonzero int back
        // into true.
        final int _tmp;
        _tmp = value.getVisible() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final Long _tmp_1;
        _tmp_1 = Converters.dateToLong(value.getLastModified());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
      }
    };
    // The three DELETEs take no arguments and empty their whole table.
    this.__preparedStmtOfDeleteConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TicketingConfig";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TicketingLocation";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TicketingProduct";
        return _query;
      }
    };
  }

  @Override
  public void deleteConfig() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfig.acquire();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only when the delete succeeds. If the delete throws,
      // endTransaction rolls it back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConfig.release(_stmt);
    }
  }

  @Override
  public void deleteLocations() {
    // Same acquire, transaction and release pattern as deleteConfig, applied to the
    // TicketingLocation table.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocations.release(_stmt);
    }
  }

  @Override
  public void insertLocations(List<TransitTicketingLocation> location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so a failure on any element also rolls
      // back the elements already inserted in this call.
      __insertionAdapterOfTransitTicketingLocation.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProducts() {
    // Same pattern as deleteConfig, applied to the TicketingProduct table.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProducts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProducts.release(_stmt);
    }
  }

  @Override
  public void insertProducts(List<TransitTicketingProduct> product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with locations, all products of the call are committed together or not at all.
      __insertionAdapterOfTransitTicketingProduct.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertConfig(final TicketingConfigEntity config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A second row whose converted timestamp equals a stored one aborts here, and the exception
      // propagates after endTransaction has undone the transaction.
      __insertionAdapterOfTicketingConfigEntity.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Date> getLastSyncTime() {
    final String _sql = "SELECT lastSyncTime FROM TicketingConfig ORDER BY lastSyncTime DESC LIMIT 1";
    // The RoomSQLiteQuery is taken from a shared pool; finalize below hands it back once the
    // Callable is garbage-collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs yet: the query executes on whichever thread subscribes, and it runs again on
    // each new subscription.
    return RxRoom.createSingle(new Callable<Date>() {
      @Override
      public Date call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          // With an empty table moveToFirst returns false, so _result stays null.
          if(_cursor.moveToFirst()) {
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
          // An RxJava Single cannot emit null, so an empty table is signalled as an
          // EmptyResultSetException error instead. clearIfOutdated receives that error from
          // blockingGet and falls into its catch.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed in finally whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<TransitTicketingLocation>> findLocationsInBounds(double lat, double lon,
      double latSpan, double lonSpan) {
    // Each coordinate and its span appear twice in the SQL, so eight positional placeholders are
    // bound in this order: lat, latSpan, lat, latSpan, lon, lonSpan, lon, lonSpan.
    final String _sql = "SELECT * FROM TicketingLocation WHERE lat BETWEEN ? - ? AND ? + ? AND lon BETWEEN ? - ? AND ? + ? AND visible";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // Example: lat 10.0, latSpan 0.5, lon 20.0 and lonSpan 1.0 select rows with lat in [9.5, 10.5]
    // and lon in [19.0, 21.0], both ends included. A negative span makes BETWEEN's lower bound
    // exceed the upper one, so nothing matches.
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, latSpan);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, latSpan);
    _argIndex = 5;
    _statement.bindDouble(_argIndex, lon);
    _argIndex = 6;
    _statement.bindDouble(_argIndex, lonSpan);
    _argIndex = 7;
    _statement.bindDouble(_argIndex, lon);
    _argIndex = 8;
    _statement.bindDouble(_argIndex, lonSpan);
    return RxRoom.createSingle(new Callable<List<TransitTicketingLocation>>() {
      @Override
      public List<TransitTicketingLocation> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfCashAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "cashAccepted");
          final int _cursorIndexOfCreditCardsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "creditCardsAccepted");
          final int _cursorIndexOfPassIdCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "passIdCreation");
          final int _cursorIndexOfTicketPassExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketPassExchange");
          final int _cursorIndexOfOpeningPeriods = CursorUtil.getColumnIndexOrThrow(_cursor, "openingPeriods");
          final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          // The list is presized to the row count. The cursor starts before the first row, so
          // moveToNext visits every row once, and an empty result gives an empty list, not an
          // error.
          final List<TransitTicketingLocation> _result = new ArrayList<TransitTicketingLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransitTicketingLocation _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final LocationType _tmpType;
            final String _tmp;
            // type and state are read with getString, without an isNull check, and converted by
            // name. Text outside the known constant names throws IllegalArgumentException and
            // fails the whole Single.
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __LocationType_stringToStatus(_tmp);
            final LocationState _tmpState;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfState);
            _tmpState = __LocationState_stringToStatus(_tmp_1);
            final boolean _tmpVisible;
            final int _tmp_2;
            // Flags are compared with != 0, so any nonzero stored int reads as true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp_2 != 0;
            final String _tmpPlace;
            if (_cursor.isNull(_cursorIndexOfPlace)) {
              _tmpPlace = null;
            } else {
              _tmpPlace = _cursor.getString(_cursorIndexOfPlace);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpOperator;
            if (_cursor.isNull(_cursorIndexOfOperator)) {
              _tmpOperator = null;
            } else {
              _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final boolean _tmpCashAccepted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCashAccepted);
            _tmpCashAccepted = _tmp_3 != 0;
            final boolean _tmpCreditCardsAccepted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCreditCardsAccepted);
            _tmpCreditCardsAccepted = _tmp_4 != 0;
            final boolean _tmpPassIdCreation;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPassIdCreation);
            _tmpPassIdCreation = _tmp_5 != 0;
            final boolean _tmpTicketPassExchange;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTicketPassExchange);
            _tmpTicketPassExchange = _tmp_6 != 0;
            final List<TransitTicketingPeriod> _tmpOpeningPeriods;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOpeningPeriods)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOpeningPeriods);
            }
            // The two text columns are decoded back into lists by Converters, the reverse of the
            // conversions in the location insert adapter.
            _tmpOpeningPeriods = Converters.jsonToTicketingPeriods(_tmp_7);
            final List<String> _tmpProducts;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfProducts)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfProducts);
            }
            _tmpProducts = Converters.jsonToStringList(_tmp_8);
            final Date _tmpLastModified;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            _tmpLastModified = Converters.longToDate(_tmp_9);
            // Adding or reordering a location column needs matching changes here, in the insert
            // adapter's column list and in its bind indexes.
            _item = new TransitTicketingLocation(_tmpId,_tmpType,_tmpState,_tmpVisible,_tmpPlace,_tmpAddress,_tmpDescription,_tmpOperator,_tmpLatitude,_tmpLongitude,_tmpCashAccepted,_tmpCreditCardsAccepted,_tmpPassIdCreation,_tmpTicketPassExchange,_tmpOpeningPeriods,_tmpProducts,_tmpLastModified);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query, as in getLastSyncTime.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<TransitTicketingProduct>> findProductsByIds(List<String> productIds) {
    // The IN list is built at call time with one placeholder per id, so three ids give IN (?,?,?)
    // bound at indexes 1 to 3. productIds must not be null, since size() is called on it.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM TicketingProduct WHERE id IN (");
    final int _inputSize = productIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : productIds) {
      // A null id binds SQL NULL, which equals nothing under IN, so it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<TransitTicketingProduct>>() {
      @Override
      public List<TransitTicketingProduct> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          // There is no ORDER BY, so rows come back in no guaranteed order. An id listed twice
          // still yields one row, and ids with no stored product are simply absent.
          final List<TransitTicketingProduct> _result = new ArrayList<TransitTicketingProduct>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransitTicketingProduct _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final boolean _tmpVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisible);
            _tmpVisible = _tmp != 0;
            final Date _tmpLastModified;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastModified);
            }
            _tmpLastModified = Converters.longToDate(_tmp_1);
            // The argument order mirrors the product insert adapter's columns, so both sides must
            // change together.
            _item = new TransitTicketingProduct(_tmpId,_tmpGroupId,_tmpGroupName,_tmpName,_tmpUrl,_tmpPrice,_tmpVisible,_tmpLastModified);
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

  // Maps each LocationType to the exact text stored in the type column; null maps to null. A
  // constant added to the enum but not listed here throws IllegalArgumentException while binding
  // an insert.
  public final String __LocationType_statusToString(LocationType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN:
      return "UNKNOWN";
      case CUSTOMER_CENTER:
      return "CUSTOMER_CENTER";
      case CASHIER:
      return "CASHIER";
      case VENDING_MACHINE:
      return "VENDING_MACHINE";
      case RESELLER:
      return "RESELLER";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of the mapping above. The comparison is exact and case-sensitive, so CASHIER yields
  // LocationType.CASHIER while cashier throws.
  public final LocationType __LocationType_stringToStatus(String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN":
      return LocationType.UNKNOWN;
      case "CUSTOMER_CENTER":
      return LocationType.CUSTOMER_CENTER;
      case "CASHIER":
      return LocationType.CASHIER;
      case "VENDING_MACHINE":
      return LocationType.VENDING_MACHINE;
      case "RESELLER":
      return LocationType.RESELLER;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Same pattern for LocationState and the state column, with four names instead of five.
  public final String __LocationState_statusToString(LocationState _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case UNKNOWN:
      return "UNKNOWN";
      case PLANNED:
      return "PLANNED";
      case OPERATIONAL:
      return "OPERATIONAL";
      case INOPERATIVE:
      return "INOPERATIVE";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reading side of the state mapping; any stored text outside these four names fails the query
  // with IllegalArgumentException.
  public final LocationState __LocationState_stringToStatus(String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "UNKNOWN":
      return LocationState.UNKNOWN;
      case "PLANNED":
      return LocationState.PLANNED;
      case "OPERATIONAL":
      return LocationState.OPERATIONAL;
      case "INOPERATIVE":
      return LocationState.INOPERATIVE;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Declares no required converter instances; every Converters call in this class is static.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
