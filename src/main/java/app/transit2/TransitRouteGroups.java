/*
 * Groups routes into TransitRouteGroup lists by their type code and keeps the groups in ascending
 * type order. addRoute finds the group for a route's type, or creates one, and then inserts the
 * route into it in sorted position.
 */
package app.transit2;

import io.minovo.mobile.api.model.bkk.TransitRoute;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TransitRouteGroups extends ArrayList<TransitRouteGroup> {

    public static boolean matchesType(int routeType, TransitRouteGroup group) {
        return group.getRouteType() == routeType;
    }

    public void addRoute(TransitRoute route) {
        TransitRouteGroup group = getOrCreateGroup(route);
        group.addRoute(route);
    }

    /**
     * Drops empty groups in place through the iterator and returns this list for chaining.
     */
    public TransitRouteGroups removeEmpty() {
        Iterator<TransitRouteGroup> iterator = iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isEmpty()) iterator.remove();
        }

        return this;
    }

    public final TransitRouteGroup getOrCreateGroup(TransitRoute route) {
        int type = route.getType().getCode();

        // A linear scan over the groups; the first one whose type matches is used.
        Optional<TransitRouteGroup> group = stream().filter(
            groupCandidate -> matchesType(type, groupCandidate)
        ).findFirst();
        if (group.isPresent()) return group.get();

        // A new group is appended and the whole list is re-sorted by type into a copy, which then
        // replaces the contents through clear and addAll. For example, groups of types [1,3] plus
        // a new type 2 become [1,2,3].
        TransitRouteGroup routeGroup = new TransitRouteGroup(type);
        add(routeGroup);

        List<TransitRouteGroup> sortedList = stream()
            .sorted(Comparator.comparing(TransitRouteGroup::getRouteType))
            .collect(Collectors.toList());
        clear();
        addAll(sortedList);

        // Returns the same instance that was created, now at its sorted position in the list.
        return routeGroup;
    }
}
