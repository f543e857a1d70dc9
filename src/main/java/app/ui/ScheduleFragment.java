/*
 * Shows one stop's timetable in a single RecyclerView built from a ConcatAdapter. The rows are a
 * selectable route row, a date header with previous, next, date and filter buttons, and then
 * either an empty message or the hourly departures with a row that shows or hides earlier
 * departures. On activation the fragment subscribes to the stop context's schedule load, and each
 * onResponse rebuilds the route list and calls refreshSchedule. refreshSchedule turns the selected
 * route ids, the stop's saved headsign filter in FilterManager and the hidePrevious flag into
 * rows, and every route, direction or filter change ends there. A date change only sets
 * needsReload, which keeps refreshSchedule idle until the next response clears it.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import app.ui.binding.DeparturesEmptyRowBinding;
import app.ui.binding.ScheduleDateButtonsBinding;
import app.ui.binding.ScheduleEmptyRowBinding;
import app.ui.binding.ShowHidePreviousBinding;
import app.ui.binding.StopScheduleBinding;

import app.dialog.MultiChoiceDialog;

import app.help.SnackbarUtil;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.ScheduleForStopApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteSchedule;
import io.minovo.mobile.api.model.bkk.TransitRouteScheduleForDirection;
import io.minovo.mobile.api.model.bkk.TransitSchedule;
import io.minovo.mobile.api.model.bkk.TransitScheduleGroup;
import io.minovo.mobile.api.model.bkk.TransitScheduleStopTime;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.filter.FilterItem;
import io.minovo.mobile.tbusz.R;

import app.transit.EmptyListAdapter;
import app.transit.ScheduleAdapter;
import app.transit.SelectableRouteAdapter;

import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;

import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import filter.FilterManager;

import java.text.ParseException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ScheduleFragment extends TransitListFragment<StopContext, ScheduleForStopApiRequest, TransitEntryWithReferences<TransitSchedule>>
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener, View.OnLongClickListener {

    // headers
    public ScheduleDateButtonsBinding headerBinding;
    /**
     * Row whose button flips hidePrevious; it is shown through previousAdapter only while the
     * schedule is not empty.
     */
    public ShowHidePreviousBinding previousBinding;

    /**
     * Holds every row adapter. Its order is routes, header, then the empty or previous row, with
     * entryAdapter kept last by refreshSchedule.
     */
    public ConcatAdapter concatAdapter;
    public EmptyListAdapter<ScheduleDateButtonsBinding> headerAdapter;
    public EmptyListAdapter<ShowHidePreviousBinding> previousAdapter;
    public EmptyListAdapter<ScheduleEmptyRowBinding> emptyAdapter;
    public EmptyListAdapter<DeparturesEmptyRowBinding> noEntriesAdapter; // show when the stop has no entries
    public SelectableRouteAdapter routeAdapter;
    public ScheduleAdapter entryAdapter;
    /**
     * Root of this row is used as a TextView for the empty message chosen in refreshSchedule.
     */
    public ScheduleEmptyRowBinding emptyBinding;

    /**
     * Set in onActivate and released in onDeactivate. onDeactivate calls unsubscribe without a
     * null check, so it relies on a prior onActivate.
     */
    public BaseContext.Subscription subscription;
    /**
     * Set by clearSchedule and cleared at the end of onResponse, so only the first response after
     * a reset may auto-select a lone route.
     */
    public boolean autoSelectPending;
    /**
     * True when no saved filter exists and exactly one headsign is available; the filter button
     * then shows a snackbar instead of the dialog.
     */
    public boolean singleDestination;
    /**
     * Headsigns offered in the filter dialog, rebuilt by updateFilterButton. The LinkedHashSet
     * drops duplicates that several selected routes share.
     */
    public final Set<String> filterValues = new LinkedHashSet<>();
    /**
     * Only has an effect on today's service date; see refreshSchedule.
     */
    public boolean hidePrevious;
    /**
     * Last loaded schedule, or null after clearSchedule. collectGroupNames and refreshSchedule
     * read it without their own null check.
     */
    public TransitSchedule schedule;
    /**
     * Set by onDateSet when the date changes and cleared in onResponse; while it is true,
     * refreshSchedule returns without touching the rows.
     */
    public boolean needsReload = false;

    /**
     * The name is a headsign from the filter dialog (collectGroupNames), compared as given against
     * the headsign of the stop time's group.
     */
    public static boolean hasMatch(TransitScheduleStopTime i, String filterName) {
        // A group whose headsign is null never matches, because equals is called on the filter
        // name.
        return filterName.equals(i.getAGroup().getHeadsign());
    }

    /**
     * Callback of MultiChoiceDialog with the chosen headsigns. An empty choice removes any saved
     * filter for the stop. A non-empty choice creates a filter or updates the existing one, and
     * either way stores the currently selected route ids with the headsigns.
     */
    private void saveFilter(List<String> selectedValues) {
        boolean isActive = !selectedValues.isEmpty();
        final String stopId = getBaseContext().getStopId();
        FilterItem currentFilterItem = FilterManager.getInstance().findFilterByStopId(stopId);
        // Copied so the stored filter does not share the context's live route id set.
        ArrayList<String> selectedRoutes = new ArrayList<>(getBaseContext().getRouteIds());

        if (isActive && currentFilterItem == null) {
            FilterItem item = new FilterItem(stopId, selectedRoutes, selectedValues);
            FilterManager.getInstance().addFilter(item);
        } else {
            if (isActive) {
                currentFilterItem.setSelectedRoutes(selectedRoutes);
                currentFilterItem.setSelectedHeadsigns(selectedValues);
                FilterManager.getInstance().updateFilter(currentFilterItem);
            } else if (currentFilterItem != null) {
                FilterManager.getInstance().removeFilter(currentFilterItem);
            }
        }

        // The button icon and the rows both depend on whether a filter now exists.
        updateFilterButton();
        refreshSchedule();
    }

    @NonNull
    public static ScheduleFragment newInstance(@NonNull String contextId) {
        ScheduleFragment fragment = new ScheduleFragment();
        // The context id is attached to the fragment by ContextFragment, and getBaseContext later
        // resolves it.
        ContextFragment.withContextId(fragment, contextId);
        return fragment;
    }

    @Override
    public void onActivate(boolean detached, boolean passive) {
        super.onActivate(detached, passive);
        // Passes the last response timestamp, presumably so the load can compare against what is
        // already shown; the response comes back through onResponse.
        subscription = getBaseContext().loadSchedule(this, getLastResponseTimestamp());
        // Rerenders from the schedule already held, if any; refreshSchedule returns early when no
        // routes are loaded.
        refreshSchedule();
    }

    @Override
    public void onDeactivate(boolean detach) {
        super.onDeactivate(detach);
        // Nulled afterwards so onContentReset skips the cancel while inactive.
        subscription.unsubscribe();
        subscription = null;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StopScheduleBinding rootBinding = StopScheduleBinding.inflate(inflater, container, false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Item prefetch is turned off for this list.
        layoutManager.setItemPrefetchEnabled(false);
        rootBinding.scheduleList.setLayoutManager(layoutManager);

        routeAdapter = new SelectableRouteAdapter(requireActivity(), this, this);

        // Inflated against the list so it gets the list's layout params, but not attached;
        // EmptyListAdapter shows it as a row.
        headerBinding = ScheduleDateButtonsBinding.inflate(inflater, rootBinding.scheduleList, false);
        headerBinding.dateButton.setOnClickListener(this);
        headerBinding.prevDateButton.setOnClickListener(this);
        headerBinding.nextDateButton.setOnClickListener(this);
        headerBinding.filterButton.setOnClickListener(this);

        // Inflated with no parent, unlike the other row bindings.
        previousBinding = ShowHidePreviousBinding.inflate(inflater);
        previousBinding.showHidePreviousButton.setOnClickListener(this);

        entryAdapter = new ScheduleAdapter(getActivity(), this, this);
        emptyBinding = ScheduleEmptyRowBinding.inflate(inflater, rootBinding.scheduleList, false);

        DeparturesEmptyRowBinding noEntriesBinding = DeparturesEmptyRowBinding.inflate(inflater, rootBinding.scheduleList, false);
        // This shared empty-row layout has a zoom button that is not used on this screen.
        noEntriesBinding.zoomButton.setVisibility(View.GONE);
        noEntriesBinding.emptyText.setText(R.string.stop_schedules_no_entries);

        concatAdapter = new ConcatAdapter();
        headerAdapter = new EmptyListAdapter<>(headerBinding);
        emptyAdapter = new EmptyListAdapter<>(emptyBinding);
        // The previous-departures row is added and removed only by refreshSchedule and
        // clearSchedule.
        previousAdapter = new EmptyListAdapter<>(previousBinding, true);
        noEntriesAdapter = new EmptyListAdapter<>(noEntriesBinding);

        // Initial order is routes, header, empty, entries; clearSchedule below removes the empty
        // row again until a render needs it.
        concatAdapter.addAdapter(routeAdapter);
        concatAdapter.addAdapter(headerAdapter);
        concatAdapter.addAdapter(emptyAdapter);
        concatAdapter.addAdapter(entryAdapter);
        rootBinding.scheduleList.setAdapter(concatAdapter);

        updateFilterButton();
        // Puts the adapters and flags into the unloaded state before any response arrives.
        clearSchedule();

        return rootBinding.getRoot();
    }

    @Override
    public void onContentReset() {
        if (subscription != null) {
            // Cancels rather than unsubscribes, so the subscription field stays set for
            // onDeactivate.
            subscription.cancel();
        }
    }

    @Nullable
    public final FilterItem getFilterItem() {
        // Looks up the saved filter by stop id on each call, so every caller sees changes made by
        // saveFilter or toggleRoute at once.
        return FilterManager.getInstance().findFilterByStopId(getBaseContext().getStopId());
    }

    @Override
    public void onResponse(@NonNull ScheduleForStopApiRequest request, @NonNull TransitResponse<TransitEntryWithReferences<TransitSchedule>> payload) {
        super.onResponse(request, payload);

        // Routes are the union of the stop's own routes and those that have schedule entries; the
        // HashSet removes routes present in both.
        schedule = payload.getData().getEntry();
        Set<TransitRoute> routes = new HashSet<>(schedule.getStop().getRoutes());
        for (TransitRouteSchedule routeSchedule : schedule.getSchedules()) {
            routes.add(routeSchedule.getRoute());
        }
        // Taken out first so that, in the non-empty branch, it is added again after the header; in
        // the empty branch it stays out.
        concatAdapter.removeAdapter(entryAdapter);
        routeAdapter.setRoutesWithSelection(routes, getBaseContext().getRouteIds());
        // Example: a stop served by one route, with nothing selected and no saved filter, gets
        // that route selected on the first response after clearSchedule.
        if (autoSelectPending && routes.size() == 1 && getBaseContext().getRouteIds().isEmpty() && getFilterItem() == null) {
            toggleRoute(routes.iterator().next().getId());
        }
        // Cleared before refreshSchedule below so the new response can render.
        needsReload = false;
        if (routes.isEmpty()) {
            // clearSchedule also empties the route list and sets autoSelectPending, which the last
            // line of this method then clears again.
            clearSchedule();
            concatAdapter.removeAdapter(headerAdapter);
            concatAdapter.addAdapter(noEntriesAdapter);
        } else {
            concatAdapter.addAdapter(entryAdapter);
            // The header shows the date carried by the response, not the one requested.
            updateDateHeader(schedule.getIType());
            refreshSchedule();
        }
        updateFilterButton();
        autoSelectPending = false;
    }

    /**
     * Adds the offset to the current schedule date and asks App whether the result is an allowed
     * date; updateDateHeader uses it to show or hide the arrows.
     */
    public final boolean canShiftDate(int dayDeltaRaw) {
        final Calendar dateCalendar = createCalendar();
        dateCalendar.add(Calendar.DAY_OF_MONTH, dayDeltaRaw);
        return App.getInstance().isDateInRange(new Date(dateCalendar.getTimeInMillis()));
    }

    /**
     * Example: for a schedule date of the 31st with an offset of +1, Calendar rolls over to the
     * 1st of the next month, and onDateSet receives that year, month and day with a null picker.
     */
    public final void shiftDate(int dayDeltaRaw) {
        if (dayDeltaRaw == 0) {
            return;
        }
        final Calendar dateCalendar = createCalendar();
        dateCalendar.add(Calendar.DAY_OF_MONTH, dayDeltaRaw);
        onDateSet(null, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Works like a group toggle. If exactly the routes that have this direction are selected, all
     * of them are deselected. Otherwise the missing ones are selected. Example: selected {A, B},
     * direction routes {A, C}: A is kept, C is toggled on, giving {A, B, C}. From {A, B, C}, A and
     * C are toggled off, leaving {B}.
     */
    public final void toggleDirection(int directionId) {
        //toggle routes which are matching to this direction id
        final Set<String> selectedRoutes = routeAdapter.getSelectedIds();
        Set<String> applyToggleRoutes = new HashSet<>(selectedRoutes);
        // With no schedule the route set is empty, so nothing matches and nothing is toggled.
        final Set<TransitRoute> routes = schedule != null ? new HashSet<>(schedule.getStop().getRoutes()) : new HashSet<>();
        final Set<String> targetFilterRoutes = new HashSet<>();
        for (TransitRoute route : routes) {
            // The direction id arrives as an int from the view tag and is compared as a string
            // with each direction of the route's schedules.
            if (schedule.getSchedules().stream().anyMatch(s -> s.getRoute().getId().equals(route.getId()) && s.getDirections().stream().anyMatch(d -> String.valueOf(directionId).equals(d.getDirectionId())))) {
                targetFilterRoutes.add(route.getId());
            }
        }
        // applyToggleRoutes ends as the selected routes that carry this direction.
        for (String selectedRoute : selectedRoutes) {
            if (!targetFilterRoutes.contains(selectedRoute)) {
                applyToggleRoutes.remove(selectedRoute);
            }
        }
        final Set<String> toggleRoutes = new HashSet<>();
        if (applyToggleRoutes.equals(targetFilterRoutes)) {
            toggleRoutes.addAll(applyToggleRoutes);
        } else {
            toggleRoutes.addAll(targetFilterRoutes);
            toggleRoutes.removeAll(applyToggleRoutes);
        }
        for (String toggle : toggleRoutes) {
            // Each toggleRoute removes any saved filter and rerenders once per route.
            toggleRoute(toggle);
        }
        updateFilterButton();
    }

    /**
     * Starts from the current time, so if the stored date fails to parse the calendar stays at now
     * and only the error is logged.
     */
    public final Calendar createCalendar() {
        final Calendar dateCalendar = Calendar.getInstance();
        try {
            dateCalendar.setTime(DateGeoUtils.parseDate(getBaseContext().getScheduleDate()));
        } catch (ParseException e) {
            Log.e(getClass().getSimpleName(), "Failed to parse date: " + getBaseContext().getScheduleDate());
        }
        return dateCalendar;
    }

    /**
     * Only place that fills the entry rows. It applies the saved filter's routes to the selection,
     * builds hour groups for the selected routes, drops stop times whose headsign is outside the
     * filter, and then shows either the entries with the previous row or the empty message. Its
     * early return also covers the case where no schedule has been loaded.
     */
    public final void refreshSchedule() {
        // no schedule to start from
        if (needsReload || routeAdapter.getItemCount() == 0) {
            return;
        }
        FilterItem filterItem = getFilterItem();
        if (filterItem != null) {
            LinkedHashSet<String> routeFilter = new LinkedHashSet<>(filterItem.getSelectedRoutes());
            // A saved filter overrides the current selection, so the routes stored with it become
            // selected again.
            getBaseContext().setRouteIds(routeFilter);
            routeAdapter.setSelectedIds(routeFilter);
        }
        final TransitSchedule.RouteSchedule schedules;
        final List<TransitSchedule.HourSchedule> scheduleList;
        final boolean isToday = TransitViewBinder.isToday(schedule.getIType().getTime());
        // True when the response holds no route schedules.
        final boolean selectedAll = schedule.getSchedules().isEmpty();
        // don't try to render if selectedAll, or empty selections
        boolean empty = selectedAll || getBaseContext().getRouteIds().isEmpty();
        if (!empty) {
            // Earlier departures are hidden only for today's service date and while hidePrevious
            // is set.
            schedules = schedule.buildRouteSchedule(getBaseContext().getRouteIds(), isToday && hidePrevious);
            // These lists are pruned in place below when a filter is active.
            scheduleList = schedules.getSchedules();
            if (filterItem != null) {
                // Go through the schedule list in reverse order, removing stop times without a group ID in the filter and hours left without stop times
                for (int i = scheduleList.size() - 1; i >= 0; i--) {
                    final TransitSchedule.HourSchedule item = scheduleList.get(i);
                    for (int x = item.getStopTimes().size() - 1; x >= 0; x--) {
                        final TransitScheduleStopTime stopTime = item.getStopTimes().get(x);
                        boolean hasMatch = filterItem.getSelectedHeadsigns().stream().anyMatch(f -> hasMatch(stopTime, f));
                        if (!hasMatch) {
                            item.getStopTimes().remove(stopTime);
                        }
                    }
                    if (item.getStopTimes().isEmpty()) {
                        scheduleList.remove(item);
                    }
                }
            }
            // If every departure of the day was hidden as earlier, the list is treated as
            // non-empty so the previous row stays and the hidden departures can still be shown.
            empty = scheduleList.isEmpty() && !schedules.getHasHiddenDeparture();
        } else {
            schedules = null;
            scheduleList = null;
        }

        if (empty) {
            final TextView emptyText = emptyBinding.getRoot();
            final CharSequence emptyMessage;
            int numRouteIds = getBaseContext().getRouteIds().size();

            if (numRouteIds == 0) {
                emptyMessage = getText(R.string.stop_emptyRoutes);
            } else {
                // check if the date is certainly outside the schedule
                final App app = (App) requireActivity().getApplication();
                final Date minDate = app.getDataStartDate();
                final Date maxDate = app.getDataEndDate();
                // The uncertain message is chosen when the app has no data range or the schedule
                // date falls outside it; inside the range the plain empty message is used. Both
                // are plurals keyed by the number of selected routes.
                if (minDate == null || maxDate == null || schedule.getIType().compareTo(maxDate) > 0 || schedule.getIType().compareTo(minDate) < 0) {
                    emptyMessage = getResources().getQuantityString(R.plurals.stopS_uncertainEmptySchedule, numRouteIds);
                } else {
                    emptyMessage = getResources().getQuantityString(R.plurals.stop_emptySchedule, numRouteIds);
                }
            }
            emptyText.setText(emptyMessage);
            entryAdapter.setSchedules(Collections.emptyList());
            // ConcatAdapter ignores adding an adapter it already holds, so these add and remove
            // calls can run on every render.
            concatAdapter.addAdapter(emptyAdapter);
            concatAdapter.removeAdapter(previousAdapter);
        } else {
            entryAdapter.setSchedules(scheduleList);
            concatAdapter.addAdapter(previousAdapter);
            concatAdapter.removeAdapter(emptyAdapter);
        }
        // Removing and adding again moves the entries to the end, after whichever of the empty or
        // previous rows was just added.
        concatAdapter.removeAdapter(entryAdapter);
        concatAdapter.addAdapter(entryAdapter);
    }

    /**
     * Resets to the unloaded state, so the next load can auto-select a route again and starts with
     * earlier departures hidden.
     */
    public final void clearSchedule() {
        schedule = null;
        autoSelectPending = true;
        hidePrevious = true;
        needsReload = false;
        // Clearing the route rows makes refreshSchedule return early until the next response fills
        // them.
        routeAdapter.setRoutes(Collections.emptyList());
        entryAdapter.setSchedules(Collections.emptyList());
        concatAdapter.removeAdapter(emptyAdapter);
        concatAdapter.removeAdapter(previousAdapter);
    }

    public final void showDatePicker() {
        final Calendar dateCalendar = createCalendar();
        final int year = dateCalendar.get(Calendar.YEAR);
        final int month = dateCalendar.get(Calendar.MONTH);
        final int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        final DatePicker datePicker = dialog.getDatePicker();
        final App app = (App) requireActivity().getApplication();
        // The picker is only bounded where App reports a bound; a null bound leaves that side
        // open.
        final Date minDate = app.getMinAllowedDate();
        final Date maxDate = app.getMaxAllowedDate();
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        dialog.show();
    }

    public final void showFilterDialog() {
        final FilterItem filterItem = getFilterItem();

        // Offered headsigns are sorted in natural String order, whatever order they were collected
        // in.
        List<String> values = filterValues.stream().sorted().collect(Collectors.toList());

        // Previously saved headsigns start out checked.
        List<String> selectedValues = filterItem != null ? filterItem.getSelectedHeadsigns() : new LinkedList<>();

        MultiChoiceDialog alert = MultiChoiceDialog.newInstance(values, selectedValues, this::saveFilter);

        alert.setTargetFragment(this, 0);
        // The tag must match the lookup in onCreate, which reattaches saveFilter after the dialog
        // is rebuilt.
        alert.show(getParentFragmentManager(), "settingsDialog");
    }

    /**
     * Any route change first drops the stop's saved filter, since that filter stores the route set
     * it was made with. It then flips the route in the context's id set, which is changed in
     * place, and rerenders.
     */
    public final void toggleRoute(String routeId) {
        FilterItem filterItem = getFilterItem();

        // remove filters if they exist
        if (filterItem != null) {
            FilterManager.getInstance().removeFilter(filterItem);
        }

        final Set<String> routeIds = getBaseContext().getRouteIds();
        if (routeIds.contains(routeId)) {
            routeIds.remove(routeId);
        } else {
            routeIds.add(routeId);
        }
        routeAdapter.setSelectedIds(routeIds);
        refreshSchedule();
    }

    @Override
    public void onClick(@NonNull View view) {
        // Fixed buttons are matched by view id first; rows from the route and schedule adapters
        // are then told apart by the type of their tag.
        if (view.getId() == R.id.fragment_schedule_date) {
            showDatePicker();
        } else if (view.getId() == R.id.fragment_schedule_prev_date) {
            shiftDate(-1);
            // shiftDate only updates the date header, so the filter button is refreshed here.
            updateFilterButton();
        } else if (view.getId() == R.id.fragment_schedule_next_date) {
            shiftDate(+1);
            updateFilterButton();
        } else if (view.getId() == R.id.button_show_hide_previous) {
            hidePrevious = !hidePrevious;
            updatePreviousButton();
            refreshSchedule();
        } else if (view.getId() == R.id.fragment_schedule_filter) {
            // With a single headsign there is nothing to choose, so a hint is shown instead of the
            // dialog.
            if (singleDestination) {
                SnackbarUtil.showResource(getContext(), R.string.filter_only_one_destination, Snackbar.LENGTH_SHORT).show();
            } else {
                showFilterDialog();
            }
        } else if (view.getTag() instanceof Integer) {
            toggleDirection((Integer) view.getTag());
        } else if (view.getTag(R.id.route) instanceof TransitRoute) {
            toggleRoute(((TransitRoute) view.getTag(R.id.route)).getId());
            updateFilterButton();
        } else if (view.getTag() instanceof TransitScheduleStopTime) {
            TransitScheduleStopTime stopTime = (TransitScheduleStopTime) view.getTag();
            // Opens the trip of the tapped departure on its own service date.
            MainActivity.fromFragment(this).openContext(new TripContext(stopTime.getTripId(), stopTime.getServiceDate()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A filter dialog that the system rebuilt reports its choice here again.
        MultiChoiceDialog filterDialog = (MultiChoiceDialog) getParentFragmentManager().findFragmentByTag("settingsDialog");
        if (filterDialog != null) {
            filterDialog.setListener(this::saveFilter);
        }
    }

    @Override
    public void onDateSet(@Nullable DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only year, month and day are set; the time of day stays at now, and only the formatted
        // date string is used for comparison and storage.
        final Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.set(Calendar.YEAR, year);
        dateCalendar.set(Calendar.MONTH, month);
        dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        final Date date = new Date(dateCalendar.getTimeInMillis());
        final String newDate = DateGeoUtils.formatDate(date);

        // Picking the date already shown does not reload; the header is still updated below.
        if (!getBaseContext().getScheduleDate().equals(newDate)) {
            getBaseContext().setScheduleDate(newDate);
            needsReload = true;
            concatAdapter.removeAdapter(emptyAdapter);
            concatAdapter.removeAdapter(previousAdapter);
            // Old rows are cleared at once, and refreshSchedule stays idle until the new response
            // arrives.
            entryAdapter.setSchedules(Collections.emptyList());
            // Only dates other than today are logged as an event.
            if (!getBaseContext().getScheduleDate().equals(DateGeoUtils.currentDateString())) {
                MainActivity.fromFragment(this).logEvent("scheduleDate", getBaseContext().getScheduleDate());
            }
        }
        updateDateHeader(date);
    }

    public final void updateDateHeader(Date date) {
        headerBinding.dateButton.setText(TransitViewBinder.relativeDayLabel(getActivity(), date));
        // INVISIBLE keeps the arrow's space, so the date button does not shift when an arrow
        // hides.
        headerBinding.prevDateButton.setVisibility(canShiftDate(-1) ? View.VISIBLE : View.INVISIBLE);
        headerBinding.nextDateButton.setVisibility(canShiftDate(+1) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With no route selected the button is disabled. Otherwise the headsigns of the stop's
     * selected routes, plus any saved in the filter, become filterValues. The icon shows the
     * filter as used, available when there are two or more values, or disabled. Example: one
     * headsign and no filter gives the disabled icon, an enabled button and singleDestination
     * true.
     */
    public final void updateFilterButton() {
        final MaterialButton filterButton = headerBinding.filterButton;
        if (getBaseContext().getRouteIds().isEmpty()) {
            singleDestination = false;
            filterButton.setIconResource(R.drawable.filter_disabled);
            filterButton.setEnabled(false);
        } else {
            filterValues.clear();
            if (schedule != null) {
                // Iterates the context's stop routes, but reads group names from the loaded
                // schedule through collectGroupNames.
                for (TransitRoute route : getBaseContext().getStop().getRoutes()) {
                    if (getBaseContext().getRouteIds().contains(route.getId())) {
                        filterValues.addAll(collectGroupNames(route));
                    }
                }
            }
            FilterItem filterItem = getFilterItem();
            if (filterItem != null && !filterItem.getSelectedHeadsigns().isEmpty()) {
                // Keeps saved headsigns selectable even when the current schedule no longer lists
                // them.
                filterValues.addAll(filterItem.getSelectedHeadsigns());
            }
            int drawableId = R.drawable.filter_disabled;
            if (filterItem != null) {
                drawableId = R.drawable.filter_used;
            } else if (filterValues.size() > 1) {
                drawableId = R.drawable.filter;
            }
            filterButton.setIconResource(drawableId);
            filterButton.setEnabled(filterValues.size() >= 1);

            singleDestination = filterItem == null && filterValues.size() == 1;
        }
    }

    /**
     * Collects every group headsign across all directions of the route's schedules, without
     * repeats and in first-seen order; it reads the schedule field, which must be loaded.
     */
    public final LinkedHashSet<String> collectGroupNames(TransitRoute route) {
        final LinkedHashSet<String> result = new LinkedHashSet<>();
        for (TransitRouteSchedule schedule : schedule.getSchedules()) {
            if (route.getId().equals(schedule.getRoute().getId())) {
                for (TransitRouteScheduleForDirection schedules : schedule.getDirections()) {
                    for (TransitScheduleGroup groupInfo : schedules.getGroups().values()) {
                        result.add(groupInfo.getHeadsign());
                    }
                }
            }
        }
        return result;
    }

    public final void updatePreviousButton() {
        // Label and icon describe the action the next tap performs, not the current state.
        previousBinding.showHidePreviousButton.setText(hidePrevious ? R.string.schedule_show_previous : R.string.schedule_hide_previous);
        previousBinding.showHidePreviousButton.setIconResource(hidePrevious ? R.drawable.ic_action_expand : R.drawable.ic_action_collapse);
    }

    @Override
    public boolean onLongClick(@NonNull View view) {
        // Long-press on a route lists one line per headsign, such as the short name followed by ▷
        // and the headsign.
        if (view.getTag() instanceof TransitRoute) {
            final TransitRoute route = (TransitRoute) view.getTag();
            AbstractCollection<String> headsigns = collectGroupNames(route);
            SpannableStringBuilder description = new SpannableStringBuilder();
            for (String headsign : headsigns) {
                if (description.length() > 0) {
                    description.append("\n");
                }
                description.append(route.getShortName()).append(" ▷ ").append(headsign);
            }
            // fallback, if route has no groups defined
            if (description.length() == 0) {
                // Replaces the " | " separators in the route description with " / ".
                description.append(route.getShortName()).append(" ").append(route.getDescription().replace(" | ", " / "));
            }
            // Several headsigns get the long duration so they can be read.
            SnackbarUtil.show(getActivity(), description, headsigns.size() > 1 ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
            return true;
        } else if (view.getTag() instanceof TransitScheduleStopTime) {
            // For a departure, shows the route, its stop headsign and the stop time text appended
            // by TransitViewBinder.
            final TransitScheduleStopTime stopTime = (TransitScheduleStopTime) view.getTag();
            final SpannableStringBuilder description = new SpannableStringBuilder()
                    .append(stopTime.getRoute().getShortName())
                    .append(" ▷ ")
                    .append(stopTime.getStopHeadsign())
                    .append("\n");
            TransitViewBinder.appendStopTime(getActivity(), stopTime, description);
            SnackbarUtil.show(getActivity(), description, Snackbar.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
