/*
 * Route details screen that changes only its help overlay, pointing it at the route help layout;
 * newInstance binds it to a context id.
 */
package app.ui;

import app.cache.HelpOverlayManager;

import app.fragment.ContextFragment;

import io.minovo.mobile.tbusz.R;

public class RouteHelpFragment extends RouteDetailsFragment {

    public static RouteDetailsFragment newInstance(String contextId) {
        RouteHelpFragment fragment = new RouteHelpFragment();
        ContextFragment.withContextId(fragment, contextId);
        return fragment;
    }

    @Override
    public void configureHelp(HelpOverlayManager.HelpOverlayConfig config) {
        config.setLayoutId(R.layout.help_route);
    }
}
