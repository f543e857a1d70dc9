package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import app.favorites.storage.FavoritesManager;
import app.history.HistoryEntry;
import app.history.HistoryManager;
import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.DispatcherRoutesContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.RouteFavoriteItem;
import io.minovo.mobile.favorites.StopFavoriteItem;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A start over favourites and history left by an older version: route favourites without a style
 * are rebuilt from the server (or removed when it no longer has the route), stop favourites are
 * hidden or shown by what the server knows, and history of vanished routes is pruned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartupMigrationTest.OlderVersionData.class)
public class StartupMigrationTest {

    /** The app as it starts over the data an older version stored. */
    public static class OlderVersionData extends App {
        @Override
        public void onCreate() {
            FavoritesManager old = new FavoritesManager(this);
            old.insertItem(new RouteFavoriteItem(0, "7", "7", "R7", "7", null, null, 0, 0, 3, null));
            old.insertItem(new RouteFavoriteItem(0, "99", "99", "R99", "99", null, null, 0, 0, 3, null));
            // valid (it has a style), so it is not sent for details and stays as it is
            old.insertItem(new RouteFavoriteItem(0, "M1", "M1", "RM1", "M1", null, null, 0, 0, 1, "{}"));
            FavoriteItem known = new StopFavoriteItem(0, "S1", "S1", new LatLng(47.5855, 18.4005), "S1", null, null, null, null);
            known.setVisible(false);
            old.insertItem(known);
            old.insertItem(new StopFavoriteItem(0, "S99", "S99", new LatLng(47.5855, 18.4005), "S99", null, null, null, null));
            HistoryManager history = new HistoryManager(this);
            history.add(new RouteContext("R99"));
            history.add(new StopContext("S99"));
            history.add(new DispatcherRoutesContext());
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void favouritesAndHistoryAreMigratedAtStart() {
        AppStart.settle(3000);

        List<HistoryEntry> history = HistoryManager.getInstance().getAll();
        assertEquals(1, history.size());
        assertTrue(history.get(0).getContext() instanceof DispatcherRoutesContext);

        // What was stored, as the next start reads it.
        List<FavoriteItem> stored = new FavoritesManager(RuntimeEnvironment.getApplication()).getItems(true);
        assertEquals(4, stored.size());
        assertFalse(find(stored, "RM1").isInvalid());
        RouteFavoriteItem route = (RouteFavoriteItem) find(stored, "R7");
        assertFalse(route.isInvalid());
        assertNotNull(route.getRouteLongName());
        assertTrue(find(stored, "S1").isVisible());
        assertFalse(find(stored, "S99").isVisible());
        assertEquals(3, FavoritesManager.getInstance().getValidItems().size());
        assertTrue(App.getInstance() instanceof OlderVersionData);
    }

    private static FavoriteItem find(List<FavoriteItem> items, String id) {
        for (FavoriteItem item : items) {
            String itemId = item instanceof RouteFavoriteItem ? ((RouteFavoriteItem) item).getRouteId() : ((StopFavoriteItem) item).getStopId();
            if (id.equals(itemId)) {
                return item;
            }
        }
        throw new AssertionError("no favourite " + id);
    }
}
