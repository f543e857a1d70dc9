/*
 * Application subclass that holds process-wide state and settings, reached through the static
 * instance set in onCreate. onCreate fixes the startup order: it configures the Shake reporter,
 * loads the default shared preferences, creates stable ids, applies the language, installs the
 * security provider and the RxJava error handler, and initialises the managers. It then migrates
 * preferences when the stored app version differs, and finally points ApiClients at the server
 * chosen by getApiServer. Other code reads and writes the shared fields (date limits, map bounds,
 * transit metadata, reset timer flags) directly or through the getters and setters. Any method
 * that uses preferences needs onCreate to have run first.
 */
package io.minovo.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.syvinor.shake.Shake;

import app.transit.icons.UiServiceManager;

import app.cache.BitmapCache;
import app.cache.HelpOverlayManager;
import app.cache.MapConstants;
import app.cache.PreferenceKeys;

import app.util.AnalyticsNameMaps;
import app.util.AppLanguage;
import app.util.AuthHeaderRedactor;
import app.util.DateGeoUtils;
import app.util.LocaleHelper;
import app.util.Logger2;
import app.util.TimeZoneWatcher;

import app.config.ApiConfigProvider;
import cache.CacheManager;
import io.reactivex.plugins.RxJavaPlugins;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.favorites.storage.FavoritesManager;
import app.history.HistoryManager;
import app.migration.MigrationManager;
import app.download.PdfMapManager;
import alert.AlertManager;
import filter.FilterManager;
import app.sort.RouteType;
import app.remote.ApiClients;

