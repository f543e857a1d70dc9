/*
 * Abstract base for a route's details screen; each subclass provides its help overlay layout
 * through configureHelp. onResume subscribes to the context's detail loading and onPause releases
 * that subscription. Each response stores the route details in the context, splits the variants
 * into this route's and other routes', fills the variant list and sets the related-routes views.
 * An empty-state header adapter is placed at the top of the list when the route has no variants of
 * its own. Activation and every response queue a help message on a RefreshHandler, and a
 * deactivation that is not an explicit swipe cancels that message and closes any open overlay.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAwareFragment;
import app.cache.HelpOverlayManager;
import app.fragment.TransitListFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.transit.EmptyListAdapter;
import app.transit.RouteVariantAdapter;
import app.ui.binding.FragmentRouteBinding;
import app.ui.binding.RowRouteEmptyBinding;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.bkk.request.RouteDetailsApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.RouteVariantContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class RouteDetailsFragment
        extends TransitListFragment<RouteContext, RouteDetailsApiRequest, TransitEntryWithReferences<TransitRouteDetails>> implements ActivityAwareFragment {

    /**
     * Only handler message used here: show the help overlay without a user request.
     */
    private static final int MESSAGE_SHOW_HELP = 2;

    public FragmentRouteBinding routeBinding;

    public RefreshHandler updateHandler;

    public RouteVariantAdapter variantsAdapter;

    public ConcatAdapter concatAdapter;

    public RouteVariantAdapter otherVariantsAdapter;

    /**
     * Empty-state row, inserted at the top of the list only when the route has no variants of its
     * own.
     */
    public EmptyListAdapter<RowRouteEmptyBinding> headerAdapter;

    /**
     * Last response, kept so a variant click can open a RouteVariantContext built from it. It is
     * null until the first response arrives.
     */
    public TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> lastResponse2;

    @Override
    public void onActivate(boolean fresh, boolean nowActive) {

        super.onActivate(fresh, nowActive);

        requestRefresh();
    }

    @Override
    public void onDeactivate(boolean explicitSwipe) {

        super.onDeactivate(explicitSwipe);

        if (!explicitSwipe) {
            deactivateContext("deactivate");
        }
    }

    @Override
    public View createContentView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        routeBinding = FragmentRouteBinding.inflate(inflater, container, false);

        // setUpList attaches variantsAdapter to the list directly. The next lines replace that
        // with the ConcatAdapter, which wraps variantsAdapter, so the header can be added later.
        variantsAdapter = setUpList(routeBinding.variantList);
        concatAdapter = new ConcatAdapter();
        concatAdapter.addAdapter(variantsAdapter);

        routeBinding.variantList.setAdapter(concatAdapter);

        RowRouteEmptyBinding emptyBinding = RowRouteEmptyBinding.inflate(inflater, routeBinding.variantList,false);
        headerAdapter = new EmptyListAdapter<>(emptyBinding);

        // The related-routes views stay hidden until a response decides whether they apply.
        routeBinding.noRelatedText.setVisibility(View.GONE);
        routeBinding.buttonRelated.setVisibility(View.GONE);
        routeBinding.relatedListContainer.setVisibility(View.GONE);

        return routeBinding.getRoot();
    }

    @Override
    public void onResponse(
            RouteDetailsApiRequest apiRequest,
            TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> response) {
        super.onResponse(apiRequest, response);
        final TransitRouteDetails details = response.getData().getEntry();

        getBaseContext().setRouteDetails(details);

        lastResponse2 = response;

        List<TransitRouteVariant> variants = new ArrayList<>();
        List<TransitRouteVariant> otherVariants = new ArrayList<>();

        // Variants of this route go to the main list, variants of other routes to the related list
        for (final TransitRouteVariant variant : details.getVariants()) {

            // A variant belongs to the main list only when its route id equals the details' id.
            // Every other variant goes to the related list.
            if (details.getId().equals(variant.getRoute().getId())) {
                variants.add(variant);
            } else {
                otherVariants.add(variant);
            }
        }

        variantsAdapter.setVariants(variants);

        // With no own variants, the header is inserted at index 0 so it shows above the empty
        // variant list. Otherwise it is removed.
        if (variants.isEmpty()) {
            concatAdapter.addAdapter(0, headerAdapter);
            routeBinding.buttonRelated.setVisibility(View.GONE);
        } else {
            concatAdapter.removeAdapter(headerAdapter);
        }

        // Related variants are shown only when the context includes vehicles. Then either the
        // related list or the no-related text is visible, depending on whether other variants
        // exist, and the related button stays hidden and disabled.
        if (!getBaseContext().isIncludeVehicles()) {
            routeBinding.relatedListContainer.setVisibility(View.GONE);
        } else {
            routeBinding.relatedListContainer.setVisibility(otherVariants.isEmpty() ? View.GONE : View.VISIBLE);
            routeBinding.buttonRelated.setVisibility(View.GONE);
            routeBinding.noRelatedText.setVisibility(otherVariants.isEmpty() ? View.VISIBLE : View.GONE);
            routeBinding.buttonRelated.setEnabled(false);
        }

        // The related adapter is updated only when one has been assigned.
        if (otherVariantsAdapter != null) {
            otherVariantsAdapter.setVariants(otherVariants);
        }

        requestRefresh();
    }

    public final void deactivateContext(String reason) {

        updateHandler.removeMessages(MESSAGE_SHOW_HELP);

        MainActivity mainActivity = MainActivity.fromFragment(this);
        if (mainActivity.getHelpManager().isShowing()) {

            mainActivity.getHelpManager().closeOverlay(false, false, reason);
        }
    }

    /**
     * Gives the list a vertical layout, row dividers and a new variant adapter whose clicks go to
     * onVariantClicked, and returns that adapter.
     */
    public final RouteVariantAdapter setUpList(
            @NonNull RecyclerView list) {

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        final RouteVariantAdapter adapter = new RouteVariantAdapter(this::onVariantClicked);
        list.addItemDecoration(new DividerItemDecoration(getContext(), lm.getOrientation()));
        list.setLayoutManager(lm);
        list.setAdapter(adapter);
        return adapter;
    }

    /**
     * Ignores clicks while the fragment is not resumed. For a variant, it opens its context at a
     * page equal to the variant's position in the full variant list of the last response, which
     * includes other routes' variants.
     */
    public void onVariantClicked(
            Object view) {

        if (!isResumed()) {
            return;
        }

        if (view instanceof TransitRouteVariant) {

            final TransitRouteVariant variant = (TransitRouteVariant) view;

            MainActivity.fromFragment(this).openContextAtPage(new RouteVariantContext(lastResponse2, variant), lastResponse2.getData().getEntry().getVariants().indexOf(variant));
        }
    }

    /**
     * Does nothing while inactive. Removing before sending leaves at most one help message queued.
     */
    public final void requestRefresh() {

        if (!isActive()) {
            return;
        }

        updateHandler.removeMessages(MESSAGE_SHOW_HELP);
        updateHandler.sendEmptyMessage(MESSAGE_SHOW_HELP);
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        updateHandler = new RefreshHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the subscription taken in onResume. It is called without a null check, so each
        // pause relies on a matching earlier resume.
        contextHandle.unsubscribe();
        contextHandle = null;
    }

    public BaseContext.Subscription contextHandle;

    @Override
    public void onResume() {
        super.onResume();

        // Passes the timestamp of the last shown response to the context's detail load.
        contextHandle = getBaseContext().loadDetails(this, getLastResponseTimestamp());
    }

    @Override
    public boolean hasHelp() {
        return true;
    }

    @Override
    public void showHelp(boolean fromUser) {
        MainActivity mainActivity = MainActivity.fromFragment(this);
        if (mainActivity == null) {
            return;
        }

        // The tag is the runtime class name, so each subclass gets its own key with the help
        // manager.
        final String tag = getClass().getSimpleName();
        HelpOverlayManager helpOverlayManager = mainActivity.getHelpManager();

        if (!helpOverlayManager.shouldShowHelp(tag, fromUser)) {
            return;
        }

        final HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
        configureHelp(config);

        // Unlike the nearby screen, no listener is passed, so the overlay shows the configured
        // layout without extra binding.
        helpOverlayManager.show(config, tag, null, fromUser);
    }

    /**
     * Subclasses fill in the overlay settings, such as the layout to show, before it is displayed.
     */
    public abstract void configureHelp(final HelpOverlayManager.HelpOverlayConfig config);

    public interface VariantSelectionListener {

        void onVariantSelected(
                final TransitRouteVariant variant);
    }

    /**
     * Reaches the fragment through a weak reference and drops messages once the fragment has been
     * collected. It handles only the help message.
     */
    public static class RefreshHandler extends Handler {

        public final WeakReference<RouteDetailsFragment> fragmentRef;

        public RefreshHandler(
                RouteDetailsFragment fragment) {

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(
                Message msg) {

            RouteDetailsFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_SHOW_HELP:
                    fragment.showHelp(false);
                    break;
            }
        }
    }
}
