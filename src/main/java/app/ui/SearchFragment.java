/*
 * Runs the search screen: as the user types in the action bar SearchView, it filters favorites and
 * history locally, and it shows the routes, stops, vehicles and places of the latest geocode
 * response delivered through the base context. Picking an item either opens a context through
 * MainActivity or, when the screen was opened from trip planning, returns the place as a fragment
 * result and navigates back. The geocode subscription is taken in onResume and dropped in onPause.
 * A location listener exists only when no last location was known at view creation. Reverse
 * geocoding of the current position ends in selectPlace through one of two callbacks.
 */
package app.ui;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.ui.binding.FragmentSearchBinding;
import app.ui.binding.RowPlaceBinding;

import app.util.ViewUtils;

import app.fragment.ContextFragment;
import app.fragment.TransitListFragment;

import app.transit.FavoritesAdapter;
import app.transit.FooterListAdapter;
import app.transit.GeocodeRouteAdapter;
import app.transit.MixedItemAdapter;
import app.transit.StopAdapter;
import app.transit.VehicleAdapter;

import app.history.HistoryEntry;
import app.history.HistoryManager;
import app.history.HistoryType;

import app.favorites.storage.FavoritesManager;

import app.concurrent.SchedulerProvider;
import app.threading.MainThreadScheduler;
import app.help.SnackbarUtil;

import app.util.Analytics;
import app.tracking.TrackingResult;
import maps.LocationUpdates;
import app.api.ApiCallback;
import app.ui.listener.AlertsListener;
import app.listener.FavoriteActionListener;
import app.listener.ItemClickListener;
import app.location.LocationProvider;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitTrip;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.api.model.places.GeocodeEntry;
import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.api.model.places.OTPPlace;
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry;
import io.minovo.mobile.api.places.request.GeocodeRequest;
import io.minovo.mobile.api.places.request.ReverseGeocodeRequest;
import io.minovo.mobile.api.places.request.ReverseLocalityGeocodeRequest;
import io.minovo.mobile.context.AlertContext;
import io.minovo.mobile.context.AlertListContext;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.context.OnboardContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.SearchContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.PlaceFavoriteItem;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnQueryTextListener so the action bar SearchView drives onQueryTextChange and
 * onQueryTextSubmit; the generic arguments tie the inherited list machinery to SearchContext,
 * GeocodeRequest and geocode responses.
 */
