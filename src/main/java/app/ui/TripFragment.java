/*
 * Shows one trip as a list of stop rows followed by an info section, both in a single RecyclerView
 * built from a ConcatAdapter. The stops adapter comes first and the info adapter last, and a
 * header adapter for the next block trip is inserted between them when one exists. While resumed,
 * the fragment holds a loadDetails subscription, and each response goes through bindTripDetails.
 * That method stores the details, feeds the stop rows, and draws the line colour and vehicle
 * marker on TripListView. It also fills the info rows and measures the footer so the list can be
 * padded to match. Scrolling to the current stop happens at most once, and only after both a first
 * bind and that padding. A help overlay is requested through TripHandler message 2 on activation
 * and after each response.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.cache.HelpOverlayManager;
import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;
import app.transit.EmptyListAdapter;
import app.transit.TransitStopAdapter;
import app.ui.binding.TripAdditionalDetailsBinding;
import app.ui.binding.TripAdditionalStopsBinding;
import app.ui.binding.TripFooterBinding;
import app.ui.binding.TripFragmentBinding;
import app.util.DateGeoUtils;
import app.util.Logger2;
import app.util.MapMarkerFactory;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.TripDetailsApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitAgency;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTransfer;
import io.minovo.mobile.api.model.bkk.TransitTrip;
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP;
import io.minovo.mobile.api.model.bkk.TransitTripStopTime;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.TripListView;

import app.activity.ActivityAwareFragment;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Optional;

/**
 * Fragment for trip/trip info context
 */
public class TripFragment extends TransitListFragment<TripContext, TripDetailsApiRequest, TransitEntryWithReferences<TransitTripDetailsOTP>> implements ActivityAwareFragment {

    public TripFragmentBinding binding;
    public ConcatAdapter concatAdapter;
    public TransitStopAdapter tripStopsAdapter;
    public EmptyListAdapter<TripAdditionalStopsBinding> headerAdapter;
    public EmptyListAdapter<TripAdditionalDetailsBinding> infoAdapter;
    public BaseContext.Subscription connection;
    /**
     * Created in onCreate; scheduleHelp and dismissHelp both depend on it.
     */
    public TripHandler handler;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the posted footer-height measurement, not a scroll. It is cleared once it runs and
     * removed from the footer view on detach.
     */
    public Runnable pendingScroll = null;
    /**
     * True until the first bindTripDetails. It is saved in onSaveInstanceState and restored in
     * onCreate, and defaults to true when absent.
     */
    public boolean firstLoad = true;
    /**
     * Becomes true once the footer height has been measured and applied as list padding.
     */
    public boolean bottomPaddingApplied = false;
    /**
     * Once true, scrollToCurrentStop does nothing for the rest of this instance, so later
     * responses never move the user's scroll position.
     */
    public boolean autoScrolled = false;

    /**
     * Null until the first response. onRouteClicked, openTripPlanning and scrollToCurrentStop
     * check for null before using it.
     */
    public TransitTripDetailsOTP tripDetails;

    public static TripFragment newInstance(String id) {
        TripFragment fragment = new TripFragment();
        ContextFragment.withContextId(fragment, id);
        return fragment;
    }

    @Override
    public void onActivate(boolean visited, boolean animate) {
        super.onActivate(visited, animate);

        // Asks for the help overlay every time the fragment becomes active.
        scheduleHelp();
    }

    @Override
    public void onDeactivate(boolean forward) {
        super.onDeactivate(forward);

        // The overlay is closed only when leaving backward; moving forward to another context
        // leaves it in place.
        if (!forward) {
            dismissHelp("deactivate");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TripFragmentBinding.inflate(inflater, container, false);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);

        binding.list.setLayoutManager(layoutManager);

        concatAdapter = new ConcatAdapter();
        // Both rows are inflated once against the list for layout parameters without being
        // attached, and are then reused for every response.
        TripAdditionalStopsBinding addStopsBinding = TripAdditionalStopsBinding.inflate(inflater, binding.list, false);
        TripAdditionalDetailsBinding infoBinding = TripAdditionalDetailsBinding.inflate(inflater, binding.list, false);
        headerAdapter = new EmptyListAdapter<>(addStopsBinding);
        infoAdapter = new EmptyListAdapter<>(infoBinding);

        // These buttons live in the base context's footer binding, not in this fragment's own
        // layout.
        getBaseContext().binding.planTripFromTrip.setOnClickListener(this::onPlanTripClicked);
        getBaseContext().binding.btnMoreRoutes.setOnClickListener(this::onRouteClicked);
        getBaseContext().binding.btnShare.setOnClickListener(this::onAgencyClicked);
        // Stop and alert rows go to onStopOrAlertClicked, and transfer rows reach
        // onTransferClicked through this anonymous listener.
        tripStopsAdapter = new TransitStopAdapter(inflater.getContext(), this::onStopOrAlertClicked, new TransferListener() {
            @Override
            public void onTransferSelected(TransitTransfer transfer) {
                TripFragment.this.onTransferClicked(transfer);
            }
        });

        // The initial order is stops, then info; setTripHeader later inserts the header between
        // them.
        concatAdapter.addAdapter(tripStopsAdapter);
        concatAdapter.addAdapter(infoAdapter);

        binding.list.setAdapter(concatAdapter);
        // With no item animator, rows changed by each response are redrawn without item
        // animations.
        binding.list.setItemAnimator(null);

        return binding.getRoot();
    }

