/*
 * Keeps the user's favorite stops, routes and places in a SQLite table named favorites and mirrors
 * its rows in the in-memory items list, which the query methods read instead of the database.
 * Writers change the table and the list together, then call notifyChanged, which may schedule an
 * upload through FavoriteSyncWorker when the session is logged in and then tells each registered
 * listener. One shared instance is built by init, whose constructor loads all rows at once;
 * getInstance returns null until init has run. Schema changes are applied step by step in
 * onUpgrade, and opening a favorite logs an analytics event before handing a context to the main
 * activity.
 */
package app.favorites.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.cache.SessionPrefs;

import app.util.Analytics;

import app.util.ShareHelper;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.auth.worker.FavoriteSyncWorker;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.PlaceFavoriteItem;
import io.minovo.mobile.favorites.RouteFavoriteItem;
import io.minovo.mobile.favorites.StopFavoriteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import app.listener.FavoritesListener;

public class FavoritesManager extends SQLiteOpenHelper{

    /**
     * Projection used by loadFavorites, which reads the cursor by position, so the order here must
     * match the order of reads there; oid is SQLite's built-in alias for the row id, not a
     * declared column.
     */
    public static final String[] columns = {
            "oid",
            "name",
            "displayName",
            "lat",
            "lon",
            "stopId",
            "stopDirection",
            "stopColor",
            "stopStyleColors",
            "stopStyleImage",
            "routeId",
            "routeShortName",
            "routeLongName",
            "routeDescription",
            "routeColor",
            "routeTextColor",
            "routeType",
            "routeStyleVehicleIconName",
            "uuid",
            "jsonData",
            "placeId",
            "visible"
    };

    /**
     * Set once by init and null until then.
     */
    public static FavoritesManager instance;

    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes onUpgrade run with the stored
     * version as oldVersion, so each new step belongs in the switch there.
     */
    public static final int VERSION = 11;
    /**
     * In-memory copy of the table rows, replaced wholesale by loadFavorites; each entry carries
     * the oid of its row, which deletes and updates match on.
     */
    public ArrayList<FavoriteItem> items = new ArrayList<FavoriteItem>();    // not synchronized

    /**
     * A HashSet, so a listener added twice is notified once and the order of notification is
     * unspecified.
     */
    public final Set<FavoritesListener> listeners = new HashSet<>();


    /**
     * Used by getItems(false): an item passes when it is not invalid, which is a different test
     * from isAvailable.
     */
    public static boolean isVisible(FavoriteItem item) {
        return !item.isInvalid();
    }

    /**
     * Used by getValidItems: delegates to the item's own visible flag, the value stored in the
     * visible column.
     */
    public static boolean isAvailable(FavoriteItem item) {
        return item.isVisible();
    }

    /**
     * Used by replaceFavorites to pick the in-memory items whose type is being replaced.
     */
    public static boolean isTypeIn(List<Integer> types, FavoriteItem item) {
        return types.contains(item.getType());
    }


    public static FavoritesManager getInstance() {
        return instance;
    }

    /**
     * Opening the database inside loadFavorites is what makes SQLiteOpenHelper run onCreate or
     * onUpgrade, so the schema is current before the first row is read.
     */
    public FavoritesManager(Context context) {
        super(context, "favoriteManager", null, VERSION);
        loadFavorites();
    }


