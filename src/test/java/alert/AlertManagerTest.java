/*
 * Checks that AlertManager stores its alerts, using Robolectric with a plain Application. One
 * manager adds or clears alerts, and a second manager built on the same application shows what
 * reached storage.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertManagerTest {

    @Test
    public void acknowledgedAlertIsRememberedAcrossRestarts() {
        AlertManager manager = new AlertManager(RuntimeEnvironment.getApplication());
        manager.addAlert(new Alert("a1", 1000L));
        // Adding the same alert twice must leave one entry, so the reloaded count below is 1, not
        // 2.
        manager.addAlert(new Alert("a1", 1000L));

        // A fresh manager has to read from storage, so its list proves persistence rather than
        // memory.
        AlertManager reloaded = new AlertManager(RuntimeEnvironment.getApplication());
        assertEquals(1, reloaded.alerts.size());
        assertTrue(reloaded.alerts.contains(new Alert("a1", 1000L)));
    }

    // The settings screen's reset must make every alert show again at once, not after a restart.
    @Test
    public void clearedAlertsAreForgottenInMemoryAndInStorage() {
        AlertManager manager = new AlertManager(RuntimeEnvironment.getApplication());
        manager.addAlert(new Alert("a1", 1000L));

        manager.clearAlerts();

        assertFalse(manager.alerts.contains(new Alert("a1", 1000L)));
        // Storage is checked through a new manager created after the clear.
        assertTrue(new AlertManager(RuntimeEnvironment.getApplication()).alerts.isEmpty());
    }
}
