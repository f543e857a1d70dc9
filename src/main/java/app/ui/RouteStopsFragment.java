/*
 * Shows the stops of one route variant, chosen by routeVariantIndex from the RouteVariantContext,
 * and opens a StopContext when a stop is tapped. Activating writes the index into the context and
 * schedules the help overlay through a StopsHandler message. Deactivating without closing the
 * context cancels that message and closes a showing overlay. The index survives recreation through
 * the saved instance state. The handler is created in onCreate and is used by scheduleHelp and
 * hideHelp.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.FragmentRouteVariantBinding;
import app.cache.HelpOverlayManager;
import app.fragment.ContextFragment;
import app.help.HelpOverlayView;
import app.activity.ActivityAwareFragment;
import app.transit.StopListAdapter;
import app.util.TransitViewBinder;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.context.RouteVariantContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.tbusz.R;

import java.lang.ref.WeakReference;

public class RouteStopsFragment extends ContextFragment<RouteVariantContext> implements ActivityAwareFragment {

    /**
     * Position in the context's variant list. onCreateView reads both getVariant and getVariants
     * with it, so it must be within range of that list.
     */
    public int routeVariantIndex;

    public static RouteStopsFragment newInstance(String contextId, int index) {

        RouteStopsFragment result = new RouteStopsFragment();
        withContextId(result, contextId);
        // The index lives in this field, not in the fragment arguments. It is kept in the saved
        // instance state so a rebuilt instance restores it in onCreate.
        result.routeVariantIndex = index;
        return result;
    }

    @Override
    public void onActivate(boolean openContext, boolean popToRoot) {

        // Written before the base activation, so the context already points at this page's variant
        // when the base activation runs.
        getBaseContext().setVariantIndex(routeVariantIndex);

        super.onActivate(openContext, popToRoot);

        scheduleHelp();
    }

    @Override
    public void onDeactivate(boolean closeContext) {

        super.onDeactivate(closeContext);

        // Help is hidden only when the context stays open; a closing context skips this step.
        if (!closeContext) {
            hideHelp("deactivate");
        }
    }

    public final void hideHelp(String reason) {

        // Cancels a queued show first, so the overlay cannot appear after it has been hidden.
        handler.removeMessages(StopsHandler.MSG_SHOW_HELP);

        MainActivity activity = MainActivity.fromFragment(this);
        HelpOverlayManager helpManager = activity.getHelpManager();
        if (helpManager.isShowing()) {
            helpManager.closeOverlay(false, false, reason);
        }
    }

    public final void openStop(Object result) {

        // Taps are ignored unless the fragment is resumed, and results other than a TransitStop do
        // nothing.
        if (!isResumed()) {
            return;
        }

        if (result instanceof TransitStop) {
            TransitStop stop = (TransitStop) result;
            MainActivity.fromFragment(this).openContext(new StopContext(stop, getBaseContext().getRoute().getId()));
        }
    }

    public final void scheduleHelp() {

        // Only an active fragment schedules help. Removing before sending leaves at most one
        // queued show message.
        if (!isActive()) {
            return;
        }

        handler.removeMessages(StopsHandler.MSG_SHOW_HELP);
        handler.sendEmptyMessage(StopsHandler.MSG_SHOW_HELP);
    }

    @Override
    public boolean hasHelp() {

        return true;
    }

    @Override
    public void showHelp(boolean firstTime) {

        MainActivity activity = MainActivity.fromFragment(this);
        if (activity == null) {
            return;
        }

        // The simple class name is the key the help manager uses to decide whether to show this
        // overlay.
        String tag = this.getClass().getSimpleName();
        HelpOverlayManager helpManager = activity.getHelpManager();
        if (helpManager.shouldShowHelp(tag, firstTime)) {

            HelpOverlayManager.HelpOverlayConfig config = new HelpOverlayManager.HelpOverlayConfig();
            config.setLayoutId(R.layout.help_route_stops);

            helpManager.show(config, tag, new HelpOverlayView.NoOpHelpListener() {
                @Override
                public void onHelpLayoutReady(View helpView) {

                    TextView text = helpView.findViewById(R.id.help_route_stops_closest);
                    // Marks text in the help view with TransitViewBinder.underlineSubstring,
                    // passing "*" as its second argument.
                    TransitViewBinder.underlineSubstring(text, "*");

                }
            }, firstTime);
        }
    }

    public interface StopClickListener {

        void onStopClicked(TransitStop stop);
    }

    public StopsHandler handler;

    /**
     * Static with a weak reference, so a queued message does not keep the fragment alive, and the
     * message is dropped once the fragment has been collected. Only MSG_SHOW_HELP is handled, and
     * it calls showHelp(false).
     */
    public static class StopsHandler extends Handler {

        static final int MSG_SHOW_HELP = 2;

        public final WeakReference<RouteStopsFragment> fragmentRef;

        public StopsHandler(RouteStopsFragment fragment) {

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            RouteStopsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_HELP:
                    fragment.showHelp(false);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Falls back to the value already in the field when the key is missing.
            routeVariantIndex = savedInstanceState.getInt("routeVariantIndex", routeVariantIndex);
        }

        // The no-argument Handler binds to the looper of the thread running onCreate, so help
        // messages run on that thread.
        handler = new StopsHandler(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("routeVariantIndex", routeVariantIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentRouteVariantBinding binding = FragmentRouteVariantBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.list.setLayoutManager(layoutManager);

        // openStop takes Object, so the method reference fits onStopClicked(TransitStop).
        StopClickListener listener = this::openStop;
        StopListAdapter adapter = new StopListAdapter(
                inflater.getContext(),
                getBaseContext().getVariant(routeVariantIndex),
                listener);
        binding.list.setAdapter(adapter);

        // The list's line color comes from the vehicle type of the selected variant's route.
        binding.list.setLineColor(((TransitRouteVariant) getBaseContext().getVariants().get(routeVariantIndex)).getRoute().getVehicleType());
        return binding.getRoot();
    }
}
