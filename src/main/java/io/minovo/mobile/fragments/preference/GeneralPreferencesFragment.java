/*
 * Builds the app-wide settings screen. onCreatePreferences inflates it from R.xml.preference, and
 * initPreferences then adjusts it: it fills the server and language lists and removes or disables
 * rows the build or device cannot use. Taps on the help reset, version, license and history rows
 * go through onPreferenceClick. While the screen is resumed, it listens for shared-preference
 * changes and reacts to server, language and icon-size updates. Clearing caches runs on a one-off
 * background thread after the user confirms a dialog.
 */
package io.minovo.mobile.fragments.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import cache.CacheManager;

import app.cache.MapConstants;
import app.cache.HelpOverlayManager;
import app.cache.PreferenceKeys;

import app.util.AppLanguage;
import app.util.LocaleHelper;
import app.util.Logger2;

import app.config.ApiConfigProvider;

import app.util.Analytics;

import alert.AlertManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.PreferencesActivity;
import io.minovo.mobile.activities.RestartActivity;
import io.minovo.mobile.config.api.ApiServerConfig;
import io.minovo.mobile.pdfmap.api.StaticMapsServiceFactory;
import io.minovo.mobile.tbusz.R;

import java.util.AbstractCollection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.fragment.NoDividerPreferenceFragment;

import offline.OfflineDataManager;

