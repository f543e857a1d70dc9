/*
 * Feeds a RecyclerView with a list of history entries of mixed kinds. Each entry's type code
 * serves as the view type, so onCreateViewHolder builds a favorites-style holder for PLACE entries
 * and a padded holder for all other types, and onBindViewHolder sends each entry down the matching
 * binding path. Non-place rows are filled by TransitViewBinder according to the entry's context
 * class, with a plain text fallback. Both row kinds report clicks to the shared ItemClickListener
 * with the bound position. The list starts empty and is replaced whole by setItems.
 */
package app.transit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryEntry;
import app.history.HistoryType;
import app.listener.ItemClickListener;
import app.ui.binding.EmptyListItemBinding;
import app.ui.binding.FavoritesItemBinding;
import app.ui.binding.FavoritesItemDefaultBinding;
import app.util.TransitViewBinder;
import app.viewholders.trip.PaddedViewHolder;

import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanContext;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;

public class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final HistoryType type;
    /**
     * Replaced wholesale by setItems; the adapter reads this list but never copies or edits it.
     */
    public List<HistoryEntry> items;
    public final ItemClickListener clickListener;

    public MixedItemAdapter(Context context, ItemClickListener clickListener, HistoryType type) {
        this.context = context;
        this.clickListener = clickListener;
        // Starts empty so getItemCount returns 0 before the first setItems call.
        this.items = Collections.emptyList();
        this.type = type;
    }

    public HistoryType getType() {
        return type;
    }

    public void setItems(List<HistoryEntry> items) {
        this.items = items;
        // A full refresh, since the new list may differ from the old one at any position.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder compares this code against PLACE.code to pick the holder class, so
        // the two must agree.
        return items.get(position).getType().code;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder oholder, int position) {
        HistoryEntry entry = items.get(position);
        // PLACE entries get a StopViewHolder from onCreateViewHolder, which is what makes this
        // cast hold.
        if (entry.getType() == HistoryType.PLACE) {
            bindPlace(position, (FavoritesAdapter.StopViewHolder) oholder, entry);
            return;
        }

        BaseContext context_ = entry.getContext();
        // Marked non-recyclable, so each holder keeps the row view added to its content container
        // instead of being reused for another entry.
        oholder.setIsRecyclable(false);
        PaddedViewHolder holder = (PaddedViewHolder) oholder;
        // Starts as the holder's container and is passed to each binder, which returns the view to
        // show.
        View view = holder.container;
        if (context_ instanceof StopContext) {
            StopContext stopc = (StopContext) context_;
            view = TransitViewBinder.bindStopRow(context, stopc.getStop(), view, false);
        } else if (context_ instanceof RouteContext) {
            RouteContext routec = (RouteContext) context_;
            view = TransitViewBinder.bindRouteRow(context, routec.getRoute(), view, false);
        } else if (context_ instanceof TripContext) {
            TripContext tripc = (TripContext) context_;
            view = TransitViewBinder.bindTripRow(context, tripc.getTrip(), view, false);
        } else if (context_ instanceof TripPlanContext) {
            TripPlanContext tripc = (TripPlanContext) context_;
            view = TransitViewBinder.bindFromToRow(context, tripc.getRequest(), view);
        } else {
            // Contexts of any other class fall back to a text view showing the context's title.
            if (view == null)
                view = new TextView(context);
            ((TextView) view).setText(context_.getTitle());
        }

        // The position is captured at bind time and is what the click listener receives.
        holder.binding.getRoot().setOnClickListener(el -> onItemClick(position, el));


        // Only a view without a parent is inserted, at index 0 of the content layout; a view that
        // is already attached is left where it is.
        if (view.getParent() == null)
            holder.binding.content.addView(view, 0);
    }

    private void onItemClick(int position, View ignoredView) {
        clickListener.onItemClick(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == HistoryType.PLACE.code) {
            FavoritesItemBinding binding1 = FavoritesItemBinding.inflate(layoutInflater, parent, false);
            FavoritesItemDefaultBinding binding2 = FavoritesItemDefaultBinding.inflate(layoutInflater, binding1.descriptionContainer, true);
            return new FavoritesAdapter.StopViewHolder(binding1, binding2);
        } else {
            EmptyListItemBinding binding = EmptyListItemBinding.inflate(layoutInflater, parent, false);
            return new PaddedViewHolder(binding, false);
        }
    }

    public final void bindPlace(int adapterPosition, FavoritesAdapter.StopViewHolder holder, HistoryEntry entry) {
        Resources resources = context.getResources();
        int black = ResourcesCompat.getColor(resources, R.color.black, context.getTheme());

        // Entries of type PLACE carry an IPlace as their parcelable.
        IPlace place = (IPlace) entry.getParcelable();

        // Edit, drag and details controls are hidden, leaving only a history icon tinted black and
        // the place's main title.
        holder.binding.edit.setVisibility(View.GONE);
        holder.binding.dragHandle.setVisibility(View.GONE);
        holder.getDetailsView().setVisibility(View.GONE);
        holder.binding.favoritesImage.setImageResource(R.drawable.ic_menu_history);
        holder.binding.favoritesImage.setImageTintList(ColorStateList.valueOf(black));
        holder.getTitleView().setText(place.getMainTitle());
        holder.itemView.setOnClickListener(el -> onPlaceClick(adapterPosition, el));

    }

    private void onPlaceClick(int position, View view) {
        this.clickListener.onItemClick(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, including any
     * position while the list is still empty.
     */
    public HistoryEntry getItem(int position) {
        return items.get(position);
    }

}
