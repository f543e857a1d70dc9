package io.minovo.mobile.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map and geo links open the trip planner with the place as destination (BaseContext.fromUri). */
@RunWith(RobolectricTestRunner.class)
public class PlaceLinkTest {

    private static BaseContext open(String link) {
        return BaseContext.fromUri(Uri.parse(link));
    }

    @Test
    public void placeLinksPlanATripToThePlace() {
        TripPlanningContext plan = (TripPlanningContext) open("geo:0,0?q=47.5,19.05(Opera%20House)");
        assertEquals(new LatLng(47.5, 19.05), plan.getToPlace().getCoords());
        assertEquals("Opera House", plan.getToPlace().getName());

        // sll is read after q, so its coordinates win over those of a "loc:" value.
        plan = (TripPlanningContext) open("https://maps.google.com/?q=loc:47.1,19.1(Here)&sll=47.2,19.2");
        assertEquals("Here", plan.getToPlace().getName());
        assertEquals(new LatLng(47.2, 19.2), plan.getToPlace().getCoords());

        assertTrue(open("geo:47.5,19.0?q=Somewhere") instanceof TripPlanningContext);
        // a geo link without a zoom keeps its coordinates
        assertEquals(new LatLng(47.5, 19.05), ((TripPlanningContext) open("geo:47.5,19.05")).getToPlace().getCoords());
    }
}
