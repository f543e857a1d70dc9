package alert;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.TrafficChangesContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.servers.Servers;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AlertsTest {

    @BeforeClass
    public static void startServers() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    static void print(String what, MainActivity activity) {
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println(what + " " + activity.getCurrentContext() + "\n" + texts);
    }

    @Test
    public void alerts() {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppStart.settle(2000);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alertDialog");
        System.out.println("DIALOG " + dialog);
        if (dialog != null) {
            StringBuilder texts = new StringBuilder();
            AppStart.collectTexts(dialog.getDialog().getWindow().getDecorView(), texts);
            System.out.println("DIALOG TEXTS " + texts);
            dialog.getDialog().findViewById(io.minovo.mobile.tbusz.R.id.btn_dont_show_again).performClick();
            AppStart.settle(500);
            System.out.println("ACK " + AlertManager.getInstance().alerts);
        }
        activity.openContext(BaseContext.fromUri(Uri.parse("https://example.org/stop/S3")));
        AppStart.settle(3000);
        System.out.println("STOP ALERTS " + activity.getCurrentContext().getAlerts().size());
        activity.onAlertClicked();
        AppStart.settle(2000);
        print("DETAIL", activity);
        activity.openContext(new TrafficChangesContext());
        AppStart.settle(3000);
        print("TRAFFIC", activity);
    }
}