import io.reactivex.exceptions.UndeliverableException;
import io.minovo.mobile.api.model.bkk.TransitMetadata;
import io.minovo.mobile.api.model.bkk.TransitTicketingPeriod;
import io.minovo.mobile.api.model.poi.OpeningHours;
import io.minovo.mobile.config.api.ApiServer;
import io.minovo.mobile.config.api.ApiServerConfig;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;
import io.minovo.openapi.clients.common.auth.AccessTokenProvider;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class App extends MultiDexApplication {
    public static String appVersion;
    public static String appVersionDetailed;
    /**
     * Set at the start of onCreate; before that it is null, which getInstance turns into an
     * exception and isInitialized reports as false.
     */
    public static App instance;
    public static final Gson gson = new Gson();
    public boolean notificationSeen;
    /**
     * Optional limits checked by isDateInRange; a null value leaves that side open.
     */
    public Date minAllowedDate;
    public Date maxAllowedDate;
    /**
     * Reset timer state: pending while a ResetTimerThread sleeps, done once it finishes without
     * interruption; cancelResetTimer clears both.
     */
    public boolean resetPending;
    public boolean resetDone;
    /**
     * Created in onCreate from the base context and returned by getCacheManager.
     */
    public UiServiceManager cacheManager;
    /**
     * In-app review manager, created lazily by getDataStore.
     */
    public ReviewManager dataStore;
    public ResetTimerThread resetThread;
    /**
     * Static so it can be read without the instance; onCreate sets it from pref_icon_size.
     */
    public static boolean useLargeIcons;
    public SharedPreferences preferences;
    public boolean shakeReady;
    public Date dataStartDate;
    public Date dataEndDate;
    public int counter = 0;

    public AccessTokenProvider accessTokenProvider;
    public LatLngBounds bounds;
    public TransitMetadata transitMetadata;

    public static boolean isInitialized() {
        return instance != null;
    }

    @NonNull
    public static App getInstance() {
        // Throws instead of returning null, so a caller that runs before onCreate fails at once
        // rather than later on a null.
        if (instance == null) {
            throw new RuntimeException("App.getInstance() is null - we probably ran into Android 6.0's auto backup issue");
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isNotificationSeen() {
        return notificationSeen;
    }

    public boolean hasPermission(@NonNull final String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when no timer exists; otherwise it interrupts the thread and clears both flags,
     * so the next startResetTimer call can start a fresh timer.
     */
    public void cancelResetTimer() {
        if(resetThread != null) {
            resetThread.interrupt();
            resetThread     = null;
            resetDone       = false;
            resetPending    = false;
        }
    }

    /**
     * Sleeps 30 000 ms and then marks the reset done; startResetTimer starts one only while
     * neither flag is set.
     */
    public class ResetTimerThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(30000);
                App.this.resetPending = false;
                App.this.resetDone = true;
            } catch(InterruptedException ie) {
                // The flags are cleared only while this thread is still the registered timer, so
                // an interrupted older timer cannot undo the state of a newer one.
                if (App.this.resetThread == this) {
                    App.this.resetPending = false;
                    App.this.resetDone = false;
                }
            }
        }
    }

    public Locale overrideLocale = null;

    /**
     * Picks the app language from pref_language, which holds either "default" or a language code,
     * and installs it as overrideLocale through LocaleHelper. For example, pref "de" always gives
     * a German override, while pref "default" with a supported device language "hu" that is
     * already active returns early without an override.
     */
    public final void applyLanguagePreference() {
        final String prefLang = preferences.getString("pref_language", "default");
        final String deviceLang = Locale.getDefault().getLanguage();
        final String activeLang = getLanguage2();
        // The early exit needs all three: the app follows the device, the device language is
        // supported, and it is already the active language; overrideLocale then stays as it was,
        // which is null on the first call from onCreate.
        if (prefLang.equals("default") && isSupportedLanguage(deviceLang) && deviceLang.equals(getLanguage2())) {
            return;
        }
        String newLang;
        if (prefLang.equals("default")) {
            // Prefer the current locale's language when supported, otherwise the default
            newLang = isSupportedLanguage(activeLang)? activeLang:
                MapConstants.defaultLanguage.code;
        } else {
            newLang = prefLang;
        }

        // Keeping the locale in a field lets getLocale and onConfigurationChanged apply it again
        // after later configuration changes.
        overrideLocale = new Locale(newLang);

        LocaleHelper.setLocale(overrideLocale);
        LocaleHelper.applyConfiguration(this, getBaseContext().getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // If application has an assigned overrideLocale ensure configuration updates reapply the locale
        if (overrideLocale != null) {
            LocaleHelper.applyConfiguration(this, newConfig);
        }
    }

    /**
     * Returns defValue for null or non-numeric text, since Integer.parseInt throws
     * NumberFormatException for both; "5000" gives 5000 and "abc" gives defValue.
     */
    public static int parseIntOrDefault(String src, int defValue) {
        try {
            return Integer.parseInt(src);
        } catch (NumberFormatException ex) {
            return defValue;
        }
    }

    /**
     * Installed in onCreate as the global RxJava error handler. Errors other than
     * UndeliverableException and InterruptedException go to the current thread's uncaught
     * exception handler as if thrown there; those two types are only logged.
     */
    public static void reportRxError(final Throwable throwable) {
        if (!(throwable instanceof UndeliverableException) &&
                !(throwable instanceof InterruptedException)) {

            Thread currentThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = currentThread.getUncaughtExceptionHandler();

            handler.uncaughtException(currentThread, throwable);
        } else {
            // An undeliverable exception received
            // Don't crash the application, merely log the error
            Log.e("RxJava", "Undeliverable exception received", throwable);
        }
    }

    public boolean isResetPending() {
        return resetPending;
    }

    /**
     * Read from a boolean resource, so the value is fixed by the build's resources and is not a
     * user setting.
     */
    public boolean isDispatcher() {
        return getResources().getBoolean(R.bool.is_dispatcher);
    }

    /**
     * Linear scan of MapConstants.languages by code; an unknown or null code gives false.
     */
    public boolean isSupportedLanguage(final String language) {
        for (AppLanguage supportedLanguage : MapConstants.languages)
            if (supportedLanguage.code.equals(language))
                return true;
        return false;
    }

    /**
     * Runs each upgrade step whose version sorts after preferencesVersion under String.compareTo,
     * in the order written; onCreate passes "0" on a fresh install, so every step runs. For
     * example, a stored "4.5.0" runs only the 4.9.0, 5.0.0 and 5.3.0 steps. The checks read the
     * stored values, not the removals queued in the editor, and the editor is applied once at the
     * end.
     */
    public final void migratePreferences(@NonNull final String preferencesVersion, @NonNull final String appVersion) {
        SharedPreferences.Editor editor = preferences.edit();

        if (preferencesVersion.compareTo("2.0.3") < 0) {
            // clearTripPlanModes applies its own editor straight away, so the later
            // trip_plan_modes checks in this method already see those keys removed.
            clearTripPlanModes();
        }
        if (preferencesVersion.compareTo("2.0.2") < 0) {
            HelpOverlayManager.clearAllShown();
        }
        if (preferencesVersion.compareTo("2.3.3") < 0) {
            final String locScanPref = preferences.getString(PreferenceKeys.keyLocationAccuracy, "high");

            if (locScanPref.equals("disabled")) {
                editor.putString(PreferenceKeys.keyLocationAccuracy, "balanced");
            }
        }
        // Also gated on the new app version, so this step runs only when the version being
        // installed sorts before 3.2.0; it drops the bicycle entry when trip_plan_modes is on and
        // both walk and bicycle entries exist.
        if (preferencesVersion.compareTo("3.0.2") < 0 && appVersion.compareTo("3.2.0") < 0) {
            if (preferences.getBoolean("trip_plan_modes", false) &&
                    preferences.contains("trip_plan_mode_WALK") &&
                    preferences.contains("trip_plan_mode_BICYCLE")) {
                editor.remove("trip_plan_mode_BICYCLE");
            }
        }
        if (preferencesVersion.compareTo("3.0.5") < 0) {
            editor.remove("pref_force_list_mode");
            editor.remove("instabug_message_received");

            if (preferences.contains(PreferenceKeys.keyLocationPermissionShown)) {
                // Rewrites an existing keyLocationPermissionShown entry as boolean true, whatever
                // value it held.
                editor.putBoolean(PreferenceKeys.keyLocationPermissionShown, true);
            }
        }

        if (preferencesVersion.compareTo("4.0.0") < 0) {
            editor.remove("trip_plan_walk");
        }

        if (preferencesVersion.compareTo("4.9.0") < 0) {
            editor.remove(PreferenceKeys.keyLocationAccuracy);
            if (preferences.getBoolean("trip_plan_modes", false)) {
                editor.putBoolean("trip_plan_mode_COACH", true);
            }
        }

        if (preferencesVersion.compareTo("5.0.0") < 0) {
            editor.remove("trip_plan_no_ticket");
            editor.remove("trip_plan_wheelchair");

            // Coach mode is kept only when the default transport set includes RouteType.COACH.
            if (!MapConstants.defaultTransport.contains(RouteType.COACH)) {
                editor.remove("trip_plan_mode_COACH");
            }
        }

        if (preferencesVersion.compareTo("5.3.0") < 0) {
            // NOOP
        }

        // A single apply covers all the steps; the values change in memory at once and are written
        // to disk asynchronously.
        editor.apply();
    }

    /**
     * Removes the trip_plan_modes flag and every key that starts with trip_plan_mode_, such as
     * trip_plan_mode_WALK. Removal goes through the editor rather than the map being iterated.
     */
    public final void clearTripPlanModes() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.remove("trip_plan_modes");

        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("trip_plan_mode_")) {
                editor.remove(key);
            }
        }

        editor.apply();
    }

    public boolean isMapCenterMarkerEnabled() {
        return preferences.getBoolean("pref_map_center_marker", true);
    }

    /**
     * True only when accessibility is on and touch exploration is active; getListLayoutKey uses it
     * to choose which layout preference key to read.
     */
    public boolean isAccessibilityTouchEnabled() {
        final AccessibilityManager manager = (AccessibilityManager)getSystemService(Context.ACCESSIBILITY_SERVICE);

        return manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Both ends are inclusive, so a date equal to either limit is accepted; a null limit leaves
     * that side unbounded.
     */
    public boolean isDateInRange(Date date) {
        if ((minAllowedDate != null) && date.before(minAllowedDate)) {
            return false;
        }
        return (maxAllowedDate == null) || !date.after(maxAllowedDate);
    }

    /**
     * Writes the preference only on the first call; onCreate reloads notificationSeen from the
     * same keyLocationPermissionShown key, so the flag survives restarts.
     */
    public void markNotificationSeen() {
        if (!notificationSeen) {
            preferences.edit().putBoolean(PreferenceKeys.keyLocationPermissionShown, true).apply();
            notificationSeen = true;
        }
    }

    public void markReviewRequested() {
        preferences.edit().putBoolean("pref_review_requested", true).apply();
    }

    public void setAccessTokenProvider(final AccessTokenProvider value) {
        accessTokenProvider = value;
    }

    public void setBounds(final LatLngBounds value) {
        bounds = value;
    }

    public void setDataEndDate(Date value) { dataEndDate = value; }

    public void setDataStartDate(Date value) { dataStartDate = value; }

    public void saveLastUserPosition(final CameraPosition position) {
        // Stored as JSON through the shared Gson; getLastUserPosition decodes it.
        preferences.edit().putString("last_user_position", gson.toJson(position)).apply();
    }

    public void setMaxAllowedDate(Date value) {
        maxAllowedDate = value;
    }

    public void setMinAllowedDate(Date value) {
        minAllowedDate = value;
    }

    public boolean isAutoplanFromFavorite() {
        return preferences.getBoolean("pref_autoplan_from_favorite", false);
    }

    public boolean shouldRequestReview() {
        // True until markReviewRequested has stored pref_review_requested.
        return !preferences.getBoolean("pref_review_requested", false);
    }

    /**
     * Starts a timer only when none is pending and no reset has completed; after a completed
     * reset, later calls do nothing until cancelResetTimer clears resetDone.
     */
    public void startResetTimer() {
        if(!resetPending && !resetDone) {
            resetPending = true;
            resetThread = new ResetTimerThread();
            resetThread.start();
        }
    }

    /**
     * The first metadata is kept as it is; each later one is combined with the held object through
     * withReferencesFrom, and the result replaces it.
     */
    public void mergeTransitMetadata(final TransitMetadata newMetadata) {
        if(transitMetadata == null) {
            transitMetadata = newMetadata;
        } else {
            transitMetadata = transitMetadata.withReferencesFrom(newMetadata);
        }
    }

    public void setUseLargeIcons(final boolean value) {
        useLargeIcons = value;
    }

    /**
     * Without metadata the default zone is left unchanged; otherwise the transit zone becomes the
     * JVM-wide default, is passed to DateGeoUtils, and TimeZoneWatcher.getInstance() is called
     * only after the new default is in place.
     */
    public void applyTransitTimeZone() {
        if (transitMetadata == null) {
            return;
        }

        TimeZone.setDefault(TimeZone.getTimeZone(transitTimeZone()));

        DateGeoUtils.setTimeZone(TimeZone.getDefault());
        TimeZoneWatcher.getInstance();
    }

    /**
     * The metadata's time zone id; an empty one falls back to "Europe/Budapest".
     */
    private String transitTimeZone() {
        String zone = transitMetadata.getTimeZone();
        return TextUtils.isEmpty(zone) ? "Europe/Budapest" : zone;
    }

    /**
     * Creates a random UUID under appId once and keeps it across launches.
     */
    public final void ensureAppId() {
        if (!preferences.contains("appId")) {
            preferences.edit().putString("appId", UUID.randomUUID().toString()).apply();
        }
    }

    public AccessTokenProvider getAccessTokenProvider() {
        return accessTokenProvider;
    }

    public Date getDataEndDate() { return dataEndDate; }

    public Date getDataStartDate() { return dataStartDate; }

    /**
     * Chooses the API server and records the choice under api_server. The stored value is
     * consulted only when api_change_enabled or is_dispatcher is true; otherwise the empty id
     * selects the config's default. A value containing :// is treated as a URL for
     * findBestMatchingApiServer, and anything else as a server id. When the chosen id differs from
     * the stored value it is written back, so later calls find a plain id.
     */
    public ApiServer getApiServer() {
        final ApiServerConfig config = ApiConfigProvider.getInstance().getApiServerConfig();

        final boolean allowChangeServer =
                getResources().getBoolean(R.bool.api_change_enabled) ||
                getResources().getBoolean(R.bool.is_dispatcher);

        // This changes the shared config object from ApiConfigProvider before any server lookup
        // happens.
        config.setUseTestApi(allowChangeServer);

        final String prefApiServerId = allowChangeServer
            ? App.getInstance().getPreferences().getString("api_server", "")
            : "";

        final ApiServer server = prefApiServerId.contains("://")
            ? config.findBestMatchingApiServer(prefApiServerId)
            : config.getApiServerOrDefault(prefApiServerId);

        if (!prefApiServerId.equals(server.id)) {
            App.getInstance().getPreferences().edit().putString("api_server", server.id).apply();
        }

        return server;
    }

    /**
     * overrideLocale takes precedence once applyLanguagePreference has set it; otherwise the
     * locale comes from the base context's configuration.
     */
    public Locale getLocale() {
        if (overrideLocale != null) {
            return overrideLocale;
        }
        return getBaseContext().getResources().getConfiguration().locale;
    }

    @NonNull
    public String getLanguage2() {
        return getLocale().getLanguage();
    }

    public Place.UserLocationType getCurrentPlaceType() {
        // LOCALITY maps to CURRENT_SETTLEMENT, and every other kind maps to CURRENT_LOCATION.
        return Place.LocationKind.LOCALITY.equals(getCurrentPlaceMode())
            ? Place.UserLocationType.CURRENT_SETTLEMENT
            : Place.UserLocationType.CURRENT_LOCATION;
    }

    public String getListLayoutKey() {
        return isAccessibilityTouchEnabled()
            ? "pref_layout_list"
            : "pref_layout_default";
    }

    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that code reached from the later startup steps can call getInstance.
        instance = this;

        // A separate preference file holds a "fixed" flag, so ZoomTables.data in the files
        // directory is deleted only once for this app data.
        final SharedPreferences googlePlayPrefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE);

        if (!googlePlayPrefs.contains("fixed")) {
            new File(getFilesDir(), "ZoomTables.data").delete();
            googlePlayPrefs.edit().putBoolean("fixed", true).apply();
        }

        // These settings turn off automatic report triggers, console log capture and sensitive
        // data redaction before Shake starts; network requests are then filtered through
        // AuthHeaderRedactor.
        Shake.getReportConfiguration().setInvokeShakeOnShakeDeviceEvent(false);
        Shake.getReportConfiguration().setShowFloatingReportButton(false);
        Shake.getReportConfiguration().setInvokeShakeOnScreenshot(false);
        Shake.getReportConfiguration().setInvokeShakeOnRightEdgePan(false);
        Shake.getReportConfiguration().setConsoleLogsEnabled(false);
        Shake.getReportConfiguration().setSensitiveDataRedactionEnabled(false);
        Shake.start(this, getString(R.string.syvinor_client_id), getString(R.string.syvinor_secret_id));
        Shake.setNetworkRequestsFilter(new AuthHeaderRedactor());

        shakeReady      = false;
        // Preferences are loaded only here, so every preference-based method depends on onCreate
        // having passed this line.
        preferences     = PreferenceManager.getDefaultSharedPreferences(App.this);

        String shakeId = preferences.getString("shake_id", null);

        // The Shake user id is created once, as a random UUID plus the current time in
        // milliseconds, and reused on later launches.
        if (shakeId == null) {
            shakeId = UUID.randomUUID().toString() + "_" + new Date().getTime();

            preferences.edit().putString("shake_id", shakeId).apply();
        }

        Shake.registerUser(shakeId);

        // Restores the flag that markNotificationSeen persists.
        notificationSeen    = preferences.getBoolean(PreferenceKeys.keyLocationPermissionShown, false);
        appVersion          = DateGeoUtils.getAppVersion(this, false);
        appVersionDetailed  = DateGeoUtils.getAppVersion(this, true);

        ensureAppId();

        // Runs after preferences are loaded because it reads pref_language.
        applyLanguagePreference();
        // A stored pref_icon_size overrides the default_use_large_icons resource.
        setUseLargeIcons(preferences.getBoolean("pref_icon_size", getResources().getBoolean(R.bool.default_use_large_icons)));

        // A failed security provider install is only logged, and startup continues.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            Log.w("ApplicationContext", "Failed to install network provider", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.w("ApplicationContext", "Failed to install network provider", e);
        }

        // From here on, undeliverable Rx errors are logged instead of being rethrown; see
        // reportRxError.
        RxJavaPlugins.setErrorHandler(App::reportRxError);

        CacheManager.init(this);
        AlertManager.initialize(this);
        HistoryManager.init(this);
        FavoritesManager.init(this);
        FilterManager.initialize(this);
        BitmapCache.init(this);
        HelpOverlayManager.init(this);
        PdfMapManager.init(this);

        cacheManager = new UiServiceManager(getBaseContext());

        // Migration runs only when the stored app_version differs from the current one; a missing
        // value is passed as "0", so every migration step applies.
        final String prevAppVersion = preferences.getString("app_version", null);

        if (!appVersion.equals(prevAppVersion)) {
            preferences.edit().putString("app_version", appVersion).apply();

            migratePreferences((prevAppVersion == null) ? "0" : prevAppVersion, appVersion);
        }

        AnalyticsNameMaps.init();

        // Logs every stored preference key and value through Logger2 on each start.
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            Logger2.info("Preferences", "Preference: " + e.getKey() + ": " + e.getValue().toString());
        }

        // ensureAppId has already stored appId, so the random fallback here applies only if that
        // value is absent.
        ApiClients.setGaCookie(preferences.getString("appId", UUID.randomUUID().toString()));

        ApiClients.setUserAgent(appVersion);
        // getApiServer may rewrite api_server before the clients receive the server together with
        // the current access token provider.
        ApiClients.setApiServer(getApiServer(), getAccessTokenProvider());

        // Started last, after the managers and API clients are configured.
        MigrationManager.getInstance().startMigration();
    }

    public CameraPosition getLastUserPosition() {
        // An empty or missing value gives null; otherwise the JSON written by saveLastUserPosition
        // is decoded.
        final String data = preferences.getString("last_user_position", "");

        if (TextUtils.isEmpty(data)) {
            return null;
        }

        return gson.fromJson(data, CameraPosition.class);
    }

    public int getListRefreshInterval() {
        // The interval is stored as a string preference; a missing or non-numeric value gives
        // 5000.
        return parseIntOrDefault(preferences.getString("pref_list_refresh_interval", "5000"), 5000);
    }

    public TransitMetadata getTransitMetadata() {
        return transitMetadata;
    }

    public AbstractMap<String, TransitTicketingPeriod.DayType> getTransitTicketingPeriods() {
        // Null until any transit metadata has been merged.
        return (transitMetadata != null) ? transitMetadata.getDayTypes() : null;
    }

    /**
     * Builds a one-entry map for today, keyed by the ISO date with its hyphens removed (yyyyMMdd)
     * and holding the day from fromNumber, where Monday is 1 and Sunday is 7. Today is the
     * metadata time in the transit zone when metadata exists, and the device's local date
     * otherwise.
     */
    public AbstractMap<String, OpeningHours.Day> getOpeningHoursByDay() {
        final LocalDate now =
                transitMetadata != null
                    ? Instant.ofEpochMilli(transitMetadata.getTime()).atZone(ZoneId.of(transitTimeZone())).toLocalDate()
                    : LocalDate.now();

        final HashMap<String, OpeningHours.Day> result = new HashMap<>();

        result.put(
            now.toString().replace("-", ""),
            OpeningHours.Day.Companion.fromNumber(now.getDayOfWeek().getValue()));

        return result;
    }

    public Place.LocationKind getCurrentPlaceMode() {
        // valueOf throws IllegalArgumentException when the stored name matches no LocationKind.
        return Place.LocationKind.valueOf(
                preferences.getString(PreferenceKeys.keyReverseGeocoderType, MapConstants.defaultPlaceType.name()));
    }

    public ReviewManager getDataStore() {
        // Created on first use from the base context and cached for later calls.
        if (dataStore == null) {
            dataStore = ReviewManagerFactory.create(getBaseContext());
        }

        return dataStore;
    }

    public UiServiceManager getCacheManager() {
        return cacheManager;
    }

    public Date getMaxAllowedDate() {
        return maxAllowedDate;
    }

    public Date getMinAllowedDate() {
        return minAllowedDate;
    }
}
