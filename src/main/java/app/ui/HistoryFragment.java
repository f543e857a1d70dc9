/*
 * Shows saved history split into four sections (stops, routes, trips and trip plans). Each section
 * is a RecyclerView with its own MixedItemAdapter tagged with a HistoryType. onCreateView inflates
 * the binding and builds all four adapters. refreshLists then reads every entry from
 * HistoryManager, gives each adapter only its own type, and hides empty sections. Taps go through
 * a handler per list to openEntry. The clear menu action asks for confirmation, then empties
 * HistoryManager and refreshes the same way.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.fragment.ContextFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.help.SnackbarUtil;
import app.history.HistoryEntry;
import app.history.HistoryManager;
import app.history.HistoryType;
import app.listener.ItemClickListener;
import app.transit.MixedItemAdapter;
import app.ui.binding.FragmentHistoryBinding;
import app.util.TransitViewBinder;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.HistoryContext;
import io.minovo.mobile.tbusz.R;

import java.util.List;
import java.util.stream.Collectors;

public class HistoryFragment extends ContextFragment<HistoryContext> {

    /**
     * The binding and the four adapters are assigned in onCreateView. The setup methods need the
     * binding, and refreshLists needs all four adapters already built.
     */
    public FragmentHistoryBinding binding;

    public MixedItemAdapter stopAdapter;
    public MixedItemAdapter routeAdapter;
    public MixedItemAdapter tripAdapter;
    public MixedItemAdapter tripPlanAdapter;

    /**
     * Sorting is by equality of HistoryType alone. An entry whose type matches no adapter appears
     * in no section.
     */
    public static boolean belongsTo(MixedItemAdapter adapter, HistoryEntry entry) {
        return entry.getType() == adapter.getType();
    }

    public static HistoryFragment newInstance(String key) {
        HistoryFragment fragment = new HistoryFragment();
        withContextId(fragment, key);
        return fragment;
    }

    /**
     * Cancel handler that does no work. Pressing a dialog button closes the dialog by itself.
     */
    public static void ignoreClick(DialogInterface dialog, int which) {
        // do nothing, just close
    }

    /**
     * The options menu is enabled in the constructor so that onCreateOptionsMenu is called and the
     * clear action appears.
     */
    public HistoryFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * The position indexes the adapter's filtered items for its type, not the full history list.
     */
    private void onStopItemClicked(int position) {
        openEntry(stopAdapter.getItem(position));
    }

    private void onRouteItemClicked(int position) {
        openEntry(routeAdapter.getItem(position));
    }

    private void onTripItemClicked(int position) {
        openEntry(tripAdapter.getItem(position));
    }

    private void onTripPlanItemClicked(int position) {
        openEntry(tripPlanAdapter.getItem(position));
    }

    /**
     * The history is cleared first and then the lists are refreshed, so every section hides and
     * the empty view shows.
     */
    private void clearHistory(DialogInterface dialog, int which) {
        HistoryManager.getInstance().clear();
        refreshLists();
    }

    public final void setupRecycler(RecyclerView list, MixedItemAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default.
        list.addItemDecoration(new DividerItemDecoration(
                list.getContext(), layoutManager.getOrientation()));
        list.setAdapter(adapter);
    }

    public final void setupStopList() {
        ItemClickListener listener = this::onStopItemClicked;
        // The HistoryType given here is the value belongsTo compares when refreshLists splits the
        // entries.
        stopAdapter = new MixedItemAdapter(getContext(), listener, HistoryType.STOP);

        setupRecycler(binding.listStop, stopAdapter);
    }

    public final void setupRouteList() {
        ItemClickListener listener = this::onRouteItemClicked;
        routeAdapter = new MixedItemAdapter(getContext(), listener, HistoryType.ROUTE);

        setupRecycler(binding.listRoute, routeAdapter);
    }

    public final void setupTripList() {
        ItemClickListener listener = this::onTripItemClicked;
        tripAdapter = new MixedItemAdapter(getContext(), listener, HistoryType.TRIP);

        setupRecycler(binding.listTrip, tripAdapter);
    }

    public final void setupTripPlanList() {
        ItemClickListener listener = this::onTripPlanItemClicked;
        tripPlanAdapter = new MixedItemAdapter(getContext(), listener, HistoryType.TRIPPLAN);

        setupRecycler(binding.listTripplan, tripPlanAdapter);
    }

    public final void openEntry(HistoryEntry entry) {
        // Taps that arrive while the fragment is not resumed are dropped, so no navigation starts
        // from a paused screen.
        if (isResumed()) {
            MainActivity mainActivity = MainActivity.fromFragment(this);
            HistoryManager.openEntry(mainActivity, entry, getBaseContext().getId());
        }
    }

    /**
     * Called after setup in onCreateView and again after clearing. Each call replaces every
     * adapter's items with a fresh snapshot.
     */
    public final void refreshLists() {
        List<HistoryEntry> historyList = HistoryManager.getInstance().getAll();

        showSection(binding.containerStop, stopAdapter, historyList);
        showSection(binding.containerRoute, routeAdapter, historyList);
        showSection(binding.containerTrip, tripAdapter, historyList);
        showSection(binding.containerTripplan, tripPlanAdapter, historyList);
        // The empty view depends on the whole list, not on the sections. If the list holds only
        // entries matching no section, all sections hide but the empty view stays hidden too.
        binding.containerEmpty.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showSection(ViewGroup section, MixedItemAdapter adapter, List<HistoryEntry> list) {
        // Each section filters the whole list again, so one refresh makes four passes over it.
        List<HistoryEntry> items = list.stream()
                .filter(item -> belongsTo(adapter, item))
                .collect(Collectors.toList());
        adapter.setItems(items);

        // Visibility is decided from the adapter's count after setItems, so a section with no
        // matching entries is hidden.
        int visibility = adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        section.setVisibility(visibility);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The history menu is inflated after the superclass has added its own items.
        inflater.inflate(R.menu.history, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(inflater, container, false);
        setupStopList();
        setupRouteList();
        setupTripList();
        setupTripPlanList();

        refreshLists();

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // When there is no history, a snackbar is shown and no dialog opens. Returning true
            // marks the item as handled.
            if (HistoryManager.getInstance().isEmpty()) {
                SnackbarUtil.showResource(getContext(), R.string.history_is_empty, -1).show();
                return true;
            }

            Dialog clearConfirmationDialog = new MaterialAlertDialogBuilder(getContext())
                    .setTitle(R.string.clear_history)
                    .setMessage(R.string.clear_history_confirmation)
                    .setPositiveButton(R.string.button_clear, this::clearHistory)
                    .setNegativeButton(R.string.button_cancel, HistoryFragment::ignoreClick)
                    .show();

            // The window is read after show() so that it exists. Its width is set from
            // TransitViewBinder.getScale and its current height is kept.
            Window window = clearConfirmationDialog.getWindow();
            window.setLayout(TransitViewBinder.getScale(), window.getAttributes().height);

            return true;
        }
        // Any other menu item falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
