/*
 * Stores per-stop filters, each with its selected routes and headsigns, in a SQLite table keyed by
 * stopId, and keeps a copy in the filters list. The constructor loads every row. addFilter,
 * removeFilter and updateFilter write to the table, and lookups search the list with findFilter or
 * by stopId. Route and headsign lists are each saved in a single TEXT column joined with ";" and
 * split on the same separator when loaded. One shared instance is created by initialize, and
 * getInstance returns null until that has run.
 */
package filter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringLists;

import io.minovo.mobile.filter.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterManager extends SQLiteOpenHelper {
    public static FilterManager instance;

    public ArrayList<FilterItem> filters = new ArrayList<>();
    public static final String[] columns = {"stopId", "selectedRoute", "selectedHeadsign"};

    public FilterManager(Context ctx) {
        super(ctx, "filterManager", null, 1);
        loadFilters();
    }

    public static void initialize(@NonNull final Context ctx) {
        if (instance != null)
            throw new RuntimeException("FilterManager must be created only once");

        instance = new FilterManager(ctx);
    }

    @NonNull
    public static FilterManager getInstance() {
        return instance;
    }

    public void addFilter(@NonNull FilterItem item) {
        final SQLiteDatabase db = getWritableDatabase();
        // CONFLICT_REPLACE overwrites any existing row with the same stopId; the item is added to
        // the list only when the insert does not report failure as -1.
        if (db.insertWithOnConflict("filters", null, toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE) != -1)
            filters.add(item);
        db.close();
    }

    public final ContentValues toContentValues(FilterItem item) {
        ContentValues v = new ContentValues();
        v.put("stopId", item.getStopId());
        v.put("selectedRoute", StringLists.join(item.getSelectedRoutes(), ";"));
        v.put("selectedHeadsign", StringLists.join(item.getSelectedHeadsigns(), ";"));
        return v;
    }

    public void removeFilter(@NonNull FilterItem item) {
        // The lookup returns the object held in the list, so that same object is removed, and the
        // row is deleted by its stopId.
        final FilterItem f = findFilter(item);

        if (f != null) {
            deleteFilter(f.getStopId());
            filters.remove(f);
        }
    }

    public void deleteFilter(@NonNull String stopId) {
        final SQLiteDatabase db = getWritableDatabase();
        // stopId is the primary key, so this removes at most one row.
        db.delete("filters", "stopId = ?", new String[] {stopId});
        db.close();
    }

    public final FilterItem findFilter(FilterItem item) {
        final int id = filters.indexOf(item);
        // indexOf gives -1 when no element is equal to item, which maps to null.
        return id >= 0 ? filters.get(id) : null;
    }

    @Nullable
    public FilterItem findFilterByStopId(@NonNull String stopId) {
        // Linear scan that returns the first filter with a matching stopId, or null if none
        // matches.
        for (FilterItem f : filters) {
            if (f.getStopId().equals(stopId))
                return f;
        }
        return null;
    }

    public final void loadFilters() {
        final SQLiteDatabase db = getReadableDatabase();

        filters = new ArrayList<>();
        final List<String> failedStopIds = new ArrayList<>();

        final Cursor cursor = db.query("filters", columns, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                try {
                    final String stopId = cursor.getString(0);
                    final List<String> selectedRoutes = StringLists.split(cursor.getString(1), ";");
                    final List<String> selectedHeadsigns = StringLists.split(cursor.getString(2), ";");

                    filters.add(new FilterItem(stopId, selectedRoutes, selectedHeadsigns));
                } catch (Exception e) {
                    final String stopId = cursor.getString(0);
                    Log.w("FilterManager", "Failed to load filter for stopId " + stopId + ", deleting!", e);
                    failedStopIds.add(stopId);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // Bad rows are deleted only after the cursor and database are closed; each deleteFilter
        // call opens and closes its own writable connection.
        for (String stopId : failedStopIds)
            deleteFilter(stopId);
    }


    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        db.execSQL("CREATE TABLE filters (stopId TEXT PRIMARY KEY, selectedRoute TEXT, selectedHeadsign TEXT);");
    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void updateFilter(@NonNull FilterItem item) {
        final FilterItem f = findFilter(item);

        if (f != null) {
            final SQLiteDatabase db = getWritableDatabase();
            // The row to change is chosen by the stopId of the filter found in the list, while the
            // values written come from item.
            db.update("filters", toContentValues(item), "stopId = ?", new String[] {f.getStopId()});
            db.close();
        }
    }
}
