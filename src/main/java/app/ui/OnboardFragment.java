/*
 * Lists the vehicles from the onboard context's departures load and keeps a "refreshed N seconds
 * ago" label current. While the fragment is resumed it holds a loadDepartures subscription, and
 * onPause releases it, so onResume must run first. Each response records its time, switches
 * between the list and the empty view, and feeds VehicleAdapter2. It then restarts a Handler loop
 * that updates the label and rebinds the rows once per second. Selecting a vehicle builds a place
 * bundle and either returns it to an open trip-planning context or starts a new one.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.LocationHistoryDialog;
import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;
import app.transit.VehicleAdapter2;
import app.ui.binding.OnboardFragmentBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.OnboardDepartSearchApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.OnboardContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;

import app.listener.VehicleListener;

/**
 * Vehicles onboard fragment
 */
public class OnboardFragment extends TransitListFragment<OnboardContext, OnboardDepartSearchApiRequest, TransitListEntryWithReferences<TransitVehicle>> implements VehicleListener {

    /**
     * Despite its name, this field holds the inflated layout binding rather than a RecyclerView
     * adapter; createContentView sets it.
     */
    public OnboardFragmentBinding adapter;
    /**
     * Set in onResume and unsubscribed and nulled in onPause; onContentReset cancels it only when
     * it is non-null.
     */
    public BaseContext.Subscription connection;
    public VehicleAdapter2 refreshAdapter;
    /**
     * Wall-clock milliseconds of the last response. The tick loop starts only after a response, so
     * it never reads the initial 0.
     */
    public long lastRefreshTime;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment.
     */
    public final Handler refreshHandler = new Handler();

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The int cast applies to the millisecond difference before dividing. For example,
            // 4,500 ms elapsed gives 4500 / 1000 = 4 seconds.
            int seconds = (int) (System.currentTimeMillis() - lastRefreshTime) / 1000;
            // getQuantityString uses seconds both to choose the plural form and as the format
            // argument.
            adapter.textRefreshed.setText(getResources().getQuantityString(R.plurals.onboard_refreshed, seconds, seconds));
            // Rebinds every row on each tick so any time-dependent text in the rows moves forward
            // as well.
            refreshAdapter.notifyDataSetChanged();
            // Reposts itself every second; only the removeCallbacks calls in onResponse and
            // onPause stop the loop.
            refreshHandler.postDelayed(this, 1000L);
        }
    };

    public static OnboardFragment newInstance(String id) {
        OnboardFragment fragment = new OnboardFragment();
        ContextFragment.withContextId(fragment, id);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        adapter = OnboardFragmentBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter.list.setLayoutManager(layoutManager);

        refreshAdapter = new VehicleAdapter2(getContext(), this);
        adapter.list.setAdapter(refreshAdapter);

        return adapter.getRoot();
    }

    @Override
    public void onContentReset() {
        if (connection != null) {
            // Cancels the subscription rather than unsubscribing, and leaves the field set;
            // onPause still unsubscribes it later.
            connection.cancel();
        }
    }

    @Override
    public void onResponse(OnboardDepartSearchApiRequest request, TransitResponse<TransitListEntryWithReferences<TransitVehicle>> data) {
        super.onResponse(request, data);

        lastRefreshTime = System.currentTimeMillis();

        // An empty vehicle list hides the RecyclerView and shows the empty view; a non-empty list
        // does the reverse.
        if (data.getData().getList().isEmpty()) {
            adapter.list.setVisibility(View.GONE);
            adapter.emptyVehicle.setVisibility(View.VISIBLE);
        } else {
            adapter.list.setVisibility(View.VISIBLE);
            adapter.emptyVehicle.setVisibility(View.GONE);
        }

        refreshAdapter.setVehicles(data.getData().getList());

        // Removing the callback before posting keeps a single loop running; without it, each
        // response would start another loop that ticks in parallel.
        refreshHandler.removeCallbacks(refreshRunnable);
        // post runs the first tick at once, so the label resets to 0 seconds right after data
        // arrives.
        refreshHandler.post(refreshRunnable);
    }

    @Override
    public void onVehicleSelected(TransitVehicle vehicle) {
        Bundle args = new Bundle();
        // The "vertex" and "name" keys are the ones TripPlanningFragment.placeFromRoute reads
        // elsewhere in this document. "subname" reads as "route ▶ headsign".
        args.putString("vertex", vehicle.getVertex());
        args.putString("name", vehicle.getLicensePlate());
        args.putString("subname", String.format("%s ▶ %s", ITransitRoute.ITransitRouteUtils.INSTANCE.shortOrLongName(vehicle.getTrip().getRoute()), vehicle.getTrip().getTripHeadsign()));
        final MainActivity mainActivity = MainActivity.fromFragment(this);
        // When this context was opened from trip planning, the bundle goes back as a fragment
        // result under "onboardVehicleRequestKey", and the stack pops back to the planning
        // context. Otherwise a new planning context starts from this vehicle.
        if (getBaseContext().isOpenedFromTripPlanning()) {
            getParentFragmentManager().setFragmentResult("onboardVehicleRequestKey", args);
            mainActivity.popToContextNamed(TripPlanningContext.class.getSimpleName());
        } else {
            TripPlanningContext planningContext = new TripPlanningContext();
            planningContext.setFromPlace(TripPlanningFragment.placeFromRoute(args));
            mainActivity.openContext(planningContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the tick loop so it does not keep running while the fragment is paused.
        refreshHandler.removeCallbacks(refreshRunnable);

        connection.unsubscribe();
        connection = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the debug flag first, because shouldDisplayDebugData is read just below.
        getBaseContext().updateDebugFlag();

        connection = getBaseContext().loadDepartures(this, getLastResponseTimestamp());

        // In debug mode, shows the location-history button and has the adapter display distances;
        // otherwise both are off.
        boolean showDistances = getBaseContext().shouldDisplayDebugData();
        if (showDistances) {
            adapter.btnDebugLocation.setVisibility(View.VISIBLE);
            adapter.btnDebugLocation.setOnClickListener(this::openLocationDialog);
        } else {
            adapter.btnDebugLocation.setVisibility(View.GONE);
        }
        refreshAdapter.setShowDistances(showDistances);
    }

    private void openLocationDialog(View view) {
        LocationHistoryDialog dialog = new LocationHistoryDialog();
        dialog.show(getParentFragmentManager(), "onboardLocation");
    }
}
