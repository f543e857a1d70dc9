/*
 * A list of TransitRoute objects sharing one route type code, kept in ascending compareTo order by
 * placing each new route at its sorted position. The first route supplies the group's icon and the
 * value returned by getFirstDuration.
 */
package app.transit2;

import android.graphics.Bitmap;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitRoute;

import java.util.ArrayList;
import java.util.Collections;

public class TransitRouteGroup extends ArrayList<TransitRoute> {
    public final int routeType;

    public TransitRouteGroup(int routeType) {
        super();

        this.routeType = routeType;
    }

    public void addRoute(TransitRoute route) {
        insertSorted(route);
    }

    public int getFirstDuration() {
        return isEmpty() ? 0 : get(0).getTypeNameRes();
    }

    public Bitmap loadIcon(boolean async) {
        if (isEmpty()) {
            // Returns null when the group is empty, since the icon comes from the first route.
            return null;
        }

        TransitRoute route = get(0);
        return App.getInstance().getCacheManager().getImage(
            route.getStyle().getVehicleIcon(), async, false);
    }

    public int getRouteType() {
        return routeType;
    }

    /**
     * Appends the route, then swaps it left while it compares less than its left neighbour, which
     * is one insertion-sort step. Equal routes stay after existing ones, so ties keep their
     * arrival order. For example, adding 4 to [2,5,7] swaps past 7 and then 5, and stops at 2.
     */
    public final void insertSorted(TransitRoute route) {
        add(route);
        for (int i = size() - 1; i > 0; i -= 1) {
            if (route.compareTo(get(i - 1)) < 0) Collections.swap(this, i, i - 1);
            else break;
        }
    }
}
