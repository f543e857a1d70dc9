/*
 * Checks that AuthStateStore keeps the AppAuth state as JSON under the key "state" in the
 * "AuthState" preferences file. The test reads that file directly, so it checks what is written
 * there and not only what the store returns. It also checks that clearing the store and corrupt
 * stored text both leave a state with no configuration.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthStateStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test reads this same file, so a change to the store's file name or key breaks both
     * tests.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("AuthState", Context.MODE_PRIVATE);

    @Test
    public void stateIsKeptInPreferencesUntilCleared() throws Exception {
        AuthStateStore store = AuthStateStore.getInstance(app);
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("http://127.0.0.1/auth"), Uri.parse("http://127.0.0.1/token"));

        // Replacing the state must write it at once, which the next line checks by parsing the
        // stored JSON.
        store.replace(new AuthState(config));

        // The state is parsed with AppAuth's own deserializer, which proves the stored text is
        // that library's JSON form.
        AuthState stored = AuthState.jsonDeserialize(prefs.getString("state", null));
        assertEquals(config.tokenEndpoint, stored.getAuthorizationServiceConfiguration().tokenEndpoint);
        // A configuration alone is not a sign-in.
        assertFalse(store.getCurrent().isAuthorized());

        store.clear();

        // After clear() the key is gone and the state held in memory is empty.
        assertNull(prefs.getString("state", null));
        assertNull(store.getCurrent().getAuthorizationServiceConfiguration());
    }

    @Test
    public void anUnreadableStoredStateStartsSignedOut() {
        // commit() writes the text synchronously, so the store reads the malformed value when it
        // loads.
        prefs.edit().putString("state", "{not json").commit();

        AuthState state = AuthStateStore.getInstance(app).getCurrent();

        // Malformed JSON does not throw; the store falls back to an empty, signed-out state.
        assertFalse(state.isAuthorized());
        assertNull(state.getAuthorizationServiceConfiguration());
    }
}
