/*
 * Shows one planned trip itinerary as a scrolling list and lets the user step to earlier or later
 * alternatives of it. renderItinerary rebuilds a ConcatAdapter from optional notice rows, a
 * separator and the ItineraryAdapter rows. It then re-opens any legs flagged to show intermediate
 * stops and fills the earlier/later buttons from the shared ItineraryContext. onActivate must run
 * first, because it creates the ConcatAdapter, and it renders once per view as tracked by bound,
 * which onCreateView resets. Item clicks open trip, stop or alert contexts through MainActivity or
 * move the map to a leg's bounds, and patternId and itineraryIndex survive recreation through the
 * saved state.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;

import app.ui.binding.ItineraryFragmentBinding;
import app.ui.binding.ItineraryPatternButtonsBinding;
import app.ui.binding.ItinerarySeparateTicketBinding;
import app.ui.binding.ItineraryWalkLimitBinding;

import app.util.DateGeoUtils;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.trip_plan.TransitItinerary;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.AlertListContext;
import io.minovo.mobile.context.ItineraryContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.tbusz.R;

import app.transit.ItineraryAdapter;
import app.transit.EmptyListAdapter;

import app.transit.render.RenderItem;
import app.transit.render.IntermediateStopsLegRenderItem;
import app.transit.render.LegLegRenderItem;
import app.transit.render.PlaceLegRenderItem;

import app.ui.listener.AlertsListener;
import app.ui.listener.ItemClickListener2;

import app.fragment.ContextFragment;

import java.util.ArrayList;
import java.util.List;

public class ItineraryFragment extends ContextFragment<ItineraryContext> {
    public ItineraryFragmentBinding binding;
    public TransitItinerary itinerary;
    /**
     * Position of this itinerary in the context's itinerary list; it is passed to setPosition and
     * used to fetch the itinerary again after recreation.
     */
    public int itineraryIndex;
    /**
     * Signed offset of the alternative shown, handed to selectLeg and setPosition; the earlier and
     * later buttons move it by one in a direction that depends on arriveBy.
     */
    public int patternId = 0;
    public ItineraryAdapter itinerariesAdapter;
    public ConcatAdapter adapter;

    /**
     * True once the current view has been rendered, so repeated onActivate calls do not rebuild
     * the list; onCreateView resets it for each new view.
     */
    public boolean bound;

    public ItineraryFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * For an arrive-by plan the earlier alternative is one step up in patternId, otherwise one
     * step down, e.g. a depart-at plan at patternId 0 goes to -1; the list is then rebuilt for the
     * chosen itinerary.
     */
    private void onEarlierClicked(TransitItinerary selectedItinerary, View view) {
        itinerary = selectedItinerary;
        if (getBaseContext().getPlanRequest().getArriveBy())
            patternId++;
        else
            patternId--;
        renderItinerary();
    }

    /**
     * Mirror of onEarlierClicked: arrive-by plans step patternId down and depart-at plans step it
     * up.
     */
    private void onLaterClicked(TransitItinerary selectedItinerary, View view) {
        itinerary = selectedItinerary;
        if (getBaseContext().getPlanRequest().getArriveBy())
            patternId--;
        else
            patternId++;
        renderItinerary();
    }

    public static ItineraryFragment newInstance(String contextId, TransitItinerary i, int index) {
        ItineraryFragment fragment = new ItineraryFragment();
        fragment.itinerary = i;
        withContextId(fragment, contextId);
        fragment.itineraryIndex = index;
        return fragment;
    }

    @Override
    public void onActivate(boolean isNewContext, boolean isPageChanged) {
        // Reports this page's index and pattern to the shared context ahead of the parent's
        // activation.
        getBaseContext().setPosition(itineraryIndex, patternId, isPageChanged);
        super.onActivate(isNewContext, isPageChanged);

        // The ConcatAdapter is created only here, so renderItinerary and clearAdapters depend on
        // an activation having happened first.
        if (!bound && itinerary != null) {
            adapter = new ConcatAdapter();
            renderItinerary();
        }
    }

    @Override
    public void onDeactivate(boolean isPageChanged) {
        super.onDeactivate(isPageChanged);
    }

    public final void clearAdapters() {
        // Removes every child adapter so each render starts from an empty list.
        for (RecyclerView.Adapter<?> a : adapter.getAdapters()) {
            adapter.removeAdapter(a);
        }
    }

    /**
     * Re-applies the expanded state after a rebuild: each intermediate-stops row whose leg is
     * flagged to show its stops gets them inserted by toggleSection.
     */
    public final void expandAll() {
        for (RenderItem i : itinerariesAdapter.getItems()) {
            if (i instanceof IntermediateStopsLegRenderItem) {
                IntermediateStopsLegRenderItem s = (IntermediateStopsLegRenderItem) i;
                if (s.getLeg().getShowIntermediateStops())
                    toggleSection(s);
            }
        }
    }

    /**
     * One alert opens it directly, tied to this context's id; several open a list of alerts; an
     * empty list does nothing.
     */
    public final void showAlerts(List<TransitAlert> alerts) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        if (alerts.size() == 1) {
            mainActivity.openContext(new AlertContext(getBaseContext().getId(), alerts.get(0)));
        } else if (alerts.size() > 1) {
            mainActivity.openContext(new AlertListContext(alerts));
        }
    }

    public void onItemClicked(RenderItem item) {
        // Clicks arriving while the fragment is not resumed are ignored.
        if (!isResumed()) {
            // Drop the click
            return;
        }

        if (item instanceof LegLegRenderItem) {
            LegLegRenderItem leg = (LegLegRenderItem) item;
            // Legs with a trip open its details for the service date; legs without one only move
            // the map to the leg's bounds.
            if (leg.getTrip() != null)
                MainActivity.fromFragment(this).openContext(new TripContext(leg.getTrip(), leg.getServiceDate()));
            else
                showBounds(leg.getBounds());
        }
        if (item instanceof PlaceLegRenderItem) {
            PlaceLegRenderItem place = (PlaceLegRenderItem) item;
            // Places with a stop of a known location type open the stop; any other place moves the
            // map to its bounds.
            if (place.getStop() != null && !place.getStop().isUnknownLocationType())
                MainActivity.fromFragment(this).openContext(new StopContext(place.getStop()));
            else
                showBounds(place.getBounds());
        }
        if (item instanceof IntermediateStopsLegRenderItem) {
            IntermediateStopsLegRenderItem s = (IntermediateStopsLegRenderItem) item;
            // The flag is flipped before toggleSection, which expands or collapses according to
            // the new value.
            s.getLeg().setShowIntermediateStops(!s.getLeg().getShowIntermediateStops());
            toggleSection(s);
        }
    }

    public final void renderItinerary() {
        // Old rows are removed first, since this runs again on every earlier/later click.
        clearAdapters();

        ItemClickListener2<RenderItem> itemClickListener = this::onItemClicked;
        AlertsListener alertsListener = this::showAlerts;

        itinerariesAdapter = new ItineraryAdapter(
                getActivity(),
                itinerary.getExtract(),
                getBaseContext().getPlanRequest(),
                itemClickListener,
                alertsListener);

        boolean isComplete = getBaseContext().isResultComplete();
        ItineraryPatternButtonsBinding buttonsBinding = binding.rowPatternSelector;

        // Notice rows come first, in order: the walk-limit notice, then the separate-ticket
        // notice, each added only when the itinerary flags it. The separator and the itinerary
        // rows follow them.
        if (itinerary.getWalkLimitExceeded()) {
            ItineraryWalkLimitBinding walkLimitBinding = ItineraryWalkLimitBinding.inflate(getLayoutInflater(), binding.fragmentItineraryList, false);
            adapter.addAdapter(new EmptyListAdapter<>(walkLimitBinding));
        }

        if (itinerary.getNotAllTicketsAvailable()) {
            ItinerarySeparateTicketBinding ticketBinding = ItinerarySeparateTicketBinding.inflate(getLayoutInflater(), binding.fragmentItineraryList, false);
            adapter.addAdapter(new EmptyListAdapter<>(ticketBinding));
        }

        // The earlier/later buttons appear only when the context has alternatives and its result
        // is complete.
        if (getBaseContext().hasAlternatives() && isComplete) {
            // Buttons
            buttonsBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            buttonsBinding.getRoot().setVisibility(View.GONE);
        }

        adapter.addAdapter(new EmptyListAdapter<>(binding.separator));
        adapter.addAdapter(itinerariesAdapter);
        binding.fragmentItineraryList.setAdapter(adapter);

        expandAll();

        binding.progressBar.setVisibility(View.GONE);
        binding.fragmentItineraryList.setVisibility(View.VISIBLE);
        bound = true;

        // selectLeg moves the context to patternId before its next and previous itineraries are
        // read for the buttons.
        getBaseContext().selectLeg(patternId);

        // The earlier button takes the context's next leg. Its start time in milliseconds is
        // divided by 1000 for formatShortTime, so 1700000000000 becomes 1700000000 seconds.
        TransitItinerary earlierItinerary = getBaseContext().getNextLeg();
        if (earlierItinerary != null) {
            buttonsBinding.itineraryPatternEarlier.setEnabled(true);
            MaterialButton earlier = buttonsBinding.itineraryPatternEarlier;
            earlier.setText(earlier.getContext().getString(R.string.itinerary_pattern_earlier, DateGeoUtils.formatShortTime(earlierItinerary.getStartTime().getTime() / 1000L)));
            buttonsBinding.itineraryPatternEarlier.setOnClickListener(click -> onEarlierClicked(earlierItinerary, click));
        } else {
            buttonsBinding.itineraryPatternEarlier.setEnabled(false);
            MaterialButton earlier = buttonsBinding.itineraryPatternEarlier;
            earlier.setText(earlier.getContext().getString(R.string.itinerary_pattern_earlier, ""));
        }

        // The later button takes the context's previous leg and is filled the same way as the
        // earlier one.
        TransitItinerary laterItinerary = getBaseContext().getPreviousLeg();
        if (laterItinerary != null) {
            buttonsBinding.itineraryPatternLater.setEnabled(true);
            buttonsBinding.itineraryPatternLater.setText(buttonsBinding.itineraryPatternLater.getContext().getString(R.string.itinerary_pattern_later, DateGeoUtils.formatShortTime(laterItinerary.getStartTime().getTime() / 1000L)));
            buttonsBinding.itineraryPatternLater.setOnClickListener(click -> onLaterClicked(laterItinerary, click));
        } else {
            buttonsBinding.itineraryPatternLater.setEnabled(false);
            buttonsBinding.itineraryPatternLater.setText(binding.rowPatternSelector.itineraryPatternLater.getContext().getString(R.string.itinerary_pattern_later, ""));
        }
    }

    /**
     * Works on a copy of the adapter's items and then replaces them. Expanding inserts the leg's
     * intermediate stops right after the clicked row, so a row at index 3 gets them from index 4
     * on. Collapsing removes every item equal to one of those stops.
     */
    public final void toggleSection(IntermediateStopsLegRenderItem item) {
        LegLegRenderItem leg = item.getLeg();
        List<RenderItem> items = new ArrayList<>(itinerariesAdapter.getItems());

        if (leg.getShowIntermediateStops()) {
            // Expand the place list with the stops
            int start = items.indexOf(item) + 1;
            items.addAll(start, leg.getIntermediateStops());
        } else {
            // Collapse the place list with the stops
            items.removeAll(leg.getIntermediateStops());
        }

        itinerariesAdapter.setItems(items);
        binding.fragmentItineraryList.onItemsChanged();
    }

    public final void showBounds(LatLngBounds bounds) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        mainActivity.showItineraryBounds(bounds);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        binding = ItineraryFragmentBinding.inflate(inflater, container, false);

        // The itinerary itself is not in the bundle; it is looked up again from the context by the
        // saved index, which must still fall within the context's itinerary list.
        if (bundle != null) {
            itineraryIndex = bundle.getInt("itineraryIndex");
            patternId = bundle.getInt("patternId");
            itinerary = getBaseContext().getItineraries().get(itineraryIndex);
        }

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        manager.setItemPrefetchEnabled(false);
        binding.fragmentItineraryList.setLayoutManager(manager);
        // A new view has not been rendered yet, so the next onActivate renders into it.
        bound = false;

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the index and patternId are saved; onCreateView rebuilds the itinerary from them.
        outState.putInt("itineraryIndex", itineraryIndex);
        outState.putInt("patternId", patternId);
    }
}
