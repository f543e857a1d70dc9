package app.ui.listener;

import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;

/** A departure row of a stop was clicked. */
public interface ArrivalClickListener {
    void onArrivalClick(TransitArrivalDepartureStopTime arrival);
}
