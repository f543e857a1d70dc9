package app.transit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.EmptyListItemBinding;
import app.viewholders.trip.PaddedViewHolder;

import io.minovo.mobile.tbusz.R;

/**
 * Adapter that shows the root view of a given ViewBinding as its single item.
 *
 * @param <T> An Android View Binding
 */
public class EmptyListAdapter<T extends ViewBinding> extends RecyclerView.Adapter<PaddedViewHolder> {

    public final T binding;
    public final boolean addPadding;

    public EmptyListAdapter(@NonNull T binding) {
        this(binding, false);
    }

    /**
     * Constructor
     *
     * @param addPadding If true, the top and bottom padding of the container from {@link R.layout#row_empty_list_item} is removed
     */
    public EmptyListAdapter(@NonNull T binding, boolean addPadding) {
        // A View can have only one parent. Detaching it here lets the first addView in
        // onBindViewHolder succeed instead of throwing IllegalStateException.
        View rootView = binding.getRoot();
        if (rootView.getParent() != null) {
            //detach from the previous parent
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        this.addPadding = addPadding;
        this.binding = binding;
    }

    @NonNull
    @Override
    public PaddedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View container = inflater.inflate(R.layout.row_empty_list_item, parent, false);
        // Keeps the left and right padding of the container and sets top and bottom to 0.
        if(addPadding) {
            int left = container.getPaddingLeft();
            int right = container.getPaddingRight();
            container.setPadding(left, 0, right, 0);
        }
        return new PaddedViewHolder(EmptyListItemBinding.bind(container), false);
    }

    @Override
    public void onBindViewHolder(@NonNull PaddedViewHolder holder, int position) {
        // The same root view is moved into whichever holder is being bound. It ends up inside only
        // the most recently bound container.
        View rootView = binding.getRoot();

        if (rootView.getParent() != null) {
            //detach from the previous parent
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        holder.container = rootView;
        holder.binding.container.addView(holder.container);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the binding shows.
        return 1;
    }

    public T getBinding() {
        return binding;
    }
}
