package panel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import io.minovo.mobile.context.BaseContext;

/**
 * The bottom info panel: shows the view a context creates for it (BaseContext.createView). The
 * panel is shown only while it has such a view and is enabled; MainActivity disables it while the
 * sheet is expanded.
 */
public class PanelController {
    public final FrameLayout panel;

    public PanelController(FrameLayout panel, BaseContext context) {
        this.panel = panel;
        applyContext(context, false);
    }

    /** Replaces the panel's content with the context's view. */
    public void applyContext(BaseContext context, boolean sheetExpanded) {
        panel.removeAllViews();
        View view = context == null ? null : context.createView(LayoutInflater.from(panel.getContext()), panel);
        if (view != null) {
            panel.addView(view);
        }
        setPanelEnabled(!sheetExpanded);
    }

    public void setPanelEnabled(boolean enabled) {
        panel.setVisibility(enabled && panel.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
