/*
 * Holds the generated binding of a header row, using its root as the item view so adapters reach
 * the row's views through the binding's fields.
 */
package app.viewholders.trip;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RowHeaderBinding;

public class BindingViewHolder extends RecyclerView.ViewHolder {
    public BindingViewHolder(@NonNull RowHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public RowHeaderBinding binding;
}
