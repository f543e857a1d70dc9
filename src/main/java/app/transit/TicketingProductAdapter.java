/*
 * Lists ticketing products by name and price and forwards a tapped product to the
 * ProductSelectionListener. setProducts swaps in a new list and redraws all rows; until it is
 * called the list is empty.
 */
package app.transit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TicketingLocationFragment.ProductSelectionListener;
import app.ui.binding.TicketingProductBinding;

import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that displays the specified
 * {@link TransitTicketingProduct}s.
 */
public class TicketingProductAdapter extends RecyclerView.Adapter<TicketingProductAdapter.ProductViewHolder> {

    /**
     * Starts as an empty list, so getItemCount() is 0 before setProducts.
     */
    public List<TransitTicketingProduct> products = new ArrayList<>();
    public final ProductSelectionListener listener;

    public TicketingProductAdapter(ProductSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The view is not used; only the product reaches the listener.
     */
    private void onProductClicked(TransitTicketingProduct product, View view) {
        this.listener.onProductChosen(product);
    }

    public void setProducts(List<TransitTicketingProduct> products) {
        // The list is kept by reference and every row is refreshed, with no diff.
        this.products = products;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        TransitTicketingProduct product = this.products.get(position);
        // The listener captures the product bound here, not the position, so a tap reports that
        // product.
        holder.itemView.setOnClickListener(view -> onProductClicked(product, view));
        holder.getBinding().name.setText(product.getName());
        holder.getBinding().price.setText(product.getPrice());
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Rows are inflated unattached; RecyclerView adds them to the parent.
        return new ProductViewHolder(TicketingProductBinding.inflate(inflater, parent, false));
    }

    /**
     * ViewHolder for a individual product, displaying the name and price of
     * the ticket.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the name and price text views filled in onBindViewHolder.
         */
        public final TicketingProductBinding binding;

        public ProductViewHolder(@NonNull TicketingProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public TicketingProductBinding getBinding() {
            return binding;
        }
    }
}
