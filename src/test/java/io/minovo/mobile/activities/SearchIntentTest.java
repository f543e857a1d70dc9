package io.minovo.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.SearchContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripPlanningContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The intents the running app is handed (handleIntent, on launch and as a new intent): a system
 * search, a trip-plan link, links in the app's own scheme, and a geo link with a zoom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchIntentTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    /** The app's own scheme, as its manifest declares it (the filter with a scheme and no host). */
    private static String appScheme() {
        ComponentName main = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        for (IntentFilter filter : shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getIntentFiltersForActivity(main)) {
            if (filter.countDataSchemes() == 1 && filter.countDataAuthorities() == 0 && !"geo".equals(filter.getDataScheme(0))) {
                return filter.getDataScheme(0);
            }
        }
        throw new AssertionError("no app scheme");
    }

    private static MainActivity hand(ActivityController<MainActivity> controller, String link) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void intentsOpenTheirScreens() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Market Hall");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, search).setup()) {
            ShadowLooper.idleMainLooper();
            assertEquals("Market Hall", ((SearchContext) controller.get().getCurrentContext()).getSearchTerm());

            TripPlanningContext plan = (TripPlanningContext) hand(controller,
                    "https://example.org/trip-plan?fromName=Harbour%20Square&fromCoord=47.584,18.399&toName=Library&toCoord=47.595,18.413")
                    .getCurrentContext();
            assertEquals("Harbour Square", plan.getFromPlace().getName());
            assertEquals(new LatLng(47.595, 18.413), plan.getToPlace().getCoords());

            String scheme = appScheme();
            assertEquals("S2", ((StopContext) hand(controller, scheme + "://open/stop?id=S2").getCurrentContext()).getStopId());
            assertEquals("R7", ((RouteContext) hand(controller, scheme + "://open/route?id=R7").getCurrentContext()).getRouteId());
            assertEquals("Library", ((SearchContext) hand(controller, scheme + "://open/search?q=Library").getCurrentContext()).getSearchTerm());

            plan = (TripPlanningContext) hand(controller, "geo:47.5865,18.404?zoom=15").getCurrentContext();
            assertEquals(new LatLng(47.5865, 18.404), plan.getToPlace().getCoords());
        }
    }
}
