/*
 * Shows one transit alert on the map. The stops of its affected routes are split into warning and
 * alert sets, synced to the fragment as primary and secondary stop markers, and the routes' shapes
 * are drawn once their details arrive. loadData runs both steps. The stop step also computes
 * bounds that the refresh task later fits. Route details come back through RouteDetailsCallback,
 * which ignores replies once the mode has stopped.
 */
package app.map.mode;

import android.os.Handler;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.bkk.request.MultiRouteDetailsApiRequest;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitAlertRoute;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.AlertContext;
import io.minovo.openapi.clients.queryserver.models.EffectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AlertMode extends MapMode<AlertContext> {

    /**
     * Box around every warning and alert stop. boundsSet records that it was assigned, since
     * loadAlertStops sets it only when at least one stop exists.
     */
    public LatLngBounds bounds;
    public boolean boundsSet = false;
    /**
     * These start as empty immutable sets. loadAlertStops swaps in new LinkedHashSets, except for
     * a special alert, where it returns first and the old sets stay.
     */
    public Set<TransitStop> warningStops = Collections.emptySet();
    public Set<TransitStop> alertStops = Collections.emptySet();

    @Override
    public void loadData() {

        loadAlertStops();

        if (!context.getAlert().getRouteIds().isEmpty()) {

            requestRouteDetails();
        }
    }

    public final void loadAlertStops() {

        if (context.isSpecial()) {
            return;
        }

        TransitAlert alert = context.getAlert();

        alertStops = new LinkedHashSet<>();
        warningStops = new LinkedHashSet<>();

        for (TransitAlertRoute route : alert.getRoutes()) {

            // A route whose effect type equals the WARNING value feeds warningStops. Every other
            // route, including one with a null effect type, feeds alertStops. A stop on both kinds
            // of route ends up in both sets.
            if (EffectType.WARNING.getValue().equals(route.getEffectType())) {

                warningStops.addAll(route.getStops());

            } else {

                alertStops.addAll(route.getStops());
            }
        }

        // The guard is needed because LatLngBounds.Builder.build throws IllegalStateException when
        // no point was included. Example: stops at (47.50, 19.04) and (47.52, 19.08) give a
        // southwest corner of (47.50, 19.04) and a northeast corner of (47.52, 19.08).
        if (!alertStops.isEmpty() || !warningStops.isEmpty()) {

            LatLngBounds.Builder bounds = LatLngBounds.builder();

            alertStops.stream().forEach(st -> bounds.include(st.toLatLng()));
            warningStops.stream().forEach(st -> bounds.include(st.toLatLng()));

            this.bounds = bounds.build();
            this.boundsSet = true;
        }

        mapFragment.syncPrimaryStops(new ArrayList<>(warningStops));
        mapFragment.syncSecondaryStops(new ArrayList<>(alertStops));

        // A fit requested before the stops were known runs here at once, and fitAlertBounds clears
        // the flag.
        if (refreshPending) {

            createRefreshTask().run();
        }
    }

    public final void requestRouteDetails() {

        MultiRouteDetailsApiRequest request = new MultiRouteDetailsApiRequest(context.getAlert().getRouteIds());

        // The Handler binds to the calling thread's Looper, so this must run on a looper thread.
        // The registration is not kept in pendingCallbacks, so clearPending does not cancel it;
        // the callback's isRunning check drops late replies.
        ResourceManager.getInstance().registerOnce(request, new Handler(new AlertMode.RouteDetailsCallback()));
    }

    public final void showRouteDetails(List<TransitRouteDetails> listData) {

        if (listData == null || listData.isEmpty()) {
            return;
        }

        for (TransitRouteDetails details : listData) {

            List<PolylineOptions> polylines = details.buildPolylines(null);

            mapFragment.addPolylines(polylines);
        }
    }

    @Override
    public Runnable createRefreshTask() {
        return this::fitAlertBounds;
    }

    private void fitAlertBounds() {

        // Without stop bounds the map falls back to its default position.
        if (boundsSet) {

            fitBounds(bounds);

        } else {

            mapFragment.moveToDefault();
        }

        refreshPending = false;
    }

    @Override
    public void refresh() {

        this.reset();
        loadData();
    }

    public class RouteDetailsCallback extends MapModeCallback<AlertMode, MultiRouteDetailsApiRequest, TransitListEntryWithReferences<TransitRouteDetails>> {

        public RouteDetailsCallback() {
            super(AlertMode.this);
        }

        @Override
        public void onSuccess(MultiRouteDetailsApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitRouteDetails>> response) {

            super.onSuccess(request, response);

            if (!isRunning()) {
                return;
            }

            // A response without data is treated as failure.
            if (response.getData() == null) {
                onFailure(request, response);
                return;
            }

            List<TransitRouteDetails> listData = response.getData().getList();

            recordRequest(response);

            showRouteDetails(listData);
        }
    }
}
