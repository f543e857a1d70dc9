/*
 * Displays the results of a trip plan in two parts: a header that summarizes the request, and a
 * RecyclerView list. The header shows both endpoints, the time, and the ticket, bicycle and
 * low-floor icons. The list uses a ConcatAdapter that joins the itinerary rows with either a "no
 * trips" row or an "other trips" row. createContentView builds the adapters and binds the request;
 * onResponse stores new plan data in the base context, and refreshItineraries pushes it into the
 * adapters. Tapping an itinerary opens an ItineraryContext, and the edit button and menu reopen
 * planning, refresh, or close the flow. The help overlay is scheduled through a weakly referencing
 * Handler using message 2.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.HelpOverlayManager;

import app.fragment.ContextFragment;

import app.activity.ActivityAwareFragment;

import app.listener.ItemClickListener;

import app.sort.RouteType;

import app.transit.EmptyListAdapter;
import app.transit.ItineraryAdapter2;

import app.ui.binding.ItineraryOtherTripsBinding;
import app.ui.binding.NoTripsRowBinding;
import app.ui.binding.PlaceRowBinding;
import app.ui.binding.TripPlanFragmentBinding;

import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.PlanTripApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ItinerariesFragment extends PlanTripFragment<TripPlanContext> implements ActivityAwareFragment {

    public ItineraryAdapter2 itineraryAdapter;
    /**
     * Single row shown in place of otherTripsAdapter when the plan's itinerary list is empty.
     */
    public EmptyListAdapter<NoTripsRowBinding> headerAdapter;
    /**
     * Holds the row whose text updateOtherTrips builds.
     */
    public EmptyListAdapter<ItineraryOtherTripsBinding> otherTripsAdapter;
    /**
     * itineraryAdapter is added first and never removed; refreshItineraries swaps headerAdapter
     * and otherTripsAdapter after it.
     */
    public ConcatAdapter adapter;
    public ItineraryOtherTripsBinding otherTripsBinding;
    /**
     * Assigned in createContentView; bindRequest and updateOtherTrips write into its views, so
     * they need the view to exist.
     */
    public TripPlanFragmentBinding binding;

    /**
     * Created in onCreate, so scheduleHelp and dismissHelp depend on onCreate having run.
     */
    public ItinerariesHelpHandler helpHandler;

    public ItinerariesFragment() {
        setHasOptionsMenu(true);
    }

    public static ItinerariesFragment newInstance(String taskId) {
        ItinerariesFragment fragment = new ItinerariesFragment();
        ContextFragment.withContextId(fragment, taskId);
        return fragment;
    }

    @Override
    public void onActivate(boolean deep, boolean isRestoring) {
        super.onActivate(deep, isRestoring);
        scheduleHelp();
    }

    @Override
    public void onDeactivate(boolean leaving) {
        super.onDeactivate(leaving);
        if (!leaving) {
            dismissHelp("deactivate");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TripPlanFragmentBinding.inflate(inflater, container, false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Prefetch is turned off, so rows are bound only as they come on screen.
        layoutManager.setItemPrefetchEnabled(false);
        binding.tripPlanList.setLayoutManager(layoutManager);
        binding.editButton.setOnClickListener((v) -> onEditClick(v));

        // Must run after binding is assigned, because bindRequest writes into the binding's views.
        bindRequest();

        NoTripsRowBinding noTripsBinding = NoTripsRowBinding.inflate(inflater);
        otherTripsBinding = ItineraryOtherTripsBinding.inflate(inflater);

        // Compact mode starts on when the context already has itineraries; onResponse sets it
        // again for each new response.
        boolean compact = getBaseContext().hasItineraries();
        this.headerAdapter = new EmptyListAdapter<>(noTripsBinding);
        this.otherTripsAdapter = new EmptyListAdapter<>(otherTripsBinding);
        ItemClickListener clickListener = this::onItineraryClick;
        // The last argument is the request's arriveBy flag, read once when the view is created.
        this.itineraryAdapter = new ItineraryAdapter2(inflater.getContext(), clickListener, compact, -1, true, true, getBaseContext().getRequest().getArriveBy());
        this.adapter = new ConcatAdapter();
        adapter.addAdapter(this.itineraryAdapter);
        // Only the itinerary adapter is attached here; the "no trips" or "other trips" row is
        // added by refreshItineraries, which onResume calls.
        binding.tripPlanList.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onResponse(PlanTripApiRequest request, TransitResponse<TransitEntryWithReferences<TransitTripPlanContainer>> data) {
        super.onResponse(null, null);

        // A null response leaves the previous plan and adapters as they were.
        if (data == null) return;

        getBaseContext().setResponse(data);
        // Compact mode is updated from the new response before the list is refreshed, so rows bind
        // in the right mode.
        this.itineraryAdapter.setCompact(getBaseContext().hasItineraries());
        refreshItineraries();
    }

    public final void dismissHelp(String reason) {
        helpHandler.removeMessages(2);
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity.getHelpManager().isShowing()) {
            activity.getHelpManager().closeOverlay(false, false, reason);
        }
    }

    /**
     * Fills the header from the request held by the base context: both endpoint rows, the date
     * text and three option icons.
     */
    public final void bindRequest() {
        final PlanTripApiRequest request = getBaseContext().getRequest();

        bindLocation(request, binding.fromContainer, true);
        bindLocation(request, binding.toContainer, false);

        // A null date means a search for now; otherwise the text is the depart or arrive label,
        // then one space, then whatever relativeDateTime returns for the date.
        if (request.getDate() == null) {
            // use default - "search for now"
            binding.dateTimeText.setText(R.string.now);
        } else {
            String iconText = getContext().getString(request.getArriveBy() ? R.string.plan_trip_arrive_btn : R.string.plan_trip_depart_btn) + " ";
            binding.dateTimeText.setText(iconText + TransitViewBinder.relativeDateTime(getContext(), request.getDate()));
        }

        // Each icon is shown only when its option is set in the request, and is GONE, taking no
        // space, otherwise.
        binding.ticketIcon.setVisibility(request.getShouldBuyTickets() ? View.VISIBLE : View.GONE);
        binding.bikeIcon.setVisibility(request.getModes().contains(RouteType.BICYCLE) ? View.VISIBLE : View.GONE);
        binding.lowFloorIcon.setVisibility(request.getWheelchairAccessible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the "other trips" text from the container's request parameters and metadata. The
     * arriveBy parameter must equal the string "true" exactly; any other value, or no value,
     * counts as a departure search.
     */
    public final void updateOtherTrips(TransitTripPlanContainer container) {
        // Whether the plan was searched by arrival time
        boolean isArrivalSearch = "true".equals(container.getRequestParameters().get("arriveBy"));

        Context context = getContext();
        TextView view = otherTripsBinding.rootViewAlias;

        // Without an attached context the strings cannot be resolved, so the row is hidden
        // instead.
        if (context == null) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        String prettyTime;
        int fallbackString;
        int stringRes;

        // Without a timestamp only a generic text is shown
        if (container.getMetadata() == null || container.getMetadata().getRequestTime() == 0) {
            // Both branches hide pagerContainer. Missing metadata, or a request time of 0, selects
            // a fallback text that takes no time argument.
            binding.pagerContainer.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

            fallbackString = isArrivalSearch ? R.string.plan_trip_other_trips_fallback_arrival : R.string.plan_trip_other_trips_fallback_departure;
            view.setText(fallbackString);
            // The content description is set separately because setText with a resource id leaves
            // it unchanged.
            view.setContentDescription(context.getString(fallbackString));
            return;
        }

        binding.pagerContainer.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        stringRes = isArrivalSearch ? R.string.plan_trip_other_trips_arrival : R.string.plan_trip_other_trips_departure;
        // Arrival searches reuse the raw "time" request parameter, while departure searches format
        // the metadata request time with hourMinuteFormat; the chosen text fills the format
        // argument of stringRes.
        prettyTime = isArrivalSearch ? (String) container.getRequestParameters().get("time") : DateGeoUtils.hourMinuteFormat.format(container.getMetadata().getRequestTime());
        String otherTripsString = context.getString(stringRes, prettyTime);

        view.setText(otherTripsString);
        view.setContentDescription(otherTripsString);
    }

    /**
     * Title priority is the same for both endpoints: a current-settlement type with a name gives
     * the settlement label followed by the name in parentheses, then comes the name alone, then
     * the sub-name, and last the coordinates.
     */
    public final void bindLocation(PlanTripApiRequest request, PlaceRowBinding row, boolean isFrom) {
        final TextView title = row.title;
        if (isFrom) {
            if (request.getFromUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT && !TextUtils.isEmpty(request.getFromName())) {
                title.setText(String.format("%s (%s)", getString(R.string.current_settlement), request.getFromName()));
            } else if (!TextUtils.isEmpty(request.getFromName())) {
                title.setText(request.getFromName());
            } else if (!TextUtils.isEmpty(request.getFromSubName())) {
                title.setText(request.getFromSubName());
            } else {
                // %f prints six decimals with the default locale's separator; for example,
                // latitude 47.5 and longitude 19.04 give "47.500000, 19.040000" in an English
                // locale.
                title.setText(String.format(Locale.getDefault(), "%f, %f", request.getFromCoord().latitude, request.getFromCoord().longitude));
            }
        } else {
            if (request.getToUserLocationType() == Place.UserLocationType.CURRENT_SETTLEMENT && !TextUtils.isEmpty(request.getToName())) {
                title.setText(String.format("%s (%s)", getString(R.string.current_settlement), request.getToName()));
            } else if (!TextUtils.isEmpty(request.getToName())) {
                title.setText(request.getToName());
            } else if (!TextUtils.isEmpty(request.getToSubName())) {
                title.setText(request.getToSubName());
            } else {
                title.setText(String.format(Locale.getDefault(), "%f, %f", request.getToCoord().latitude, request.getToCoord().longitude));
            }
        }
        row.subtitle.setText(isFrom ? R.string.plan_trip_from : R.string.plan_trip_to);

        // The row is shown read-only here, so its background, its favorite and cancel buttons, and
        // both dividers are removed.
        row.placeContainer.setBackgroundResource(0);
        row.btnFavor.setVisibility(View.GONE);
        row.btnCancel.setVisibility(View.GONE);
        row.leftDivider.setVisibility(View.GONE);
        row.rightDivider.setVisibility(View.GONE);
    }

    public void onItineraryClick(int position) {
        // Clicks that arrive while the fragment is not resumed are ignored.
        if (!isResumed()) {
            return;
        }

        final TransitItinerary route = itineraryAdapter.getItinerary(position);
        // The page opens only if the clicked itinerary is in the stored response's plan, so an
        // itinerary the adapter holds but the current response lacks is not opened. The position
        // becomes the page to open at.
        if (((TransitTripPlanContainer) ((TransitEntryWithReferences) getBaseContext().getResponse().getData()).getEntry()).getPlan().getItineraries().contains(route)) {
            MainActivity.fromFragment(this).openContextAtPage(new ItineraryContext(getBaseContext().getId(), getBaseContext().getRequest(), getBaseContext().getResponse(), itineraryAdapter.getItineraries(), route), position);
        }
    }

    private void onEditClick(View view) {
        final TripPlanContext ctx = getBaseContext();
        // Builds a new planning context from the current request, so editing starts from the same
        // search.
        MainActivity.fromFragment(this).openContext(TripPlanningContext.fromRequest(ctx.getRequest()));
    }

    public void refreshItineraries() {
        // The container is read again from the base context on each call, and getPlan is
        // dereferenced directly, so the context must already hold a container with a plan.
        TransitTripPlanContainer container = getBaseContext().getContainer();
        List<TransitItinerary> routes = container.getPlan().getItineraries();
        itineraryAdapter.setItineraries(routes);
        updateOtherTrips(container);

        // Only an empty list shows the "no trips" row; a null or non-empty list shows the "other
        // trips" row. ConcatAdapter ignores adding an adapter it already holds and removing one it
        // lacks, so repeated refreshes keep exactly one of the two rows.
        if (routes != null && routes.isEmpty()) {
            adapter.removeAdapter(otherTripsAdapter);
            adapter.addAdapter(headerAdapter);
        } else {
            adapter.addAdapter(otherTripsAdapter);
            adapter.removeAdapter(headerAdapter);
        }

        // Every refresh, including those from onResume and onResponse, queues the help request
        // again.
        scheduleHelp();
    }

    public final void scheduleHelp() {
        // An inactive fragment never queues help; removing before sending leaves at most one
        // pending show request.
        if (!isActive()) return;
        // message 2 shows the help overlay
        helpHandler.removeMessages(2);
        helpHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpHandler = new ItinerariesHelpHandler(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.trip_plan, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final PlanTripApiRequest request = getBaseContext().getRequest();
        // Refresh is consumed here only while no plan request is pending; while one is waiting,
        // the item falls through to the superclass.
        if (item.getItemId() == R.id.action_refresh && !waitingForPlan) {
            resolveCurrentLocation(request);
            return true;
        } else if (item.getItemId() == R.id.action_close) {
            // Close pops to the root and then still falls through to the superclass handling.
            MainActivity.fromFragment(this).popToRoot();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the list on every resume, so it reflects whatever the base context holds at that
        // moment.
        refreshItineraries();
    }

    @Override
    public boolean hasHelp() {
        return true;
    }

    @Override
    public void showHelp(boolean forceNow) {
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity == null) {
            return;
        }
        // The simple class name is the key passed to shouldShowHelp and show, so renaming the
        // class changes which help record is used.
        String contextId = getClass().getSimpleName();
        HelpOverlayManager helpManager = activity.getHelpManager();
        if (!helpManager.shouldShowHelp(contextId, forceNow)) {
            return;
        }
        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_itineraries);
        helpManager.show(config, contextId, null, forceNow);
    }

    /**
     * Static and weakly referencing the fragment, so a queued message does not keep a destroyed
     * fragment alive; after the fragment is collected, messages are dropped.
     */
    public static class ItinerariesHelpHandler extends Handler {
        public final WeakReference<ItinerariesFragment> fragmentRef;

        public ItinerariesHelpHandler(ItinerariesFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ItinerariesFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Only message 2 is acted on; any other what value is ignored.
            if (msg.what == 2) {
                fragment.showHelp(false);
            }
        }
    }

}
