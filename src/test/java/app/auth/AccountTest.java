package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.cache.SessionPrefs;
import app.favorites.storage.FavoritesManager;
import app.ui.ProfileFragment;
import app.ui.StopDeparturesTest;

import com.google.android.gms.maps.model.LatLng;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.auth.worker.LogoutSyncWorker;
import io.minovo.mobile.context.ProfileContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.PlaceFavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import maps.InMemoryMap;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Sign-in from the main menu against the stand-in issuer, the browser's part played here: the
 * profile is fetched and the favourites synced both ways; a changed locale is sent; the profile
 * screen opens an account page in the browser's tab, and signing out there clears the state and
 * ends the session at the issuer. The three sync
 * workers run under WorkManager once the device's network is up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the issuer's https
public class AccountTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    /** The device's part: a browser the sign-in library can hand its page to. */
    private static void installBrowser() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.versionName = "1";
        browser.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(pm).installPackage(browser);
        ComponentName page = new ComponentName(browser.packageName, "org.example.browser.Page");
        shadowOf(pm).addActivityIfNotPresent(page);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(pm).addIntentFilterForActivity(page, filter);
        ComponentName tabs = new ComponentName(browser.packageName, "org.example.browser.Tabs");
        shadowOf(pm).addServiceIfNotPresent(tabs);
        shadowOf(pm).addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser.packageName), tabs, new BrowserTabs().onBind(null));
    }

    /** The browser's tabs service, which vouches for every page the app asks it to open. */
    private static final class BrowserTabs extends CustomTabsService {
        @Override
        protected boolean validateRelationship(CustomTabsSessionToken session, int relation, Uri origin, Bundle extras) {
            session.getCallback().onRelationshipValidationResult(relation, origin, true, extras);
            return true;
        }

        @Override
        protected boolean newSession(CustomTabsSessionToken session) {
            return true;
        }

        @Override
        protected boolean warmup(long flags) {
            return true;
        }

        @Override
        protected boolean mayLaunchUrl(CustomTabsSessionToken session, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
            return true;
        }

        @Override
        protected Bundle extraCommand(String commandName, Bundle args) {
            return null;
        }

        @Override
        protected boolean updateVisuals(CustomTabsSessionToken session, Bundle bundle) {
            return false;
        }

        @Override
        protected boolean requestPostMessageChannel(CustomTabsSessionToken session, Uri postMessageOrigin) {
            return false;
        }

        @Override
        protected int postMessage(CustomTabsSessionToken session, String message, Bundle extras) {
            return RESULT_FAILURE_DISALLOWED;
        }

        @Override
        protected boolean receiveFile(CustomTabsSessionToken session, Uri uri, int purpose, Bundle extras) {
            return false;
        }
    }

    /** The device's network, connected and validated, which the sync workers wait for. */
    private static void connectNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The browser's part: the issuer's form filled in and sent; returns where the issuer redirects. */
    private static Uri signInAs(Uri page, String user, String password) throws Exception {
        HttpURLConnection form = (HttpURLConnection) new URL(page.toString()).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            out.write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        return Uri.parse(form.getHeaderField("Location"));
    }

    private static void clickMenu(MainActivity activity, int id) {
        activity.showMenuDialog();
        AppStart.settle(300);
        View item = activity.menuDialog.getDialog().findViewById(id);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        AppStart.settle(300);
    }

    /** The unique work's state once it has finished (WorkManager runs it on its own threads). */
    private static WorkInfo.State finished(String name) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        WorkInfo.State state = null;
        for (int i = 0; i < 100 && (state == null || !state.isFinished()); i++) {
            AppStart.settle(100);
            List<WorkInfo> infos = name.contains(".") ? workManager.getWorkInfosByTag(name).get() : workManager.getWorkInfosForUniqueWork(name).get();
            state = infos.get(infos.size() - 1).getState();
        }
        return state;
    }

    /** The user API's answer for the favourites of the session with this access token. */
    private static HttpURLConnection favoritesAt(String accessToken) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(stubs.servers.Servers.baseUrl() + "api/user/v1/favorites").openConnection();
        get.setRequestProperty("Authorization", "Bearer " + accessToken);
        return get;
    }

    private static List<String> localFavorites() {
        List<String> names = new ArrayList<>();
        for (FavoriteItem item : FavoritesManager.getInstance().getItems(true)) {
            names.add(item.getDisplayName());
        }
        return names;
    }

    @Test
    public void signInProfileAndSignOut() throws Exception {
        installBrowser();
        connectNetwork();
        // The host's part: the app runs in its main process, named after its package as Android
        // names it; and, as the manifest has it, androidx.startup's provider initialises WorkManager.
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.processName = info.packageName;
        ShadowApplication.setProcessName(info.processName);
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppStart.allowLocation();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        InMemoryMap.attach(activity.mapFragment.mapFragment, activity.mapFragment);
        AppStart.settle(3000);
        assertFalse(activity.authManager.isLoggedIn());
        // Saved before signing in: kept, and sent to the account.
        FavoritesManager.getInstance().addItem(new PlaceFavoriteItem(new LatLng(47.59, 18.41)));

        clickMenu(activity, R.id.main_menu_login);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> flow =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, login.intent).setup();
        Uri page = shadowOf(flow.get()).getNextStartedActivity().getData();

        // A wrong password gets the form again, and nobody is signed in.
        HttpURLConnection wrong = (HttpURLConnection) new URL(page.toString()).openConnection();
        wrong.setDoOutput(true);
        wrong.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        wrong.getOutputStream().write("username=demo&password=guess".getBytes(StandardCharsets.UTF_8));
        assertEquals(401, wrong.getResponseCode());

        Uri redirect = signInAs(page, "demo", "demo-password");
        flow.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(activity, redirect)).resume();
        shadowOf(activity).receiveResult(login.intent, shadowOf(flow.get()).getResultCode(), shadowOf(flow.get()).getResultIntent());
        AppStart.settle(5000);

        assertTrue(activity.authManager.isLoggedIn());
        assertEquals("demo@example.invalid", activity.profile.getEmail());
        // The favourites sync brings the account's favourites and sends the local one.
        assertEquals(WorkInfo.State.SUCCEEDED, finished("FavoriteSync"));
        AppStart.settle(300);
        assertTrue(localFavorites().containsAll(List.of("Market", "Bus 7", "Office")));
        String accessToken = AuthStateStore.getInstance(activity).getCurrent().getAccessToken();
        String saved = new Scanner(favoritesAt(accessToken).getInputStream(), StandardCharsets.UTF_8).useDelimiter("\\A").next();
        assertTrue(saved, saved.contains("\"latitude\":47.59") && saved.contains("\"displayName\":\"Market\""));

        // Back in another language than the app last ran in: the locale waits to be sent.
        activity.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("locale_id", "hu").commit();
        main.pause().stop().restart().start().resume();
        AppStart.settle(1000);
        // The issuer takes the locale, which unlocks it.
        assertEquals(WorkInfo.State.SUCCEEDED, finished("LocaleSync"));
        assertFalse(SessionPrefs.isLocaleLocked());

        clickMenu(activity, R.id.main_menu_logged_in);
        assertTrue(activity.getCurrentContext() instanceof ProfileContext);
        ProfileFragment profile = StopDeparturesTest.find(activity.getSupportFragmentManager(), ProfileFragment.class);
        assertEquals(activity.getString(R.string.profile_personal_details), profile.binding.personalDetailsText.getText().toString());
        assertEquals(activity.getString(R.string.profile_logout), profile.binding.logoutText.getText().toString());

        // An account page opens in the browser's tab, signed in by the session's token.
        profile.binding.changePasswordContainer.performClick();
        AppStart.settle(1000);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.browser", tab.getPackage());
        assertTrue(tab.getDataString(), tab.getDataString().endsWith("/auth-sync/account/password"));
        HttpURLConnection account = (HttpURLConnection) new URL(tab.getDataString()).openConnection();
        account.setRequestProperty("Authorization", tab.getBundleExtra(Browser.EXTRA_HEADERS).getString("authorization"));
        assertTrue(new Scanner(account.getInputStream(), StandardCharsets.UTF_8).useDelimiter("\\A").next().contains("Change password"));

        profile.binding.logoutContainer.performClick();
        AppStart.settle(3000);
        assertFalse(activity.authManager.isLoggedIn());
        // The logout sync ends the session at the issuer: its token opens nothing any more.
        assertEquals(WorkInfo.State.SUCCEEDED, finished(LogoutSyncWorker.class.getName()));
        assertEquals(401, favoritesAt(accessToken).getResponseCode());
    }
}
