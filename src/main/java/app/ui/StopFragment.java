/*
 * Shows departures from one stop in two lists: favourite routes on top, and all departures below
 * with a load-more footer. onResume subscribes to the StopContext's arrivals-and-departures load
 * and starts a polling loop on ArrivalsHandler. Each response goes through applyResponse, which
 * caches the stop times and renders them. Each poll tick re-renders the cached list so past
 * departures drop out, then queues the next tick, and onPause stops the poll and drops the
 * subscription. The same handler queues the stop help overlay after activation and after each
 * response, and the overlay is dismissed when the fragment deactivates without a page change.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.HelpOverlayManager;

import app.ui.binding.ArrivalsAndDeparturesFragmentBinding;
import app.ui.binding.DeparturesEmptyRowBinding;
import app.ui.binding.DeparturesFooterBinding;

import app.util.DateGeoUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.ArrivalsAndDeparturesForStopApiRequest;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;
import io.minovo.mobile.api.model.bkk.TransitArrivalsAndDepartures;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.tbusz.R;

import app.transit.ArrivalAdapter;
import app.transit.EmptyListAdapter;

import app.favorites.storage.FavoritesManager;

import app.activity.ActivityAwareFragment;
import app.fragment.TransitListFragment;
import app.fragment.ContextFragment;

import app.ui.listener.ArrivalClickListener;
import app.ui.listener.HelpListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StopFragment extends TransitListFragment<StopContext, ArrivalsAndDeparturesForStopApiRequest, TransitEntryWithReferences<TransitArrivalsAndDepartures>> implements ActivityAwareFragment {

    public ConcatAdapter concatAdapter;
    public ArrivalAdapter departuresAdapter;
    /**
     * Footer row with the load-more button, a progress indicator and the not-available text; it is
     * shown after the departures.
     */
    public EmptyListAdapter<DeparturesFooterBinding> moreAdapter;
    /**
     * Row shown instead of the departures when nothing is left to list.
     */
    public EmptyListAdapter<DeparturesEmptyRowBinding> emptyAdapter;
    public BaseContext.Subscription subscription;
    /**
     * Number of 15-minute windows requested before now: 1 gives 15 minutes, and each load-more
     * adds 15.
     */
    public int pageCount = 1;
    public ArrivalAdapter favoritesAdapter;
    public ArrivalsAndDeparturesFragmentBinding binding;
    public ArrivalsHandler handler;
    /**
     * Last stop times from a response, kept unfiltered so each poll tick can filter them again
     * against the current time.
     */
    public List<TransitArrivalDepartureStopTime> lastDepartures;
    public DeparturesFooterBinding moreBinding;
    public DeparturesEmptyRowBinding headerBinding;

    public StopFragment() {
    }

    public static StopFragment newInstance(String contextId) {
        StopFragment fragment = new StopFragment();
        ContextFragment.withContextId(fragment, contextId);
        return fragment;
    }

    @Override
    public void onActivate(boolean isNewContext, boolean isPageChanged) {
        super.onActivate(isNewContext, isPageChanged);

        scheduleHelp();
    }

    @Override
    public void onDeactivate(boolean isPageChanged) {
        super.onDeactivate(isPageChanged);
        // Help is closed only when the fragment deactivates for a reason other than a page change.
        if (!isPageChanged) {
            dismissHelp("deactivate");
        }
    }

    /**
     * Drives the poll loop and the help overlay through message codes on the looper it is created
     * on. The fragment is held weakly, so queued messages do not keep it alive, and messages that
     * arrive after it is collected are dropped.
     */
    public static class ArrivalsHandler extends Handler {
        private final static int MSG_POLL = 1;
        private final static int MSG_HELP = 2;

        public final WeakReference<StopFragment> fragmentRef;

        public ArrivalsHandler(StopFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            StopFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_POLL:
                    onRefreshTick(fragment);
                    break;
                case MSG_HELP:
                    fragment.showHelp(false);
                    break;
            }
        }
    }

    /**
     * Each tick only re-renders cached data; refreshDepartures queues the next tick.
     */
    public static void onRefreshTick(StopFragment fragment) {
        fragment.refreshDepartures();
    }

    private void onDepartureClicked(TransitArrivalDepartureStopTime leg) {
        onItemClicked(leg);
    }

    private void onMoreClicked(View view) {
        showMoreDepartures();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ArrivalsAndDeparturesFragmentBinding.inflate(inflater, container, false);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        manager.setItemPrefetchEnabled(false);
        binding.otherList.setLayoutManager(manager);

        LinearLayoutManager favLayoutManager = new LinearLayoutManager(getContext());
        favLayoutManager.setItemPrefetchEnabled(false);
        binding.favoritesList.setLayoutManager(favLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), favLayoutManager.getOrientation());
        // One divider decoration instance is shared by both lists.
        binding.otherList.addItemDecoration(dividerItemDecoration);
        binding.favoritesList.addItemDecoration(dividerItemDecoration);

        concatAdapter = new ConcatAdapter();
        binding.favoritesHeader.getRoot().setText(R.string.favorites_title);
        binding.otherHeader.getRoot().setText(R.string.further_departures);

        // The empty row hides its zoom button here.
        headerBinding = DeparturesEmptyRowBinding.inflate(inflater, binding.otherList, false);
        headerBinding.zoomButton.setVisibility(View.GONE);
        emptyAdapter = new EmptyListAdapter<>(headerBinding);

        ArrivalClickListener clickListener = this::onDepartureClicked;

        // Favourites use their own RecyclerView; only the other list goes through concatAdapter.
        favoritesAdapter = new ArrivalAdapter(inflater.getContext(), clickListener, false);
        binding.favoritesList.setAdapter(favoritesAdapter);
        binding.favoritesList.setItemAnimator(null);

        departuresAdapter = new ArrivalAdapter(inflater.getContext(), clickListener, false);
        moreBinding = DeparturesFooterBinding.inflate(inflater, binding.otherList, false);
        moreAdapter = new EmptyListAdapter<>(moreBinding);

        binding.otherList.setItemAnimator(null);

        binding.otherList.setAdapter(concatAdapter);

        moreBinding.loadMoreButton.setOnClickListener(this::onMoreClicked);

        // Sets the context's query window: 180 minutes after now, and 15 minutes before now per
        // page, so 15 on the first page.
        getBaseContext().setMinutesAfter(3 * 60);
        getBaseContext().setMinutesBefore(pageCount * 15);

        return binding.getRoot();
    }

    @Override
    public void onContentReset() {
        // A reset cancels any running load.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * Skips rebuilding when the concat adapter already holds the same adapters in the same order,
     * so repeated renders with an unchanged layout keep their rows.
     */
    public final void replaceAdapters(RecyclerView.Adapter<?>... adapters) {
        List<? extends RecyclerView.Adapter<?>> current = concatAdapter.getAdapters();
        if (Arrays.asList(adapters).equals(current)) {
            return;
        }

        clearAdapters();
        for (RecyclerView.Adapter<?> adapter : adapters) {
            concatAdapter.addAdapter(adapter);
        }
    }

    /**
     * Removes each of the four adapters by reference, whichever of them are present.
     */
    public final void clearAdapters() {
        concatAdapter.removeAdapter(moreAdapter);
        concatAdapter.removeAdapter(favoritesAdapter);
        concatAdapter.removeAdapter(departuresAdapter);
        concatAdapter.removeAdapter(emptyAdapter); // Count: 4
    }

    /**
     * Remove stop times that have departure time earlier than [shift] seconds ago
     * */
    public final List<TransitArrivalDepartureStopTime> filterPastDepartures(List<TransitArrivalDepartureStopTime> rawData) {
        // Stop times are kept for 30 seconds after departure. With an adjusted clock of 1000000 ms
        // the bound is 1000 - 30 = 970 s, so a departure at 969 s is removed and one at 970 s
        // stays.
        final int shift = -30;
        final long boundSeconds = DateGeoUtils.currentTimeAdjusted() / 1000L + shift;

        // Works on a copy, so the caller's list, such as lastDepartures, is left untouched.
        List<TransitArrivalDepartureStopTime> data = new ArrayList<>(rawData);
        Iterator<TransitArrivalDepartureStopTime> iterator = data.iterator();
        while (iterator.hasNext()) {
            TransitArrivalDepartureStopTime stopTime = iterator.next();
            long departureTime = stopTime.getEpochSeconds();
            if (departureTime < boundSeconds) {
                iterator.remove();
            }

        }
        return data;
    }

    @Override
    public void onResponse(
            ArrivalsAndDeparturesForStopApiRequest request,
            TransitResponse<TransitEntryWithReferences<TransitArrivalsAndDepartures>> response) {

        super.onResponse(request, response);

        // limitExceeded decides whether the footer offers more departures.
        TransitArrivalsAndDepartures entry = response.getData().getEntry();
        applyResponse(entry, response.getData().isLimitExceeded());
    }

    @Override
    public boolean hasHelp() {
        return true;
    }

    public final void dismissHelp(String method) {
        // Cancels a queued help message as well as closing an overlay already on screen.
        handler.removeMessages(ArrivalsHandler.MSG_HELP);
        MainActivity activity = MainActivity.fromFragment(this);
        if (activity.getHelpManager().isShowing()) {
            activity.getHelpManager().closeOverlay(false, false, method);
        }
    }

    public final void showMoreDepartures() {
        // Page 2 asks for 30 minutes before now and page 3 for 45; the logged value is that new
        // window in minutes. The footer shows its spinner until applyResponse next runs.
        pageCount += 1;
        getBaseContext().setMinutesBefore(pageCount * 15);

        moreBinding.loadMoreButton.setVisibility(View.INVISIBLE);
        moreBinding.loadingProgress.setVisibility(View.VISIBLE);
        moreBinding.notAvailableText.setVisibility(View.INVISIBLE);

        MainActivity activity = MainActivity.fromFragment(this);
        activity.logEvent("arrivalsDeparturesMore", Integer.toString(pageCount * 15));
    }

    public void onItemClicked(Object item) {
        // Clicks arriving while the fragment is not resumed are ignored.
        if (!isResumed()) {
            // Drop the click
            return;
        }

        MainActivity activity = MainActivity.fromFragment(this);

        if (item instanceof TransitArrivalDepartureStopTime) {
            TransitArrivalDepartureStopTime stopTimeTransitArrival = (TransitArrivalDepartureStopTime) item;
            // A stop time opens its trip for the service date at page 0; an alert opens an alert
            // context tied to this stop's context id.
            activity.openContextAtPage(new TripContext(stopTimeTransitArrival.getTrip(), stopTimeTransitArrival.getServiceDate()), 0);
        } else if (item instanceof TransitAlert) {
            activity.openContext(new AlertContext(getBaseContext().getId(), (TransitAlert) item));
        }
    }

    public final void renderDepartures(List<TransitArrivalDepartureStopTime> stopTimes) {
        // Past departures are filtered out first, on every render.
        stopTimes = filterPastDepartures(stopTimes);

        // Favorites keep only the first entry per route and headsign
        Set<String> routes = new HashSet<>();
        List<TransitArrivalDepartureStopTime> favoriteDepartures = new ArrayList<>();
        List<TransitArrivalDepartureStopTime> departures = new ArrayList<>(stopTimes.size());

        for (TransitArrivalDepartureStopTime stopTime : stopTimes) {
            // The key combines route id and headsign, so a favourite route keeps one departure per
            // headsign: two departures of one route to the same headsign give a single favourite
            // entry, the first in list order.
            final String key = stopTime.getRoute().getId() + ":" + stopTime.getStopHeadsign();

            // Some of the entries will be duplicated in the favoriteDepartures but that's okay.
            if (!routes.contains(key) && FavoritesManager.getInstance().containsRoute(stopTime.getRoute())) {
                favoriteDepartures.add(stopTime);
                routes.add(key);
            }
            // Every departure also goes to the main list, favourite or not.
            departures.add(stopTime);
        }

        favoritesAdapter.setArrivals(favoriteDepartures);
        departuresAdapter.setArrivals(departures);

        // The empty text reports the after-window in minutes, 180 as set in createContentView.
        if (departures.isEmpty()) {
            headerBinding.emptyText.setText(headerBinding.emptyText.getContext().getString(R.string.stop_no_entries, getBaseContext().getMinutesAfter()));
        }

        // Both headers show only when there are favourites, so a stop without any shows a single
        // unlabelled list.
        boolean hasFavorites = !favoriteDepartures.isEmpty();
        binding.favoritesCard.setVisibility(hasFavorites ? View.VISIBLE : View.GONE);
        binding.favoritesHeader.getRoot().setVisibility(hasFavorites ? View.VISIBLE : View.GONE);
        binding.otherHeader.getRoot().setVisibility(hasFavorites ? View.VISIBLE : View.GONE);

        // The footer follows the departures only when there are any; otherwise the empty row
        // replaces both.
        if (!departures.isEmpty()) {
            replaceAdapters(departuresAdapter, moreAdapter);
        } else {
            replaceAdapters(emptyAdapter);
        }
    }

    public final void refreshDepartures() {
        // Until the first response there is nothing to re-render, but the next tick is still
        // queued.
        if (lastDepartures != null) {
            renderDepartures(lastDepartures);
        }

        App app = App.getInstance();
        // The delay comes from the app's list refresh interval.
        handler.sendEmptyMessageDelayed(ArrivalsHandler.MSG_POLL, app.getListRefreshInterval());
    }

    public final void applyResponse(TransitArrivalsAndDepartures arrivals, boolean limitExceeded) {
        // Cached before rendering so that poll ticks reuse it.
        lastDepartures = arrivals.getStopTimes();

        renderDepartures(arrivals.getStopTimes());

        moreBinding.loadingProgress.setVisibility(View.INVISIBLE);
        // With the limit exceeded the footer offers the button; otherwise it shows the
        // not-available text.
        moreBinding.loadMoreButton.setVisibility(limitExceeded ? View.VISIBLE : View.INVISIBLE);

        moreBinding.notAvailableText.setVisibility(limitExceeded ? View.INVISIBLE : View.VISIBLE);

        scheduleHelp();
    }

    public final void scheduleHelp() {
        // Help is queued only while the fragment is active, and removing any pending message first
        // keeps at most one help message queued.
        if (!isActive()) {
            return;
        }

        handler.removeMessages(ArrivalsHandler.MSG_HELP);
        handler.sendEmptyMessage(ArrivalsHandler.MSG_HELP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before any view exists, since onResume, onPause and the help methods all
        // use it.
        handler = new ArrivalsHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the poll loop; a queued help message stays.
        handler.removeMessages(ArrivalsHandler.MSG_POLL);

        subscription.unsubscribe();
        subscription = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes the last response's timestamp to the context's load; the subscription lives until
        // onPause.
        subscription = getBaseContext().loadArrivalsAndDepartures(this, getLastResponseTimestamp());

        // Starts the poll at once; each tick queues the next one.
        handler.sendEmptyMessage(ArrivalsHandler.MSG_POLL);
    }

    @Override
    public void showHelp(boolean userAction) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        // Without a host activity no overlay is shown.
        if (mainActivity == null) {
            return;
        }

        // The class's simple name, together with userAction, is what the help manager uses to
        // decide whether to show this help.
        String identifier = getClass().getSimpleName();
        HelpOverlayManager helpManager = mainActivity.getHelpManager();
        if (!helpManager.shouldShowHelp(identifier, userAction)) {
            return;
        }

        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(io.minovo.mobile.tbusz.R.layout.help_stop_departures);

        // The overlay uses the stop-departures layout, and all of its listener callbacks are
        // empty, so nothing reacts to its events.
        helpManager.show(config, identifier, new HelpListener() {
            @Override
            public void onHelpOffsetChanged(int topOffset) {

            }

            @Override
            public void onHelpLayoutReady(View layout) {

            }

            @Override
            public void onHelpTargetsChanged(View layout) {

            }

            @Override
            public void onHelpHidden(boolean fromTutorial) {

            }
        }, userAction);
    }
}
