package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cache.MapConstants;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import org.junit.Test;

/** The service area and the minute counts the departure boards show. */
public class GeoRulesTest {

    @Test
    public void theServiceAreaHoldsTheCityFromWestToEast() {
        assertTrue(MapConstants.cityBounds.contains(MapConstants.defaultCenter));
        assertTrue(MapConstants.cityBounds.contains(new LatLng(47.60, 18.49)));
        assertTrue(MapConstants.cityBounds.contains(new LatLng(47.52, 18.33)));
    }

    @Test
    public void aPartMinuteCountsAsAWholeOne() {
        // now is 10:00:30.250, the departure 10:05:00: seconds are dropped, the 750 ms left
        // count as a fifth minute
        Date now = new Date(1_800_000_030_250L);
        assertEquals(5, DateGeoUtils.minutesBetween(now, new Date(1_800_000_300_000L)));
        assertEquals(5, DateGeoUtils.minutesBetween(new Date(1_800_000_030_000L), new Date(1_800_000_300_000L)));
    }
}