public class GeneralPreferencesFragment extends NoDividerPreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Tap-counter state used only by onVersionClick; clickedTime 0 means no tap run has started.
     */
    public long clickedTime = 0;
    public int clickCount = 0;

    /**
     * Must run after setPreferencesFromResource, because each findPreference call here expects its
     * key to exist in the inflated hierarchy.
     */
    public final void initPreferences() {
        PreferenceCategory appPreferenceCategory = (PreferenceCategory) this.findPreference("appParameters");
        ApiServerConfig serverConfig = ApiConfigProvider.getInstance().getApiServerConfig();

        // This key is only available for dispatchers or when API change is enabled
        if (getResources().getBoolean(R.bool.is_dispatcher) ||
                getResources().getBoolean(R.bool.api_change_enabled)
        ) {
            // Parallel arrays: entry i shows server i's name and stores server i's id. For
            // example, servers A(id a) and B(id b) give entries {A,B} and values {a,b}.
            ListPreference apiServerPreference = (ListPreference) this.findPreference("api_server");
            final CharSequence[] apiServerName = new CharSequence[serverConfig.apiServers.size()];
            final CharSequence[] apiServerId = new CharSequence[serverConfig.apiServers.size()];
            for (int i = 0; i < serverConfig.apiServers.size(); i++) {
                apiServerName[i] = serverConfig.apiServers.get(i).name;
                apiServerId[i] = serverConfig.apiServers.get(i).id;
            }
            apiServerPreference.setEntries(apiServerName);
            apiServerPreference.setEntryValues(apiServerId);
            // The summary shows the current server's name rather than the stored id.
            apiServerPreference.setSummary(App.getInstance().getApiServer().name);
        } else {
            // Without the dispatcher or API-change flag, the server selector is removed from its
            // category, so it cannot be changed here.
            appPreferenceCategory.removePreference(this.findPreference("api_server"));
        }

        populateLanguageEntries();

        // The reverse-geocoder selector is removed from the category unconditionally.
        appPreferenceCategory.removePreference((ListPreference) findPreference(PreferenceKeys.keyReverseGeocoderType));

        findPreference("pref_version").setSummary(App.appVersion);
        // onPreferenceClick dispatches these four rows by key; a row handled in that switch only
        // gets clicks if its key is also listed here.
        String[] prefScreens = {"pref_reset_help", "pref_version", "pref_license", "pref_clear_history"};
        for (String key : prefScreens) {
            findPreference(key).setOnPreferenceClickListener(this);
        }

        // When the device reports no accelerometer, the shake option is disabled but stays
        // visible.
        SensorManager sm = ((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE));
        if (sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            findPreference("pref_enable_shake").setEnabled(false);
        }
    }

    /**
     * Slot 0 holds the default language, followed by each entry of MapConstants.languages in
     * iteration order, so both arrays are one longer than the list. With two languages, the
     * entries are default, first, second.
     */
    public final void populateLanguageEntries() {
        ListPreference languagePreference = (ListPreference) findPreference("pref_language");
        CharSequence[] entries = new CharSequence[MapConstants.languages.size() + 1];
        CharSequence[] entryValues = new CharSequence[MapConstants.languages.size() + 1];

        entries[0] = getString(AppLanguage.DEFAULT.nameRes);
        entryValues[0] = AppLanguage.DEFAULT.code;

        int id = 1;
        for (AppLanguage language : (AbstractCollection<AppLanguage>) MapConstants.languages) {
            entries[id] = getString(language.nameRes);
            entryValues[id] = language.code;
            id++;
        }

        languagePreference.setEntries(entries);
        languagePreference.setEntryValues(entryValues);
    }

    /**
     * Empties the history, the cache, offline data and the app cache manager; onClearConfirmed
     * calls it on a background thread.
     */
    public static void clearCaches() {
        CacheManager.getInstance().getHistory().clear();
        CacheManager.getInstance().getCache().clear();
        OfflineDataManager.clear();
        App.getInstance().getCacheManager().clearCache();
    }

    // Six clicks on the version, each within 3 seconds of the first, throw a test exception
    public final void onVersionClick(Preference preference) {
        preference.setSummary(App.appVersionDetailed);
        long current = System.currentTimeMillis();
        if (clickedTime == 0 || current - clickedTime > 3000) {
            clickedTime = current;
            clickCount = 1;
        } else {
            clickCount++;
        }

        if (clickCount == 6) {
            throw new RuntimeException("Exception is thrown manually (6 click on app version)");
        }
    }

    /**
     * Runs one clearCaches task on a new single-thread executor. shutdown lets that task finish
     * but accepts no more, so the thread ends after it, and the dialog callback returns at once.
     */
    public static void onClearConfirmed(DialogInterface dialogInterface, int i) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(GeneralPreferencesFragment::clearCaches);
        executor.shutdown();
    }

    /**
     * Supplied as the negative button's listener; it does nothing beyond the dialog's own
     * dismissal.
     */
    public static void onClearCancelled(DialogInterface dialogInterface, int i) {

    }

    public final void showClearHistoryDialog() {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getContext());
        alert.setTitle(R.string.pref_clear_history_and_cache)
                .setMessage(R.string.pref_clear_history_and_cache_confirmation)
                .setPositiveButton(R.string.button_clear, GeneralPreferencesFragment::onClearConfirmed)
                .setNegativeButton(R.string.cancel, GeneralPreferencesFragment::onClearCancelled)
                .show();
    }

    /**
     * Shows the bundled open-source license HTML from the app assets in a WebView, used as the
     * dialog's custom view.
     */
    public final void showLicenses() {
        final WebView wv = new WebView(getActivity());

        LocaleHelper.applyLocale(App.getInstance());

        WebSettings settings = wv.getSettings();
        // Pages without a declared charset are read as UTF-8, with a base font size of 15.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(15);

        wv.loadUrl("file:///android_asset/open_source_licenses.html");

        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity());
        alert.setTitle(R.string.pref_license)
                .setView(wv)
                .setPositiveButton(getString(R.string.button_ok), GeneralPreferencesFragment::onLicenseDismissed)
                .create()
                .show();
    }

    public static void onLicenseDismissed(DialogInterface dialogInterface, int ignored) {
        dialogInterface.dismiss();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference, rootKey);
        initPreferences();
    }

    /**
     * Paired with the registration in onResume, so preference changes are handled only while this
     * screen is in the foreground.
     */
    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "pref_clear_history":
                showClearHistoryDialog();
                break;
            case "pref_version":
                onVersionClick(preference);
                break;
            case "pref_license":
                showLicenses();
                break;
            // Resets help: turns favorites help and help display back on, clears shown overlays
            // and alerts, then disables the row so it cannot be pressed again while this screen is
            // shown.
            case "pref_reset_help":
                App.getInstance().getPreferences().edit()
                        .putBoolean("favorites_help_closed", false)
                        .apply();
                App.getInstance().getPreferences().edit()
                        .putBoolean("pref_show_help", true)
                        .apply();
                HelpOverlayManager.clearAllShown();
                AlertManager.getInstance().clearAlerts();

                preference.setEnabled(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Reads the raw value through getAll so the log line works for any preference type; a
        // removed key yields null and is logged as an empty string.
        Object obj = prefs.getAll().get(key);
        String value = obj != null ? obj.toString() : "";
        Logger2.info("PreferencesFragment", "KEY: " + key + ", VALUE: " + value);

        switch (key) {
            // A server change updates the summary, resets analytics, invalidates the cached
            // static-maps service and clears the app cache manager.
            case "api_server":
                findPreference("api_server").setSummary(App.getInstance().getApiServer().name);
                Analytics.reset();
                StaticMapsServiceFactory.invalidateStaticMapsService();
                App.getInstance().getCacheManager().clearCache();
                break;
            case "pref_language":
                // commit() blocks until written, so stored preferences are saved before
                // RestartActivity restarts with the new language.
                prefs.edit().commit();
                RestartActivity.restart(getActivity());
                break;
            case "pref_icon_size":
                // The icon size is stored as a boolean, and false is used when it is missing.
                App.getInstance().setUseLargeIcons(prefs.getBoolean(key, false));
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((PreferencesActivity) getActivity()).getSupportActionBar().setTitle(R.string.action_settings);
    }
}
