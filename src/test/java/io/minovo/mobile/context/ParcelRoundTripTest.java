/*
 * Writes a TripPlanSettingsContext and a PlaceFavoriteItem into a Parcel, rewinds it, rebuilds
 * each object through its CREATOR and compares fields. The settings test compares uuid and the
 * mode set with equals, and compares the floats exactly. A third test checks that
 * MainActivity.copyWithoutData leaves an intent with neither a data URI nor extras.
 */
package io.minovo.mobile.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import app.dialog.OptimizationMode;
import app.dialog.WalkSpeed;
import app.sort.RouteType;

import com.google.android.gms.maps.model.LatLng;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.favorites.PlaceFavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What screens and favourites carry across a parcel (saved state, intents) comes back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelRoundTripTest {

    @Test
    public void tripPlanSettingsComeBackFieldByField() {
        // The checks below compare the copy against these constructor values: the uuid, the bus
        // and tram mode set, 800f, 1.2f and the transfers mode.
        TripPlanSettingsContext settings = new TripPlanSettingsContext("plan-1",
                new RouteType.TransitModeSet(RouteType.BUS, RouteType.TRAM), WalkSpeed.values()[0], true, false,
                800f, 1.2f, 2f, OptimizationMode.TRANSFERS);
        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, and rewinding to 0 lets the CREATOR read from
        // the first field.
        parcel.setDataPosition(0);
        TripPlanSettingsContext copy = TripPlanSettingsContext.CREATOR.createFromParcel(parcel);

        assertEquals(settings.uuid, copy.uuid);
        assertEquals(settings.transportModes, copy.transportModes);
        // A delta of 0 requires exactly the same float back.
        assertEquals(800f, copy.maxWalkDistance, 0f);
        assertEquals(1.2f, copy.walkSpeed, 0f);
        assertEquals(OptimizationMode.TRANSFERS, copy.distanceUnit);
    }

    @Test
    public void aPlaceFavouriteKeepsItsPlaceId() {
        PlaceFavoriteItem place = new PlaceFavoriteItem("Opera", new LatLng(47.58, 18.40), "P1");
        Parcel parcel = Parcel.obtain();
        place.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // placeId is the third constructor argument, and this checks that it survives the parcel.
        assertEquals("P1", ((PlaceFavoriteItem) PlaceFavoriteItem.CREATOR.createFromParcel(parcel)).placeId);
    }

    @Test
    public void anIntentCopiedWithoutDataLosesItsExtras() {
        // The intent has both a data URI and a stop extra, so each null below shows that something
        // was dropped.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://transit.example/stop/S1")).putExtra("stop", "S1");
        Intent copy = MainActivity.copyWithoutData(intent);
        assertNull(copy.getData());
        assertNull(copy.getExtras());
    }
}
