/*
 * Shows the user's stored favorites in two swipe- and drag-enabled lists. The valid items of the
 * shared FavoritesManager are split between two FavoritesAdapter instances by matching each item's
 * type against that adapter's route ids. Subclasses must supply the binding through setBinding
 * before the view is created, and choose through showEditControls whether the adapters show edit
 * controls. onViewCreated builds both adapters, wires the lists and fills them once. After that,
 * the fragment is registered as a store listener only between onResume and onPause, and each
 * change notification rebuilds both lists.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ContextFragment;
import app.favorites.storage.FavoritesManager;
import app.listener.FavoriteActionListener;
import app.listener.FavoritesListener;
import app.transit.FavoritesAdapter;
import app.ui.binding.ComponentMessageInfoBinding;
import app.ui.binding.FavoritesListBinding;

import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.util.List;
import java.util.stream.Collectors;

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;

public abstract class FavoritesBaseFragment<T extends BaseContext> extends ContextFragment<T> implements FavoritesListener, FavoriteActionListener {
	public FavoritesListBinding binding;
	/**
	 * Created in onViewCreated, so it and stopsAdapter are null until then and the filters in
	 * refreshFavorites must not run earlier.
	 */
	public FavoritesAdapter favoritesAdapter;
	public FavoritesAdapter stopsAdapter;
	public FavoritesManager favoriteStore;

	/**
	 * True when at least one of the two lists had items after the latest refreshFavorites; false
	 * before the first refresh.
	 */
	public boolean hasFavorites;

	/**
	 * An item goes to the place list when its type is among favoritesAdapter's route ids; an item
	 * whose type is in both adapters' ids appears in both lists.
	 */
	private boolean isFavorite(FavoriteItem item) {
		return favoritesAdapter.getRouteIds().contains(item.getType());
	}

	private boolean isStopFavorite(FavoriteItem item) {
		return stopsAdapter.getRouteIds().contains(item.getType());
	}

	/**
	 * Wraps the given adapter twice, first with the drag-drop manager held in swipeableItemManager
	 * and then with the swipe manager, and installs the outer wrapper, so the list talks to the
	 * wrappers rather than to the adapter itself.
	 */
	public final void setupRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);

		RecyclerViewTouchActionGuardManager itemTouchHelper = new RecyclerViewTouchActionGuardManager();
		itemTouchHelper.setInterceptVerticalScrollingWhileAnimationRunning(true);
		itemTouchHelper.setEnabled(true);

		RecyclerViewDragDropManager swipeableItemManager = new RecyclerViewDragDropManager();
		// The shadow resource is cast to NinePatchDrawable, so it must be a nine-patch; any other
		// drawable type throws ClassCastException here.
		swipeableItemManager.setDraggingItemShadowDrawable((NinePatchDrawable)ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.material_shadow_z3));

		RecyclerViewSwipeManager swipeableItemAdapter = new RecyclerViewSwipeManager();
		RecyclerView.Adapter wrappedAdapter = swipeableItemAdapter.createWrappedAdapter(swipeableItemManager.createWrappedAdapter(adapter));

		SwipeDismissItemAnimator swipeableItemAnimator = new SwipeDismissItemAnimator();

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(wrappedAdapter);
		recyclerView.setItemAnimator(swipeableItemAnimator);
		// The three managers are attached only after the layout manager, wrapped adapter and
		// animator are already set on the list.
		itemTouchHelper.attachRecyclerView(recyclerView);
		swipeableItemAdapter.attachRecyclerView(recyclerView);
		swipeableItemManager.attachRecyclerView(recyclerView);
	}

	public abstract boolean showEditControls();

	public void setBinding(FavoritesListBinding binding) {
		this.binding = binding;
	}

	/**
	 * Reads the store's valid items once per list and filters each pass with its own predicate, so
	 * the two lists are computed independently from the same source.
	 */
	public final void refreshFavorites() {
		List<FavoriteItem> items = favoriteStore
			.getValidItems()
			.stream()
			.filter(this::isFavorite)
			.collect(Collectors.toList());

		this.favoritesAdapter.setItems(items);
		this.binding.placeFavorites.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);

		List<FavoriteItem> stopFavorites = this.favoriteStore
			.getValidItems()
			.stream()
			.filter(this::isStopFavorite)
			.collect(Collectors.toList());

		this.stopsAdapter.setItems(stopFavorites);
		this.binding.routeFavorites.setVisibility(stopFavorites.isEmpty() ? View.GONE : View.VISIBLE);

		this.hasFavorites = !items.isEmpty() || !stopFavorites.isEmpty();
		// The empty message shows only when both lists are empty; e.g. two place items and no stop
		// items leave placeFavorites visible, routeFavorites gone, hasFavorites true and the empty
		// view hidden.
		this.binding.empty.setVisibility(this.hasFavorites ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The singleton store is fetched here so it exists before onResume and onViewCreated use
		// it.
		this.favoriteStore = FavoritesManager.getInstance();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The listener is removed on pause and added back on resume, so change notifications only
		// reach a resumed fragment.
		this.favoriteStore.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.favoriteStore.addListener(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Builds the hint shown inside emptyContainer when there are no favorites; binding must
		// already be set or this throws NullPointerException.
		ComponentMessageInfoBinding messageInfoBinding = ComponentMessageInfoBinding.inflate(LayoutInflater.from(getContext()), this.binding.emptyContainer.infoContainer, false);
		messageInfoBinding.getRoot().setText(R.string.help_favorites_at_nearby_favorites);
		messageInfoBinding.getRoot().setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_planner_favorite, 0, 0, 0);

		this.binding.emptyContainer.infoContainer.addView(messageInfoBinding.getRoot());

		// Both adapters get this fragment as their listener and the same showEditControls value;
		// they differ only in their trailing numeric arguments.
		this.favoritesAdapter = new FavoritesAdapter(getContext(), this, showEditControls(), false, 2, 4);
		this.stopsAdapter = new FavoritesAdapter(getContext(), this, showEditControls(), false, 3);

		setupRecyclerView(getContext(), this.binding.placeList, favoritesAdapter);
		setupRecyclerView(getContext(), this.binding.routeList, stopsAdapter);

		// Fills both lists once now that the adapters exist; later updates arrive through
		// onFavoritesChanged.
		refreshFavorites();
	}

	@Override
	public void onFavoritesChanged() {
		refreshFavorites();
	}
}
