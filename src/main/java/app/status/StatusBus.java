package app.status;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.binding.MessageCardBinding;

/**
 * The app's status banners (an expired location, stale data, failed requests). Screens publish a
 * key as active or not; the active keys are shown as lines in the message card last attached,
 * errors in its error container and warnings in its warning container. The card is hidden while
 * no key is active.
 */
public class StatusBus {
    private static StatusBus instance;

    private final Map<String, StatusKey> active = new LinkedHashMap<>();
    private MessageCardBinding card;
    private ViewMode mode = ViewMode.MAP;

    public static synchronized StatusBus getInstance() {
        if (instance == null) {
            instance = new StatusBus();
        }
        return instance;
    }

    public void attachContainer(MessageCardBinding card) {
        this.card = card;
        publish();
    }

    public ViewMode getMode() {
        return mode;
    }

    public void setMode(ViewMode mode) {
        this.mode = mode;
        publish();
    }

    public void publish(StatusKey key, boolean isActive) {
        if (isActive) {
            active.put(key.id, key);
        } else {
            active.remove(key.id);
        }
        publish();
    }

    /** Shows the active keys in the attached card. */
    public void publish() {
        if (card == null) {
            return;
        }
        card.errorContainer.removeAllViews();
        card.warningContainer.removeAllViews();
        for (StatusKey key : active.values()) {
            LinearLayout container = key.severity == Severity.ERROR ? card.errorContainer : card.warningContainer;
            TextView line = new TextView(container.getContext());
            line.setText(key.message != null ? key.message : key.id);
            container.addView(line);
        }
        card.errorContainer.setVisibility(card.errorContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        card.warningContainer.setVisibility(card.warningContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        card.getRoot().setVisibility(active.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
