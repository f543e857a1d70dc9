/*
 * Copies an array into a read-only list, rejecting null elements.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Lists {

    public static List unmodifiableListOf(Object[] objects) {
        List list = new ArrayList<>(objects.length);

        for (Object object : objects) {
            // A null element throws NullPointerException, so no list is returned.
            Objects.requireNonNull(object);

            list.add(object);
        }

        return Collections.unmodifiableList(list);
    }
}
