/*
 * Shows upcoming departures near the current location as one scrolling list with two sections,
 * favorites first and then all other nearby groups. onActivate subscribes to the context's
 * arrivals-and-departures loading and onDeactivate unsubscribes, so the two must be called as a
 * pair. Each response is stored, and showDepartures then drops past times, splits the groups into
 * favorite and other lists, sorts both with DepartureComparator and switches between the list and
 * the empty view. While the fragment is resumed, an UpdateHandler re-renders the stored groups on
 * a fixed interval, so countdowns move on between responses. The same handler also shows the help
 * overlay, which uses sample departure rows built from placeholder data.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;

import app.activity.ActivityAwareFragment;
import app.cache.HelpOverlayManager;
import app.favorites.storage.FavoritesManager;
import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;
import app.help.HelpOverlayView;
import app.help.SnackbarUtil;
import app.help.StopIconSize;
import app.listener.DataChangeListener;
import app.sort.RouteType;
import app.transit.DepartureAdapter;
import app.ui.binding.NearbyDeparturesBinding;
import app.util.DateGeoUtils;
import app.util.MapMarkerFactory;
import app.util.TransitViewBinder;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.ArrivalsAndDeparturesForLocationApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitStopTime;
import io.minovo.mobile.api.model.bkk.TransitArrivalDepartureStopTime;
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteStyle;
import io.minovo.mobile.api.model.bkk.TransitRouteStyleIcon;
import io.minovo.mobile.api.model.bkk.TransitRouteStyleIconType;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitStopStyle;
import io.minovo.mobile.api.model.bkk.TransitTrip;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NearbyDeparturesFragment extends TransitListFragment<NearbyContext, ArrivalsAndDeparturesForLocationApiRequest, TransitListEntryWithReferences<TransitDepartureGroup>>
        implements View.OnClickListener, View.OnLongClickListener, ActivityAwareFragment, DataChangeListener {

    /**
     * Handler message codes. REFRESH re-renders the stored groups and schedules the next refresh,
     * and SHOW_HELP asks for the help overlay without a user request.
     */
    private static final int MESSAGE_REFRESH_DEPARTURES = 1;
    private static final int MESSAGE_SHOW_HELP = 2;

    /**
     * Key passed to the help manager, so it can track whether this screen's help should be shown.
     */
    public final String tag = getClass().getSimpleName();

    public NearbyDeparturesBinding departuresBinding;
    /**
     * Set in onActivate and released in onDeactivate. onDeactivate calls unsubscribe on it
     * directly, so it relies on a matching earlier activation.
     */
    public BaseContext.Subscription contextHandle;
    public DepartureAdapter furtherAdapter;

    /**
     * True when the groups on screen came from a fake response. A later request failure then
     * clears the list instead of keeping those groups.
     */
    public boolean stale;

    public DepartureAdapter favoritesAdapter;

    /**
     * Last received groups, re-rendered by scheduleRefresh. showDepartures removes expired entries
     * from this same list in place. It stays null until the first response and is set back to null
     * when a failure clears the screen.
     */
    public List<TransitDepartureGroup> departureGroups;


    public NearbyDeparturesFragment() {
    }

    /**
     * Creates the fragment and stores the context id with it through
     * ContextFragment.withContextId, so the fragment can later resolve its NearbyContext.
     */
    public static NearbyDeparturesFragment newInstance(
            @NonNull final String contextId) {

        NearbyDeparturesFragment fragment = new NearbyDeparturesFragment();
        ContextFragment.withContextId(fragment, contextId);
        return fragment;
    }

    @Override
    public void onDataChanged() {

        // Jumps back to the top whenever the listener reports changed data, so new favorites or
        // reordered groups are not left above the scroll position.
        departuresBinding.list.scrollToPosition(0);
    }

    @Override
    public void onActivate(boolean fresh, boolean nowActive) {

        super.onActivate(fresh, nowActive);

        // Passes the timestamp of the last shown response to the context's load call, and keeps
        // the returned subscription for onDeactivate.
        contextHandle = getBaseContext().loadArrivalsAndDepartures(this, getLastResponseTimestamp());
    }

    @Override
    public void onDeactivate(boolean explicitSwipe) {

        super.onDeactivate(explicitSwipe);

        // The help overlay is closed only when deactivation is not an explicit swipe.
        if (!explicitSwipe) {
            deactivateContext("deactivate");
        }
        contextHandle.unsubscribe();
        contextHandle = null;
    }

    @Override
    public View createContentView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        departuresBinding = NearbyDeparturesBinding.inflate(inflater, container, false);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setItemPrefetchEnabled(false);
        departuresBinding.list.setLayoutManager(lm);

        // Adapter order decides section order: favorites are added first, so their rows always
        // come before the further departures.
        ConcatAdapter concatAdapter = new ConcatAdapter();

        departuresBinding.emptyView.zoomButton.setOnClickListener(this::openFavoritesOptions);
        departuresBinding.btnCloseFavoritesHelp.setOnClickListener(this::dismissFavoritesHelp);

        // Item click handling is left out while accessibility touch mode is on
        NearbyDeparturesFragment listener = App.getInstance().isAccessibilityTouchEnabled() ? null : this;

        // Both adapters get the same arguments, so rows in the two sections behave alike. The
        // listener argument is null while accessibility touch mode is on.
        favoritesAdapter = new DepartureAdapter(inflater.getContext(), this, listener, getBaseContext(), this);
        concatAdapter.addAdapter(favoritesAdapter);

        furtherAdapter = new DepartureAdapter(inflater.getContext(), this, listener, getBaseContext(), this);
        concatAdapter.addAdapter(furtherAdapter);

        // With no item animator, replacing the groups on every periodic refresh applies without
        // change animations.
        departuresBinding.list.setItemAnimator(null);
        departuresBinding.list.setAdapter(concatAdapter);

        // The empty view is visible from the start and is hidden only once showDepartures has
        // groups to show.
        departuresBinding.emptyView.getRoot().setVisibility(View.VISIBLE);

        return departuresBinding.getRoot();
    }

    private void openFavoritesOptions(View v) {
        MainActivity.fromFragment(this).showNearbyMap();
    }

    private void dismissFavoritesHelp(View v) {
        // Stores the dismissal in preferences, so later calls to showDepartures keep the help
        // container hidden.
        App.getInstance().getPreferences().edit().putBoolean("favorites_help_closed", true).apply();
        departuresBinding.favoriteHelpContainer.setVisibility(View.GONE);
    }

    /**
     * Removes, in place, every stop time older than now minus 30 seconds, then removes each group
     * left with no times. The cutoff is cut to whole seconds first. For example, an adjusted time
     * of 12:00:45.700 becomes 12:00:45, so the cutoff is 12:00:15.000. A time at 12:00:14 is
     * removed, and one at exactly 12:00:15 is kept, because before() is strict.
     */
    public final void removeExpiredTimes(
            List<TransitDepartureGroup> groups) {
        // Departures more than 30 seconds in the past are dropped
        int expiredSeconds = -30;
        Date expiredTime = new Date((DateGeoUtils.currentTimeAdjusted() / 1000 + expiredSeconds) * 1000);

        // Both loops delete through Iterator.remove so they can change the lists while walking
        // them. This requires the group list and each stop-time list to support removal.
        Iterator<TransitDepartureGroup> groupIt = groups.iterator();
        while (groupIt.hasNext()) {
            TransitDepartureGroup group = groupIt.next();
            Iterator<TransitArrivalDepartureStopTime> timeIt = group.getStopTimes().iterator();
            while (timeIt.hasNext()) {
                TransitArrivalDepartureStopTime time = timeIt.next();
                final Date date = ITransitStopTime.ITransitStopTimeUtils.INSTANCE.date(time);

                if (date.before(expiredTime)) {
                    timeIt.remove();
                }
            }
            if (group.getStopTimes().isEmpty()) {
                groupIt.remove();
            }
        }
    }

    @Override
    public void onRequestFailed(
            ArrivalsAndDeparturesForLocationApiRequest apiRequest,
            TransitResponse<TransitListEntryWithReferences<TransitDepartureGroup>> response) {
        super.onRequestFailed(apiRequest, response);

        // Clears the screen only when nothing real is shown, meaning no groups yet or only fake
        // ones. Real groups from an earlier response stay visible after a failed refresh.
        if (departureGroups == null || stale) {

            favoritesAdapter.setGroups(Collections.emptyList());
            furtherAdapter.setGroups(Collections.emptyList());

            departuresBinding.list.setVisibility(View.GONE);
            departuresBinding.emptyView.getRoot().setVisibility(View.VISIBLE);

            departureGroups = null;
            stale = false;
        }
    }

    @Override
    public void onResponse(
            ArrivalsAndDeparturesForLocationApiRequest apiRequest,
            TransitResponse<TransitListEntryWithReferences<TransitDepartureGroup>> response) {
        super.onResponse(apiRequest, response);
        final List<TransitDepartureGroup> groups = response.getData().getList();

        departureGroups = groups;
        // A fake response is shown but marked stale, so a following failure replaces it with the
        // empty view.
        stale = response.isFake();

        showDepartures(groups, response.isFake());

        // Each response queues the help overlay through the handler. It appears only if the
        // fragment is active.
        requestRefresh();
    }

    /**
     * Cancels any queued help message and closes the overlay if one is open. The reason string is
     * passed on to the help manager.
     */
    public final void deactivateContext(String reason) {

        updateHandler.removeMessages(MESSAGE_SHOW_HELP);

        MainActivity mainActivity = MainActivity.fromFragment(this);
        if (mainActivity.getHelpManager().isShowing()) {

            mainActivity.getHelpManager().closeOverlay(false, false, reason);
        }
    }

    /**
     * Writes a sample countdown into textView for a departure offsetSeconds from now. It builds a
     * throwaway stop, route, trip and stop time filled with placeholder values and formats them
     * with TransitViewBinder.countdownText. For example, an offset of 300 puts the departure
     * 300000 ms after the adjusted current time.
     */
    public final void showSampleTime(TextView textView, int offsetSeconds, boolean realtime) {

        // The product is computed in int before widening to long. The offsets used by the help
        // overlay are at most 900 seconds, which is far inside that range.
        long offsetMilliseconds = offsetSeconds * 1000;

        long time = DateGeoUtils.currentTimeAdjusted() + offsetMilliseconds;

        TransitStop stop = new TransitStop(
                "TEST",
                "TEST",
                0,
                0,
                "TEST",
                "TEST",
                "0",
                null,
                0,
                null,
                null,
                false,
                new ArrayList<>(),
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );

        TransitRouteStyle routeStyle = new TransitRouteStyle(
                "FFFFFF",
                null,
                null,
                null,
                null
        );

        TransitRoute route = new TransitRoute(
                "TEST",
                null,
                RouteType.BUS,
                null,
                null,
                null,
                null,
                null,
                null,
                routeStyle,
                null,
                null,
                null,
                null,
                null
        );

        TransitTrip trip = new TransitTrip(
                "TEST",
                route,
                "TEST",
                null,
                "TEST",
                null,
                "TEST",
                "0",
                false,
                false,
                null,
                null
        );

        // The time fills one slot every time, and also fills a second slot when realtime is true;
        // otherwise that slot is null. This is how the sample row is told whether it is realtime.
        TransitArrivalDepartureStopTime stopTime = new TransitArrivalDepartureStopTime(
                stop,
                "TEST",
                null,
                time,
                null,
                realtime ? time : null,
                null,
                null,
                trip,
                route,
                new ArrayList<>(),
                null,
                DateGeoUtils.currentDateString()
        );

        textView.setText(TransitViewBinder.countdownText(getContext(), stopTime, offsetSeconds, true, false));
    }

    /**
     * Renders the given groups into the two sections. The cached flag is not read here. Nothing
     * changes on screen when the context has no current location.
     */
    public final void showDepartures(
            List<TransitDepartureGroup> groups,
            boolean cached) {

        removeExpiredTimes(groups);

        // Sets keep each group only once, even when several of its stop times are at favorite
        // stops.
        Set<TransitDepartureGroup> favoriteRouteTimes = new HashSet<>();
        Set<TransitDepartureGroup> favoriteStopTimes = new HashSet<>();

        for (final TransitDepartureGroup group : groups) {

            if (FavoritesManager.getInstance().containsRoute(group.getRoute())) {
                favoriteRouteTimes.add(group);
            }

            for (final TransitArrivalDepartureStopTime time : group.getStopTimes()) {
                final TransitStop stop = time.getStop();
                // Times without a stop cannot match a favorite stop and are skipped.
                if (stop != null && FavoritesManager.getInstance().containsStop(stop)) {
                    favoriteStopTimes.add(group);
                }
            }
        }

        List<TransitDepartureGroup> favoriteTimes = new ArrayList<>();
        List<TransitDepartureGroup> otherTimes = new ArrayList<>(groups);

        // Prefer groups that match both a favorite stop and a favorite route; otherwise take either
        for (final TransitDepartureGroup time : favoriteStopTimes) {

            if (favoriteRouteTimes.contains(time)) {
                favoriteTimes.add(time);
            }
        }

        // Example: group A has a favorite route and group B a favorite stop, and no group has
        // both, so favorites become A and B. If a group C matched both, favorites would be C
        // alone, and A and B would stay in the other list. The fallback runs only when no group is
        // in both sets, so the two sets cannot overlap there and addAll adds no duplicates.
        if (favoriteTimes.isEmpty()) {
            favoriteTimes.addAll(favoriteRouteTimes);
            favoriteTimes.addAll(favoriteStopTimes);
        }

        // Removal uses TransitDepartureGroup equality, so only groups placed in the favorite
        // section are taken out of the further list.
        otherTimes.removeAll(favoriteTimes);

        final LatLng centerP = getBaseContext().getCurrentLatLng();
        // Sorting is by distance unless the preference holds some other value. A missing
        // preference counts as distance.
        final boolean sortByDistance = "distance".equals(App.getInstance().getPreferences().getString("pref_nearby_departures_sorting", "distance"));

        // With no known location, the adapters and visibility keep whatever the last render left.
        if (centerP != null) {

            DepartureComparator comparator = new DepartureComparator(centerP, sortByDistance);

            Collections.sort(favoriteTimes, comparator);
            Collections.sort(otherTimes, comparator);

            favoritesAdapter.setGroups(favoriteTimes);
            furtherAdapter.setGroups(otherTimes);

            if (App.getInstance().getPreferences().getBoolean("favorites_help_closed", false)) {
                departuresBinding.favoriteHelpContainer.setVisibility(View.GONE);
            } else {
                departuresBinding.favoriteHelpContainer.setVisibility(View.VISIBLE);
            }

            // Section headers are set only when there are favorites. With favorites but no other
            // groups, the further header is still set while that section is empty.
            if (!favoriteTimes.isEmpty()) {
                favoritesAdapter.setHeaderText(getString(R.string.favorites_title));
                furtherAdapter.setHeaderText(getString(R.string.nearby_further_departures));
                departuresBinding.list.setVisibility(View.VISIBLE);
                departuresBinding.emptyView.getRoot().setVisibility(View.GONE);
            } else if (!otherTimes.isEmpty()) {
                favoritesAdapter.setHeaderText("");
                furtherAdapter.setHeaderText("");
                departuresBinding.list.setVisibility(View.VISIBLE);
                departuresBinding.emptyView.getRoot().setVisibility(View.GONE);
            } else {
                departuresBinding.list.setVisibility(View.GONE);
                departuresBinding.emptyView.getRoot().setVisibility(View.VISIBLE);
                // While the context is still loading, the empty text shows the no-departures
                // message with the context's minutes-after value and hides the zoom button.
                // Otherwise it asks the user to zoom, and the button opens the nearby map.
                if (getBaseContext().isLoading()) {

                    departuresBinding.emptyView.emptyText.setText(String.format(departuresBinding.emptyView.emptyText.getContext().getString(R.string.no_nearby_departures), String.valueOf(getBaseContext().getMinutesAfter())));
                    departuresBinding.emptyView.zoomButton.setVisibility(View.GONE);
                } else {
                    departuresBinding.emptyView.zoomButton.setVisibility(View.VISIBLE);
                    departuresBinding.emptyView.emptyText.setText(R.string.zoom_to_show_data);
                }
            }
        }
    }

    /**
     * Re-renders the stored groups, which also drops times that have expired since the last
     * render, then posts the next refresh after the app's list refresh interval. Each run posts
     * one new message, so the chain continues until onPause removes the pending one.
     */
    public final void scheduleRefresh() {

        if (departureGroups != null) {
            showDepartures(departureGroups, stale);
        }

        updateHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_DEPARTURES, App.getInstance().getListRefreshInterval());
    }

    /**
     * Does nothing while inactive. Removing before sending leaves at most one help message in the
     * queue.
     */
    public final void requestRefresh() {

        if (!isActive()) {
            return;
        }

        updateHandler.removeMessages(MESSAGE_SHOW_HELP);
        updateHandler.sendEmptyMessage(MESSAGE_SHOW_HELP);
    }

    @Override
    public void onClick(
            View v) {

        // Rows store their data in the view tag. A stop tag opens that stop directly, and a
        // stop-time tag opens its stop when it has one. Any other tag is ignored.
        Object tag = v.getTag();
        if (tag instanceof TransitStop) {
            TransitStop clickedStop = (TransitStop) tag;
            MainActivity.fromFragment(this).openContext(new StopContext(clickedStop));
        } else if (tag instanceof TransitArrivalDepartureStopTime) {
            TransitArrivalDepartureStopTime time = (TransitArrivalDepartureStopTime) tag;
            TransitStop stop = time.getStop();
            if (stop != null) {
                MainActivity.fromFragment(this).openContext(new StopContext(stop));
            }
        }
    }

    /**
     * Created in onCreate, and needed by onResume, onPause, requestRefresh and deactivateContext.
     */
    public UpdateHandler updateHandler;

    @Override
    public void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        updateHandler = new UpdateHandler(this);
    }

    @Override
    public boolean onLongClick(
            View v) {
        Object tag = v.getTag();
        if (tag instanceof TransitArrivalDepartureStopTime) {

            final TransitArrivalDepartureStopTime stopTime = (TransitArrivalDepartureStopTime) tag;

            // Shows the stop time's text in a snackbar and consumes the long click. Long clicks on
            // views with other tags return false, so they are left to other handlers.
            SnackbarUtil.show(getActivity(), TransitViewBinder.stopTimeText(getActivity(), stopTime), -1).show();

            return true;
        }

        return false;
    }

    @Override
    public void onPause() {

        super.onPause();

        // Stops the refresh chain. onResume restarts it with an immediate message, so the
        // countdowns are re-rendered as soon as the fragment comes back.
        updateHandler.removeMessages(MESSAGE_REFRESH_DEPARTURES);
    }

    @Override
    public void onResume() {

        super.onResume();

        updateHandler.sendEmptyMessage(MESSAGE_REFRESH_DEPARTURES);
    }

    @Override
    public boolean hasHelp() {
        return true;
    }

    @Override
    public void showHelp(boolean fromUser) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        if (mainActivity == null) {
            return;
        }
        HelpOverlayManager helpOverlayManager = mainActivity.getHelpManager();

        // The help manager decides, by tag and by whether the user asked, if the overlay should
        // appear now.
        if (!helpOverlayManager.shouldShowHelp(tag, fromUser)) {
            return;
        }

        HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        config.setLayoutId(R.layout.help_nearby_departures);

        // Once the help layout is inflated, the listener fills it with sample content: three
        // countdowns, a route badge built from string resources and a stop icon.
        helpOverlayManager.show(config, tag, new HelpOverlayView.NoOpHelpListener() {
            @Override
            public void onHelpLayoutReady(View contentView) {

                TextView soonest = contentView.findViewById(R.id.soonest);
                TextView sooner = contentView.findViewById(R.id.sooner);
                TextView soon = contentView.findViewById(R.id.soon);

                // The samples are leaving now and in 5 minutes, both realtime, and in 15 minutes,
                // scheduled, so the overlay can show both display styles.
                setTimeText(NearbyDeparturesFragment.this, soonest, 0, true);
                setTimeText(NearbyDeparturesFragment.this, sooner, 5 * 60, true);
                setTimeText(NearbyDeparturesFragment.this, soon, 15 * 60, false);

                final String routeShort = getString(R.string.help_nearby_departures_route_number);
                final String routeTextColor = getString(R.string.help_nearby_departures_route_text_color);
                final String routeColor = getString(R.string.help_nearby_departures_route_color);

                final TransitRouteStyleIcon iconStyle = new TransitRouteStyleIcon(
                        TransitRouteStyleIconType.BOX,
                        routeShort,
                        routeTextColor,
                        false
                );
                final TransitRouteStyle style = new TransitRouteStyle(
                        routeColor,
                        null,
                        iconStyle,
                        App.getInstance().getCacheManager().createDefaultIcon(),
                        null
                );

                final RouteView routeView = contentView.findViewById(R.id.route_container);

                TransitRoute testRoute = new TransitRoute(
                        routeShort,
                        routeShort,
                        RouteType.BUS,
                        routeColor,
                        routeTextColor,
                        null,
                        null,
                        null,
                        null,
                        style,
                        null,
                        routeShort,
                        null,
                        null,
                        null);

                routeView.bindRoute(getString(R.string.help_nearby_departures_route_headsign), Collections.singletonList(testRoute), true, false, true, false);

                TransitStopStyle stopStyle = new TransitStopStyle(
                        Collections.singletonList(getString(R.string.help_nearby_departures_route_color)),
                        null,
                        null
                );

                TransitStop stop = new TransitStop(
                        "TEST",
                        "TEST",
                        0,
                        0,
                        "TEST",
                        "TEST",
                        "0",
                        null,
                        0,
                        null,
                        null,
                        false,
                        new ArrayList<>(),
                        null,
                        null,
                        stopStyle,
                        null,
                        null,
                        null,
                        null
                );

                TextView stopName = contentView.findViewById(R.id.stop_name);
                stopName.setText(getString(R.string.help_nearby_departures_route_stop));

                ImageView icon = contentView.findViewById(R.id.stop_icon);
                // Draws the sample stop's marker bitmap, which is colored from stopStyle's color
                // list.
                Bitmap bitmap = MapMarkerFactory.createStopBitmap(getContext(), stop, null, StopIconSize.CONTENT_NORMAL, false, false, true, false);
                icon.setImageBitmap(bitmap);
            }
        }, fromUser);
    }

    /**
     * Static bridge used by the anonymous help listener to fill a sample countdown.
     */
    public static void setTimeText(NearbyDeparturesFragment nearbyDeparturesFragment, TextView textView, int sampleTimeOffset, boolean realtime) {
        nearbyDeparturesFragment.showSampleTime(textView, sampleTimeOffset, realtime);
    }

    /**
     * Handler that reaches the fragment only through a weak reference, so queued messages do not
     * keep the fragment reachable. Messages that arrive after the fragment has been collected are
     * dropped. It is created in onCreate, so it is bound to that thread's looper.
     */
    public static class UpdateHandler extends Handler {

        public final WeakReference<NearbyDeparturesFragment> activityRef;

        public UpdateHandler(
                NearbyDeparturesFragment fragment) {

            activityRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(
                Message msg) {

            NearbyDeparturesFragment target = activityRef.get();
            if (target == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_REFRESH_DEPARTURES:
                    NearbyDeparturesFragment.refreshDepartures(target);
                    break;
                case MESSAGE_SHOW_HELP:
                    target.showHelp(false);
                    break;
            }
        }
    }

    public static void refreshDepartures(NearbyDeparturesFragment fragment) {

        fragment.scheduleRefresh();
    }

    /**
     * Orders departure groups for both sections. It uses favorite priority when that preference is
     * on, then distance from the given location when sortByDistance is set, then first departure
     * time.
     */
    public static class DepartureComparator implements java.util.Comparator<TransitDepartureGroup> {

        public final LatLng location;
        public final boolean sortByDistance;

        public DepartureComparator(LatLng location, boolean sortByDistance) {
            this.location = location;
            this.sortByDistance = sortByDistance;
        }

        @Override
        public int compare(
                TransitDepartureGroup lhs,
                TransitDepartureGroup rhs) {

            // The preference is read on every comparison, and it defaults to on when missing.
            if (App.getInstance().getPreferences().getBoolean("pref_prioritize_favorite_routes", true)) {
                return compareFavoritesFirst(lhs, rhs);
            } else {
                return compareByTime(lhs, rhs);
            }
        }

        /**
         * Groups with a favorite route or stop come before groups with neither. For example, a
         * favorite group leaving in 10 minutes sorts ahead of a plain one leaving in 2. Two groups
         * that are both favorite, or both not, are ordered by compareByTime.
         */
        public final int compareFavoritesFirst(TransitDepartureGroup lhsDepartures,
                                               TransitDepartureGroup rhsDepartures) {

            boolean lhsFav = hasFavoriteStop(lhsDepartures);
            boolean rhsFav = hasFavoriteStop(rhsDepartures);

            if (lhsFav != rhsFav) {
                return lhsFav ? -1 : 1;
            }

            return compareByTime(lhsDepartures, rhsDepartures);
        }

        /**
         * Returns true when the group's route is a favorite, or, failing that, when any of its
         * stop times has a favorite stop. The loop stops at the first match.
         */
        public final boolean hasFavoriteStop(final TransitDepartureGroup group) {

            boolean fav = FavoritesManager.getInstance().containsRoute(group.getRoute());

            if (!fav) {
                for (TransitArrivalDepartureStopTime time : group.getStopTimes()) {
                    TransitStop stop = time.getStop();
                    if (stop != null && FavoritesManager.getInstance().containsStop(stop)) {
                        fav = true;
                        break;
                    }
                }
            }
            return fav;
        }

        /**
         * Returns the first stop time in list order, or null for an empty group.
         */
        public final TransitArrivalDepartureStopTime firstTime(TransitDepartureGroup group) {

            return group.getStopTimes().isEmpty() ? null : group.getStopTimes().get(0);
        }

        /**
         * Empty groups sort first. Otherwise, when distance sorting is on and both first times
         * have stops, the nearer stop wins; for example, distances of 120 and 80 put rhs first.
         * Equal distances, and the cases where distance is not used, fall back to comparing the
         * first stop times themselves.
         */
        public final int compareByTime(TransitDepartureGroup lhsDepartures,
                                       TransitDepartureGroup rhsDepartures) {

            TransitArrivalDepartureStopTime lhsTime = firstTime(lhsDepartures);
            TransitArrivalDepartureStopTime rhsTime = firstTime(rhsDepartures);

            if (lhsTime == null && rhsTime == null) {
                return 0;
            } else if (lhsTime == null) {
                return -1;
            } else if (rhsTime == null) {
                return 1;
            } else if (sortByDistance && lhsTime.getStop() != null && rhsTime.getStop() != null) {
                double lhsDist = DateGeoUtils.distanceBetween(location, lhsTime.getStop().toLatLng());
                double rhsDist = DateGeoUtils.distanceBetween(location, rhsTime.getStop().toLatLng());
                if (lhsDist != rhsDist) {
                    return lhsDist < rhsDist ? -1 : 1;
                }
            }

            return lhsTime.compareTo(rhsTime);
        }
    }
}
