/*
 * Shows a list of place-like items followed by a single footer row carrying attribution text. The
 * footer is a separate view type at the last position. Positions below items.size() map directly
 * to items, and a tap reports that same index to the listener. Each item's label is produced by
 * TransitViewBinder from the raw object.
 */
package app.transit;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RowPlaceBinding;
import app.ui.binding.RowAttributionBinding;

import app.util.TransitViewBinder;

import java.util.Collections;
import java.util.List;

import app.listener.ItemClickListener;

public class FooterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<Object> items;
    public final ItemClickListener listener;


    public FooterListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        // Empty at start, which still yields one row: the footer.
        items = Collections.emptyList();
        this.listener = listener;
    }

    /**
     * Valid only for positions below items.size(); the footer position has no item.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer: three items give four rows, and an empty list
        // gives one.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is used for items and 1 for the final footer row.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == 1) {
            FooterViewHolder footerHolder = (FooterViewHolder)holder;
            // Lets links inside the attribution text respond to taps.
            footerHolder.getBinding().text.setMovementMethod(LinkMovementMethod.getInstance());

        } else {

            ItemViewHolder holderImpl = (ItemViewHolder)holder;
            RowPlaceBinding binding = holderImpl.getBinding();
            Object item = items.get(position);
            TransitViewBinder.bindPlaceLabel(context, item, binding.text);
            holder.itemView.setOnClickListener(v -> {
                // The position equals the item's index, because the footer comes after every item.
                onItemClick(position, v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            RowAttributionBinding binding = RowAttributionBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new FooterViewHolder(binding);
        } else {
            RowPlaceBinding binding = RowPlaceBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(binding);
        }
    }

    public void setItems(List<Object> items) {
        // Keeps the caller's list itself and rebinds every row.
        this.items = items;
        notifyDataSetChanged();
    }

    private void onItemClick(int position, View v) {
        listener.onItemClick(position);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final RowAttributionBinding binding;
        public FooterViewHolder(@NonNull RowAttributionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RowAttributionBinding getBinding() { return binding; }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final RowPlaceBinding binding;
        public ItemViewHolder(@NonNull RowPlaceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public RowPlaceBinding getBinding() { return binding; }
    }
}
