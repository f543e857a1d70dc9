/*
 * Runs an OpenID Connect login through AppAuth for one host activity and supplies access tokens to
 * API clients. The constructor restores the issuer URL and client id from private preferences and
 * calls updateConfig; when the config changes or no service configuration is stored, it logs out,
 * clears the shared AuthStateStore and fetches the discovery document, and onConfigurationFetched
 * then seeds a fresh AuthState. loginViaWebForm starts the authorization activity. The host
 * forwards the result to onActivityResult, and the code is exchanged for tokens through
 * performTokenRequest and handleTokenResult. Most state changes end with updateLoginState and
 * notifyTokenChanged, which tell the registered AuthListeners; getAccessToken blocks a worker
 * thread until tokens are fresh.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.WorkerThread;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.syvinor.shake.Shake;
import com.syvinor.shake.network.NetworkRequestBuilder;
import com.syvinor.shake.network.ShakeNetworkInterceptor;

import app.util.AuthHeaderRedactor;
import app.util.Logger2;

import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.CustomTabManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.minovo.mobile.auth.worker.LogoutSyncWorker;
import io.minovo.mobile.config.base.RcAuth;
import io.minovo.mobile.tbusz.R;
import io.minovo.openapi.clients.common.auth.AccessTokenProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.AuthorizationServiceDiscovery;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationRequest;

public class AuthDelegate implements AccessTokenProvider {
    private static final String TAG = "AuthDelegate";

    /**
     * Keys in the "AuthDelegate" preferences file. saveAuthConfig writes both together and removes
     * both together when the feature is disabled.
     */
    private static final String PREF_AUTH_ISSUER_URL = "issuer_url";
    private static final String PREF_AUTH_CLIENT_ID = "client_id";

    /**
     * Bound in the constructor to the browser that authService picked. Only openAccountPage uses
     * it to create a session, and dispose releases it.
     */
    private final CustomTabManager customTabsHelper;
    private final AuthorizationService authService;
    /**
     * A shared instance from AuthStateStore.getInstance. Code here reads the state through
     * getCurrent() each time and does not keep an AuthState between calls, so a replace or clear
     * is seen at once.
     */
    private final AuthStateStore authStateStore;
    /**
     * Null on first run and while the feature is disabled. Endpoint paths are appended with no
     * separator, so for an issuer ".../realms/app/" logout goes to
     * ".../realms/app/auth-sync/logout".
     */
    private String issuerUrl;
    private String clientId;
    /**
     * Cached copy of the stored state's isAuthorized(). updateLoginState fires onAuthStateChanged only when
     * this differs from the store, so write it only there and in the constructor.
     */
    private boolean loggedIn;
    /**
     * Passed to every AuthorizationRequest as the address the server returns to after the web
     * login.
     */
    private final Uri redirectUri;
    /**
     * Serves as the Context for the services and toasts, launches the login with
     * startActivityForResult, and brings network callbacks back with runOnUiThread.
     */
    private final Activity activity;
    private final SharedPreferences prefs;

    public interface AuthListener {
        void onMessage(String message);

        /**
         * Also receives success texts such as login_ok and logout_ok, so implementations should
         * show any string resource and not treat it only as an error.
         */
        void showError(@StringRes int resId);

        void onAuthStateChanged();

        /**
         * The token is null when the current state holds no access token, for example after logout
         * or after the store is cleared.
         */
        void onTokenChanged(@Nullable String token);
    }

    /**
     * fetchProfile reports on the main thread through this callback: the raw userinfo response
     * body, or "FAILURE: " followed by the IOException message.
     */
    public interface StatusCallback {
        void onStatus(@NonNull String status);
    }

    /**
     * A plain ArrayList. A listener added twice gets every event twice, and removeListener drops
     * only one occurrence.
     */
    private final List<AuthListener> listeners = new ArrayList<>();

    /**
     * Listeners are still empty here, so any notification fired during construction reaches
     * nobody.
     */
    public AuthDelegate(@NonNull Activity hostActivity, Uri uri, boolean isAuthConfigAvailable, RcAuth authConfig) {
        activity = hostActivity;

        customTabsHelper = new CustomTabManager(hostActivity);

        authService = new AuthorizationService(hostActivity, AppAuthConfiguration.DEFAULT);
        BrowserDescriptor selectedBrowser = authService.getBrowserDescriptor();
        // Binds only when the chosen browser supports Custom Tabs. With no bound client,
        // openAccountPage gets no session and shows cannot_launch_profile_page.
        if (selectedBrowser != null && selectedBrowser.useCustomTab) {
            customTabsHelper.bind(selectedBrowser.packageName);
        }

        authStateStore = AuthStateStore.getInstance(hostActivity);
        // Seeds the cache before updateConfig runs, because logout and updateLoginState compare
        // the store with it.
        loggedIn = authStateStore.getCurrent().isAuthorized();

        redirectUri = uri;

        prefs = hostActivity.getSharedPreferences("AuthDelegate", Context.MODE_PRIVATE);
        // The saved values must be loaded before updateConfig, which compares them with the new
        // config to decide whether anything changed.
        issuerUrl = prefs.getString(PREF_AUTH_ISSUER_URL, null);
        clientId = prefs.getString(PREF_AUTH_CLIENT_ID, null);

        updateConfig(isAuthConfigAvailable, authConfig);
    }

    /**
     * Returns true when the stored state was reset or a new fetch was started. Returns false only
     * when the config matches the saved one and getAuthorizationServiceConfiguration() is already set.
     */
    public boolean updateConfig(boolean isAuthConfigAvailable, RcAuth authConfig) {
        // if the feature is disabled, log out, then save this
        if (!isAuthConfigAvailable) {
            // logout has to run before clear. It needs the still-authorized state to read the
            // token for the server-side logout; after clear it would return at once.
            logout();
            // Needed even after logout, because logout's replacement state keeps the service
            // configuration and the registration response.
            authStateStore.clear();
            saveAuthConfig(isAuthConfigAvailable, authConfig);

            return true;
        }

        // if config is not changed, do nothing, unless there is no stored service configuration
        if (authConfig.authIssuerUrl.equals(issuerUrl) &&
                authConfig.clientId.equals(clientId)) {
            // Same config but getAuthorizationServiceConfiguration() is null, for example after a failed fetch that
            // onConfigurationFetched only logs. Saving again starts a new fetch.
            if (authStateStore.getCurrent().getAuthorizationServiceConfiguration() == null) {
                saveAuthConfig(isAuthConfigAvailable, authConfig);
                return true;
            }
            return false;
        }

        // config has changed, wipe everything
        logout();
        authStateStore.clear();

        saveAuthConfig(isAuthConfigAvailable, authConfig);

        return true;
    }

    /**
     * commit() writes synchronously before returning, so the saved values are on disk before the
     * fetch starts. The annotation silences the lint check that suggests apply().
     */
    @SuppressLint("ApplySharedPref")
    private void saveAuthConfig(boolean isAuthConfigAvailable, RcAuth authConfig) {
        if (!isAuthConfigAvailable) {
            issuerUrl = null;
            clientId = null;
            prefs.edit()
                    .remove(PREF_AUTH_ISSUER_URL)
                    .remove(PREF_AUTH_CLIENT_ID)
                    .commit();
            return;
        }

        issuerUrl = authConfig.authIssuerUrl;
        clientId = authConfig.clientId;
        prefs.edit()
                .putString(PREF_AUTH_ISSUER_URL, issuerUrl)
                .putString(PREF_AUTH_CLIENT_ID, clientId)
                .commit();

        Uri issuerUri = Uri.parse(issuerUrl);

        // The fetch is asynchronous and its result goes to onConfigurationFetched. Each call
        // starts its own fetch. Through updateConfig this happens only after the store was cleared
        // or when it had no configuration, so replacing the state there drops no tokens.
        AuthorizationServiceConfiguration.fetchFromIssuer(
                issuerUri,
                (serviceConfig, ex) -> onConfigurationFetched(serviceConfig, ex));
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // listeners
    // -----------------------------------------------------------------------------------------------------------------------------

    public void addListener(@NonNull AuthListener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull AuthListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unbinds the custom tabs service that the constructor bound for the host activity, which
     * calls this when it is destroyed. The authorization service stays usable, because the API
     * clients may still ask this delegate for a fresh token.
     */
    public void dispose() {
        customTabsHelper.dispose();
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // authentication
    // -----------------------------------------------------------------------------------------------------------------------------

    @MainThread
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The same request code that loginViaWebForm passes to startActivityForResult. Other codes
        // are ignored, so the host can forward every result here.
        if (requestCode == 2392) {
            handleLoginResult(requestCode, resultCode, intent);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // AccessTokenProvider implementation
    // -----------------------------------------------------------------------------------------------------------------------------

    @Nullable
    @Override
    @WorkerThread
    public String getAccessToken() {
        // Stays null when the state is not authorized. A null or empty token is returned as is,
        // with no refresh attempt.
        String token = null;
        if (authStateStore.getCurrent().isAuthorized()) {
            token = authStateStore.getCurrent().getAccessToken();
        }

        // if logged in, refresh tokens before doing API call
        if (token == null || token.isEmpty()) {
            return token;
        }

        // The callback may run on another thread, so the value is handed over through an
        // AtomicReference and a latch. It starts as the cached token, but the callback overwrites
        // it, with null if the refresh failed.
        final AtomicReference<String> newToken = new AtomicReference<>(token);
        final CountDownLatch latch = new CountDownLatch(1);
        // Calls back at once if the token is still valid and no refresh was requested; otherwise a
        // refresh request runs first. invalidateAccessToken forces the refresh path on the next
        // call.
        authStateStore.getCurrent().performActionWithFreshTokens(authService,
                (accessToken, idToken, ex) -> {
                    newToken.set(accessToken);
                    latch.countDown();
                });
        try {
            // Blocks the calling thread until the callback counts down, which is why this method
            // must not run on the main thread.
            latch.await();

            // also notify the listeners about the (possibly) updated token
            if (activity != null) {
                // Listeners are told on the main thread. notifyTokenChanged reads the store again
                // when it runs and does not use newToken.
                activity.runOnUiThread(this::notifyTokenChanged);
            }
        } catch (InterruptedException ex) {
            // keep the interrupt status for the caller
            Thread.currentThread().interrupt();
        }

        // If the wait was interrupted, this may still be the token from before the refresh.
        return newToken.get();
    }

    @Override
    public void invalidateAccessToken() {
        // Makes the next performActionWithFreshTokens refresh even if the token's expiry time has
        // not been reached.
        authStateStore.getCurrent().setNeedsTokenRefresh(true);
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // user interactions
    // -----------------------------------------------------------------------------------------------------------------------------

    public boolean isLoggedIn() {
        // Returns the cached flag. It can lag the store until the next updateLoginState call.
        return loggedIn;
    }

    public void loginViaWebForm(@Nullable String email, @Nullable String idpHint) {
        AuthorizationServiceConfiguration configuration = authStateStore.getCurrent().getAuthorizationServiceConfiguration();
        // getAuthorizationServiceConfiguration() is null until the configuration fetch has succeeded, and again after the store is
        // cleared.
        if (configuration == null) {
            throw new IllegalStateException("loginViaWebForm was called before the initialization process finished");
        }

        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                configuration,
                clientId,
                "code",
                redirectUri
        );

        // kc_idp_hint is added only when idpHint is non-null; otherwise an empty map is passed.
        Map<String, String> additionalParams = new HashMap<>();
        if (idpHint != null) {
            additionalParams.put("kc_idp_hint", idpHint);
        }

        // A null email leaves the login hint unset. The UI locale comes from the locale_id string
        // resource.
        AuthorizationRequest authRequest = builder.setScope("openid email profile")
                .setLoginHint(email)
                .setUiLocales(activity.getString(R.string.locale_id))
                .setAdditionalParameters(additionalParams)
                .build();

        // Nothing in this method changes the store. The call only brings loggedIn in line with the
        // stored state and fires onAuthStateChanged if the two differed.
        updateLoginState();

        // If the user closes the browser, the result comes back through onActivityResult as
        // RESULT_CANCELED.
        Intent authIntent = authService.getAuthorizationRequestIntent(authRequest);
        activity.startActivityForResult(
                authIntent,
                2392
        );
    }

    /**
     * No-op when the stored state's isAuthorized() is false. Otherwise it queues a server-side logout and
     * resets local state at once, without waiting for the network.
     */
    public void logout() {
        // The old state is captured here, before replace, so both the token and the configuration
        // come from it.
        AuthState state = authStateStore.getCurrent();
        if (!state.isAuthorized()) {
            return;
        }

        AuthorizationServiceConfiguration configuration = state.getAuthorizationServiceConfiguration();
        // The logout is synced in the background; the local state is reset right away
        String token = state.getAccessToken();

        // With no access token no server logout is queued, but the local reset below still
        // happens.
        if (token != null) {
            // WorkManager keeps the request until a network connection exists, so the server
            // logout can happen after this activity is gone.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            Data data = new Data.Builder()
                    .putString("url", issuerUrl + "auth-sync/logout")
                    .putString("token", token)
                    .build();
            WorkRequest logoutSyncRequest = new OneTimeWorkRequest.Builder(LogoutSyncWorker.class)
                    .setConstraints(constraints)
                    .setInputData(data)
                    .build();
            WorkManager
                    .getInstance(activity
                            .getBaseContext())
                    .enqueue(logoutSyncRequest);
        }

        // Keeping the configuration lets loginViaWebForm run again without a new discovery fetch.
        AuthState newState;
        if (configuration != null) {
            newState = new AuthState(configuration);
        } else {
            newState = new AuthState();
        }

        // getLastRegistrationResponse() is carried over into the fresh state through update().
        if (state.getLastRegistrationResponse() != null) {
            newState.update(state.getLastRegistrationResponse());
        }

        // The state is replaced before any notification, so listeners read the empty state and
        // onTokenChanged receives null.
        authStateStore.replace(newState);
        notifyTokenChanged();

        listeners.stream().forEach(l -> notifyLogoutOk(l));

        // Runs last. It fires onAuthStateChanged if the cache still said logged in, which it did
        // when the cache was in sync before the call.
        updateLoginState();
    }

    private static void notifyLogoutOk(AuthListener l) {
        l.showError(R.string.logout_ok);
    }

    /**
     * A refresh error clears the store in fetchProfileInfo and the callback is never called in
     * that case.
     */
    public void fetchProfile(@NonNull StatusCallback statusCallback) {
        authStateStore.getCurrent().performActionWithFreshTokens(authService, (accessToken, idToken, ex)
                -> fetchProfileThen(statusCallback, accessToken, idToken, ex));
    }

    /**
     * The page opens only after the tokens are refreshed. A refresh error logs the user out
     * locally through openAccountPage.
     */
    public void requestAccountPage(AccountPage accountPage) {
        authStateStore.getCurrent().performActionWithFreshTokens(authService, (accessToken, idToken, ex)
                -> openAccountPage(accountPage, accessToken, idToken, ex));
    }

    private void fetchProfileThen(
            StatusCallback statusCallback,
            String accessToken,
            String idToken,
            AuthorizationException ex
    ) {
        fetchProfileInfo(accessToken, idToken, ex, statusCallback);
    }

    private void openAccountPage(AccountPage accountPage, String accessToken, String idToken, AuthorizationException ex) {
        if (ex != null) {
            // This clears the local store but queues no server logout, unlike logout().
            authStateStore.clear();
            Logger2.warn(TAG, "Error while refreshing access token.", ex);

            updateLoginState();
            notifyTokenChanged();

            Toast.makeText(activity, R.string.cannot_launch_profile_page, Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, PASSWORD_CHANGE gives issuerUrl + "auth-sync/account/password". The default
        // branch covers every other constant.
        String path = switch (accountPage) {
            case PASSWORD_CHANGE -> "auth-sync/account/password";
            case LINKED_ACCOUNTS -> "auth-sync/account/identity";
            default -> "auth-sync/account";
        };
        Uri url = Uri.parse(issuerUrl + path);

        // The callback needs the session that this same createSession call returns. The reference
        // is filled in after the call returns, and the callback runs only later, after
        // validateRelationship, so get() finds it then.
        AtomicReference<CustomTabsSession> tabsSessionRef = new AtomicReference<>();
        tabsSessionRef.set(customTabsHelper.createSession(new CustomTabsCallback() {
            @Override
            public void onRelationshipValidationResult(
                    int relation,
                    @NonNull Uri urlToLaunch,
                    boolean launch,
                    @Nullable Bundle extras) {
                super.onRelationshipValidationResult(relation, urlToLaunch, launch, extras);
                // The browser reports whether it may handle the url for this session. If it may
                // not, nothing is launched.
                if (!launch) {
                    Logger2.error(TAG, "Failed to validate relationship with uri: " + urlToLaunch);
                    Toast.makeText(activity, R.string.cannot_launch_profile_page, Toast.LENGTH_SHORT).show();
                    return;
                }

                Logger2.info(TAG, "Successfully validated relationship with uri: " + urlToLaunch);

                CustomTabsSession customTabsSession = tabsSessionRef.get();
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(customTabsSession).build();

                Bundle extraHeaders = new Bundle();
                // Browser.EXTRA_HEADERS asks the browser to add these headers to the first load of
                // url. The value is the access token exactly as the refresh callback delivered it.
                extraHeaders.putString("authorization", accessToken);
                customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, extraHeaders);

                Intent intent = createBrowserIntent(authService, customTabsIntent, url);

                try {
                    ContextCompat.startActivity(activity, intent, null);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show();
                }
            }
        }, url));

        CustomTabsSession tabsSession = tabsSessionRef.get();
        // Null when customTabsHelper has no connected client, for example when the browser does
        // not support Custom Tabs or binding has not finished.
        if (tabsSession == null) {
            Logger2.error(TAG, "Skipping validation: custom tabs client is not ready yet");
            Toast.makeText(activity, R.string.cannot_launch_profile_page, Toast.LENGTH_SHORT).show();
            return;
        }

        // Returns only whether the request could be sent. The actual result arrives later in
        // onRelationshipValidationResult.
        boolean validationIsRequested = tabsSession.validateRelationship(CustomTabsService.RELATION_HANDLE_ALL_URLS, url, null);
        if (!validationIsRequested) {
            Logger2.warn(TAG, "Failed to request validation with uri: " + url);
            Toast.makeText(activity, R.string.cannot_launch_profile_page, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws ActivityNotFoundException when service.getBrowserDescriptor() is null. The Custom Tabs intent is reused
     * only when useCustomTab is set, otherwise a plain VIEW intent is built. Either way it is
     * pinned to that browser package.
     */
    private Intent createBrowserIntent(AuthorizationService service, CustomTabsIntent customTabsIntent, Uri uri) {
        BrowserDescriptor browser = service.getBrowserDescriptor();
        if (browser == null) {
            throw new ActivityNotFoundException();
        }

        Intent intent;
        // Only the Custom Tabs intent carries the session and the EXTRA_HEADERS bundle; a new VIEW
        // intent has neither.
        if (browser.useCustomTab) {
            intent = customTabsIntent.intent;
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
        }

        intent.setPackage(browser.packageName);
        intent.setData(uri);

        return intent;
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // internals: authentication
    // -----------------------------------------------------------------------------------------------------------------------------

    @MainThread
    private void updateLoginState() {
        // Compares the store with the cache, so repeated calls fire onAuthStateChanged only once
        // for each real change.
        if (authStateStore.getCurrent().isAuthorized() == loggedIn) {
            return;
        }

        // The cache is updated before the listeners run, so isLoggedIn() already returns the new
        // value inside onAuthStateChanged.
        loggedIn = authStateStore.getCurrent().isAuthorized();
        for (AuthListener l : listeners) {
            l.onAuthStateChanged();
        }
    }

    @MainThread
    private void notifyTokenChanged() {
        // Read from the current state at call time. It is null after logout or clear.
        String token = authStateStore.getCurrent().getAccessToken();

        for (AuthListener l : listeners) {
            l.onTokenChanged(token);
        }
    }

    @MainThread
    private void handleAuthResponse(AuthorizationResponse authResponse) {
        // Builds the token request from the code and the original request, then sends it
        // asynchronously; the result goes to handleTokenResult.
        performTokenRequest(
                authResponse.createTokenExchangeRequest(),
                (tokenResponse, ex) -> handleTokenResult(tokenResponse, ex)
        );
    }

    @MainThread
    private void handleLoginResult(int requestCode, int resultCode, Intent intent) {
        // case: cancelled from Custom Tabs
        if (resultCode == Activity.RESULT_CANCELED) {
            listeners.stream().forEach(l -> notifyLoginCanceled(l));
            updateLoginState();
            notifyTokenChanged();
            return;
        }

        // Obtain authorization response ...
        AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(intent);

        // ... or authorization exception
        AuthorizationException ex = AuthorizationException.fromIntent(intent);

        // Save the temporary auth state
        logAuthResponse(authResponse, ex);
        if (authResponse != null || ex != null) {
            authStateStore.updateAfterAuthorization(authResponse, ex);
        }

        // Only a response that carries a code leads to the token exchange. An exception alone is
        // reported as a failure, and an intent with neither is reported as missing state.
        if (authResponse != null && authResponse.authorizationCode != null) {
            authStateStore.updateAfterAuthorization(authResponse, ex);
            handleAuthResponse(authResponse);
        } else if (ex != null) {
            listeners.stream().forEach(l -> notifyAuthFailed(ex, l));
        } else {
            listeners.stream().forEach(l -> notifyNoAuthState(l));
        }

        // The exchange is still pending here, so these calls report the state before it.
        // handleCodeExchangeResult repeats them once the token result is in.
        updateLoginState();
        notifyTokenChanged();
    }

    private void logAuthResponse(AuthorizationResponse authResponse, AuthorizationException ex) {
        // do nothing if neither authResponse nor ex is set
        if (authResponse == null && ex == null) {
            return;
        }

        // if ex has a URI, log that, otherwise the endpoint of the response's request
        String logUri;
        // An error URI, when present, takes precedence over the authorization endpoint as the
        // logged address.
        if (ex != null && ex.errorUri != null) {
            logUri = ex.errorUri.toString();
        } else if (authResponse != null) {
            logUri = authResponse.request.configuration.authorizationEndpoint.toString();
        } else {
            return;
        }
        logResponse(logUri, authResponse != null ? authResponse.jsonSerialize() : null, ex);
    }

    /**
     * Records the exchange as a network request. With an exception, its numeric code and
     * description are used. Otherwise the status is "200", the "request" object becomes the
     * request body, and any tokens are redacted before the rest becomes the response body.
     */
    private void logResponse(@NonNull String logUri, @Nullable JSONObject jsonObject, @Nullable AuthorizationException ex) {
        String requestString = "";
        String responseString = "";
        String responseCode = "200";

        if (ex != null) {
            responseCode = String.valueOf(ex.code);
            responseString = ex.errorDescription;
        } else if (jsonObject != null) {
            try {
                // If "request" is missing, the JSONException skips the rest and both bodies stay
                // empty, but the entry is still logged.
                requestString = jsonObject.getJSONObject("request").toString();
                jsonObject.remove("request");

                if (jsonObject.has("access_token")) {
                    jsonObject.put("access_token", AuthHeaderRedactor.redactToken(jsonObject.getString("access_token")));
                }
                if (jsonObject.has("id_token")) {
                    jsonObject.put("id_token", AuthHeaderRedactor.redactToken(jsonObject.getString("id_token")));
                }
                if (jsonObject.has("refresh_token")) {
                    jsonObject.put("refresh_token", AuthHeaderRedactor.redactToken(jsonObject.getString("refresh_token")));
                }

                responseString = jsonObject.toString();
            } catch (JSONException e) {
                // just do not print the payload if we could not parse it
            }
        } else {
            Logger2.warn(TAG, "Trying to log auth response to shake, but response and exception are both null");
            return;
        }

        logNetworkRequest(logUri, requestString, responseString, responseCode);
    }

    private void logNetworkRequest(String logUri, String requestString, String responseString, String responseCode) {
        // The method is always recorded as "POST" and the timestamp as the moment of logging, not
        // of the actual exchange.
        Shake.insertNetworkRequest(
                new NetworkRequestBuilder()
                        .setUrl(logUri)
                        .setStatusCode(responseCode)
                        .setMethod("POST")
                        .setRequestBody(requestString)
                        .setResponseBody(responseString)
                        .setTimestamp(new Date())
        );
    }

    private static void notifyMessage(String message, AuthListener l) {
        l.onMessage(message);
    }

    private static void notifyAuthFailed(AuthorizationException ex, AuthListener l) {
        l.onMessage("Authorization flow failed: " + ex.getMessage());
    }

    private static void notifyNoAuthState(AuthListener l) {
        l.onMessage("No authorization state retained - reauthorization required");
    }

    /**
     * The token callback is not on the main thread, so the listener work is posted back with
     * runOnUiThread.
     */
    @WorkerThread
    private void handleTokenResult(@Nullable TokenResponse tokenResponse, @Nullable AuthorizationException ex) {
        // The store is updated first, so handleCodeExchangeResult's isAuthorized() check sees the outcome of
        // this response.
        authStateStore.updateAfterTokenResponse(tokenResponse, ex);

        logTokenResponse(tokenResponse, ex);

        activity.runOnUiThread(() -> handleCodeExchangeResult(ex));
    }

    private void logTokenResponse(@Nullable TokenResponse tokenResponse, @Nullable AuthorizationException ex) {
        // do nothing if neither tokenResponse nor ex is set
        if (tokenResponse == null && ex == null) {
            return;
        }

        // if ex has a URI, log that, otherwise the endpoint of the response's request
        String logUri;
        // Same choice of URI as in logAuthResponse, but the fallback is the token endpoint.
        if (ex != null && ex.errorUri != null) {
            logUri = ex.errorUri.toString();
        } else if (tokenResponse != null) {
            logUri = tokenResponse.request.configuration.tokenEndpoint.toString();
        } else {
            return;
        }

        logResponse(logUri, tokenResponse != null ? tokenResponse.jsonSerialize() : null, ex);
    }

    private void handleCodeExchangeResult(@Nullable AuthorizationException ex) {
        if (!authStateStore.getCurrent().isAuthorized()) {
            // ex.error is the OAuth error code. It is left empty when the exchange failed without
            // an exception.
            String msg = "Authorization Code exchange failed: " + (ex != null ? ex.error : "");
            listeners.stream().forEach(l -> notifyMessage(msg, l));
        } else {
            listeners.stream().forEach(l -> notifyLoginOk(l));
        }

        updateLoginState();
        notifyTokenChanged();
    }

    private void onConfigurationFetched(AuthorizationServiceConfiguration configuration, AuthorizationException ex) {
        // A failed fetch is only logged. The store keeps no configuration, so a later updateConfig
        // with the same config starts a new fetch.
        if (ex != null) {
            Logger2.error(TAG, "failed to fetch configuration", ex);
            return;
        }
        if (configuration == null) {
            throw new AssertionError("serviceConfiguration is null");
        }

        // The new state holds only the configuration. No tokens are kept, since this point is
        // reached only after a clear or when no configuration was stored.
        authStateStore.replace(new AuthState(configuration));

        updateLoginState();
        notifyTokenChanged();
    }

    private void fetchProfileInfo(String accessToken, String idToken, AuthorizationException ex, @NonNull StatusCallback statusCallback) {
        // A refresh error clears the whole local state, so the user is logged out locally and
        // statusCallback is never called.
        if (ex != null) {
            authStateStore.clear();
            Logger2.warn(TAG, "Error while fetching profile info.", ex);

            updateLoginState();
            notifyTokenChanged();
            return;
        }

        AuthorizationServiceConfiguration configuration = authStateStore.getCurrent().getAuthorizationServiceConfiguration();
        if (configuration == null) {
            Logger2.error(TAG, "fetchProfileInfo was called before the initialization process finished (or SSO is unavailable)");
            return;
        }

        AuthorizationServiceDiscovery discoveryDoc = configuration.discoveryDoc;
        if (discoveryDoc == null) {
            // The configuration comes from fetchFromIssuer and so is expected to carry the
            // discovery document; without it, or without a userinfo endpoint, this fails with an
            // AssertionError.
            throw new AssertionError("fetchProfileInfo: discoveryDoc was null");
        }
        Uri userinfoEndpoint = discoveryDoc.getUserinfoEndpoint();
        if (userinfoEndpoint == null) {
            throw new AssertionError("fetchProfileInfo: userInfoEndpoint was null");
        }

        // A new client is built for each call, and redirects are not followed. onResponse does not
        // check the status, so the body of any response, including 3xx or 401, reaches onStatus as
        // a success string.
        OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(false)
                .addNetworkInterceptor(new ShakeNetworkInterceptor())
                .build();

        Request request = new Request.Builder()
                .url(userinfoEndpoint.toString())
                .addHeader("Authorization", "Bearer " + accessToken)
                .build();

        // The perf wrapper records the call and enqueues it. Callbacks run on OkHttp threads,
        // which is why both post to the main thread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                activity.runOnUiThread(() -> notifyFailure(statusCallback, e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                // The body is read, and so closed, on the OkHttp thread; only the finished string
                // is passed to the main thread.
                String responseBody = response.body().string();

                activity.runOnUiThread(() -> notifySuccess(statusCallback, responseBody));
            }

            private void notifyFailure(StatusCallback statusCallback, IOException e) {
                statusCallback.onStatus("FAILURE: " + e.getMessage());
                updateLoginState();
            }

            private void notifySuccess(StatusCallback statusCallback, String s) {
                statusCallback.onStatus(s);
                updateLoginState();
            }
        });
    }

    /**
     * Client authentication is taken from the stored state. If it cannot be built, no request is
     * sent and the callback never runs, so handleTokenResult is skipped.
     */
    @MainThread
    private void performTokenRequest(TokenRequest request, AuthorizationService.TokenResponseCallback callback) {
        ClientAuthentication clientAuthentication;
        try {
            // If getClientAuthentication() throws, no token request is sent and listeners get the unsupported-method
            // message.
            clientAuthentication = authStateStore.getCurrent().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Logger2.warn(TAG, "Token request cannot be made, client authentication for the token endpoint could not be constructed (%s)", ex);
            listeners.stream().forEach(l -> notifyUnsupportedMethod(l));
            return;
        }

        // The callback is called later by the authorization service, not before this method
        // returns.
        authService.performTokenRequest(request, clientAuthentication, callback);
    }

    /**
     * Success is reported through showError with the login_ok string, as the listener interface
     * has no separate success callback.
     */
    private static void notifyLoginOk(AuthListener l) {
        l.showError(R.string.login_ok);
    }

    private static void notifyLoginCanceled(AuthListener l) {
        l.showError(R.string.login_canceled);
    }

    private static void notifyUnsupportedMethod(AuthListener l) {
        l.showError(R.string.login_unsupported_method);
    }
}
