/*
 * Launches the main screen on a stop deep link and stars three favourites: the stop, route R7
 * opened from its URI, and a place set as a trip plan's destination. It then opens the favourites
 * screen and checks its adapters. A drag, a rename in the edit screen and a confirmed delete are
 * each checked against the stored table after loadFavorites reloads it. Finally the route list is
 * laid out by hand so that a row's drag handle and tap target can be exercised, and tapping the
 * row opens the route. Shared local servers run for the whole class.
 */
package app.favorites.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import app.transit.FavoritesAdapter;
import app.ui.EditFavoriteFragment;
import app.ui.FavoritesFragment;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.FavoritesContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.servers.Servers;

/**
 * Favourites: a stop, a route and a place starred on their screens, then the favourites screen
 * lists them; a drag, a rename, a delete and a tap on a row go through to the stored table.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    /**
     * Scans every fragment and keeps the last one that is resumed and of the given type, so stale
     * instances of a replaced screen are skipped. Returns null if none matches.
     */
    static <T> T find(MainActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    static FavoriteItem stored(FavoritesManager favorites, int type) {
        // Reloads from storage first, so the lookup reflects what was saved rather than what is in
        // memory; returns the first valid item of the type, or null.
        favorites.loadFavorites();
        return favorites.getValidItems().stream().filter(i -> i.getType() == type).findFirst().orElse(null);
    }

    @Test
    public void starredItemsAreListedReorderedRenamedDeletedAndOpened() {
        AppStart.allowLocation();
        // The deep link makes stop S1 the current screen, so the first onFavorClicked stars that
        // stop.
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S1")));
        FavoritesManager favorites = FavoritesManager.getInstance();
        activity.onFavorClicked();
        assertTrue(favorites.containsStopId("S1"));
        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/route/R7")));
        // Two seconds let the route screen load before it is starred.
        AppStart.settle(2000);
        activity.onFavorClicked();
        assertTrue(favorites.containsRouteId("R7"));
        TripPlanningContext plan = new TripPlanningContext();
        LatLng cityHall = new LatLng(47.5865, 18.404);
        plan.setToPlace(new Place("P1", cityHall, "City Hall", "Main Street 1", null, null));
        activity.openContext(plan);
        AppStart.settle(1000);
        // Stars the destination place through the plan screen's header listener, which
        // containsPlace then finds by its coordinates.
        plan.getHeaderBoxClickListener().setFavorite(false, true);
        assertTrue(favorites.containsPlace(cityHall));

        activity.openContext(new FavoritesContext());
        AppStart.settle(1000);
        FavoritesFragment screen = find(activity, FavoritesFragment.class);
        // favoritesAdapter holds two items with the place at index 1; stopsAdapter holds one.
        assertEquals(2, screen.favoritesAdapter.getItemCount());
        assertEquals("City Hall", screen.favoritesAdapter.items.get(1).getDisplayName());
        assertEquals(1, screen.stopsAdapter.getItemCount());

        // Dragging the place above the stop stores the new order.
        screen.favoritesAdapter.onMoveItem(1, 0);
        // onMoveItem(1, 0) moved the place above the stop. Once routes are skipped, the first
        // stored item must therefore be the place, which shows the new order was saved.
        favorites.loadFavorites();
        assertEquals(FavoriteItem.TYPE_PLACE, favorites.getItems(false).stream()
                .filter(i -> i.getType() != FavoriteItem.TYPE_ROUTE).findFirst().get().getType());

        // A place opens the editor; the new name is saved.
        screen.onFavoriteLongClicked(screen.favoritesAdapter.items.get(0));
        AppStart.settle(500);
        // The long click on the place opened the editor; the name is set with a trailing space.
        EditFavoriteFragment editor = find(activity, EditFavoriteFragment.class);
        ((EditText) editor.getView().findViewById(R.id.et_name)).setText("Town hall ");
        editor.getView().findViewById(R.id.btn_save).performClick();
        AppStart.settle(500);
        // "Town hall " is saved as "Town hall", without the trailing space, while the original
        // name stays "City Hall".
        assertEquals("Town hall", stored(favorites, FavoriteItem.TYPE_PLACE).getDisplayName());
        assertEquals("City Hall", stored(favorites, FavoriteItem.TYPE_PLACE).getOriginalName());

        // A stop opens the editor too; its delete button removes it after the confirmation.
        screen = find(activity, FavoritesFragment.class);
        // The screen is looked up again because the editor replaced it, and the stop row is chosen
        // by type rather than by position.
        screen.onFavoriteLongClicked(screen.favoritesAdapter.items.stream()
                .filter(i -> i.getType() == FavoriteItem.TYPE_STOP).findFirst().get());
        AppStart.settle(500);
        // Delete opens an AlertDialog, and the item is only removed after its positive button is
        // clicked.
        find(activity, EditFavoriteFragment.class).getView().findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(500);
        assertFalse(favorites.containsStopId("S1"));
        screen = find(activity, FavoritesFragment.class);
        assertEquals(1, screen.favoritesAdapter.getItemCount());

        // Tapping the route row opens the route.
        RecyclerView routes = screen.binding.routeList;
        // Measuring and laying out the list by hand gives it a size, so it binds rows and
        // findViewHolderForAdapterPosition can return one.
        routes.measure(0, 0);
        routes.layout(0, 0, 1080, 1000);
        FavoritesAdapter.FavoriteViewHolder row = (FavoritesAdapter.FavoriteViewHolder) routes.findViewHolderForAdapterPosition(0);
        // the handle shows an image a drag can start on; the row's content is its tap target
        View handle = row.binding.dragHandle;
        assertNotNull(((ImageView) handle).getDrawable());
        // The touch point is the handle's horizontal centre, one pixel below its top, offset by
        // the container's position to get row coordinates.
        assertTrue(screen.stopsAdapter.onCheckCanStartDrag(row, 0,
                row.binding.container.getLeft() + handle.getLeft() + handle.getWidth() / 2, row.binding.container.getTop() + handle.getTop() + 1));
        // A laid-out button with non-zero height is needed for the click to go through the real
        // tap target.
        assertTrue(row.binding.favoritesButton.getHeight() > 0);
        row.binding.favoritesButton.performClick();
        AppStart.settle(1000);
        // The tap makes the current context a RouteContext for R7.
        assertEquals("R7", ((RouteContext) activity.getCurrentContext()).getRouteId());
    }
}
