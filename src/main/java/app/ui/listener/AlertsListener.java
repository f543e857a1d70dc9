package app.ui.listener;

import java.util.List;

import io.minovo.mobile.api.model.bkk.TransitAlert;

/** The alerts shown for a row (a route, a leg) were clicked. */
public interface AlertsListener {
    void onAlertsClicked(List<TransitAlert> alerts);
}
