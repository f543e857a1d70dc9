/*
 * Tests MarkerManager and MarkerCollection on an InMemoryMap, with clicks and map taps simulated
 * by the map itself. setUp registers the manager as the map's marker-click, info-window and
 * info-window-click listener. It also gives the manager a fallback that records "fallback" and
 * returns false. Each handler appends to the events list, so a test checks the order of calls by
 * reading that list together with the marker's info-window state. JUnit builds a new instance per
 * test, so the map, the manager and the events list start fresh each time.
 */
package markers;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import mapmodel.Marker;
import maps.InMemoryMap;
import maps.MapHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarkerCollectionTest {

    private InMemoryMap map;
    private MarkerManager manager;
    /**
     * Each handler appends one string, in call order; the click test reads it both as a whole list
     * and by index.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        map = new InMemoryMap(CameraPosition.fromLatLngZoom(new LatLng(47.5, 19.05), 15));
        // The fallback returns false, so a click goes on to the owning collection's handler; the
        // first test sees "fallback" before "bike:bike".
        manager = new MarkerManager(map, marker -> {
            events.add("fallback");
            return false;
        });
        // All three registrations are needed: without the info-window ones, the bikes adapter and
        // close handler would never be reached.
        map.setOnMarkerClickListener(manager);
        map.setInfoWindowAdapter(manager);
        map.setOnInfoWindowClickListener(manager);
    }

    private static MarkerOptions at(double lat, double lng) {
        return new MarkerOptions().position(new LatLng(lat, lng));
    }

    @Test
    public void clickReachesFallbackThenOwningCollectionAndItsInfoWindow() {
        // Two collections on one manager; clicking the bike must reach only the bikes handler, and
        // stops has none set.
        MarkerCollection<String> stops = new MarkerCollection<>(manager);
        MarkerCollection<String> bikes = new MarkerCollection<>(manager);
        stops.add("stop", at(47.5, 19.05));
        Marker bike = bikes.add("bike", at(47.501, 19.051));
        bikes.setMarkerClickHandler(marker -> {
            events.add("bike:" + bikes.getItemFor(marker));
            // The handler shows the info window itself and returns true, which is why the window
            // is open after the click.
            marker.showInfoWindow();
            return true;
        });
        bikes.setInfoWindowAdapter(new MapHandle.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returns null, so the contents view below is used; the test reads it back from
                // the marker's infoView.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                TextView view = new TextView(RuntimeEnvironment.getApplication());
                view.setText(bikes.getItemFor(marker));
                return view;
            }
        });
        bikes.setInfoWindowCloseHandler(marker -> events.add("closed:" + bikes.getItemFor(marker)));

        map.clickMarker((InMemoryMap.MemoryMarker) bike);

        assertEquals(List.of("fallback", "bike:bike"), events);
        assertTrue(bike.isInfoWindowShown());
        assertEquals("bike", ((TextView) ((InMemoryMap.MemoryMarker) bike).infoView).getText().toString());

        // A tap away from the marker closes its window and calls the close handler, whose entry is
        // the third event, after "fallback" and "bike:bike".
        map.clickMap(new LatLng(47.49, 19.04));
        assertFalse(bike.isInfoWindowShown());
        assertEquals("closed:bike", events.get(2));
    }

    @Test
    public void removeIfTakesOnlyMatchingMarkersOffTheMap() {
        MarkerCollection<String> pois = new MarkerCollection<>(manager);
        pois.add("fountain-1", at(47.5, 19.05));
        Marker kept = pois.add("tbike-1", at(47.51, 19.06));
        pois.add("fountain-2", at(47.52, 19.07));

        // The predicate sees each entity, not its marker: of the three names, the two starting
        // with "fountain" go.
        pois.removeIf(name -> name.startsWith("fountain"));

        assertEquals(List.of("tbike-1"), new ArrayList<>(pois.getEntities()));
        // The map itself keeps one marker, the same object add returned for tbike-1, so the
        // removal reached the map and not just the collection.
        assertEquals(1, map.markers.size());
        assertSame(kept, map.markers.get(0));
        assertNull(pois.getMarker("fountain-1"));
    }
}
