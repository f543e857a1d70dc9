/*
 * Wraps an array in a fixed-size list backed by it.
 */
package app.util2;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static <T> List<T> asList(T[] data) {
        return Arrays.asList(data);
    }

}
