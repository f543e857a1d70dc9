/*
 * Drives StatusBus against a message card built from plain views. Each published key with true
 * adds or replaces a banner in the container for its severity, keyed by its id, and publishing the
 * same id with false removes it. The card's root is shown while any banner remains and hidden when
 * none is left.
 */
package app.status;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.binding.MessageCardBinding;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBusTest {
    @Test
    public void activeKeysShowAsBannersByIdAndSeverity() {
        // A MaterialCardView needs a MaterialComponents theme on its context, so the application
        // context is wrapped in one.
        ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        // The binding is built directly from new views; no layout is inflated.
        MessageCardBinding card = new MessageCardBinding(new MaterialCardView(ctx),
                new LinearLayout(ctx), new LinearLayout(ctx), new LinearLayout(ctx));
        StatusBus bus = new StatusBus();
        bus.attachContainer(card);
        // Once attached, an empty bus hides the card.
        assertEquals(View.GONE, card.getRoot().getVisibility());

        bus.publish(new StatusKey("stops", Severity.ERROR, "Stops could not be loaded"), true);
        // the same endpoint failing again replaces its banner
        bus.publish(new StatusKey("stops", Severity.ERROR, "Stops: server error 500"), true);
        bus.publish(new StatusKey("locationExpires", Severity.WARNING, "Location is old"), true);
        assertEquals(View.VISIBLE, card.getRoot().getVisibility());
        // Two ERROR publications used the id stops, so only one error banner remains.
        assertEquals(1, card.errorContainer.getChildCount());
        // The banner shows the later text, so a replacement overwrites the message rather than
        // keeping the first.
        assertEquals("Stops: server error 500", ((TextView) card.errorContainer.getChildAt(0)).getText().toString());
        assertEquals(1, card.warningContainer.getChildCount());

        // Removal is by id and severity; the message can be null because only the key is matched.
        bus.publish(new StatusKey("stops", Severity.ERROR, null), false);
        bus.publish(new StatusKey("locationExpires", Severity.WARNING, null), false);
        // With both keys withdrawn the containers are empty and the card is hidden again.
        assertEquals(View.GONE, card.getRoot().getVisibility());
    }
}
