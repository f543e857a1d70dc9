/*
 * Calls FavoritesManager.onUpgrade directly on in-memory databases shaped like older schemas, and
 * checks for the columns it adds. It then stores a place favourite through the singleton, hides it
 * with updateItems, and builds a second manager on the same application. The second manager must
 * still see the item as hidden and leave it out of getValidItems.
 */
package app.favorites.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;

import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.PlaceFavoriteItem;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites table: an old database upgrades, and what the migration hides stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {

    @Test
    public void anOldDatabaseUpgradesAndAHiddenFavouriteIsStoredHidden() {
        Application app = RuntimeEnvironment.getApplication();
        FavoritesManager store = FavoritesManager.getInstance();

        // SQLiteDatabase.create(null) opens a throwaway in-memory database, separate from the
        // store's own file.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("CREATE TABLE favorites (oid INTEGER PRIMARY KEY, name TEXT)");
        // Upgrading from version 1 to VERSION must add a visible column. getColumnIndex returns -1
        // for a column that is absent.
        store.onUpgrade(old, 1, FavoritesManager.VERSION);
        try (Cursor columns = old.rawQuery("SELECT * FROM favorites", null)) {
            assertTrue(columns.getColumnIndex("visible") >= 0);
        }
        // a version 7 database gets the columns added since
        SQLiteDatabase v7 = SQLiteDatabase.create(null);
        // This table already has mapId, so only the columns added after version 7 are still
        // missing, such as uuid and visible.
        v7.execSQL("CREATE TABLE favorites (oid INTEGER PRIMARY KEY, name TEXT, mapId TEXT)");
        store.onUpgrade(v7, 7, FavoritesManager.VERSION);
        try (Cursor columns = v7.rawQuery("SELECT * FROM favorites", null)) {
            assertTrue(columns.getColumnIndex("uuid") >= 0 && columns.getColumnIndex("visible") >= 0);
        }

        store.addItem(new PlaceFavoriteItem("Opera", new LatLng(47.58, 18.40), "P1"));
        FavoriteItem item = store.getItems(true).get(0);
        // Only the visibility changes; updateItems writes that change back to the table.
        item.setVisible(false);
        store.updateItems(Collections.singletonList(item));

        FavoritesManager reopened = new FavoritesManager(app);
        // The freshly built manager reads the hidden flag back, and getValidItems drops the only
        // item, leaving an empty list.
        assertFalse(reopened.getItems(true).get(0).isVisible());
        assertEquals(0, reopened.getValidItems().size());
    }
}
