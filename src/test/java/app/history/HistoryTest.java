package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.ui.HistoryFragment;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.HistoryContext;
import io.minovo.mobile.tbusz.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.servers.Servers;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HistoryTest {

    @BeforeClass
    public static void startServers() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void screensOpenedAreListedAndCleared() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/stop/S1")));
        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/route/R7")));
        AppStart.settle(2000);
        activity.openContext(new HistoryContext());
        AppStart.settle(1000);
        System.out.println("HISTORY " + HistoryManager.getInstance().getAll());
        HistoryFragment screen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) screen = (HistoryFragment) f;
        }
        System.out.println("SCREEN " + screen + " " + (screen == null ? "" : screen.stopAdapter.getItemCount() + "/" + screen.routeAdapter.getItemCount()));
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("TEXTS " + texts);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(500);
        System.out.println("AFTER " + HistoryManager.getInstance().getAll() + " " + screen.stopAdapter.getItemCount());
    }
}
