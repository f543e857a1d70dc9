package app.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class UniqueSets {
  /**
   * Returns an unmodifiable set of {@code objs} if all of {@code objs} are non-null and unique.
   *
   * @throws NullPointerException if any of {@code objs} are null
   * @throws IllegalArgumentException if any of {@code objs} are duplicates
   */
  public static <E> Set<E> toUnmodifiableSet(E[] objs) {
    // Sized to objs.length. The first null or repeated element throws, so a partly built set is
    // never returned.
    HashSet<E> set = new HashSet<>(objs.length);

    for (E obj : objs) {
      Objects.requireNonNull(obj);

      if (!set.add(obj)) {
        throw new IllegalArgumentException("duplicate element: " + obj);
      }
    }

    return Collections.unmodifiableSet(set);
  }
}
