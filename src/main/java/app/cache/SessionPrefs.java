package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import io.minovo.mobile.App;
import io.minovo.mobile.auth.worker.LocaleSyncWorker;

/**
 * Session state kept across starts: whether a user is signed in, and the app's locale as last
 * started. A locale that changed since the last start stays locked (the signed-in profile's
 * locale is not applied over it) until LocaleSyncWorker has sent it to the server.
 */
public final class SessionPrefs {
    private static final String FILE = "session";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_LOCALE_ID = "locale_id";
    private static final String KEY_LOCALE_PENDING = "locale_pending";

    private SessionPrefs() {
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /** Favourites are synced only for a signed-in user. */
    public static boolean isSyncEnabled() {
        return isLoggedIn();
    }

    /** Records the locale the app runs in; a change from the recorded one waits to be synced. */
    public static void setLocaleId(String localeId) {
        String previous = prefs().getString(KEY_LOCALE_ID, null);
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_LOCALE_ID, localeId);
        if (previous != null && !previous.equals(localeId)) {
            editor.putBoolean(KEY_LOCALE_PENDING, true);
            LocaleSyncWorker.Companion.enqueueSync(localeId);
        }
        editor.apply();
    }

    public static boolean isLocaleLocked() {
        return prefs().getBoolean(KEY_LOCALE_PENDING, false);
    }

    public static final class Flags {
        private Flags() {
        }

        /** The server has the app's locale now; the profile's locale applies again. */
        public static void markLocaleSynced() {
            prefs().edit().putBoolean(KEY_LOCALE_PENDING, false).apply();
        }
    }
}