public class SearchFragment extends TransitListFragment<SearchContext, GeocodeRequest, TransitEntryWithReferences<GeocodeEntry>>
        implements androidx.appcompat.widget.SearchView.OnQueryTextListener
{
    /**
     * Set in onResume and cleared in onPause; onPause unsubscribes without a null check, so it
     * relies on onResume having run first.
     */
    private BaseContext.Subscription contextSubscription;

    private FragmentSearchBinding binding;
    /**
     * Non-null only when createContentView found no last location; it then shows the onboard row
     * once a location arrives, and onResume and onPause add and remove it.
     */
    private LocationUpdates.LocationListener locationListener;

    /**
     * Restored in onCreate and saved in onSaveInstanceState; when non-null it wins over the
     * context's search term in onViewCreated.
     */
    private String searchText;

    private FavoritesAdapter favoritesAdapter;

    /**
     * Holds the history entries shown in listHistory.
     */
    private MixedItemAdapter searchAdapter;

    /**
     * Holds the geocode entry's routes, shown in listRoute; its alerts callback opens alert
     * contexts.
     */
    private GeocodeRouteAdapter alertsAdapter;
    /**
     * Holds the non-station stops shown in listStop.
     */
    private StopAdapter stopsAdapter;
    /**
     * Holds the geocode entry's vehicles, shown in listVehicle.
     */
    private VehicleAdapter routesAdapter;
    /**
     * Holds the geocode entry's places, shown in listPlace.
     */
    private FooterListAdapter vehiclesAdapter;

    /**
     * Latest entry from onResponse and null before the first one; tracking and the route and stop
     * id lookups use it.
     */
    private GeocodeEntry geocodeEntry;

    /**
     * Assigned only by LocalityGeocodeCallback while settlementMode is true.
     */
    private IPlace currentPlace = null;

    /**
     * Decides whether a locality result relabels the settlement row and is kept, or is passed to
     * selectPlace.
     */
    private boolean settlementMode = false;

    /**
     * Looked up in onViewCreated from the activity's action bar custom view, not from this
     * fragment's layout.
     */
    private androidx.appcompat.widget.SearchView searchView;

    /**
     * Handles ReverseGeocodeRequest results for the PLACE kind and passes the place to selectPlace
     * with currentMode true.
     */
    private class GeocodeCallback extends ApiCallback<ReverseGeocodeRequest, TransitEntryWithReferences<ReverseGeocodeEntry>>
    {
        @Override
        public void onRequestError(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response)
        {
            // On failure only a general no-response snackbar appears; no place is selected.
            SnackbarUtil.showResource(getContext(), R.string.api_error_general_no_response, -1).show();
        }

        @Override
        public void onRequestSuccess(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response)
        {
            // Stays null when the response has no data or no entry, and that null is still handed
            // to selectPlace.
            IPlace result = null;
            if (response.getData() != null && response.getData().getEntry() != null)
            {
                ReverseGeocodeEntry entry = response.getData().getEntry();
                result = entry.getPlace();
            }
            selectPlace(result, true, false);
        }
    }

    /**
     * Handles locality lookups, whose answer is a TransitStop rather than a place.
     */
    private class LocalityGeocodeCallback extends ApiCallback<ReverseLocalityGeocodeRequest, TransitEntryWithReferences<TransitStop>>
    {
        @Override
        public void onRequestError(ReverseLocalityGeocodeRequest request, TransitResponse<TransitEntryWithReferences<TransitStop>> response)
        {
            SnackbarUtil.showResource(getContext(), R.string.api_error_general_no_response, -1).show();
        }

        @Override
        public void onRequestSuccess(ReverseLocalityGeocodeRequest request, TransitResponse<TransitEntryWithReferences<TransitStop>> response)
        {
            if (response.getData() != null && response.getData().getEntry() != null)
            {
                TransitStop entry = response.getData().getEntry();

                // Wraps the stop's id, coordinates, name and vertex in an OTPPlace so it goes
                // through the same IPlace handling as reverse-geocoded places.
                IPlace result = new OTPPlace(entry.getId(), entry.getLat(), entry.getLon(), entry.getName(), null, 0, entry.getName(), Collections.emptyList(), entry.getVertex(), null);

                // With format "%s (%s)", a stop named Centre turns the row text into the
                // settlement label followed by " (Centre)".
                if (settlementMode)
                {
                    currentPlace = result;
                    binding.currentSettlement.text.setText(String.format("%s (%s)", binding.getRoot().getContext().getString(R.string.current_settlement), entry.getName()));
                }
                else
                {
                    // Both flags true make selectPlace mark the destination as CURRENT_SETTLEMENT.
                    selectPlace(result, true, true);
                }
            }
            else
            {
                // A success with no data or no entry is treated like an error and shows the same
                // snackbar.
                onRequestError(request, response);
            }
        }
    }

    /**
     * Attaches the context id through ContextFragment.withContextId; create instances here so the
     * id is always set.
     */
    public static SearchFragment newInstance(String contextId)
    {
        SearchFragment fragment = new SearchFragment();

        ContextFragment.withContextId(fragment, contextId);

        return fragment;
    }

    /**
     * Returning false keeps the inherited list from adding a loading row to this screen.
     */
    @Override
    public boolean shouldShowLoadingRow()
    {
        return false;
    }

    /**
     * All six adapter fields are assigned here through the helper methods, so showGeocodeEntry and
     * onQueryTextChange depend on this having run.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentSearchBinding.inflate(inflater, container, false);

        // The theme's selectableItemBackground gives the clickable rows touch feedback; outValue
        // is also captured by the location listener for a later showOnboard.
        final TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        RowPlaceBinding currentLocationRowBinding = binding.currentLocation;

        // The current-location row is offered only when the selected location type is not already
        // CURRENT_LOCATION.
        if (getBaseContext().getSelectedLocationType() != Place.UserLocationType.CURRENT_LOCATION)
        {
            currentLocationRowBinding.getRoot().setVisibility(View.VISIBLE);
            currentLocationRowBinding.getRoot().setBackgroundResource(outValue.resourceId);
            currentLocationRowBinding.getRoot().setOnClickListener(this::onCurrentPositionClicked);
            currentLocationRowBinding.text.setText(R.string.current_position);
            currentLocationRowBinding.text.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_baseline_my_location_24), null, null, null);
        }
        else
        {
            currentLocationRowBinding.getRoot().setVisibility(View.GONE);
        }

        // With a known last location the onboard row shows at once; otherwise it stays hidden
        // until the first location reaches the listener.
        if (LocationProvider.getInstance().getLastLatLng() != null)
        {
            showOnboard(outValue);
        }
        else
        {
            binding.planFromVehicle.getRoot().setVisibility(View.GONE);
            // Kept in a field so that onResume can register it and onPause can unregister it.
            locationListener = (pos) -> onLocationReceived(outValue, pos);
        }

        RowPlaceBinding currentSettlementRowBinding = binding.currentSettlement;
        // Hidden here; the locality callback only changes its text.
        currentSettlementRowBinding.getRoot().setVisibility(View.GONE);

        // Outside trip planning both rows are hidden, which overrides the visibility set above.
        if (!getBaseContext().isOpenedFromTripPlanning())
        {
            currentLocationRowBinding.getRoot().setVisibility(View.GONE);
            currentSettlementRowBinding.getRoot().setVisibility(View.GONE);
        }

        // Each helper assigns its adapter field as a side effect before the adapter is attached.
        setupRecycler(binding.listRoute, alertsAdapter());
        setupRecycler(binding.listStop, stopsAdapter());
        setupRecycler(binding.listVehicle, routesAdapter());
        setupRecycler(binding.listPlace, vehiclesAdapter());
        setupRecycler(binding.listFavorite, favoritesAdapter());
        setupRecycler(binding.listHistory, searchAdapter());

        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Cleared so that a fresh subscription is taken on the next onResume.
        contextSubscription.unsubscribe();
        contextSubscription = null;

        if (locationListener != null)
        {
            LocationProvider.getInstance().removeListener(locationListener);
        }

        // Hides the keyboard that the expanded SearchView may have opened.
        ViewUtils.hideKeyboardForFragment(SearchFragment.this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Passes this fragment to loadGeocode, which returns a new subscription on each resume.
        contextSubscription = getBaseContext().loadGeocode(SearchFragment.this);

        if (locationListener != null)
        {
            LocationProvider.getInstance().addListener(locationListener);
        }
    }

    /**
     * Stores the entry, copies its session into the base context, then fills the result lists.
     */
    @Override
    public void onResponse(GeocodeRequest request, TransitResponse<TransitEntryWithReferences<GeocodeEntry>> response)
    {
        super.onResponse(request, response);

        TransitEntryWithReferences<GeocodeEntry> entryResponse = response.getData();
        geocodeEntry = entryResponse.getEntry();
        // The same session is later sent with every tracking event from trackEvent.
        getBaseContext().setSession(geocodeEntry.getSession());
        showGeocodeEntry(geocodeEntry);
    }

    private StopAdapter stopsAdapter()
    {
        ItemClickListener itemClickListener = this::onStopItemClicked;

        // Each adapter helper creates a new adapter on every call and keeps it in its field for
        // position lookups in the click handlers.
        stopsAdapter = new StopAdapter(getContext(), itemClickListener);

        return stopsAdapter;
    }

    private VehicleAdapter routesAdapter()
    {
        ItemClickListener itemClickListener = this::onRouteItemClicked;

        routesAdapter = new VehicleAdapter(getContext(), itemClickListener);

        return routesAdapter;
    }

    private GeocodeRouteAdapter alertsAdapter()
    {
        AlertsListener alertsListener = this::onAlertsSelected;
        ItemClickListener itemClickListener = this::onAlertItemClicked;

        alertsAdapter = new GeocodeRouteAdapter(getContext(), itemClickListener, alertsListener);

        return alertsAdapter;
    }

    private FooterListAdapter vehiclesAdapter()
    {
        ItemClickListener itemClickListener = this::onVehicleItemClicked;

        vehiclesAdapter = new FooterListAdapter(getContext(), itemClickListener);

        return vehiclesAdapter;
    }

    private MixedItemAdapter searchAdapter()
    {
        ItemClickListener itemClickListener = this::onSearchItemClicked;

        searchAdapter = new MixedItemAdapter(getContext(), itemClickListener, null);

        return searchAdapter;
    }

    private FavoritesAdapter favoritesAdapter()
    {
        FavoriteActionListener favoriteActionListener = new FavoriteActionListener() {
            @Override
            public void onFavoriteClicked(FavoriteItem favorite)
            {
                selectFavorite(favorite);
            }

            @Override
            public boolean onFavoriteLongClicked(FavoriteItem favorite)
            {
                // Returning false declines long clicks on favorites.
                return false;
            }
        };

        favoritesAdapter = new FavoritesAdapter(getContext(), favoriteActionListener, false, false, 3, 2, 4);

        return favoritesAdapter;
    }

    /**
     * A null entry empties all four result lists and hides their containers; updateSearch passes
     * null for empty text.
     */
    private void showGeocodeEntry(@Nullable GeocodeEntry geocodeEntry)
    {
        if (geocodeEntry == null)
        {
            alertsAdapter.setRoutes(Collections.emptyList(), geocodeEntry);
            binding.searchRouteContainer.setVisibility(View.GONE);
            stopsAdapter.setStops(Collections.emptyList());
            binding.searchStopContainer.setVisibility(View.GONE);
            routesAdapter.setVehicles(Collections.emptyList());
            binding.searchVehicleContainer.setVisibility(View.GONE);
            vehiclesAdapter.setItems(Collections.emptyList());
            binding.searchPlaceContainer.setVisibility(View.GONE);

            return;
        }

        // Copied so the adapter gets its own list rather than the entry's.
        List<IPlace> places = new ArrayList<>(geocodeEntry.getAllPlaces());
        List<TransitStop> stops = new ArrayList<>();

        // Stations are skipped: for three stops with one station, two rows appear and the stop
        // container becomes visible.
        for (TransitStop stop : geocodeEntry.getStops())
        {
            if (!stop.isStation())
            {
                stops.add(stop);
            }
        }

        alertsAdapter.setRoutes(geocodeEntry.getRoutes(), geocodeEntry);
        binding.searchRouteContainer.setVisibility(geocodeEntry.getRoutes().isEmpty() ? View.GONE : View.VISIBLE);

        stopsAdapter.setStops(stops);
        binding.searchStopContainer.setVisibility(stops.isEmpty() ? View.GONE : View.VISIBLE);

        routesAdapter.setVehicles(geocodeEntry.getVehicles());
        binding.searchVehicleContainer.setVisibility(this.geocodeEntry.getVehicles().isEmpty() ? View.GONE : View.VISIBLE);

        // Another copy is handed over, so the adapter never shares the local list.
        vehiclesAdapter.setItems(new ArrayList<>(places));
        binding.searchPlaceContainer.setVisibility(places.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Every result list uses a vertical LinearLayoutManager.
     */
    private void setupRecycler(RecyclerView recycler, RecyclerView.Adapter adapter)
    {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
    }

    /**
     * Dispatches by runtime type; the HistoryEntry holding an IPlace is tested before the plain
     * HistoryEntry case, so place history goes to selectPlace rather than the context branch.
     */
    public void openItem(Object item)
    {
        // Clicks that arrive while the fragment is not resumed are ignored, so nothing navigates
        // during a transition.
        if (!isResumed())
        {
            return;
        }

        if (item instanceof TransitRoute)
        {
            openRoute((TransitRoute)item);
        }
        else if (item instanceof TransitStop)
        {
            openStop((TransitStop) item);
        }
        else if (item instanceof TransitVehicle)
        {
            openVehicle((TransitVehicle)item);
        }
        else if (item instanceof IPlace)
        {
            // A place picked from the geocode results is recorded in history, while one picked
            // from history is not added again.
            HistoryManager.getInstance().add((IPlace)item);
            selectPlace((IPlace)item, false, false);
        }
        else if (item instanceof FavoriteItem)
        {
            openFavorite((FavoriteItem)item);
        }
        else if (item instanceof HistoryEntry && ((HistoryEntry)item).getParcelable() instanceof IPlace)
        {
            IPlace place = (IPlace)((HistoryEntry)item).getParcelable();
            selectPlace(place, false, false);
        }
        else if (item instanceof HistoryEntry)
        {
            // Other history entries carry a context: stop, route and trip contexts are reopened,
            // and any other type does nothing.
            BaseContext context = ((HistoryEntry)item).getContext();

            if (context instanceof StopContext)
            {
                openStop(((StopContext)context).getStop());
            }
            else if (context instanceof RouteContext)
            {
                openRoute(((RouteContext)context).getRoute());
            }
            else if (context instanceof TripContext)
            {
                TripContext tripContext = (TripContext)context;

                openTrip(tripContext.getTrip(), tripContext.getServiceDate());
            }
        }
    }

    /**
     * Each click handler maps an adapter position to its item and sends it through openItem.
     */
    private void onStopItemClicked(int position)
    {
        openItem(stopsAdapter.getStop(position));
    }

    private void onRouteItemClicked(int position)
    {
        openItem(routesAdapter.getVehicle(position));
    }

    /**
     * One alert opens an AlertContext under this context's id; two or more open an
     * AlertListContext with the whole list.
     */
    private void onAlertsSelected(List<TransitAlert> alerts)
    {
        BaseContext alertsListContext;
        if (alerts.size() == 1)
        {
            alertsListContext = new AlertContext(getBaseContext().getId(), alerts.get(0));
        }
        else
        {
            alertsListContext = new AlertListContext(alerts);
        }

        MainActivity.fromFragment(this).openContext((alertsListContext));
    }

    private void onAlertItemClicked(int position)
    {
        openItem(alertsAdapter.getRoute(position));
    }

    private void onVehicleItemClicked(int position)
    {
        openItem(vehiclesAdapter.getItem(position));
    }

    private void onSearchItemClicked(int position)
    {
        openItem(searchAdapter.getItem(position));
    }

    /**
     * In trip planning the favorite is cast to PlaceFavoriteItem and returned as a place, so only
     * place favorites may reach this branch.
     */
    private void openFavorite(FavoriteItem favoriteItem)
    {
        if (!getBaseContext().isOpenedFromTripPlanning())
        {
            FavoritesManager.openFavorite(MainActivity.fromFragment(this), favoriteItem, false);
        }
        else
        {
            PlaceFavoriteItem placeFavoriteItem = (PlaceFavoriteItem)favoriteItem;
            Place place = placeFavoriteItem.toPlace();

            returnPlaceResult(place, false, false);
        }
    }

    private void selectFavorite(FavoriteItem favorite)
    {
        openFavorite(favorite);
    }

    /**
     * Results already follow each text change, so submit only drops the focus; returning true
     * marks the submit as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        searchView.clearFocus();

        return true;
    }

    /**
     * Plan options show only for empty text; favorites and history are searched again for the new
     * text, and updateSearch stores it.
     */
    @Override
    public boolean onQueryTextChange(String newText)
    {
        binding.planOptionsContainer.setVisibility(TextUtils.isEmpty(newText) ? View.VISIBLE : View.GONE);

        // Uses the adapter's previous items; the visibility is computed again below once the new
        // items are set.
        binding.searchFavoritesContainer.setVisibility(favoritesAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

        FavoritesManager favoritesManager = FavoritesManager.getInstance();
        HistoryManager historyManager = HistoryManager.getInstance();

        List<FavoriteItem> favorites = favoritesManager.searchItems(newText, 4, 2);
        List<HistoryEntry> searchHistory;
        if (getBaseContext().isOpenedFromTripPlanning())
        {
            // In trip planning only place history is searched, since a place result is expected.
            searchHistory = historyManager.search(newText, HistoryType.PLACE);
        }
        else
        {
            searchHistory = historyManager.search(newText, HistoryType.PLACE, HistoryType.STOP, HistoryType.ROUTE);
            // Outside trip planning a second favorites search is appended to the first list.
            favorites.addAll(favoritesManager.searchItems(newText, 3));
        }

        favoritesAdapter.setItems(favorites);
        searchAdapter.setItems(searchHistory);

        binding.searchFavoritesContainer.setVisibility(favoritesAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        binding.searchHistoryContainer.setVisibility(searchAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

        updateSearch(newText);

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing "search" key gives an empty string, which then wins over the context term in
        // onViewCreated.
        if (savedInstanceState != null)
        {
            searchText = savedInstanceState.getString("search", "");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putString("search", searchText);
    }

    /**
     * The SearchView lives in the activity's action bar, so it is found there and a missing view
     * fails at once with an exception.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        searchView = MainActivity.fromFragment(this).getSupportActionBar().getCustomView().findViewById(R.id.action_search);

        if (searchView == null)
        {
            throw new RuntimeException("SearchFragment.onViewCreated: searchView is null");
        }

        searchView.setOnQueryTextListener(this);

        String text;

        // After a state restore the saved text is used; on a fresh start the context's search term
        // is used.
        if (searchText != null)
        {
            text = searchText;
        }
        else
        {
            text = getBaseContext().getSearchTerm();
        }

        searchView.setQuery(text, false);
        // Called directly so the lists and rows match the restored text right away.
        onQueryTextChange(searchView.getQuery().toString());

        // Keeps the SearchView expanded and lets it take the full action bar width.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
    }

    /**
     * Submits the query, which reaches onQueryTextSubmit; before onViewCreated the call does
     * nothing.
     */
    public void setQuery(String query)
    {
        if (searchView != null)
        {
            searchView.setQuery(query, true);
        }
    }

    /**
     * Stores the text both in the field, for saved state, and in the base context; empty text also
     * clears the geocode results.
     */
    private void updateSearch(String text)
    {
        searchText = text;

        getBaseContext().setSearchTerm(text);

        if (TextUtils.isEmpty(text))
        {
            showGeocodeEntry(null);
        }
    }

    private void onCurrentPositionClicked(View view)
    {
        reverseGeocodeCurrent(Place.LocationKind.PLACE);
    }

    /**
     * Without a last location the map fragment is refreshed and no request is sent; LOCALITY uses
     * the locality request and every other kind the place request.
     */
    private void reverseGeocodeCurrent(Place.LocationKind kind)
    {
        LatLng latLng = LocationProvider.getInstance().getLastLatLng();
        if (latLng == null)
        {
            MainActivity.fromFragment(this).refreshMapFragment();
            return;
        }

        if (kind == Place.LocationKind.LOCALITY)
        {
            ReverseLocalityGeocodeRequest geocodeRequest = new ReverseLocalityGeocodeRequest(latLng);
            // registerOnce receives the callback wrapped in a Handler, so the response is handled
            // through that Handler.
            ResourceManager.getInstance().registerOnce(geocodeRequest, new Handler(new LocalityGeocodeCallback()));
        }
        else
        {
            ReverseGeocodeRequest geocodeRequest = new ReverseGeocodeRequest(latLng);
            ResourceManager.getInstance().registerOnce(geocodeRequest, new Handler(new GeocodeCallback()));
        }
    }

    /**
     * The location value is not used; each received location shows the onboard row again.
     */
    private void onLocationReceived(TypedValue value, Location location)
    {
        showOnboard(value);
    }

    /**
     * Builds one OnboardContext per call, carrying the trip-planning flag, and the row's click
     * listener captures it.
     */
    private void showOnboard(TypedValue typedValue)
    {
        RowPlaceBinding planFromVehicleBinding = binding.planFromVehicle;
        planFromVehicleBinding.getRoot().setVisibility(View.VISIBLE);
        planFromVehicleBinding.getRoot().setBackgroundResource(typedValue.resourceId);
        planFromVehicleBinding.text.setText(R.string.onboard_title);
        planFromVehicleBinding.text.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), R.drawable.ic_baseline_airline_seat_recline_extra_24), null, null, null);

        OnboardContext ctx = new OnboardContext();
        ctx.setOpenedFromTripPlanning(getBaseContext().isOpenedFromTripPlanning());

        planFromVehicleBinding.getRoot().setOnClickListener((view) -> onOnboardClicked(ctx, view));
    }

    private void onOnboardClicked(OnboardContext onboardContext, View view)
    {
        MainActivity.fromFragment(this).openContext(onboardContext);
    }

    /**
     * Trip planning gets the place back as a result; otherwise the place becomes the destination
     * of a new TripPlanningContext.
     */
    private void selectPlace(IPlace place, boolean currentMode, boolean currentSettlement)
    {
        if (getBaseContext().isOpenedFromTripPlanning())
        {
            returnPlaceResult(place, currentMode, currentSettlement);
        }
        else
        {
            // Tracking happens before the context opens and does nothing without a geocode entry.
            trackEvent(place.getId());

            TripPlanningContext tripPlanningContext = new TripPlanningContext();

            Place toPlace = new Place();
            toPlace.setPlaceId(place.getId());
            toPlace.setName(place.getMainTitle());
            toPlace.setSubName(place.getSubTitle());
            toPlace.setCoords(place.getLatLng());
            Place.UserLocationType locationType = null;
            // The settlement flag wins: (true, true) gives CURRENT_SETTLEMENT, (true, false) gives
            // CURRENT_LOCATION and (false, false) leaves the type null.
            if (currentSettlement)
            {
                locationType = Place.UserLocationType.CURRENT_SETTLEMENT;
            }
            else if (currentMode)
            {
                locationType = Place.UserLocationType.CURRENT_LOCATION;
            }
            toPlace.setUserLocationType(locationType);

            // Only an OTPPlace carries a vertex; other places get null.
            toPlace.setVertex(place instanceof  OTPPlace ? ((OTPPlace) place).getVertex() : null);
            tripPlanningContext.setToPlace(toPlace);

            MainActivity.fromFragment(this).openContext(tripPlanningContext);
        }
    }

    /**
     * Flags are stored as bytes, 1 for true and 0 for false; the result key is "locationFrom" or
     * "locationTo" depending on isFromView, and navigating back follows right after.
     */
    private void returnPlaceResult(Serializable place, boolean currentMode, boolean currentSettlement)
    {
        Bundle result = new Bundle();
        result.putSerializable("place", place);
        result.putByte("currentLocation", currentMode ? (byte)1 : (byte)0);
        result.putByte("currentIsLocality", currentSettlement ? (byte)1 : (byte)0);

        String resultKey = getBaseContext().isFromView() ? "locationFrom" : "locationTo";

        getParentFragmentManager().setFragmentResult(resultKey, result);

        MainActivity.fromFragment(this).navigateBack();
    }

    /**
     * A route is tracked only when a geocode entry exists and the route's id is found in it; the
     * context then opens at page 0.
     */
    private void openRoute(ITransitRoute route)
    {
        if (geocodeEntry != null)
        {
            String routeId = geocodeEntry.findRouteId(route);
            if (routeId != null)
            {
                trackEvent(routeId);
            }
        }

        MainActivity.fromFragment(this).openContextAtPage(new RouteContext(route), 0);
    }

    /**
     * After the stop context opens, the map centres on the stop only when it has coordinates.
     */
    private void openStop(TransitStop stop)
    {
        if (geocodeEntry != null)
        {
            String stopId = geocodeEntry.findStopId(stop);
            if (stopId != null)
            {
                trackEvent(stopId);
            }
        }

        MainActivity activity = MainActivity.fromFragment(this);

        activity.openContext(new StopContext(stop));

        if (stop.toLatLng() != null)
        {
            activity.showLatLngOnMap(stop.toLatLng());
        }
    }

    private void openTrip(TransitTrip trip, String serviceDate)
    {
        MainActivity.fromFragment(this).openContextAtPage(new TripContext(trip, serviceDate), 0);
    }

    /**
     * The bounds hold one point, the vehicle's location; a trip is preferred over a route, and
     * with neither a NearbyContext opens.
     */
    private void openVehicle(TransitVehicle vehicle)
    {
        LatLngBounds bounds = LatLngBounds.builder()
                .include(vehicle.getLocation().toLatLng())
                .build();

        if (vehicle.getTrip() != null)
        {
            MainActivity.fromFragment(this).navigateTo(new TripContext(vehicle.getTrip(), vehicle.getServiceDate()), 0, bounds);
        }
        else if (vehicle.getRoute() != null)
        {
            MainActivity.fromFragment(this).navigateTo(new RouteContext(vehicle.getRoute()), 0, bounds);
        }
        else
        {
            MainActivity.fromFragment(this).navigateTo(new NearbyContext(), 0, bounds);
        }
    }

    /**
     * Without a geocode entry there is no session or result set to send, so nothing is tracked.
     */
    private void trackEvent(@NonNull String indexId)
    {
        if (geocodeEntry == null)
        {
            return;
        }

        // The request runs on the io scheduler and its result is handled on the main thread.
        Analytics.getService().tracking(geocodeEntry.getSession(), geocodeEntry.getResultSet(), indexId)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.getMainThreadScheduler())
                .subscribe(
                        SearchFragment::onTrackingSuccess,
                        SearchFragment::onTrackingError
                );
    }

    /**
     * Any status other than "SUCCESS", including null, is logged as a warning; putting the
     * constant first avoids a NullPointerException.
     */
    private static void onTrackingSuccess(TrackingResult result)
    {
        if (!"SUCCESS".equals(result.status))
        {
            Log.w("Places", "Tracking failed with message: " + result.status);
        }
    }

    /**
     * Errors are only logged and not rethrown, so a failed tracking call never affects the screen.
     */
    private static void onTrackingError(Throwable ex)
    {
        Log.w("Places", "Tracking failed with exception:");
        ex.printStackTrace();
    }
}