    @Override
    public void onContentReset() {
        if (connection != null) {
            // Cancels any subscription that is still held; onPause remains responsible for
            // unsubscribing and nulling it.
            connection.cancel();
        }
    }

    @Override
    public void onResponse(TripDetailsApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTripDetailsOTP>> data) {
        super.onResponse(request, data);

        bindTripDetails(data.getData().getEntry());
        scheduleHelp();
    }

    private void onPlanTripClicked(View view) {
        openTripPlanning();
    }

    private void onRouteClicked(View view) {
        if (tripDetails != null) {
            if (getActivity() != null) {
                MainActivity mainActivity = MainActivity.fromFragment(this);
                mainActivity.openContextAtPage(new RouteContext(tripDetails.getTrip().getRoute()), 0);
            }
        }
    }

    private void onAgencyClicked(View view) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).shareCurrentLink();
        }
    }

    public final void dismissHelp(final String reason) {
        // Drops any queued help message first, so an overlay scheduled earlier cannot appear after
        // it has been dismissed.
        handler.removeMessages(2);
        final MainActivity mainActivity = MainActivity.fromFragment(this);
        HelpOverlayManager helpOverlayManager = mainActivity.getHelpManager();
        if (helpOverlayManager.isShowing()) {
            helpOverlayManager.closeOverlay(false, false, reason);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final void setTripHeader(TransitTrip trip) {
        if (trip != null) {
            TripAdditionalStopsBinding tripAdditionalStopsBinding = headerAdapter.getBinding();
            // The header button opens the next block trip, which is captured by this lambda.
            tripAdditionalStopsBinding.btnAdditionalStops.setOnClickListener(v -> TripFragment.this.onTripClicked(trip, v));

            // Insert the header right before the info adapter
            int infoIdx = concatAdapter.getAdapters().indexOf(infoAdapter);
            // ConcatAdapter ignores an adapter that is already in its list, so repeated responses
            // with a next trip leave a single header.
            concatAdapter.addAdapter(infoIdx, headerAdapter);
        } else {
            // Removes the header when the trip has no next block trip.
            concatAdapter.removeAdapter(headerAdapter);
        }
    }

    private void onTripClicked(TransitTrip trip, View view) {
        TripContext tripContext = new TripContext(trip, tripDetails.getServiceDate());
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.openContext(tripContext);
    }

    public final boolean isTripCompleted() {
        // An empty stop list counts as not completed.
        if (tripDetails.getStopTimes().isEmpty()) return false;
        // Tests only the last stop time with TransitStopAdapter.isStopAhead, and the result
        // decides the line colour in bindTripDetails.
        return TransitStopAdapter.isStopAhead(tripDetails, tripDetails.getStopTimes().get(tripDetails.getStopTimes().size() - 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the flag so a recreated fragment does not treat its next response as the
            // first load.
            firstLoad = savedInstanceState.getBoolean("firstLoad", true);
        }

        handler = new TripHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (pendingScroll != null) {
            // pendingScroll is posted on the footer root view in bindTripDetails, so it must be
            // removed from that same view.
            getBaseContext().binding.getRoot().removeCallbacks(pendingScroll);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the subscription that onResume set up; the two calls come as a pair.
        connection.unsubscribe();
        connection = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes the last response timestamp to the base context, which reports back through
        // onResponse.
        connection = getBaseContext().loadDetails(this, getLastResponseTimestamp());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("firstLoad", firstLoad);
    }

    public final void scheduleHeightUpdate(View view, HeightListener listener) {
        // Removes any earlier measurement first, so only the newest listener receives a height.
        if (pendingScroll != null) {
            view.removeCallbacks(pendingScroll);
        }

        pendingScroll = () -> notifyHeight(view, listener);

        // Posting defers the read until the view's queue runs, after the pending layout, so
        // getHeight returns the laid-out size rather than a stale one.
        view.post(pendingScroll);
    }

    private void notifyHeight(View view, HeightListener listener) {
        int height = view.getHeight();
        if (listener != null) {
            listener.onHeightMeasured(height);
        }
        // Clearing the field tells onDetach there is nothing left to remove.
        pendingScroll = null;
    }

    private void applyBottomPadding(TripListView listView, int bottomPadding) {
        // The flag has to be set before the scroll call, because scrollToCurrentStop returns early
        // while it is false.
        bottomPaddingApplied = true;
        // Keeps the left, top and right padding, and sets the bottom padding to the measured
        // footer height.
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), bottomPadding);

        scrollToCurrentStop();
    }

    @Override
    public boolean hasHelp() {
        return true;
    }

    public void onStopOrAlertClicked(Object stopOrAlert) {
        // Clicks that arrive while the fragment is not resumed are ignored. A stop time opens its
        // stop, an alert opens an alert context, and any other object does nothing.
        if (!isResumed()) return;
        if (stopOrAlert instanceof TransitTripStopTime) {
            final TransitStop stop = ((TransitTripStopTime) stopOrAlert).getStop();
            StopContext stopContext = new StopContext(stop);
            MainActivity mainActivity = MainActivity.fromFragment(this);
            mainActivity.openContext(stopContext);
        } else if (stopOrAlert instanceof TransitAlert) {
            MainActivity mainActivity = MainActivity.fromFragment(this);
            mainActivity.openContext(new AlertContext(getBaseContext().getId(), (TransitAlert) stopOrAlert));
        }
    }

    public void onTransferClicked(TransitTransfer transfer) {
        if (!isResumed()) return;
        final TransitTrip otherTrip = transfer.getOtherTrip();
        // Transfers that have no other trip are ignored.
        if (otherTrip != null) {
            MainActivity mainActivity = MainActivity.fromFragment(this);
            mainActivity.openContext(new TripContext(otherTrip, transfer.getOtherServiceDate()));
        }
    }

    public final void openTripPlanning() {
        // Trip planning opens only when the trip, its route and a non-empty vertex are all
        // present; otherwise the click does nothing.
        if (tripDetails != null && tripDetails.getTrip() != null && tripDetails.getTrip().getRoute() != null && !TextUtils.isEmpty(tripDetails.getVertex())) {
            final String vertex = tripDetails.getVertex();
            final String name = String.format("%s ▶ %s", ITransitRoute.ITransitRouteUtils.INSTANCE.shortOrLongName(tripDetails.getTrip().getRoute()), tripDetails.getTrip().getTripHeadsign());
            Bundle args = new Bundle();
            args.putString("vertex", vertex);
            args.putString("name", name);
            TripPlanningContext planningContext = new TripPlanningContext();
            planningContext.setFromPlace(TripPlanningFragment.placeFromRoute(args));
            MainActivity mainActivity = MainActivity.fromFragment(this);
            mainActivity.openContext(planningContext);
        }
    }

    public final void scrollToCurrentStop() {
        // Both bindTripDetails and applyBottomPadding call this, and whichever runs second, with
        // the other condition already met, is the one that scrolls.
        if (firstLoad || !bottomPaddingApplied || autoScrolled || tripDetails == null) return;

        int position;
        if (tripDetails.computeProgress() >= 0) {
            // A non-negative progress is floored to a row index. For example, a progress of 3.6
            // scrolls to stop row 3.
            position = (int) Math.floor(tripDetails.computeProgress());
        } else {
            // Without progress, this picks the last stop that isStopAhead reports as false. For
            // example, with stops A, B, C and D where only A and B are not ahead, the reduce
            // yields B, at index 1.
            Optional<TransitTripStopTime> lastStop = tripDetails.getStopTimes().stream()
                    .filter(stopTime -> TripFragment.isStopNotReached(tripDetails, stopTime))
                    .reduce(TripFragment::selectLast);

            // No qualifying stop means no scroll, and autoScrolled stays false.
            if (lastStop.isEmpty()) return;

            position = tripDetails.getStopTimes().indexOf(lastStop.get());
        }

        if (position < 0) return;

        // Get the connected adapter position for the transit stops adapter
        int tripDetailsPos = concatAdapter.getAdapters().indexOf(tripStopsAdapter);
        // The stops adapter's index in the adapter list is 0 because it was added first, so the
        // stop index is used as is. Offset 0 puts that row at the top.
        layoutManager.scrollToPositionWithOffset(position + tripDetailsPos, 0);

        autoScrolled = true;
    }

    public static TransitTripStopTime selectLast(TransitTripStopTime s1, TransitTripStopTime s2) {
        // Always keeping the second argument makes the reduce return the last element of the
        // stream.
        return s2;
    }

    public static boolean isStopNotReached(TransitTripDetailsOTP tripDetails, TransitTripStopTime stopTime) {
        return !TransitStopAdapter.isStopAhead(tripDetails, stopTime);
    }

    public final void bindTripDetails(TransitTripDetailsOTP tripDetailsOTP) {
        final TransitTrip trip = tripDetailsOTP.getTrip();
        // Whether there are any stop times; the vehicle marker is drawn only when there are.
        final boolean hasData = !tripDetailsOTP.getStopTimes().isEmpty();

        tripDetails = tripDetailsOTP;
        // The adapter receives the trip details before the stop times, which it reads together
        // with them.
        tripStopsAdapter.setTripDetails(tripDetailsOTP);
        tripStopsAdapter.setStopTimes(tripDetailsOTP.getStopTimes());

        TripListView listView = binding.list;
        // A completed trip uses the route's getVehicleType value as the line colour; otherwise the
        // line uses departed_color.
        listView.setLineColor(isTripCompleted() ? trip.getRoute().getVehicleType() : getContext().getResources().getColor(R.color.departed_color));

        setTripHeader(tripDetails.getNextBlockTrip());

        // Refreshes the list's reference to its adapter after the header may have been added or
        // removed.
        listView.updateAdapterRef();

        TransitVehicle vehicle = tripDetailsOTP.getVehicle();
        // The marker is drawn only when there is a vehicle, there are stop times, and the vehicle
        // has a stop. Otherwise the bitmap is cleared and the position set to -1.
        if (vehicle != null && hasData && vehicle.getStop() != null) {
            boolean wheelchairAccessible = vehicle.getWheelchairAccessible();
            Bitmap vehicleBitmap = MapMarkerFactory.composeVehicleBitmap(getActivity(), vehicle, false, wheelchairAccessible, false, true, 180.0F, true);
            listView.setVehicleBitmap(vehicleBitmap);

            // Uses the same fractional progress that scrollToCurrentStop floors to a row index.
            listView.setVehiclePosition(tripDetailsOTP.computeProgress());
        } else {
            listView.setVehicleBitmap(null);
            listView.setVehiclePosition(-1);
        }

        final TripAdditionalDetailsBinding infoBinding = infoAdapter.getBinding();

        TransitAgency agency = tripDetails.getTrip().getRoute().getAgency();
        String routeShortName = tripDetails.getTrip().getRoute().getShortName();

        final View agencyLayout = infoBinding.tripAgencyContainer;

        // Agency and route short name
        if ((agency != null && !TextUtils.isEmpty(agency.getName())) || !TextUtils.isEmpty(routeShortName)) {
            // For example, agency "A" with short name "7" shows "A (7)". Agency alone shows "A",
            // and short name alone shows "7".
            String agencyName = routeShortName;
            if (agency != null && !TextUtils.isEmpty(agency.getName())) {
                if (TextUtils.isEmpty(routeShortName)) {
                    agencyName = agency.getName();
                } else {
                    agencyName = String.format("%s (%s)", agency.getName(), routeShortName);
                }
            }

            infoBinding.tripAgencyText.setText(agencyName);
            agencyLayout.setVisibility(View.VISIBLE);
        } else {
            agencyLayout.setVisibility(View.GONE);
        }

        // Service number
        TextView serviceTextView = infoBinding.tripServiceNumber;
        if (!TextUtils.isEmpty(trip.getTripShortName())) {
            serviceTextView.setText(trip.getTripShortName());
            serviceTextView.setVisibility(View.VISIBLE);
        } else {
            serviceTextView.setVisibility(View.GONE);
        }

        // Service description
        if (!TextUtils.isEmpty(trip.getServiceDesc())) {
            infoBinding.tripServiceDesc.setText(getContext().getString(R.string.trip_service_desc, trip.getServiceDesc()));
            infoBinding.tripServiceDescView.setVisibility(View.VISIBLE);
        } else {
            infoBinding.tripServiceDescView.setVisibility(View.GONE);
        }

        // Service Date
        String serviceDate = tripDetails.getServiceDate();
        if (TextUtils.isEmpty(serviceDate)) {
            infoBinding.tripServiceDate.setVisibility(View.GONE);
        } else {
            infoBinding.tripServiceDate.setVisibility(View.VISIBLE);
            try {
                // If the date fails to parse, a warning is logged and the raw string is shown
                // instead.
                serviceDate = DateGeoUtils.parseDateToDisplay(serviceDate);
            } catch (ParseException e) {
                Logger2.warn("TripFragment", String.format("Failed to parse service date %s", serviceDate), e);
            }
            infoBinding.tripServiceDate.setText(serviceDate);
        }

        // Vehicle ID code
        TextView vehicleAgencyIdTextView = infoBinding.vehicleId;
        // The vehicle ID row appears only when a vehicle with a non-empty agency ID is present.
        if (vehicle != null && !TextUtils.isEmpty(vehicle.getAgencyId())) {
            vehicleAgencyIdTextView.setText(vehicle.getAgencyId());
            vehicleAgencyIdTextView.setVisibility(View.VISIBLE);
        } else {
            vehicleAgencyIdTextView.setVisibility(View.GONE);
        }

        // Wheelchair accessibility
        View wheelchairAccessibleView = infoBinding.tripWheelchairAccessible;
        if (vehicle != null && vehicle.getWheelchairAccessible()) {
            wheelchairAccessibleView.setVisibility(View.VISIBLE);
        } else {
            wheelchairAccessibleView.setVisibility(View.GONE);
        }

        // Bike accessibility
        infoBinding.tripBikesAllowed.setVisibility(tripDetails.getTrip().isBikesAllowed() ? View.VISIBLE : View.GONE);

        // Block ID
        TextView blockIdTextView = infoBinding.blockId;
        // The block ID row likewise needs a vehicle with a non-empty external block ID.
        if (vehicle != null && !TextUtils.isEmpty(vehicle.getExtBlockId())) {
            blockIdTextView.setText(vehicle.getExtBlockId());
            blockIdTextView.setVisibility(View.VISIBLE);
        } else {
            blockIdTextView.setVisibility(View.GONE);
        }

        // Inner internal indicator
        infoBinding.tripInnerInternal.setVisibility(trip.isInnerInternal() ? View.VISIBLE : View.GONE);

        // Update the plan trip button
        TripFooterBinding binding = getBaseContext().binding;
        // The button is enabled for any non-null vertex, but openTripPlanning also rejects an
        // empty one.
        binding.planTripFromTrip.setEnabled(tripDetails.getVertex() != null);

        // Measures the footer after layout, and the callback pads the list and then tries to
        // scroll.
        scheduleHeightUpdate(binding.getRoot(), (height) -> applyBottomPadding(listView, height));

        listView.updateAdapterRef();

        // Cleared before the scroll attempt, so the first response can scroll right away if the
        // padding is already in place.
        firstLoad = false;

        scrollToCurrentStop();
    }

    @Override
    public void showHelp(boolean force) {
        final MainActivity mainActivity = MainActivity.fromFragment(this);
        // Returns without showing anything when no MainActivity can be found for this fragment.
        if (mainActivity == null) return;

        final String helpId = getClass().getSimpleName();

        HelpOverlayManager overlayManager = mainActivity.getHelpManager();
        // The help ID is the class's simple name. shouldShowHelp decides from that ID and the
        // force flag whether the overlay appears.
        if (!overlayManager.shouldShowHelp(helpId, force)) return;

        // Launch the overlay
        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_trip_stops);
        overlayManager.show(config, helpId, null, force);
    }

    public final void scheduleHelp() {
        // Inactive fragments schedule nothing. Removing before sending merges repeated requests
        // into a single pending message.
        if (!isActive()) return;
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    public interface StopTimeListener {
        void onStopTimeSelected(TransitTripStopTime stopTime);
    }

    public interface TransferListener {
        void onTransferSelected(TransitTransfer transfer);
    }

    public interface HeightListener {
        void onHeightMeasured(int height);
    }

    /**
     * A Handler subclass that holds the fragment only through a WeakReference, so a queued message
     * does not keep it alive. Messages that arrive after the fragment has been collected are
     * dropped.
     */
    public static class TripHandler extends Handler {
        public final WeakReference<TripFragment> fragmentRef;

        public TripHandler(TripFragment tripFragment) {
            this.fragmentRef = new WeakReference<>(tripFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TripFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            switch (msg.what) {
                // Help refresh message
                case 2:
                    fragment.showHelp(false);
                    break;
            }
        }
    }
}
