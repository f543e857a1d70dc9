/*
 * Shows the detail page for a ticketing location taken from a TicketingLocationContext. The
 * location is read in onCreate, and onCreateView fills in the status, icon, description, operator,
 * address, distance and a list of opening periods. It also starts a background load of the
 * location's products from the ticketing cache. The results arrive on the main thread and go into
 * productAdapter. The subscription is kept in productDisposable and disposed in onDestroyView.
 * Tapping a product opens its URL with an ACTION_VIEW intent.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cache.CacheManager;
import app.fragment.ContextFragment;
import app.location.LocationProvider;
import app.transit.TicketingPeriodAdapter;
import app.transit.TicketingProductAdapter;
import app.ui.binding.TicketingLocationBinding;
import app.util.DateGeoUtils;
import app.util.Logger2;
import app.util.TransitViewBinder;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.api.model.bkk.TransitTicketingProduct;
import io.minovo.mobile.context.TicketingLocationContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TicketingLocationFragment extends ContextFragment<TicketingLocationContext> {

    /**
     * Created in onCreateView after the product load is subscribed. Results are delivered by
     * posting to the main thread, so they cannot arrive before onCreateView has returned and this
     * field is set.
     */
    public TicketingProductAdapter productAdapter;
    public TransitTicketingLocation location;
    /**
     * Holds the running product load. It is disposed and cleared in onDestroyView, so results stop
     * arriving once the view is gone.
     */
    private Disposable productDisposable;

    private void showProducts(List<TransitTicketingProduct> products) {
        // A null product list is ignored, and the adapter keeps whatever it showed before.
        if (products != null) {
            productAdapter.setProducts(products);
        }
    }

    /**
     * Load errors are only logged, so the product list stays as it was, which is empty on a first
     * load.
     */
    public static void logProductError(Throwable throwable) {
        Logger2.error("TicketingLocation",
                "Error getting products for ticketing location.", throwable);
    }

    private void handleProductClick(TransitTicketingProduct product) {
        openProduct(product);
    }

    public void openProduct(TransitTicketingProduct product) {
        String url = product.getUrl();
        // A product with a null or empty URL does nothing when tapped.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    public static TicketingLocationFragment newInstance(String key) {
        TicketingLocationFragment fragment = new TicketingLocationFragment();
        withContextId(fragment, key);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so location is set when the view is built.
        location = getBaseContext().getTicketingLocation();
    }

    @Override
    @SuppressLint("CheckResult")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TicketingLocationBinding binding = TicketingLocationBinding.inflate(inflater, container, false);

        CharSequence status = TransitViewBinder.ticketingStatusSpan(getContext(), location, true);
        binding.openingStatusText.setText(status);
        // The icon resource is chosen by the location using the app-wide ticketing periods.
        binding.icon.setImageResource(location.getIconRes(App.getInstance().getTransitTicketingPeriods(), false));
        // The content description is the operator name, a comma and the opening status.
        binding.icon.setContentDescription(location.getOperator() + ", " + status);

        if (!TextUtils.isEmpty(location.getDescription())) {
            binding.descText.setText(location.getDescription());
            binding.descText.setVisibility(View.VISIBLE);
        } else {
            binding.descText.setVisibility(View.GONE);
        }

        binding.titleText.setText(location.getOperator());
        binding.subtitleText.setText(location.getAddress());

        // The distance is shown only when a last location exists. Otherwise its text is cleared
        // and the row is hidden.
        Location lastLocation = LocationProvider.getInstance().getLastLocation();
        if (lastLocation != null) {
            double distance = DateGeoUtils.distanceToLocation(location.toLatLng(), lastLocation);
            binding.distanceText.setText(DateGeoUtils.formatDistance(distance));
            binding.distanceText.setVisibility(View.VISIBLE);
        } else {
            binding.distanceText.setText("");
            binding.distanceText.setVisibility(View.GONE);
        }

        LinearLayoutManager periodLayoutManager = new LinearLayoutManager(getContext());
        // Item prefetch is turned off for the period list, as it is for the product list below.
        periodLayoutManager.setItemPrefetchEnabled(false);
        TicketingPeriodAdapter periodAdapter = new TicketingPeriodAdapter(location.getOpeningPeriods());
        binding.periodList.setLayoutManager(periodLayoutManager);
        binding.periodList.setAdapter(periodAdapter);

        // load products in the background and show them on the main thread
        productDisposable = CacheManager.getInstance().getTicketingCache()
                .getProductsFor(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showProducts, TicketingLocationFragment::logProductError);
        // handleProductClick fits the listener's single method, so each tap reaches openProduct.
        ProductSelectionListener productSelectionListener = this::handleProductClick;
        productAdapter = new TicketingProductAdapter(productSelectionListener);
        LinearLayoutManager productLayoutManager = new LinearLayoutManager(getContext());
        productLayoutManager.setItemPrefetchEnabled(false);
        binding.productList.setLayoutManager(productLayoutManager);
        binding.productList.setAdapter(productAdapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onCreateView never ran. Setting the field to null
        // afterwards means a later call will not dispose it twice.
        if (productDisposable != null) {
            productDisposable.dispose();
            productDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Callback with one method, used by TicketingProductAdapter to report which product was
     * tapped.
     */
    public interface ProductSelectionListener {

        void onProductChosen(TransitTicketingProduct product);
    }
}
