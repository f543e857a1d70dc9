/*
 * Each constant pairs a header layout resource with four margin dimension resources, which
 * HeaderController.render inflates and applies to its parent view only when the layout changes.
 * TRIP_PLANNER and ITINERARY use tighter margins than the other four, and ITINERARY uses the
 * tightest. getAll builds a new array in declaration order on each call.
 */
package header;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;

import io.minovo.mobile.tbusz.R;

public enum HeaderLayout {
    DEFAULT(R.layout.header_box_default, R.dimen.margin_small, R.dimen.margin_normal_plus_half, R.dimen.margin_normal_plus_half, R.dimen.margin_small),
    NEARBY(R.layout.header_box_nearby, R.dimen.margin_small, R.dimen.margin_normal_plus_half, R.dimen.margin_normal_plus_half, R.dimen.margin_small),
    TRIP_ROUTE(R.layout.header_box_triproute, R.dimen.margin_small, R.dimen.margin_normal_plus_half, R.dimen.margin_normal_plus_half, R.dimen.margin_small),
    ONBOARD(R.layout.header_box_onboard, R.dimen.margin_small, R.dimen.margin_normal_plus_half, R.dimen.margin_normal_plus_half, R.dimen.margin_small),
    TRIP_PLANNER(R.layout.header_box_tripplanner, R.dimen.margin_small, R.dimen.margin_small, R.dimen.margin_small, R.dimen.margin_small),
    ITINERARY(R.layout.header_box_itinerary, R.dimen.margin_extra_small, R.dimen.margin_small, R.dimen.margin_small, R.dimen.margin_extra_small);

    @LayoutRes
    public final int layoutRes;
    @DimenRes
    public final int topMarginRes;
    @DimenRes
    public final int startMarginRes;
    @DimenRes
    public final int endMarginRes;
    @DimenRes
    public final int bottomMarginRes;

    /**
     * Arguments arrive as top, start, end, bottom; render reorders them for setMargins, passing
     * start as left and end as right.
     */
    HeaderLayout(@LayoutRes int layoutRes, @DimenRes int topMarginRes, @DimenRes int startMarginRes, @DimenRes int endMarginRes, @DimenRes int bottomMarginRes) {
        this.layoutRes = layoutRes;
        this.topMarginRes = topMarginRes;
        this.startMarginRes = startMarginRes;
        this.endMarginRes = endMarginRes;
        this.bottomMarginRes = bottomMarginRes;
    }

    public static HeaderLayout[] getAll() {
        return new HeaderLayout[] {
            DEFAULT,
            NEARBY,
            TRIP_ROUTE,
            ONBOARD,
            TRIP_PLANNER,
            ITINERARY
        };
    }
}
