/*
 * Holds the binding of a rounded empty-list row, using the binding's root as the item view so
 * adapters can fill it through the generated fields.
 */
package app.viewholders.trip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RowRoundedEmptyListItemBinding;

public class SimpleBindingViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public final RowRoundedEmptyListItemBinding binding;

    public SimpleBindingViewHolder(@NonNull RowRoundedEmptyListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
