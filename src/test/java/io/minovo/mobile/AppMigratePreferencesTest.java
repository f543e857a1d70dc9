/*
 * Checks App.migratePreferences(stored version, current version) against the shared preferences of
 * the running app. It seeds the keys that the 3.x steps touch and migrates from 3.0.0 to 3.1.0. It
 * then checks which keys were deleted, which were forced to a new value and which survived.
 * Finally it re-seeds some of those keys and migrates from 5.0.0, expecting them left untouched.
 */
package io.minovo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up preferences migration applies only the steps newer than the stored version. */
@RunWith(RobolectricTestRunner.class)
public class AppMigratePreferencesTest {

    @Test
    public void appliesTheStepsAfterTheStoredVersion() {
        App app = App.getInstance();
        SharedPreferences preferences = app.getPreferences();
        // The first start stored this app's version, as a later start compares against it.
        assertEquals(App.appVersion, preferences.getString("app_version", null));

        // Each key here is one that a migration step either deletes, sets or must leave alone.
        preferences.edit().putBoolean("trip_plan_modes", true).putBoolean("trip_plan_mode_WALK", true)
                .putBoolean("trip_plan_mode_BICYCLE", true).putBoolean("pref_force_list_mode", true)
                .putBoolean("pref_location_permission_dialog_shown", false).putString("pref_location_accuracy", "high")
                .putBoolean("trip_plan_no_ticket", true).commit();
        // Going from 3.0.0 to 3.1.0 runs the 3.x steps. Bicycle mode, forced list mode, location
        // accuracy and the no-ticket flag are removed, and the permission-dialog flag goes from
        // false to true.
        app.migratePreferences("3.0.0", "3.1.0");
        assertFalse(preferences.contains("trip_plan_mode_BICYCLE"));
        assertFalse(preferences.contains("pref_force_list_mode"));
        assertTrue(preferences.getBoolean("pref_location_permission_dialog_shown", false));
        assertFalse(preferences.contains("pref_location_accuracy"));
        assertFalse(preferences.contains("trip_plan_no_ticket"));
        // The umbrella trip-mode flag survives, so the steps remove only single modes.
        assertTrue(preferences.getBoolean("trip_plan_modes", false));

        // From 5.0.0 on, none of those steps runs again.
        preferences.edit().putBoolean("trip_plan_mode_BICYCLE", true).putBoolean("trip_plan_no_ticket", true)
                .putString("pref_location_accuracy", "high").commit();
        // If any 3.x step still ran, the three re-seeded keys would be gone or changed.
        app.migratePreferences("5.0.0", "5.3.0");
        assertTrue(preferences.contains("trip_plan_mode_BICYCLE"));
        assertTrue(preferences.contains("trip_plan_no_ticket"));
        assertEquals("high", preferences.getString("pref_location_accuracy", null));
    }
}
