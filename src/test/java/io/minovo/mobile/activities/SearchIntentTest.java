/*
 * Starts MainActivity with different intents and checks which context it shows and what that
 * context holds. Each open call builds and sets up a new activity for the intent, idles the main
 * looper so queued work runs, and returns the current context. Links in the app's own scheme are
 * not written out. They are built from the scheme read from the manifest's intent filters, so they
 * follow whatever the manifest declares.
 */
package io.minovo.mobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import io.minovo.mobile.LocalServers;
import io.minovo.mobile.context.BaseContext;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The intents the app is started with (handleIntent): a system search, a trip-plan link, links in
 * the app's own scheme, and a geo link with a zoom.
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
        // The filters are read for MainActivity itself, through Robolectric's shadow of the
        // package manager.
        ComponentName main = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        for (IntentFilter filter : shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getIntentFiltersForActivity(main)) {
            // The geo filter also declares only a scheme, so it is skipped by name, and the first
            // other scheme-only filter wins.
            if (filter.countDataSchemes() == 1 && filter.countDataAuthorities() == 0 && !"geo".equals(filter.getDataScheme(0))) {
                return filter.getDataScheme(0);
            }
        }
        // Reached when the manifest declares no such filter, which fails every check that builds
        // app-scheme links.
        throw new AssertionError("no app scheme");
    }

    /** The screen the app opens when it is started with this intent. */
    private static BaseContext open(Intent intent) {
        // setup() takes the new activity through its start-up lifecycle with the given intent, and
        // each call builds a separate activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.getCurrentContext();
    }

    private static BaseContext open(String link) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void intentsOpenTheirScreens() {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Market Hall");
        assertEquals("Market Hall", ((SearchContext) open(search)).getSearchTerm());

        // Coordinates are written as latitude,longitude and names are percent-encoded, so %20
        // decodes to a space in the origin's name.
        TripPlanningContext plan = (TripPlanningContext) open(
                "https://example.org/trip-plan?fromName=Harbour%20Square&fromCoord=47.584,18.399&toName=Library&toCoord=47.595,18.413");
        assertEquals("Harbour Square", plan.getFromPlace().getName());
        assertNull(plan.getFromPlace().getUserLocationType()); // the link's origin, not the current location
        assertEquals(new LatLng(47.595, 18.413), plan.getToPlace().getCoords());

        String scheme = appScheme();
        // Stop, route and search links share the host open and differ only by path and query
        // parameter.
        assertEquals("S2", ((StopContext) open(scheme + "://open/stop?id=S2")).getStopId());
        assertEquals("R7", ((RouteContext) open(scheme + "://open/route?id=R7")).getRouteId());
        assertEquals("Library", ((SearchContext) open(scheme + "://open/search?q=Library")).getSearchTerm());

        // A geo link opens trip planning with its point as the destination. The zoom parameter is
        // not checked.
        plan = (TripPlanningContext) open("geo:47.5865,18.404?zoom=15");
        assertEquals(new LatLng(47.5865, 18.404), plan.getToPlace().getCoords());
    }
}