    /**
     * Event name is Favorite plus the type, e.g. FavoriteStop, with the stop id, place label or
     * route id under item; autoPlan reaches only the trip-planning context of a place, and any
     * other type opens nothing and logs plain Favorite with an empty bundle.
     */
    public static void openFavorite(MainActivity activity, FavoriteItem fav, boolean autoPlan) {
        StringBuilder builder = new StringBuilder();
        builder.append("Favorite");

        Bundle bundle = new Bundle();

        if(fav.getType() == FavoriteItem.TYPE_STOP) {
            builder.append("Stop");
            String stopId = ((StopFavoriteItem)fav).getStopId();
            StopContext context = new StopContext(stopId);
            bundle.putString("item", stopId);
            activity.openContextAtPage(context, 0);
        } else if(fav.getType() == FavoriteItem.TYPE_PLACE) {
            builder.append("Place");
            TripPlanningContext context = new TripPlanningContext();
            bundle.putString("item", fav.getLabel());

            context.getToPlace().setName(fav.getLabel());
            context.getToPlace().setSubName(fav.getSubtitle());
            context.getToPlace().setCoords(((PlaceFavoriteItem)fav).getCoords());
            context.setToPlace(((PlaceFavoriteItem)fav).toPlace());
            context.setAutoPlan(autoPlan);
            activity.openContext(context);
        } else if(fav.getType() == FavoriteItem.TYPE_ROUTE) {
            builder.append("Route");
            TransitRoute route = ((RouteFavoriteItem)fav).toTransitRoute();
            RouteContext context = new RouteContext(route);
            bundle.putString("item", route.getId());
            activity.openContextAtPage(context, 0);
        }

        Analytics.getInstance().logEvent(builder.toString(), bundle);
    }

    /**
     * A second call throws instead of building a second helper over the same table.
     */
    public static void init(Context context) {
        if(instance != null) {
            throw new RuntimeException("FavoritesManager must be created only once");
        }
        instance = new FavoritesManager(context);
    }


