package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.cache.SessionPrefs;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.auth.worker.LogoutSyncWorker;
import io.minovo.mobile.context.ProfileContext;
import io.minovo.mobile.tbusz.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

/**
 * Sign-in from the main menu against the stand-in issuer, the browser's part played here: the
 * profile is fetched and the favourites sync queued; a changed locale queues its sync; signing out
 * from the profile screen clears the state and queues the logout sync.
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

    private static WorkInfo work(String name) throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get().get(0);
    }

    @Test
    public void signInProfileAndSignOut() throws Exception {
        installBrowser();
        // The host's part: the app runs in its own main process; and, as the manifest has it,
        // androidx.startup's provider initialises WorkManager.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getApplicationInfo().processName);
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppStart.allowLocation();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        InMemoryMap.attach(activity.mapFragment.mapFragment, activity.mapFragment);
        AppStart.settle(3000);
        assertFalse(activity.authManager.isLoggedIn());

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
        // The favourites sync is queued for the signed-in account (it waits for a network).
        assertEquals(WorkInfo.State.ENQUEUED, work("FavoriteSync").getState());

        // Back in another language than the app last ran in: the locale waits to be sent.
        activity.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("locale_id", "hu").commit();
        main.pause().stop().restart().start().resume();
        AppStart.settle(1000);
        assertEquals(WorkInfo.State.ENQUEUED, work("LocaleSync").getState());
        assertTrue(SessionPrefs.isLocaleLocked());

        clickMenu(activity, R.id.main_menu_logged_in);
        assertTrue(activity.getCurrentContext() instanceof ProfileContext);
        activity.onAuthAction(AccountPage.LOGOUT);
        AppStart.settle(3000);
        assertFalse(activity.authManager.isLoggedIn());
        WorkInfo logout = WorkManager.getInstance(activity).getWorkInfosByTag(LogoutSyncWorker.class.getName()).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, logout.getState());
    }
}
