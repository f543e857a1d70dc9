/*
 * Checks that a stop saved through FavoritesManager appears on the nearby screen's favourites tab.
 * The test first confirms that the tab shows its empty view. It then switches to the stops tab,
 * saves the first nearby stop straight through the manager, and returns to the favourites tab. The
 * same fragment instance, held from the first visit, must then list that stop, hide the empty view
 * and show the edit control.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.favorites.storage.FavoritesManager;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/** A stop stored through FavoritesManager shows up on the nearby screen's favourites tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NearbyFavoritesTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void showsTheFavouriteStop() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppStart.moveDevice(47.584, 18.399);
        // Tab index 2 is the favourites tab, as the cast below shows. Each tab click is followed
        // by a settle so the page can switch.
        activity.binding.slidingTabs.tabStrip.getChildAt(2).performClick();
        AppStart.settle(1000);
        FavoritesEntryFragment favourites = (FavoritesEntryFragment) activity.pagerAdapter.getCurrent();
        // The empty view is checked before anything has been saved.
        assertEquals(View.VISIBLE, favourites.binding.base.empty.getVisibility());

        // Tab index 3 is the stops tab. Its adapter supplies the stop that gets saved.
        activity.binding.slidingTabs.tabStrip.getChildAt(3).performClick();
        AppStart.settle(1000);
        // The stop is added through the manager rather than through the screen, so only the
        // favourites tab's refresh is being tested.
        FavoritesManager.getInstance().addStop(((NearbyStopsFragment2) activity.pagerAdapter.getCurrent()).adapter.getStop(0));
        activity.binding.slidingTabs.tabStrip.getChildAt(2).performClick();
        AppStart.settle(1000);

        // The fragment kept from the first visit must have refreshed its items when the tab was
        // shown again.
        assertEquals(1, favourites.favoritesAdapter.items.size());
        assertEquals("Harbour Square", favourites.favoritesAdapter.items.get(0).getDisplayName());
        assertEquals(View.GONE, favourites.binding.base.empty.getVisibility());
        // The edit control must become visible once there is at least one favourite.
        assertEquals(View.VISIBLE, favourites.binding.edit.getVisibility());
    }
}
