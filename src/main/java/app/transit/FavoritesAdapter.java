/*
 * Lists saved favorites (stops, routes and places) with optional edit controls and drag-to-reorder
 * through the advrecyclerview drag and swipe managers. Each row is built from a shared outer
 * layout plus a details part chosen by view type: active routes, inactive routes, and everything
 * else. Each move rotates the in-memory list, notifies the move and saves the new order through
 * FavoritesManager. An upload is scheduled when the session is logged in. The suppressRefresh flag
 * lets persistOrder skip a list the manager may push back while saving, and every row refuses
 * swipes.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;

import app.cache.SessionPrefs;

import app.ui.binding.FavoritesItemBinding;
import app.ui.binding.FavoritesItemDefaultBinding;
import app.ui.binding.FavoritesItemRouteBinding;
import app.ui.binding.RouteCircleSmallBinding;
import app.ui.binding.RouteSmallBoxBinding;

import app.util.MapMarkerFactory;
import app.util.TransitViewBinder;
import app.util.ViewUtils;

import app.help.StopIconSize;

import app.favorites.storage.FavoritesManager;

import app.listener.FavoriteActionListener;


import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.auth.worker.FavoriteSyncWorker;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.favorites.RouteFavoriteItem;
import io.minovo.mobile.favorites.StopFavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>
        implements DraggableItemAdapter<FavoritesAdapter.FavoriteViewHolder>,
        SwipeableItemAdapter<FavoritesAdapter.FavoriteViewHolder>
{
    /**
     * Owned by the adapter: setItems copies into it, and onMoveItem reorders it in place.
     */
    public final List<FavoriteItem> items = new ArrayList<>();
    public final Context context;
    public final boolean showEditControls;
    public final boolean showRouteImages;
    /**
     * Passed unchanged to FavoritesManager.replaceFavorites whenever the order is saved.
     */
    public final List<Integer> routeIds;

    public final FavoriteActionListener actionListener;

    /**
     * When set, the next setItems call is dropped and the flag is cleared; persistOrder raises it
     * only around its save.
     */
    public boolean suppressRefresh;

    public FavoritesAdapter(Context context, FavoriteActionListener listener,
                            boolean showEditControls, boolean showRouteImages,
                            Integer... routeIds) {
        this.context = context;
        this.items.clear();
        this.showEditControls = showEditControls;
        this.showRouteImages = showRouteImages;
        this.routeIds = Arrays.asList(routeIds);
        this.actionListener = listener;
        // Ids come from getItemId, which uses each item's hashCode.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout according to the view type of the item
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FavoritesItemBinding binding = FavoritesItemBinding.inflate(inflater, parent, false);

        // View types come from getItemViewType: 0 for an active route, 1 for an inactive one and 2
        // for any other favorite.
        if (viewType == 0 || viewType == 1) {
            FavoritesItemRouteBinding detailsBinding = FavoritesItemRouteBinding.inflate(inflater, binding.descriptionContainer,
                    false);
            binding.descriptionContainer.addView(detailsBinding.getRoot());

            if (viewType == 0) {
                // Active routes get a circle badge and inactive ones a small box;
                // RouteViewHolder.getTitleView later reads child 0 of this container as the title.
                RouteCircleSmallBinding.inflate(inflater, detailsBinding.favoritesContainer, true);
            } else {
                RouteSmallBoxBinding.inflate(inflater, detailsBinding.favoritesContainer, true);
            }

            return new RouteViewHolder(binding, detailsBinding);

        } else {
            FavoritesItemDefaultBinding detailsBinding =
                    FavoritesItemDefaultBinding.inflate(inflater, binding.descriptionContainer, false);
            binding.descriptionContainer.addView(detailsBinding.getRoot());

            return new StopViewHolder(binding, detailsBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final FavoriteViewHolder holder, int position) {

        final FavoriteItem item = items.get(position);
        ImageView image = holder.binding.favoritesImage;

        // Stops and places share view type 2, while route rows use 0 or 1. A holder whose image a
        // route row hid is therefore only reused for another route, which sets the visibility
        // again.
        if (item.getType() == 2) {

            // stop
            final TransitStop stop = ((StopFavoriteItem) item).toTransitStop();
            image.setImageBitmap(MapMarkerFactory
                    .createStopBitmap(holder.binding.container.getContext(), stop,
                            null, StopIconSize.CONTENT_NORMAL,
                            stop.hasDirection(), false, true, false));

        } else if (item.getType() == 3) {

            // route
            final TransitRoute route = ((RouteFavoriteItem) item).toTransitRoute();
            if (showRouteImages && route.getStyle().getVehicleIcon() != null) {
                image.setImageBitmap(App.getInstance().getCacheManager()
                        .getImage(route.getStyle().getVehicleIcon(), false, false));
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }

        } else {

            // place
            image.setImageResource(R.drawable.ic_outline_place_24);
        }

        TextView title = holder.getTitleView();
        if (item.getType() == 3) {

            TransitRoute route = ((RouteFavoriteItem) item).toTransitRoute();
            TransitViewBinder.styleRouteBadge(title, route, false);
            title.setContentDescription(
                    TransitViewBinder.routeDescription(context,route,false,false, false));

            ViewGroup subnameLayout = (ViewGroup) holder.getDetailsView();
            // Cleared first because a recycled holder still holds the previous route's rows.
            subnameLayout.removeAllViews();

            if (route.getDescription() != null) {
                // The description is split on literal pipes, with one inflated row per trimmed
                // part: "Depot | Centre" gives two rows, "Depot" and "Centre".
                String[] names = route.getDescription().split("\\|");

                for (String name : names) {
                    LayoutInflater.from(subnameLayout.getContext()).inflate(R.layout.row_favorite_item_route,
                            subnameLayout, true);
                    // Inflating with attach set to true appends the new row to subnameLayout, so
                    // the last child is the row just added.
                    TextView subname =
                            (TextView)subnameLayout.getChildAt(subnameLayout.getChildCount() - 1);
                    subname.setText(name.trim());
                }
            }

        } else {

            title.setText(item.getDisplayName());
            title.setContentDescription(item.getDisplayName());

            TextView subName = (TextView) holder.getDetailsView();
            subName.setText(item.getOriginalName());
            // The original name shows only when it differs from the display name; getDisplayName
            // must not return null, because equals is called on it.
            subName.setVisibility(item.getDisplayName().equals(item.getOriginalName()) ? View.GONE : View.VISIBLE);
        }

        // The round button forwards a tap to onFavoriteClicked.
        holder.binding.favoritesButton.setOnClickListener(v -> {
            onDeleteClick(item, v);
        });

        final ImageView dragHandle = holder.binding.dragHandle;
        final ImageView editButton = holder.binding.edit;

        if (!showEditControls) {
            dragHandle.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        } else {
            // The edit button forwards a tap to onFavoriteLongClicked; its icon is an edit pencil
            // for places and a delete icon for everything else.
            editButton.setOnClickListener(v -> {
                onEditClick(item, v);
            });
            editButton.setImageResource(
                    item.isPlace() ? R.drawable.ic_outline_edit_24 : R.drawable.ic_baseline_delete_outline_24
            );

            dragHandle.setVisibility(View.VISIBLE);
            // drag state flags: 0x80000000 updated, 2 active, 1 dragging
            final int state = holder.getDragStateFlags();
            // Backgrounds change only when the drag state is flagged as updated, so other rebinds
            // leave them alone; the active flag wins over plain dragging.
            if ((state & 0x80000000) != 0) {
                int bgResId;

                if ((state & 2) != 0) {
                    bgResId = R.drawable.bg_item_dragging_active_state;
                } else if ((state & 1) != 0) {
                    bgResId = R.drawable.bg_item_dragging_state;
                } else {
                    bgResId = R.drawable.bg_item_normal_state;
                }
                holder.binding.container.setBackgroundResource(bgResId);
            }
        }
    }

    @Override
    public boolean onCheckCanStartDrag(FavoriteViewHolder holder, int position, int x, int y) {
        FavoritesItemBinding binding = holder.binding;
        View container = binding.container;
        View handle = binding.dragHandle;
        // A hidden handle, as when edit controls are off, means no drag can start.
        if (handle.getVisibility() != View.VISIBLE) {
            return  false;
        }

        // x and y are taken relative to the item view. Subtracting the container's position, with
        // its translation rounded to the nearest pixel (3.6 becomes 4), gives a point inside the
        // container for the hit test on the handle.
        int xInContainer = x - (container.getLeft() + (int)(container.getTranslationX() + 0.5f));
        int yInContainer = y - (container.getTop() +  (int)(container.getTranslationY() + 0.5f));
        return ViewUtils.isPointInView(handle, xInContainer, yInContainer);
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragFinished(int pos, int state, boolean needsScroll) {
        // no-op
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull FavoriteViewHolder viewHolder, int i) {
        // Returning null sets no range limit; together with onCheckCanDrop always returning true,
        // an item can be dropped at any position.
        return null;
    }

    public void setItems(List<FavoriteItem> items) {
        // Skips one refresh while persistOrder is saving and clears the flag so that later
        // refreshes apply.
        if (suppressRefresh) {
            suppressRefresh = false;
            return;
        }

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void onEditClick(FavoriteItem item, View v) {
        actionListener.onFavoriteLongClicked(item);
    }

    private void onDeleteClick(FavoriteItem item, View v) {
        actionListener.onFavoriteClicked(item);
    }

    /**
     * Raises suppressRefresh before handing the list to the manager, so a synchronous push back
     * into setItems does not reset a list the view already shows. The flag is cleared afterwards
     * in case no push came.
     */
    public final void persistOrder() {
        FavoritesManager manager = FavoritesManager.getInstance();
        suppressRefresh = true;
        manager.replaceFavorites(items, routeIds, true);
        suppressRefresh = false;
        if (SessionPrefs.isLoggedIn()) {
            FavoriteSyncWorker.scheduleUpload();
        }
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            // nothing to do.
            return;
        }

        // Rotating the sublist moves one element and shifts the others by one. For [A, B, C, D],
        // moving 1 to 3 rotates [B, C, D] left to [C, D, B], giving [A, C, D, B].
        if (toPosition > fromPosition) {
            Collections.rotate(items.subList(fromPosition, toPosition+1), -1);
        } else {
            // A move toward the top rotates right instead: moving 3 to 1 turns [B, C, D] into [D,
            // B, C], giving [A, D, B, C].
            Collections.rotate(items.subList(toPosition, fromPosition+1), 1);
        }
        notifyItemMoved(fromPosition, toPosition);
        // Saved right after the list and the view agree on the new order.
        persistOrder();
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Any position in the list is a valid drop target.
        return true;
    }

    // The swipe manager wraps this adapter (its view holders are swipeable), but favorites are
    // only reordered: no item reacts to a swipe.
    @Override
    public int onGetSwipeReactionType(@NonNull FavoriteViewHolder holder, int position, int x, int y) {
        return SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_ANY;
    }

    @Override
    public void onSwipeItemStarted(@NonNull FavoriteViewHolder holder, int position) {
    }

    @Override
    public void onSetSwipeBackground(@NonNull FavoriteViewHolder holder, int position, int type) {
    }

    @Override
    public SwipeResultAction onSwipeItem(@NonNull FavoriteViewHolder holder, int position, int result) {
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        FavoriteItem item = items.get(position);
        // The id depends only on the item and not on its position, so it follows the item when it
        // moves.
        return item.hashCode();
    }

    @Override
    public int getItemViewType(int position) {

        FavoriteItem item = items.get(position);
        if (item.getType() == 3) {
            TransitRoute route = ((RouteFavoriteItem)item).toTransitRoute();
            // Routes are split by activity because onCreateViewHolder builds a different badge for
            // each.
            return route.isActive() ? 0 : 1;
        }

        return 2;
    }

    public List<Integer> getRouteIds() { return routeIds; }

    /**
     * Base holder for both row shapes. Subclasses say which view is the title and which holds the
     * details, so onBindViewHolder can fill them without knowing the layout.
     */
    public abstract static class FavoriteViewHolder extends AbstractDraggableSwipeableItemViewHolder {
        public final FavoritesItemBinding binding;

        public FavoriteViewHolder(FavoritesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NonNull
        @Override
        public View getSwipeableContainerView() {
            // The inner container, not the root, is reported as the swipeable view; it is also the
            // view that onCheckCanStartDrag measures the handle against.
            return binding.container;
        }

        public abstract TextView getTitleView();
        
        public abstract View getDetailsView();
    }

    public static class RouteViewHolder extends FavoriteViewHolder {
        public final FavoritesItemRouteBinding binding3;
        public RouteViewHolder(FavoritesItemBinding binding, FavoritesItemRouteBinding binding3) {
            super(binding);
            this.binding3 = binding3;
        }


        @Override
        public TextView getTitleView() {
            // Reads the title from the first child of favoritesContainer, which is where
            // onCreateViewHolder inflated the badge.
            return (TextView) binding3.favoritesContainer.getChildAt(0);
        }

        @Override
        public View getDetailsView() {
            // A ViewGroup, which onBindViewHolder clears and fills with one row per description
            // part.
            return binding3.subnameLayout;
        }
    }

    public static class StopViewHolder extends FavoriteViewHolder {

        public final FavoritesItemDefaultBinding binding2;
        public StopViewHolder(FavoritesItemBinding binding, FavoritesItemDefaultBinding binding2) {
            super(binding);
            this.binding2 = binding2;
        }

        @Override
        public TextView getTitleView() {
            return binding2.nameText;
        }

        @Override
        public View getDetailsView() {
            // A TextView, which onBindViewHolder casts to and fills with the original name.
            return binding2.subnameText;
        }
    }
}
