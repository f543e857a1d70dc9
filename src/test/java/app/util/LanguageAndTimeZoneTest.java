package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import android.preference.PreferenceManager;

import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.tbusz.R;

import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The language chosen in the settings is applied at the next start, to the app and its screens;
 * the network's time zone is applied once the metadata is in, and again when the device's zone
 * changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LanguageAndTimeZoneTest.HungarianChosen.class)
public class LanguageAndTimeZoneTest {

    /** The app as it starts after the user chose Hungarian in the settings. */
    public static class HungarianChosen extends App {
        @Override
        public void onCreate() {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_language", "hu").commit();
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServers() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void chosenLanguageAndNetworkTimeZoneApply() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(App.getInstance(), MainActivity.class));

        assertEquals("hu", App.getInstance().getLanguage2());
        assertEquals("hu", activity.getString(R.string.locale_id));
        assertEquals("Europe/Budapest", TimeZone.getDefault().getID());

        // The device moves to another zone: the app goes back to the network's.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        AppStart.settle(200);
        assertEquals("Europe/Budapest", TimeZone.getDefault().getID());
    }
}
