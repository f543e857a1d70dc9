/*
 * Lists the maps of one category and opens a tapped map through PdfMapManager, downloading it
 * first when it is missing or outdated. While the tapped map downloads, selectedEntity remembers
 * it and an indefinite snackbar stays on screen. The local broadcast receiver, registered between
 * onResume and onPause, then opens the map when its download succeeds or drops the selection when
 * it fails. Start and finish broadcasts for any map also redraw the list so each row shows its
 * current download state.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import app.download.PdfMapManager;
import app.fragment.ContextFragment;
import app.transit.EntityAdapter;
import app.ui.binding.MapsListBinding;
import app.util.StatusPanel;

import io.minovo.mobile.context.PDFMapCategoriesContext;
import io.minovo.mobile.pdfmap.api.entities.MapCategory;
import io.minovo.mobile.pdfmap.api.entities.MapEntity;
import io.minovo.mobile.tbusz.R;

public class PdfMapListFragment extends ContextFragment<PDFMapCategoriesContext> {

    /**
     * Read from the arguments in onCreate; updateList and onEntryClick assume it is set.
     */
    public MapCategory category;

    public EntityAdapter adapter;

    public StatusPanel stateView;
    /**
     * The map waiting for its download; it is a fragment field, so the snackbar can be shown again
     * when the view is recreated.
     */
    public MapEntity selectedEntity;
    public Snackbar snackbar;

    public MapsListBinding binding;

    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {

                case "eu.webvalto.bkkfutar.PDFMapManager.DOWNLOAD_FINISHED": {

                    adapter.notifyDataSetChanged();

                    // Only a finish for the selected map acts on the selection; finishes for other
                    // maps just redraw the list. A missing success extra counts as a failure.
                    final String mapId = intent.getStringExtra("map_id");
                    final boolean success = intent.getBooleanExtra("success", false);

                    if (success && selectedEntity != null &&  selectedEntity.id.equals(mapId)) {

                        openDownloadedMap();
                    } else if (selectedEntity != null && selectedEntity.id.equals(mapId)) {

                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        selectedEntity = null;
                    }
                }
                    break;

                case "eu.webvalto.bkkfutar.PDFMapManager.DOWNLOAD_STARTED":
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    public static PdfMapListFragment newInstance(String contextId, MapCategory category) {

        PdfMapListFragment fragment = new PdfMapListFragment();
        withContextId(fragment, contextId);
        // Relies on withContextId having attached an arguments bundle; onCreate reads the category
        // back under the same key.
        fragment.getArguments().putParcelable("category", category);

        return fragment;
    }

    /**
     * Requires selectedEntity to be set, and clears it afterwards so the map is opened only once.
     */
    public final void openDownloadedMap() {

        PdfMapManager.getInstance().openMap(getActivity(), selectedEntity.id);

        if (snackbar != null) {
            snackbar.dismiss();
        }

        selectedEntity = null;
    }

    public void onEntryClick(int position) {

        final MapEntity entity = category.items.get(position);

        PdfMapManager manager = PdfMapManager.getInstance();
        // simply open the file
        if (manager.isDownloaded(entity.id) && !manager.isOutdated(entity.id)) {

            manager.openMap(getActivity(), entity.id);
        } else {

            // The selection is set before the download starts, so its finish broadcast can find a
            // match.
            selectedEntity = entity;
            showDownloadSnackbar();
            manager.download(entity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("category")) {
            category = bundle.getParcelable("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = MapsListBinding.inflate(inflater, container, false);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(llm);

        stateView = new StatusPanel(binding.empty);
        stateView.hideAll();

        adapter = new EntityAdapter(this::onEntryClick);

        binding.list.setAdapter(adapter);
        updateList();

        // A download chosen before the view was destroyed gets its snackbar back.
        if (selectedEntity != null) {
            showDownloadSnackbar();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // An indefinite snackbar does not hide itself, so it is dismissed along with the view.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public final void updateList() {

        adapter.setItems(category.items);

        if (category.items.isEmpty()) {

            stateView.showMessageRes(R.string.no_maps_in_this_category);
        } else {
            stateView.hideAll();
        }
    }

    public final void showDownloadSnackbar() {

        // LENGTH_INDEFINITE keeps it visible until openDownloadedMap, a failed download or
        // onDestroyView dismisses it.
        snackbar =
                Snackbar.make(binding.getRoot(), R.string.pdf_map_download_snackbar, Snackbar.LENGTH_INDEFINITE);

        snackbar.show();

        // The text colour is changed on the snackbar's own text view after it has been shown.
        final TextView snackbarTextView = snackbar.getView().findViewById(com.syvinor.shake.R.id.snackbar_text);
        snackbarTextView.setTextColor(ContextCompat.getColor(snackbarTextView.getContext(), R.color.white));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Registered for the manager's download actions; paired with the unregistration in
        // onPause.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, PdfMapManager.getInstance().getIntentFilter());

        // Redraws the rows because download states may have changed while the receiver was
        // unregistered.
        adapter.notifyDataSetChanged();
    }
}
