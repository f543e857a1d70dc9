/*
 * Checks that the main menu's dispatcher row opens a screen listing the starred routes and a map
 * drawing them. The test launches on route R7 through a deep link and stars it, then switches to
 * route R2 and stars it too. It then builds and shows the main menu itself with the dispatcher
 * flag set to true, and clicks that row. It checks the new context and its label, the text of the
 * list's rows, the polylines on the in-memory map and the routes of the vehicle markers. The stub
 * servers are started once for the class with a fixed midday clock and stopped after it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.config.ApiConfigProvider;
import app.dialog.MainMenuDialog;
import app.map.mode.RoutesMode;

import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.DispatcherRoutesContext;
import io.minovo.mobile.fragments.content.MapFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.servers.Servers;

/**
 * Dispatcher routes: two routes starred on their screens, then the menu as a dispatcher build
 * shows it (R.bool.is_dispatcher is false in this build) and its dispatcher row: the screen lists
 * the starred routes and the map draws their lines and vehicles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispatcherRoutesTest {

    @BeforeClass
    public static void startServers() {
        // Reuses the midday clock from StopDeparturesTest, so the vehicles checked at the end of
        // the test are in service.
        LocalServers.start(StopDeparturesTest.middayClock());
    }

    @AfterClass
    public static void stopServers() {
        // Runs once, after every test in the class has finished.
        Servers.stop();
    }

    @Test
    public void dispatcherRowListsFavouriteRoutesAndDrawsThem() {
        // Location permission has to be in place before the activity launches on the next line.
        AppStart.allowLocation();
        // setClass points the view intent at MainActivity directly, so the deep link opens route
        // R7's screen in this activity.
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/route/R7"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Stars the route on screen, which is R7 at this point.
        activity.onFavorClicked();
        // Switches to R2 without a new intent. The settle lets R2's screen become current, so the
        // second star goes to R2 and not to R7 again.
        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/route/R2")));
        AppStart.settle(2000);
        activity.onFavorClicked();

        // showMenuDialog, with the dispatcher flag a dispatcher build's resources give
        activity.menuDialog = MainMenuDialog.newInstance(true, ApiConfigProvider.getInstance().getApiServerConfig().isPdfMapsServiceEnabled,
                App.getInstance().getApiServer().isAuthEnabled(), activity.authManager.isLoggedIn(), null);
        // The settle after show lets the dialog's fragment transaction run, so its binding exists
        // when the row is read.
        activity.menuDialog.show(activity.getSupportFragmentManager(), "menuDialog");
        AppStart.settle(500);
        View row = activity.menuDialog.binding.dispatcherMapsItem;
        // The row is only asserted after the dialog has been shown with the dispatcher flag set to
        // true.
        assertTrue(row.isShown());
        row.performClick();
        AppStart.settle(2000);
        // Clicking the row has to dismiss the menu and also clear the activity's reference to it.
        assertNull(activity.menuDialog);

        assertTrue(activity.getCurrentContext() instanceof DispatcherRoutesContext);
        // The context's labels must be exactly one entry: the dispatcher-routes menu string.
        assertEquals(List.of(activity.getString(io.minovo.mobile.tbusz.R.string.main_menu_dispatcher_routes)), activity.getCurrentContext().getLabels(activity));
        DispatcherRoutesFragment screen = StopDeparturesTest.find(activity.getSupportFragmentManager(), DispatcherRoutesFragment.class);
        View list = screen.binding.routeList;
        // Measuring and laying out at a fixed 1080 by 1000 makes the list build its rows, so
        // collectTexts has views to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(list, texts);
        // one row per vehicle type, in type order: the tram's badge, then the bus's
        assertEquals(List.of("2", "7"), List.of(texts.toString().split("\n")));

        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The map's handler has to be in routes mode for the lines to be drawn this way.
        assertTrue(map.contextHandler instanceof RoutesMode);
        InMemoryMap drawn = (InMemoryMap) map.map;
        // each route's two directions in the route's colour (7: 1E88E5, 2: FFD800), each line over its shadow
        assertEquals(8, drawn.polylines.size());
        List<Integer> colours = new ArrayList<>();
        // The bounds are read once, after the settle, so every point must fall inside the camera's
        // final view of both routes.
        LatLngBounds visible = drawn.getProjection().getVisibleRegion().latLngBounds;
        // Stepping by two visits each adjacent pair: the colour comes from the even index, and the
        // odd index must carry the same points.
        for (int i = 0; i < 8; i += 2) {
            colours.add(drawn.polylines.get(i).options.getColor());
            assertEquals(drawn.polylines.get(i).options.getPoints(), drawn.polylines.get(i + 1).options.getPoints());
            for (LatLng point : drawn.polylines.get(i).options.getPoints()) {
                assertTrue(visible.contains(point));
            }
        }
        // These are ARGB values with full alpha. Route 7's two directions come first, then route
        // 2's.
        assertEquals(List.of(0xFF1E88E5, 0xFF1E88E5, 0xFFFFD800, 0xFFFFD800), colours);

        // and the two routes' vehicles, running at midday
        Set<String> vehicleRoutes = new HashSet<>();
        // Collecting into a set checks which routes have vehicles, not how many vehicles each
        // route has.
        for (TransitVehicle v : map.vehicleMarkers.getEntities()) {
            vehicleRoutes.add(v.getRoute().getId());
        }
        // Set equality ignores order, but a vehicle on any other route would still fail the test.
        assertEquals(Set.of("R7", "R2"), vehicleRoutes);
    }
}
