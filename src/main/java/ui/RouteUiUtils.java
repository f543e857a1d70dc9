package ui;

import app.sort.RouteType;

/** Helpers of the route badge in RouteView. */
public final class RouteUiUtils {
    private RouteUiUtils() {
    }

    /**
     * Names the badge layout a route gets: large with the icon enabled, small otherwise, per route
     * type. RouteView inflates the badge again only when this tag changes.
     */
    public static String getRouteBadgeTag(boolean iconEnabled, RouteType type) {
        return (iconEnabled ? "large/" : "small/") + type;
    }
}
