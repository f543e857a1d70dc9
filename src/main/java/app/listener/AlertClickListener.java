package app.listener;

import io.minovo.mobile.api.model.bkk.TransitAlert;

/** One alert of an alert list was clicked. */
public interface AlertClickListener {
    void onAlertClicked(TransitAlert alert);
}
