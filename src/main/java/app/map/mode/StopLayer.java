/*
 * Extends the nearby-stops presenter to also mark and focus one selected stop taken from the
 * context. loadData loads the nearby data, creates the stop's marker, registers for context
 * changes and focuses the marker when a refresh is pending. Context changes repeat the marker
 * steps. The marker field is cleared on reset, release and overlay updates so that a later
 * ensureMarker adds a new one, and stop unregisters the listener.
 */
package app.map.mode;

import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.StopContext;

import mapmodel.Marker;

import java.util.LinkedList;
import java.util.List;

public class StopLayer
    extends NearbyMapPresenter<StopContext>
    implements BaseContext.ContextListener
{
    public transient Marker marker;

    @Override
    public void loadData()
    {
        super.loadData();

        ensureMarker();

        context.addContextListener(this);

        showMarker();
    }

    @Override
    public void reset()
    {
        super.reset();
        marker = null;
    }

    @Override
    public void setStops(List<TransitStop> otpStops)
    {
        // Copies the list so the caller's list is left unchanged, then appends the selected stop
        // so it is drawn even when it is not among the nearby results.
        List<TransitStop> stopList = new LinkedList<>(otpStops);

        if (context.getStop() != null)
        {
            stopList.add(context.getStop());
        }

        super.setStops(stopList);
    }

    public final void ensureMarker()
    {
        mapFragment.setSelectedStopId(context.getStopId());

        if (context.getStop() != null && marker == null)
        {
            marker = mapFragment.addRouteStop(context.getStop());
        }
    }

    public final void showMarker()
    {
        // Focuses the marker once per pending refresh; both callers run ensureMarker first.
        if (context.getStop() != null && refreshPending)
        {
            marker.activate();
            mapFragment.focusMarker(marker);

            refreshPending = false;
        }
    }

    @Override
    public void onContextChanged()
    {
        ensureMarker();
        showMarker();
    }

    @Override
    public void release()
    {
        super.release();
        marker = null;
    }

    @Override
    public void stop()
    {
        super.stop();
        context.removeContextListener(this);
    }

    @Override
    public void updateMapOverlays()
    {
        super.updateMapOverlays();
        // Clearing the field makes ensureMarker add a fresh marker to the rebuilt overlays.
        marker = null;
        ensureMarker();
    }
}
