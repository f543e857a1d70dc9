/*
 * Displays a list of PDF map categories. setItems swaps the list and redraws it. Each click passes
 * the row's current adapter position to the listener, which indexes the same items list.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.ui.binding.PdfMapCategoryRowBinding;

import io.minovo.mobile.pdfmap.api.entities.MapCategory;

import java.util.Collections;
import java.util.List;

/**
 * One row per PDF map category: its name and how many maps it holds. A click reports the row's
 * position, which indexes the list given to setItems.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public final Context context;
    public final ItemClickListener clickListener;
    /**
     * Empty until setItems, so the list shows no rows before data arrives.
     */
    public List<MapCategory> items = Collections.emptyList();

    public CategoryAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setItems(List<MapCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters, but not attached, because
        // RecyclerView attaches rows itself.
        return new CategoryViewHolder(PdfMapCategoryRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        MapCategory category = items.get(position);
        holder.binding.name.setText(category.name);
        // String.valueOf is needed, since setText with an int would be read as a resource id. A
        // category with 3 maps shows "3".
        holder.binding.numOfMaps.setText(String.valueOf(category.items.size()));
        // Categories never download, so the bar is hidden on every bind, also on recycled rows.
        holder.binding.progressBar.setVisibility(View.GONE);
        // The position is read at click time, so a row that moved since binding reports its
        // current index. A row that was removed reports NO_POSITION (-1).
        holder.binding.getRoot().setOnClickListener(v -> clickListener.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final PdfMapCategoryRowBinding binding;

        public CategoryViewHolder(PdfMapCategoryRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
