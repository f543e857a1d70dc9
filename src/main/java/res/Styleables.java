package res;

import io.minovo.mobile.tbusz.R;

/**
 * Attribute sets of the app's custom views, read by index: ROUTE_VIEW 0 bodyFont, 1 iconEnabled;
 * SCRIM_INSETS_FRAME_LAYOUT 0 insetForeground.
 */
public final class Styleables {
    public static final int[] ROUTE_VIEW = R.styleable.RouteView;
    public static final int[] SCRIM_INSETS_FRAME_LAYOUT = R.styleable.ScrimInsetsFrameLayout;
}
