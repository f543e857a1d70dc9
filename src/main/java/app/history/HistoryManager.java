/*
 * Keeps a recent-history list in one SQLite table, where each row holds a timestamp, the entry key
 * and the item's marshalled Parcel bytes. add removes any row with the same key, writes the new
 * entry and then trims the table to the five newest entries per type. load reads the rows back
 * newest first as HistoryEntry objects, and getAll, search and trimOld build on it. add, clear,
 * deleteById, isEmpty and load(true) open and close their own database handle, while deleteByKey,
 * countRows and trimOld act on a handle passed in. One shared instance is set by init and returned
 * by getInstance.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util.ShareHelper;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class HistoryManager extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "historyManager";
    private static final int DATABASE_VERSION = 4;
    public static HistoryManager instance;

    public HistoryManager(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens createCopy() of the entry's context; for a TripPlanContext, the given contextId is set
     * on that result before it reaches openContext.
     */
    public static void openEntry(MainActivity activity, HistoryEntry historyEntry, String contextId)
    {
        BaseContext ctx = historyEntry.getContext().createCopy();
        if (ctx instanceof TripPlanContext)
            ((TripPlanContext) ctx).setContextId(contextId);
        activity.openContext(ctx);
    }

    /**
     * A second call throws, so the shared instance is assigned once; getInstance returns null
     * until this has run.
     */
    public static void init(Context context)
    {
        if (instance != null)
        {
            throw new RuntimeException("HistoryManager must be created only once");
        }

        instance = new HistoryManager(context);
    }

    public static HistoryManager getInstance()
    {
        return instance;
    }

    public void dropTable(SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS history");
    }

    /**
     * Only BaseContext and IPlace items are recorded; any other Parcelable returns without writing
     * a row.
     */
    public void add(@NonNull Parcelable parcelable)
    {
        final SQLiteDatabase db = this.getWritableDatabase();

        HistoryEntry newEntry;
        if (parcelable instanceof BaseContext)
            newEntry = new HistoryEntry(((BaseContext) parcelable).createCopy());
        else if (parcelable instanceof IPlace)
            newEntry = new HistoryEntry(parcelable);
        else
            return;

        // Deleting the row with the same key first means a re-added item is stored once, under its
        // newer date, instead of as a duplicate.
        deleteByKey(db, newEntry.getKey());

        final Parcel parcel = Parcel.obtain();
        // writeParcelable stores the class name with the data, so load can rebuild the right type
        // from the blob.
        parcel.writeParcelable(newEntry.getParcelable(), 0);

        final ContentValues values = new ContentValues();
        values.put("date", newEntry.getDate().getTime());
        // The hashCode column holds the key string from computeKey, and deleteByKey matches on
        // that column.
        values.put("hashCode", newEntry.getKey());
        values.put("serializedData", parcel.marshall());

        newEntry.rowId = db.insert("history", null, values);

        // Trimming runs on the same open handle before it is closed, because trimOld reloads every
        // row through load(false).
        trimOld(db);
        db.close();
        parcel.recycle();
    }

    public void clear()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("history", null, null);
        db.close();
    }

    public void deleteEntries(List<HistoryEntry> entries)
    {
        for (HistoryEntry historyEntry : entries)
            deleteById(historyEntry.rowId);
    }

    public final void deleteByKey(@NonNull SQLiteDatabase db, String key)
    {
        db.delete("history", "hashCode = ?", new String[] {key});
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The table declares no primary key; rows are addressed through SQLite's implicit rowid,
        // which is queried as oid.
        String CREATE_TABLE = "CREATE TABLE history (date BIGINT, hashCode TEXT, serializedData BLOB);";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change drops the table and recreates it empty, so stored history does not
        // survive an upgrade.
        dropTable(db);
        onCreate(db);
    }

    public final void deleteById(long rowId)
    {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.delete("history", "oid = ?", new String[] {Long.toString(rowId)});
        db.close();
    }

    public List<HistoryEntry> getAll()
    {
        return load(true);
    }

    public List<HistoryEntry> search(String searchQuery, HistoryType... inTypes)
    {
        // Entries whose type is not among inTypes are removed first, so if no types are passed the
        // result is empty.
        final List<HistoryType> types = Arrays.asList(inTypes);
        final List<HistoryEntry> list = getAll();
        list.removeIf(e -> isNotOfType(types, e));
        // A null or empty query returns every entry of the requested types, newest first, with no
        // text matching.
        if (TextUtils.isEmpty(searchQuery))
            return list;

        final List<HistoryEntry> results = new ArrayList<>();
        final String q = ShareHelper.normalize(searchQuery);
        for (HistoryEntry e : list)
        {
            // TRIPPLAN and UNKNOWN have no case here, so with a non-empty query they never reach
            // the results, even when their type was requested.
            switch (e.getType())
            {
                case STOP:
                    final StopContext sc = (StopContext) e.getContext();
                    if (sc != null && sc.getStop() != null && !TextUtils.isEmpty(sc.getStop().getName()))
                    {
                        final String stopName = ShareHelper.normalize(sc.getStop().getName());
                        if (stopName.contains(q))
                            results.add(e);
                    }
                    break;
                case ROUTE:
                    final RouteContext rc = (RouteContext) e.getContext();
                    if (rc != null && rc.getRoute() != null)
                    {
                        final String title = rc.getRoute().getShortName();
                        final String subtitle = rc.getRoute().getDescription();

                        // Routes also test the raw short name and description against the
                        // normalized query; stops, trips and places compare normalized text only.
                        if (!TextUtils.isEmpty(title) && (ShareHelper.normalize(title).contains(q) || title.contains(q)))
                            results.add(e);
                        else if (!TextUtils.isEmpty(subtitle) && (ShareHelper.normalize(subtitle).contains(q) || subtitle.contains(q)))
                            results.add(e);
                    }
                    break;
                case TRIP:
                    final TripContext tc = (TripContext) e.getContext();
                    if (tc != null && tc.getTrip() != null)
                    {
                        final String title = tc.getTrip().getRoute() != null ? tc.getTrip().getRoute().getShortName() : null;
                        final String subtitle = tc.getTrip().getTripHeadsign();

                        if (!TextUtils.isEmpty(title) && ShareHelper.normalize(title).contains(q))
                            results.add(e);
                        else if (!TextUtils.isEmpty(subtitle) && ShareHelper.normalize(subtitle).contains(q))
                            results.add(e);
                    }
                    break;
                case PLACE:
                    final IPlace rp = (IPlace) e.getParcelable();
                    if (!TextUtils.isEmpty(rp.getMainTitle()) && ShareHelper.normalize(rp.getMainTitle()).contains(q))
                        results.add(e);
                    break;
            }
        }
        return results;
    }

    public final List<HistoryEntry> topByType(List<HistoryEntry> entries, HistoryType historyType)
    {
        // Example: with seven STOP entries dated 1 to 7, the sort puts 7 first and the limit keeps
        // 7, 6, 5, 4 and 3.
        return entries.stream()
                .filter(h -> matchesType(historyType, h))
                .sorted(HistoryManager::compareByDateDesc)
                .limit(5)
                .collect(Collectors.toList());
    }

    public final long countRows(SQLiteDatabase db)
    {
        try (SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM history"))
        {
            return statement.simpleQueryForLong();
        }
    }

    public boolean isEmpty()
    {
        SQLiteDatabase db = getReadableDatabase();
        // An empty table gives a count of 0, so the method reports true.
        boolean res = countRows(db) <= 0;
        db.close();
        return res;
    }

    // Keeps only the five newest entries of each type
    public final void trimOld(@NonNull SQLiteDatabase db)
    {
        // load(false) keeps the connection open, because add goes on to use db after this returns,
        // and the helper hands back the already open database.
        LinkedList<HistoryEntry> entries = load(false);

        List<HistoryEntry> topStops = topByType(entries, HistoryType.STOP);
        List<HistoryEntry> topRoutes = topByType(entries, HistoryType.ROUTE);
        List<HistoryEntry> topTrips = topByType(entries, HistoryType.TRIP);
        List<HistoryEntry> topTripPlans = topByType(entries, HistoryType.TRIPPLAN);
        List<HistoryEntry> topPlaces = topByType(entries, HistoryType.PLACE);

        // Membership is tested with equals, which compares keys. Entries past the five newest of
        // their type are collected here, and UNKNOWN entries appear in no list, so they are always
        // collected.
        List<HistoryEntry> deleted = entries.stream().filter(entry ->
                        notInAnyList(topStops, topRoutes, topTrips, topTripPlans, topPlaces, entry)
                )
                .collect(Collectors.toList());

        // Deleting by key removes every row that shares that key, not only the row this entry was
        // loaded from.
        for (HistoryEntry entry : deleted)
            deleteByKey(db, entry.getKey());
    }

    public final LinkedList<HistoryEntry> load(boolean closeDatabase)
    {
        final LinkedList<HistoryEntry> list = new LinkedList<>();

        final SQLiteDatabase db = this.getReadableDatabase();
        // The column order sets the indices read below: 0 is oid, 1 date, 2 serializedData and 3
        // hashCode. Rows come back newest first.
        Cursor cursor = db.query("history",
                new String[] {"oid", "date", "serializedData", "hashCode"},
                null, null, null, null, "date DESC");
        try
        {
            // One Parcel is reused for every row: unmarshall replaces its contents, and
            // setDataPosition(0) rewinds it so readParcelable starts at the beginning of that
            // row's bytes.
            final Parcel parcel = Parcel.obtain();
            if (cursor.moveToFirst())
            {
                do
                {
                    byte[] data = cursor.getBlob(2);
                    parcel.unmarshall(data, 0, data.length);
                    parcel.setDataPosition(0);

                    list.add(new HistoryEntry(
                            cursor.getLong(0),
                            new Date(cursor.getLong(1)),
                            parcel.readParcelable(TransitStop.class.getClassLoader()),
                            cursor.getString(3))
                    );
                }
                while (cursor.moveToNext());
            }

            parcel.recycle();
        }
        catch (Exception e)
        {
            // If any row fails to read, the whole table is deleted, and the entries read before
            // the failure are still returned.
            Log.w("HistoryManager", "Failed to load history items:", e);
            db.delete("history", null, null);
        }
        finally
        {
            cursor.close();

            // trimOld passes false, so the handle it shares with add stays open.
            if (closeDatabase)
                db.close();
        }

        return list;
    }

    public static boolean isNotOfType(List<HistoryType> types, HistoryEntry e)
    {
        return !types.contains(e.getType());
    }

    public static boolean matchesType(HistoryType historyType, HistoryEntry h)
    {
        return h.getType() == historyType;
    }

    public static int compareByDateDesc(HistoryEntry e1, HistoryEntry e2)
    {
        // The arguments are swapped to sort newest first. For e1 at 100 and e2 at 200,
        // Long.compare(200, 100) is 1, so e1 sorts after e2.
        return Long.compare(e2.getDate().getTime(), e1.getDate().getTime());
    }

    public static boolean notInAnyList(List<HistoryEntry> topStops, List<HistoryEntry> topRoutes,
                                        List<HistoryEntry> topTrips, List<HistoryEntry> topTripPlans,
                                        List<HistoryEntry> topPlaces, HistoryEntry entry)
    {
        return !(topStops.contains(entry) ||
                topRoutes.contains(entry) ||
                topTrips.contains(entry) ||
                topTripPlans.contains(entry) ||
                topPlaces.contains(entry));
    }
}
