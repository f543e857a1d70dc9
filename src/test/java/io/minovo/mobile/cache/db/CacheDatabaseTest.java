/*
 * Exercises the Room CacheDatabase through two DAOs. One stores POI locations with a sync record
 * per type; the other stores ticketing locations, products and the ticketing sync time. Each test
 * builds a database named cache-test that allows main-thread queries, reads the RxJava results
 * with blockingGet and closes the database afterwards. The bounds queries get a latitude, a
 * longitude and two 0.01 values. The tests place one row far off, or a second row at the same
 * point, to show what each query keeps out.
 */
package io.minovo.mobile.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.EmptyResultSetException;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import app.poi.cache.PoiConfig;
import app.ticketing.TicketingConfigEntity;

import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation.LocationState;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation.LocationType;
import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod;
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;
import io.minovo.mobile.api.model.poi.OpeningException;
import io.minovo.mobile.api.model.poi.OpeningHours;
import io.minovo.mobile.api.model.poi.OpeningPeriod;
import io.minovo.mobile.api.model.poi.PoiType;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheDatabaseTest {
    /**
     * Built in open before each test and closed in close after it.
     */
    private CacheDatabase db;

    @Before
    public void open() {
        // Main-thread queries must be allowed because blockingGet runs each query on the test
        // thread, which Room otherwise refuses.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase.class, "cache-test")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds a toilet POI with one Monday period from 8 * 3600 = 28800 to 18 * 3600 = 64800
     * seconds and one opening exception, so the stored hours are not empty.
     */
    private static TransitPoiLocation poi(String id, double lat, double lon) {
        OpeningHours hours = new OpeningHours(
                Arrays.asList(new OpeningPeriod(OpeningHours.Day.MON, 8 * 3600, 18 * 3600)),
                Arrays.asList(new OpeningException(0, 0, LocalDate.of(2026, 12, 25))));
        return new TransitPoiLocation(id, "Toilet " + id, "by the square", true, PoiType.TOILET, lat, lon, hours);
    }

    @Test
    public void storesAndAnswersPoiLocationsInBounds() {
        TransitPoiLocation near = poi("t1", 47.50, 19.05);
        // t2 lies 0.10 north of t1, well beyond the 0.01 values passed to the bounds query below.
        db.locationDao().insertLocations(Arrays.asList(near, poi("t2", 47.60, 19.05)));
        // Records the sync time for the toilet type, which getConfigLastSyncTime reads back below.
        db.locationDao().insertConfig(new PoiConfig(new Date(1_700_000_000_000L), PoiType.TOILET));

        List<TransitPoiLocation> found = db.locationDao().getLocationsInBounds(47.50, 19.05, 0.01, 0.01).blockingGet();

        // Getting a list of just t1 shows that t2 is excluded and that the stored row, hours
        // included, equals the inserted object.
        assertEquals(Collections.singletonList(near), found);
        assertEquals(new Date(1_700_000_000_000L), db.locationDao().getConfigLastSyncTime(PoiType.TOILET).blockingGet());
    }

    @Test(expected = EmptyResultSetException.class)
    public void syncTimeOfAnUncachedPoiTypeIsAnError() {
        // No config row exists for MOBI, so Room's Single fails with EmptyResultSetException and
        // blockingGet rethrows it, as the expected attribute requires.
        db.locationDao().getConfigLastSyncTime(PoiType.MOBI).blockingGet();
    }

    @Test
    public void storesAndAnswersTicketingLocationsWithTheirProducts() {
        // One Monday period, with its times given both as text and as seconds: 28800 is 8 * 3600
        // and 64800 is 18 * 3600.
        List<TransitTicketingPeriod> hours = Arrays.asList(new TransitTicketingPeriod(TransitTicketingPeriod.DayType.MON, "08:00", "18:00", 28800, 64800));
        TransitTicketingLocation cashier = new TransitTicketingLocation("L1", LocationType.CASHIER, LocationState.OPERATIONAL, true,
                "Central station", "Main street 1", null, "Operator", 47.50, 19.05, true, false, true, false, hours,
                Arrays.asList("P1", "P2"), new Date(1_000L));
        // L2 has the same coordinates as L1, so only its other fields can keep it out of the
        // bounds result. It differs in type, in the fourth argument and in several later flags.
        TransitTicketingLocation hidden = new TransitTicketingLocation("L2", LocationType.RESELLER, LocationState.OPERATIONAL, false,
                "Kiosk", null, null, null, 47.50, 19.05, false, false, false, false, hours, Collections.singletonList("P3"), null);
        db.productDao().insertLocations(Arrays.asList(cashier, hidden));
        // P3 belongs only to L2, so it must not come back when products are looked up for the
        // location found.
        db.productDao().insertProducts(Arrays.asList(
                new TransitTicketingProduct("P1", "G", "Passes", "Monthly pass", null, "9500", true, new Date(1_000L)),
                new TransitTicketingProduct("P2", "G", "Passes", "Day ticket", null, "2500", true, new Date(1_000L)),
                new TransitTicketingProduct("P3", "T", "Tickets", "Single ticket", null, "450", true, new Date(1_000L))));
        TicketingConfigEntity config = new TicketingConfigEntity();
        config.lastSyncTime = new Date(5_000L);
        db.productDao().insertConfig(config);

        List<TransitTicketingLocation> found = db.productDao().findLocationsInBounds(47.5, 19.05, 0.01, 0.01).blockingGet();
        assertEquals(Collections.singletonList(cashier), found);

        // The location found lists P1 and P2, so exactly those two products are expected.
        List<TransitTicketingProduct> products = db.productDao().findProductsByIds(found.get(0).getProducts()).blockingGet();
        assertEquals(2, products.size());
        // The query's row order is not fixed by the test, so the monthly pass may be in either
        // position.
        assertTrue(products.get(0).getName().equals("Monthly pass") || products.get(1).getName().equals("Monthly pass"));
        // The sync time comes from the single config row inserted above.
        assertEquals(new Date(5_000L), db.productDao().getLastSyncTime().blockingGet());
    }
}
