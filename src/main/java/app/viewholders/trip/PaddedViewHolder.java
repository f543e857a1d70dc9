/*
 * Holds the binding of an empty-list row; when removePadding is set, the root loses its side
 * padding and keeps half its vertical padding.
 */
package app.viewholders.trip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EmptyListItemBinding;

public class PaddedViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public final EmptyListItemBinding binding;

    public PaddedViewHolder(@NonNull EmptyListItemBinding binding, boolean removePadding) {
        super(binding.getRoot());
        this.binding = binding;
        if (removePadding) {
            // Integer division: a top padding of 15 becomes 7 and 16 becomes 8, while left and
            // right become 0.
            binding.getRoot().setPadding(0, binding.getRoot().getPaddingTop()/2, 0, binding.getRoot().getPaddingBottom()/2);
        }
    }
}
