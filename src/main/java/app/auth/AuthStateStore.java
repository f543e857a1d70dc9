/*
 * Keeps one AuthState per application process and mirrors it to SharedPreferences as JSON.
 * getCurrent loads the state lazily through read. replace, clear and the two update methods change
 * both the stored JSON and the copy in memory. Every public instance method locks on the store, so
 * no caller sees a half-applied update. The update methods change the current AuthState object
 * itself, so a reference handed out earlier sees the change too.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.Logger2;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * The one AuthState of the app, kept as JSON in SharedPreferences so a sign-in survives restarts.
 * Every change is written at once; reads come from the copy in memory.
 */
public class AuthStateStore {
    private static final String TAG = "AuthStateStore";
    private static final String PREFS_NAME = "AuthState";
    private static final String KEY_STATE = "state";

    private static AuthStateStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private AuthState current;

    private AuthStateStore(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** One store per application; a new application (process) reads the stored state afresh. */
    public static synchronized AuthStateStore getInstance(@NonNull Context context) {
        // A store bound to a different application context is dropped, so the new one reads its
        // state afresh from that context's preferences.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AuthStateStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The stored state, or an empty (signed-out) one when nothing readable is stored.
     */
    @NonNull
    public synchronized AuthState getCurrent() {
        if (current == null) {
            current = read();
        }
        return current;
    }

    @NonNull
    public synchronized AuthState replace(@NonNull AuthState state) {
        // commit writes synchronously, so the new JSON is stored by the time replace returns.
        write(state);
        current = state;
        return state;
    }

    public synchronized void clear() {
        // current becomes a fresh AuthState rather than null, so getCurrent then returns a
        // signed-out state without reading the preferences again.
        prefs.edit().remove(KEY_STATE).commit();
        current = new AuthState();
    }

    @NonNull
    public synchronized AuthState updateAfterAuthorization(@Nullable AuthorizationResponse response, @Nullable AuthorizationException ex) {
        AuthState state = getCurrent();
        // update works on the object that getCurrent returned, so the state in memory changes
        // before replace stores it.
        state.update(response, ex);
        return replace(state);
    }

    @NonNull
    public synchronized AuthState updateAfterTokenResponse(@Nullable TokenResponse response, @Nullable AuthorizationException ex) {
        AuthState state = getCurrent();
        state.update(response, ex);
        return replace(state);
    }

    private AuthState read() {
        String json = prefs.getString(KEY_STATE, null);
        // Both a missing key and JSON that jsonDeserialize rejects below give a new empty
        // AuthState; only the unreadable case is logged.
        if (json == null) {
            return new AuthState();
        }
        try {
            return AuthState.jsonDeserialize(json);
        } catch (JSONException ex) {
            Logger2.warn(TAG, "Stored auth state is unreadable, starting signed out", ex);
            return new AuthState();
        }
    }

    private void write(AuthState state) {
        prefs.edit().putString(KEY_STATE, state.jsonSerializeString()).commit();
    }
}