    /**
     * Linear scan by type and stop id; unlike containsStop it needs no TransitStop and does not go
     * through equals.
     */
    public boolean containsStopId(@NonNull String stopId) {
        for(FavoriteItem element : items) {
            if(element.getType() == FavoriteItem.TYPE_STOP && stopId.equals(((StopFavoriteItem)element).getStopId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes are gathered into a separate list first because removeItem removes from items, and
     * doing so while iterating items would throw ConcurrentModificationException. Listeners are
     * notified once at the end, even when no route was found.
     */
    public void removeAllRoutes() {
        List<FavoriteItem> routes = new ArrayList<FavoriteItem>();
        for(FavoriteItem item : items) {
            if(item.getType() == FavoriteItem.TYPE_ROUTE) {
                routes.add(item);
            }
        }
        for(FavoriteItem route : routes) {
            removeItem(route);
        }
        notifyChanged(true);
    }

    public boolean containsRouteId(@NonNull String routeId) {
        for(FavoriteItem element : items) {
            if(element.getType() == FavoriteItem.TYPE_ROUTE && routeId.equals(((RouteFavoriteItem)element).getRouteId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * These three build a probe item and rely on the item classes' equals through items.contains;
     * a null argument returns false without building one.
     */
    public boolean containsPlace(LatLng coords) {
        return coords != null && items.contains(new PlaceFavoriteItem(coords));
    }

    public boolean containsRoute(ITransitRoute route) {
        return route != null && items.contains(new RouteFavoriteItem(route));
    }

    public boolean containsStop(TransitStop stop) {
        return stop != null && items.contains(new StopFavoriteItem(stop));
    }

    /**
     * Starts from getValidItems, so items whose visible flag is off never appear; all only decides
     * whether invalid items are skipped as well. bounds must not be null.
     */
    public ArrayList<PlaceFavoriteItem> getPlacesInBounds(boolean all, LatLngBounds bounds){
        ArrayList<PlaceFavoriteItem> list = new ArrayList<>();
        List<FavoriteItem> favoriteItems = getValidItems();
        for(FavoriteItem f : favoriteItems){
            if(!all && f.isInvalid())
                continue;

            if(f instanceof PlaceFavoriteItem) {
                PlaceFavoriteItem placeFavoriteItem = (PlaceFavoriteItem) f;
                if (bounds.contains(placeFavoriteItem.getCoords()))
                    list.add(placeFavoriteItem);
            }
        }
        return list;
    }

    /**
     * Both branches return a new list, so callers may change it without touching items; all set to
     * false drops invalid items but keeps hidden ones.
     */
    public ArrayList<FavoriteItem> getItems(boolean all) {
        if(all){
            return new ArrayList<>(items);
        }else{
            return items.stream().filter(FavoritesManager::isVisible).collect(Collectors.toCollection(ArrayList::new));
        }
    }

    /**
     * LinkedHashSet keeps the order of items and drops a route id seen twice.
     */
    public Set<String> getRouteIds() {
        Set<String> routes = new LinkedHashSet<String>();
        for(FavoriteItem element : getValidItems()) {
            if(element.getType() == FavoriteItem.TYPE_ROUTE) {
                routes.add(((RouteFavoriteItem) element).getRouteId());
            }
        }
        return routes;
    }

    public Set<TransitRoute> getRoutes() {
        Set<TransitRoute> routes = new LinkedHashSet<>();
        for(FavoriteItem element : getValidItems()) {
            if(element.getType() == FavoriteItem.TYPE_ROUTE) {
                routes.add(((RouteFavoriteItem)element).toTransitRoute());
            }
        }
        return routes;
    }

    /**
     * The filter goes through isAvailable, the items' visible flag; searches, route lists and map
     * places all start from this list.
     */
    public List<FavoriteItem> getValidItems(){
        return items.stream().filter(FavoritesManager::isAvailable).collect(Collectors.toList());
    }

    public boolean isEmpty(){
        return items.isEmpty();
    }

    /**
     * Upload scheduling comes first and only when sync is true and the session is logged in;
     * listeners are called either way, on the calling thread.
     */
    public final void notifyChanged(boolean sync) {
        if(sync && SessionPrefs.isLoggedIn()) {
            FavoriteSyncWorker.scheduleUpload();
        }
        for(FavoritesListener listener : listeners) {
            listener.onFavoritesChanged();
        }
    }


    public void removeListener(FavoritesListener listener) {
        this.listeners.remove(listener);
    }


    /**
     * Inserts only when no equal stop is stored, through addItem; addStopItem with the same
     * argument removes instead.
     */
    public void addStop(TransitStop stop) {
        addItem(new StopFavoriteItem(stop));
    }

    public void addListener(FavoritesListener listener) {
        this.listeners.add(listener);
    }

    /**
     * If several route items share the id, the last one in items is removed; listeners are
     * notified and an upload may be scheduled even when nothing matched.
     */
    public void removeRoute(@NonNull String routeId) {
        FavoriteItem itemToRemove = null;
        for(FavoriteItem item : items){
            if(item.getType() == FavoriteItem.TYPE_ROUTE && routeId.equals(((RouteFavoriteItem)item).getRouteId()))
                itemToRemove = item;
        }
        if(itemToRemove != null){
            deleteById(itemToRemove.getOid());
            items.remove(itemToRemove);
        }
        notifyChanged(true);
    }

    public void addRoute(ITransitRoute route) {
        addFavorite(new RouteFavoriteItem(route));
    }

    public void addStopItem(TransitStop stop) {
        addFavorite(new StopFavoriteItem(stop));
    }

    public void addRouteItem(ITransitRoute route) {
        addItem(new RouteFavoriteItem(route));
    }

    public void addPlaceItem(LatLng coords) {
        addFavorite(new PlaceFavoriteItem(coords));
    }

    /**
     * Logs the mark event and then deletes the stored item equal to item, if any, without
     * inserting; toggleRoute and toggleStop reach it through addRoute and addStopItem when the
     * favorite already exists.
     */
    public void addFavorite(FavoriteItem item) {
        logMark(item);

        removeItem(item);
        notifyChanged(true);
    }

    /**
     * Event name is FavoriteMark plus the type, e.g. FavoriteMarkRoute with the route id; a place
     * is logged by its display name, and other types log plain FavoriteMark.
     */
    public final void logMark(FavoriteItem item) {
        StringBuilder builder = new StringBuilder();
        builder.append("FavoriteMark");

        Bundle bundle = new Bundle();

        switch (item.getType()) {
            case FavoriteItem.TYPE_STOP:
                builder.append("Stop");
                bundle.putString("item", ((StopFavoriteItem) item).getStopId());
                break;
            case FavoriteItem.TYPE_ROUTE:
                builder.append("Route");
                bundle.putString("item", ((RouteFavoriteItem) item).getRouteId());
                break;
            case FavoriteItem.TYPE_PLACE:
                builder.append("Place");
                bundle.putString("item", item.getDisplayName());
                break;
        }
        Analytics.getInstance().logEvent(builder.toString(), bundle);
    }

    /**
     * An item equal to one already stored is ignored, without logging or notifying.
     */
    public void addItem(FavoriteItem item){
        if(!items.contains(item)) {
            logMark(item);
            insertItem(item);
            notifyChanged(true);
        }
    }

    /**
     * The row id from insert becomes the item's oid; SQLiteDatabase.insert returns -1 when it
     * fails, and the item is appended to items anyway. Callers notify.
     */
    public final void insertItem(@NonNull FavoriteItem item) {
        SQLiteDatabase db = this.getWritableDatabase();    //Nem lehet ezt is blokkolni valahogyan?
        item.setOid(db.insert("favorites", null, toContentValues(item)));
        this.items.add( item);

        db.close();
    }

    /**
     * Returns the stored instance equal to item, which may be a different object holding the oid
     * read from the database.
     */
    public final FavoriteItem findItem(FavoriteItem item) {
        int index = items.indexOf(item);
        return (index >= 0) ? items.get(index) : null;
    }

    /**
     * Deletes the row only; callers remove the in-memory item themselves.
     */
    public final void deleteById(long itemId) {
        SQLiteDatabase db = getWritableDatabase();
        String whereClause = "oid = ?";
        String[] whereArgs = { Long.toString(itemId) };
        db.delete("favorites", whereClause, whereArgs);
        db.close();
    }

    /**
     * Matches by equals and deletes by the found item's oid, since the argument may be built fresh
     * without one. Does not notify.
     */
    public final void removeItem(@NonNull FavoriteItem item){
        FavoriteItem foundItem = findItem(item);
        if(foundItem != null) {
            deleteById(foundItem.getOid());
            items.remove(foundItem);
        }
    }


    public void updateItem(FavoriteItem item) {
        updateItemRow(item);
        notifyChanged(true);
    }

    /**
     * Each row is written on its own and listeners are told once at the end.
     */
    public void updateItems(List<? extends FavoriteItem> items) {
        for(FavoriteItem item : items) {
            updateItemRow(item);
        }
        notifyChanged(true);
    }

    /**
     * The row is chosen by the oid of the stored equal item, not the argument's; the argument then
     * replaces that item in items, moving it to the end of the list. Nothing happens if no equal
     * item is stored.
     */
    public final void updateItemRow(@NonNull FavoriteItem item) {
        FavoriteItem foundItem = findItem(item);
        if(foundItem != null){
            SQLiteDatabase db = this.getWritableDatabase();    //Nem lehet ezt is blokkolni valahogyan?

            db.update("favorites", toContentValues(item), "oid = ?", new String[]{Long.toString(foundItem.getOid())});
            db.close();

            items.remove(foundItem);
            items.add(item);
        }
    }


    /**
     * oid is left out, so insert lets SQLite assign it and update keeps the existing one. Place
     * and stop types write coordinates and placeId, stops add their stop fields, routes write
     * route fields; columns not put stay NULL on insert, which loadFavorites uses to tell the
     * kinds apart.
     */
    public final ContentValues toContentValues(FavoriteItem favoriteItem) {
        ContentValues cv = new ContentValues();
        cv.put("name", favoriteItem.getOriginalName());
        cv.put("displayName", favoriteItem.getDisplayName());

        if(favoriteItem.getType() == FavoriteItem.TYPE_PLACE || favoriteItem.getType() == FavoriteItem.TYPE_STOP) {
            PlaceFavoriteItem placeFavoriteItem = (PlaceFavoriteItem)favoriteItem;
            cv.put("lat", placeFavoriteItem.getCoords().latitude);
            cv.put("lon", placeFavoriteItem.getCoords().longitude);
            cv.put("placeId", placeFavoriteItem.getPlaceId());
        }

        if(favoriteItem.getType() == FavoriteItem.TYPE_STOP) {
            StopFavoriteItem stopFavoriteItem = (StopFavoriteItem)favoriteItem;
            cv.put("stopId", stopFavoriteItem.getStopId());
            cv.put("stopColor", stopFavoriteItem.getStopColor());
            cv.put("stopStyleColors", stopFavoriteItem.getStopStyleColors());
            cv.put("stopStyleImage", stopFavoriteItem.getStopStyleImage());
            cv.put("stopDirection", stopFavoriteItem.getStopDirection());
        }

        if(favoriteItem.getType() == FavoriteItem.TYPE_ROUTE) {
            RouteFavoriteItem routeFavoriteItem = (RouteFavoriteItem)favoriteItem;
            cv.put("routeId", routeFavoriteItem.getRouteId());
            cv.put("routeShortName", routeFavoriteItem.getRouteShortName());
            cv.put("routeLongName", routeFavoriteItem.getRouteLongName());
            cv.put("routeDescription", routeFavoriteItem.getRouteDescription());
            cv.put("routeColor", routeFavoriteItem.getRouteColor());
            cv.put("routeTextColor", routeFavoriteItem.getRouteTextColor());
            cv.put("routeType", routeFavoriteItem.getRouteType());
            cv.put("routeStyleVehicleIconName", routeFavoriteItem.getRouteStyle());
        }

        cv.put("uuid", favoriteItem.getUuid());
        cv.put("jsonData", favoriteItem.getJsonData());
        // A boolean here; loadFavorites reads it back as an int and compares it with 0.
        cv.put("visible", favoriteItem.visible);

        return cv;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh installs get the current schema here; SQLiteOpenHelper does not run onUpgrade for
        // them.
        db.execSQL("CREATE TABLE favorites (lat REAL, lon REAL, name TEXT, displayName TEXT, stopId TEXT, stopColor TEXT, " +
                "stopStyleColors TEXT, stopStyleImage TEXT, stopDirection TEXT, routeId TEXT, routeShortName TEXT, routeLongName TEXT, routeDescription TEXT, " +
                "routeColor INTEGER, routeTextColor INTEGER, routeType INTEGER, routeStyleVehicleIconName TEXT, uuid TEXT, jsonData TEXT," +
                "placeId TEXT," +
                "visible NUMBER);");
    }

    /**
     * SQLite rejects ADD COLUMN for a column that already exists, so each of these helpers may run
     * only once per database, which the version switch provides.
     */
    public final void addRouteColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeId TEXT;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeShortName TEXT;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeLongName TEXT;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeDescription TEXT;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeColor INTEGER;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeTextColor INTEGER;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeType INTEGER;");
    }

    public final void addRouteStyleColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN routeStyleVehicleIconName TEXT;");
    }

    public final void addStopStyleColorsColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN stopStyleColors TEXT;");
    }

    public final void addStopStyleImageColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN stopStyleImage TEXT;");
    }

    /**
     * Existing rows get jsonData NULL and a fresh random UUID each, so every row has a uuid after
     * this step.
     */
    public final void addUuidColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN uuid TEXT;");
        db.execSQL("ALTER TABLE favorites ADD COLUMN jsonData TEXT;");

        List<Long> oids = new ArrayList<>();

        // The oids are collected and the cursor closed before any update, so no row is changed
        // while the query is still being read.
        try (Cursor cursor = db.query("favorites", new String[] { "oid" }, "uuid IS NULL", null, null, null, null)) {
            if (cursor.moveToFirst()) {
                do {
                    oids.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        }

        for (long oid : oids) {
            ContentValues cv = new ContentValues();
            cv.put("uuid", UUID.randomUUID().toString());
            db.update("favorites", cv, "oid = ?", new String[] { String.valueOf(oid) });
        }
    }

    public final void addPlaceIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN placeId TEXT;");

        //places stored with a mapId are removed
        db.execSQL("DELETE FROM favorites WHERE mapId IS NOT NULL;");
    }

    /**
     * DEFAULT 1 makes every row that existed before this step visible.
     */
    public final void addVisibleColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN visible NUMBER DEFAULT 1;");
    }

    public final void addMapIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE favorites ADD COLUMN mapId TEXT;");
    }

    public void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS favorites");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 recreates the current schema; the later cases have no break: a database at an old
        // version runs every later step in order up to VERSION.
        switch (oldVersion) {
            // Version 1 data is dropped, not migrated.
            case 1:
                dropTables(db);
                onCreate(db);
                break;
            case 2:
                addRouteColumns(db);
            case 3:
                addMapIdColumn(db);
            // Versions 4 and 7 have no step of their own and continue into the next case; e.g.
            // from version 7 the helper runs addUuidColumns, addPlaceIdColumn and addVisibleColumn
            // in that order.
            case 4:
            case 5:
                addRouteStyleColumn(db);
            case 6:
                addStopStyleColorsColumn(db);
                addStopStyleImageColumn(db);
            case 7:
            case 8:
                addUuidColumns(db);
            case 9:
                addPlaceIdColumn(db);
            case 10:
                addVisibleColumn(db);
        }
    }

    /**
     * Any downgrade discards every stored favorite and recreates the current table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables(db);
        onCreate(db);
    }


    /**
     * items is replaced before reading, so a reload drops earlier in-memory entries. Rows that
     * fail to parse are collected and deleted only after the cursor and database are closed, since
     * deleteById opens and closes its own handle.
     */
    public final void loadFavorites() {
        SQLiteDatabase db = getReadableDatabase();
        items = new ArrayList<>();
        final List<Long> failedIds = new ArrayList<>();

        Cursor c = db.query("favorites", FavoritesManager.columns, null, null, null, null, null);
        if(c.moveToFirst()) {
            do {
                try {
                    int columnIndex = 0;
                    // Reads follow the order of columns; a new column must go in at the same
                    // position in both.
                    long oid = c.getLong(columnIndex++);
                    String name = c.getString(columnIndex++);
                    String displayName = c.getString(columnIndex++);
                    double lat = c.getDouble(columnIndex++);
                    double lon = c.getDouble(columnIndex++);
                    String stopId = c.getString(columnIndex++);
                    String stopDirection = c.getString(columnIndex++);
                    String stopColor = c.getString(columnIndex++);
                    String stopStyleColors = c.getString(columnIndex++);
                    String stopStyleImage = c.getString(columnIndex++);
                    String routeId = c.getString(columnIndex++);
                    String routeShortName = c.getString(columnIndex++);
                    String routeLongName = c.getString(columnIndex++);
                    String routeDescription = c.getString(columnIndex++);
                    int routeColor = c.getInt(columnIndex++);
                    int routeTextColor = c.getInt(columnIndex++);
                    int routeType = c.getInt(columnIndex++);
                    String routeStyleVehicleIconName = c.getString(columnIndex++);
                    String uuid = c.getString(columnIndex++);
                    // The index moves past jsonData before the read, so columnIndex - 1 points
                    // back at it.
                    String jsonData = c.isNull(columnIndex++) ? null : c.getString(columnIndex - 1);
                    String placeId = c.getString(columnIndex++);

                    boolean visible = c.getInt(columnIndex++) != 0;
                    FavoriteItem item;
                    // The kind is decided by which columns are set: routeId first, then stopId,
                    // then coordinates. Example: a row with lat 47.5 and lon 0 has neither id and
                    // fails lat != 0 && lon != 0, so it loads as a plain FavoriteItem.
                    if(routeId != null) {
                        item = new RouteFavoriteItem(oid, name, displayName, routeId, routeShortName, routeLongName, routeDescription, routeColor, routeTextColor, routeType, routeStyleVehicleIconName);
                    } else if (stopId != null) {
                        item = new StopFavoriteItem(oid, name, displayName, new LatLng(lat, lon), stopId, stopDirection, stopColor, stopStyleColors, stopStyleImage);
                    } else if( lat != 0 && lon != 0){
                        item = new PlaceFavoriteItem(oid, name, displayName, new LatLng(lat, lon), placeId);
                    }
                    else {
                        item = new FavoriteItem(oid, name, displayName);
                    }


                    item.setUuid(uuid);
                    item.setJsonData(jsonData);
                    item.setVisible(visible);

                    items.add(item);
                } catch (Exception ex) {
                    // Only oid and name are reread, by fixed positions 0 and 1, for the log and
                    // the list of rows to delete.
                    long oid = c.getLong(0);
                    String name = c.getString(1);
                    Log.w("FavoritesManager", "Failed to load favorite item: " + oid + "/" + name + ", deleting!", ex);
                    failedIds.add(oid);
                }
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        for (long oid : failedIds)
            deleteById(oid);
    }

    /**
     * Rows are deleted by type through a marker column: routeId for routes, stopId for stops,
     * placeId for places; in memory, items of the listed types are removed by getType. The new
     * items are then inserted one by one, each getting a fresh oid, and listeners are notified
     * once; sync set to false refreshes without scheduling an upload.
     */
    public void replaceFavorites(List<FavoriteItem> newFavorites, List<Integer> type, boolean sync){
        SQLiteDatabase db = getWritableDatabase();

        if(type.contains(FavoriteItem.TYPE_ROUTE))
            db.delete("favorites", "routeId IS NOT NULL", null);
        if(type.contains(FavoriteItem.TYPE_STOP))
            db.delete("favorites", "stopId IS NOT NULL", null);
        if(type.contains(FavoriteItem.TYPE_PLACE))
            db.delete("favorites", "placeId IS NOT NULL", null);

        db.close();

        items.removeAll(items.stream().filter(item -> FavoritesManager.isTypeIn(type, item)).collect(Collectors.toList()));

        for(FavoriteItem item : newFavorites){
            insertItem(item);
        }

        notifyChanged(sync);
    }

    /**
     * The type filter comes from the varargs, so a call with no types returns nothing. An empty or
     * null search matches every item of the given types; otherwise the normalized search must
     * occur in the normalized original or display name.
     */
    public List<FavoriteItem> searchItems(String search, int... type) {
        List<Integer> filter = Arrays.stream(type).boxed().collect(Collectors.toList());

        List<FavoriteItem> filteredItems = new LinkedList<>();

        for (FavoriteItem item : getValidItems()) {
            if (filter.contains(item.getType()) && (TextUtils.isEmpty(search) ||
                    ShareHelper.normalize(item.getOriginalName()).contains(ShareHelper.normalize(search)) ||
                    ShareHelper.normalize(item.getDisplayName()).contains(ShareHelper.normalize(search)))) {
                filteredItems.add(item);
            }
        }

        return filteredItems;
    }

    /**
     * When present, addRoute deletes the stored route through addFavorite; when absent,
     * addRouteItem inserts it.
     */
    public void toggleRoute(ITransitRoute route) {
        if(containsRoute(route))
            addRoute(route);
        else
            addRouteItem(route);
    }

    /**
     * Same pattern for stops: addStopItem deletes a stored stop, addStop inserts a missing one.
     */
    public void toggleStop(TransitStop stop) {
        if(containsStop(stop))
            addStopItem(stop);
        else
            addStop(stop);
    }

    /**
     * Goes through addItem, so nothing happens when an equal place is already stored.
     */
    public void addPlace(String placeId, LatLng coords, String displayName) {
        addItem(new PlaceFavoriteItem(placeId, coords, displayName));
    }
}
