/*
 * Parses links directly through BaseContext.fromUri and checks the context type and fields that
 * come back. The links cover a stop with a schedule date and a route filter, and trip, route and
 * search links. Links with too many or too few path segments, or an unknown first segment, give
 * null.
 */
package io.minovo.mobile.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

/** The deep links the launcher screen opens (BaseContext.fromUri). The rules need no started app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkTest {

    private static BaseContext open(String link) {
        return BaseContext.fromUri(Uri.parse(link));
    }

    @Test
    public void stopLinkCarriesItsRoutesAndDate() {
        // routeIds are separated by a vertical bar and come back as a set, so their order does not
        // matter.
        StopContext stop = (StopContext) open("https://example.org/qr/stop/F01111/20261215?routeIds=0050|3060");
        assertEquals("F01111", stop.getStopId());
        assertEquals("20261215", stop.getScheduleDate());
        assertEquals(new HashSet<>(Arrays.asList("0050", "3060")), stop.getRouteIds());
    }

    @Test
    public void tripRouteAndSearchLinks() {
        TripContext trip = (TripContext) open("https://example.org/trip/T1/20261214");
        assertEquals("T1", trip.getTripId());
        assertEquals("20261214", trip.getServiceDate());
        assertEquals("0050", ((RouteContext) open("https://example.org/route/0050")).getRouteId());
        // The query parameter is URL-decoded, so %20 becomes a space.
        assertEquals("Deak ter", ((SearchContext) open("https://example.org/search/query?query=Deak%20ter")).getSearchTerm());
    }

    @Test
    public void segmentCountsAreExact() {
        // One segment more than a route link takes makes the whole link invalid; the extra segment
        // is not dropped.
        assertNull(open("https://example.org/route/0050/extra"));
        assertNull(open("https://example.org/qr"));
        assertNull(open("https://example.org/unknown/1"));
    }
}
