/*
 * Opens the settings screen the way a user does: a history entry is added, the main menu is shown,
 * and its preferences item is clicked. The intent that click starts is then built into a
 * PreferencesActivity by Robolectric. Each preference on GeneralPreferencesFragment is changed in
 * turn, and its effect is checked in App, HistoryManager or the next started activity. All steps
 * share one activity and run in order; the language change, which starts RestartActivity, comes
 * last.
 */
package io.minovo.mobile.fragments.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import app.dialog.MainMenuDialog;
import app.history.HistoryManager;

import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.activities.PreferencesActivity;
import io.minovo.mobile.activities.RestartActivity;
import io.minovo.mobile.context.StopContext;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.servers.Servers;

/** The main menu opens the settings; each setting there takes effect in the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void settingsTakeEffect() {
        AppStart.allowLocation();
        MainActivity main = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Added before the settings open, so clearing history later has an entry to remove, as
        // checked before the clear.
        HistoryManager.getInstance().add(new StopContext("S1"));
        main.showMenuDialog();
        AppStart.settle(200);
        ((MainMenuDialog) main.getSupportFragmentManager().findFragmentByTag("menuDialog")).binding.preferencesItem.performClick();
        // Robolectric only records the intent the menu click started; setup() creates, starts and
        // resumes the activity from it.
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The settings fragment is placed directly in the activity's content view, so it is found
        // by android.R.id.content rather than by a tag.
        GeneralPreferencesFragment settings = (GeneralPreferencesFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        // Server choice (api_change_enabled is on): the configured servers, the chosen one in the summary.
        ListPreference server = settings.findPreference("api_server");
        // The list holds exactly one entry, so any other server in the configuration would fail
        // this check.
        assertEquals(Arrays.asList("Local replacement servers"), Arrays.asList(server.getEntries()));
        server.setValue("local");
        // The summary shows the entry's label, not its stored value "local".
        assertEquals("Local replacement servers", server.getSummary());

        SwitchPreferenceCompat iconSize = settings.findPreference("pref_icon_size");
        // Toggled from whatever state it has, so the check does not depend on the stored default;
        // App.useLargeIcons must follow at once, with no settle.
        iconSize.setChecked(!iconSize.isChecked());
        assertEquals(iconSize.isChecked(), App.useLargeIcons);

        // apply() updates the in-memory preferences at once, so the reset below starts from false
        // even before anything reaches disk.
        App.getInstance().getPreferences().edit().putBoolean("pref_show_help", false).apply();
        Preference resetHelp = settings.findPreference("pref_reset_help");
        resetHelp.performClick();
        assertTrue(App.getInstance().getPreferences().getBoolean("pref_show_help", false));
        // After a reset the item disables itself, so it cannot be pressed twice.
        assertFalse(resetHelp.isEnabled());

        assertFalse(HistoryManager.getInstance().getAll().isEmpty());
        // Clearing asks for confirmation first; only the positive button of the latest dialog
        // clears, and the settle lets that finish before the history is read.
        settings.findPreference("pref_clear_history").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(1000);
        assertTrue(HistoryManager.getInstance().getAll().isEmpty());

        ListPreference language = settings.findPreference("pref_language");
        // The first choice is the "default" value, ahead of any named language.
        assertEquals("default", language.getEntryValues()[0]);
        language.setValue("hu");
        assertEquals("hu", App.getInstance().getPreferences().getString("pref_language", null));
        // The restart is started from the preferences activity, so its shadow is asked, not the
        // main activity's.
        assertEquals(RestartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
