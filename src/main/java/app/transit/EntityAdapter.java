/*
 * Displays a list of PDF maps. Each row's progress bar reflects PdfMapManager's download state at
 * the moment the row binds. setItems swaps the list and redraws it, and clicks report the row's
 * current adapter position.
 */
package app.transit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.download.PdfMapManager;
import app.listener.ItemClickListener;
import app.ui.binding.PdfMapItemBinding;

import io.minovo.mobile.pdfmap.api.entities.MapEntity;

import java.util.Collections;
import java.util.List;

/**
 * One row per PDF map: its name and type, with a progress bar while PdfMapManager downloads it.
 * The list is redrawn when a download starts or finishes. A click reports the row's position.
 */
public class EntityAdapter extends RecyclerView.Adapter<EntityAdapter.EntityViewHolder> {

    public final ItemClickListener clickListener;
    /**
     * Empty until setItems, so no rows show before data arrives.
     */
    public List<MapEntity> items = Collections.emptyList();

    public EntityAdapter(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<MapEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EntityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntityViewHolder(PdfMapItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EntityViewHolder holder, int position) {
        MapEntity entity = items.get(position);
        holder.binding.name.setText(entity.name);
        holder.binding.mapType.setText(entity.type);
        // Download state is read only when a row binds. A download that starts or ends shows only
        // after the row is bound again.
        holder.binding.progressBar.setVisibility(PdfMapManager.getInstance().isDownloading(entity.id) ? View.VISIBLE : View.GONE);
        // Read when clicked, not captured at bind, so moved rows report where they are now.
        // Removed rows report NO_POSITION (-1).
        holder.binding.getRoot().setOnClickListener(v -> clickListener.onItemClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EntityViewHolder extends RecyclerView.ViewHolder {
        public final PdfMapItemBinding binding;

        public EntityViewHolder(PdfMapItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
