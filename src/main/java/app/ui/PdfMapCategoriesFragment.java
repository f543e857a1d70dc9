/*
 * Shows the PDF maps grouped into categories. It fetches the map list from the static maps service
 * on an I/O thread, passes the response to PdfMapManager, groups the entries by type and shows the
 * groups in a list; loading, empty and error states go to the status panel. Categories passed in
 * the arguments skip the fetch. Picking a row opens a list context for that category. A local
 * broadcast receiver, active between onResume and onPause, redraws the rows when a download starts
 * or finishes.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.concurrent.SchedulerProvider;
import app.fragment.ContextFragment;
import app.download.PdfMapManager;
import app.threading.MainThreadScheduler;
import app.transit.CategoryAdapter;
import app.ui.binding.MapsCategoriesBinding;
import app.util.StatusPanel;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.PDFMapCategoriesContext;
import io.minovo.mobile.context.PDFMapListContext;
import io.minovo.mobile.pdfmap.api.StaticMapsServiceFactory;
import io.minovo.mobile.pdfmap.api.entities.MapCategory;
import io.minovo.mobile.pdfmap.api.entities.MapEntity;
import io.minovo.mobile.pdfmap.api.responses.MapsResponse;
import io.minovo.mobile.tbusz.R;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PdfMapCategoriesFragment extends ContextFragment<PDFMapCategoriesContext> {

    /**
     * Null until it comes from the arguments or a successful load; onStart uses null to decide
     * whether to fetch, and adapter positions index into this list.
     */
    public ArrayList<MapCategory> categories;
    public StatusPanel stateView;
    public CategoryAdapter adapter;
    /**
     * The request in flight, kept so that a new load or the view teardown can dispose it and stop
     * its callbacks.
     */
    private Disposable pendingLoad;

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The finished case has no break and falls through, so both actions just redraw the
            // rows to show each map's current download state.
            switch (intent.getAction()) {

                case "eu.webvalto.bkkfutar.PDFMapManager.DOWNLOAD_FINISHED":

                case "eu.webvalto.bkkfutar.PDFMapManager.DOWNLOAD_STARTED":
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    public static PdfMapCategoriesFragment newInstance(String contextId) {

        PdfMapCategoriesFragment fragment = new PdfMapCategoriesFragment();
        withContextId(fragment, contextId);

        return fragment;
    }

    /**
     * Groups entries by type in order of first appearance, which the LinkedHashMap keeps: types A,
     * B, A give [A with two items, B with one]. An empty input gives an empty list.
     */
    public final ArrayList<MapCategory> groupByCategory(List<MapEntity> entitys) {

        Map<String, MapCategory> categories = new LinkedHashMap<>();

        for (MapEntity entity : entitys) {

            MapCategory category = categories.get(entity.type);

            if (category == null) {
                category = new MapCategory(entity.type);
                categories.put(entity.type, category);
            }

            category.items.add(entity);
        }

        return new ArrayList<>(categories.values());
    }

    public final void showNetworkError(Throwable throwable) {

        stateView.showErrorRes(R.string.maps_list_network_error);
    }

    public final void handleMapsResponse(MapsResponse mapsResponse) {

        // The manager is updated before the error check, so it receives every response, including
        // ones flagged as errors.
        PdfMapManager.getInstance().updateMaps(mapsResponse);

        // Falls back from the items, to the server's own message, to the generic network error
        // string.
        if (!mapsResponse.error && mapsResponse.items != null) {
            categories = groupByCategory(mapsResponse.items);
            refreshContent();
        } else if (!TextUtils.isEmpty(mapsResponse.msg)) {
            stateView.showErrorText(mapsResponse.msg);
        } else {
            stateView.showErrorRes(R.string.maps_list_network_error);
        }
    }

    public final void loadMaps() {

        stateView.showLoading();

        // Clears the old rows, and cancelling any earlier request means only the newest response
        // reaches handleMapsResponse.
        adapter.setItems(Collections.emptyList());

        cancelPendingLoad();
        // Fetches for the app's current language; the work runs on the I/O scheduler and the
        // results arrive on the main thread, where views may be touched.
        pendingLoad = StaticMapsServiceFactory.getStaticMapsService()
                .getMaps(App.getInstance().getLanguage2())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.getMainThreadScheduler())
                .subscribe(
                        this::handleMapsResponse,
                        this::showNetworkError
                );
    }

    private void cancelPendingLoad() {

        if (pendingLoad != null) {
            pendingLoad.dispose();
            pendingLoad = null;
        }
    }

    @Override
    public void onDestroyView() {

        // Disposing first keeps a late response from writing to the status panel and adapter of
        // the view being torn down.
        cancelPendingLoad();
        super.onDestroyView();
    }

    public void onCategorySelected(int position) {

        // The position comes from the adapter, which was given this same list, so the index
        // matches.
        MapCategory category = categories.get(position);
        MainActivity.fromFragment(this).openContext(new PDFMapListContext(category));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Categories handed in as arguments make onStart skip the network load.
        if (bundle != null && bundle.containsKey("items")) {

            categories = bundle.getParcelableArrayList("items");
        }
    }

    private void onRetryClick(View view) {

        reload();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MapsCategoriesBinding binding = MapsCategoriesBinding.inflate(inflater, container, false);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(llm);

        stateView = new StatusPanel(binding.emptyState);
        stateView.hideAll();

        adapter = new CategoryAdapter(getContext(), this::onCategorySelected);
        binding.list.setAdapter(adapter);

        binding.emptyState.retryButton.setOnClickListener(this::onRetryClick);

        // Restores the rows from categories kept across view recreation or passed in, without
        // fetching again.
        if (categories != null) {
            refreshContent();
        }

        return binding.getRoot();
    }

    /**
     * Requires categories to be non-null; an empty list shows the no-maps message instead of rows.
     */
    public final void refreshContent() {

        adapter.setItems(categories);

        if (categories.isEmpty()) {
            stateView.showMessageRes(R.string.no_maps);
        } else {
            stateView.hideAll();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // Paired with the registration in onResume, so no download broadcasts are handled while
        // paused.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
    }

    public void reload() {

        loadMaps();
    }

    @Override
    public void onResume() {

        super.onResume();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, PdfMapManager.getInstance().getIntentFilter());

        // Redraws the rows because download states may have changed while the receiver was
        // unregistered.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {

        super.onStart();

        // Fetches only when nothing is loaded yet; the retry button goes through reload and
        // fetches regardless.
        if (categories == null) {
            loadMaps();
        }
    }
}
