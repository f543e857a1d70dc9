/*
 * Returns a class's declared methods in a fixed order: by the comparator of its MethodOrder
 * annotation if present, otherwise by hashOrder, which sorts by name hash, then by name, then by
 * full signature.
 */
package app.reflect;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

import app.annotation.MethodOrder;

public class MethodOrdering {

  public static Method[] getSortedDeclaredMethods(Class<?> faceClass) {
    Comparator<Method> comp = comparatorFor(faceClass.getAnnotation(MethodOrder.class));
    Method[] methods = faceClass.getDeclaredMethods();
    if (comp != null) {
      Arrays.sort(methods, comp);
    }
    return methods;
  }

  public static Comparator<Method> comparatorFor(MethodOrder mo) {
    // Without the annotation the default is hashOrder, so comp is null only if the annotation's
    // comparator is null.
    return (mo == null) ? hashOrder : mo.value().getComparator();
  }

  public static final Comparator<Method> nameOrder =
      new Comparator<Method>() {
        @Override
        public int compare(Method a, Method b) {
          int c = a.getName().compareTo(b.getName());
          if (c != 0) {
            return c;
          }
          // Overloads share a name, so toString, which includes the parameter types, breaks the
          // tie.
          return a.toString().compareTo(b.toString());
        }
      };

  // Orders by name hash first, falling back to name order on equal hashes.
  public static final Comparator<Method> hashOrder =
      new Comparator<Method>() {
        @Override
        public int compare(Method a, Method b) {
          int ac = a.getName().hashCode();
          int bc = b.getName().hashCode();
          if (ac != bc) {
            // Compares rather than subtracts, so hashes of opposite sign cannot overflow.
            return ac < bc ? -1 : 1;
          }
          return nameOrder.compare(a, b);
        }
      };
}
