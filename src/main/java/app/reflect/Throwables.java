package app.reflect;

/**
 * A collection of {@link Throwable} related methods.
 */
public final class Throwables {

  /**
   * Rethrows a {@link Throwable} as unchecked.
   *
   * @param ex The exception to throw.
   */
  public static <T extends Throwable> void throwUnchecked(Throwable ex) {
    // T is fixed to RuntimeException, so no throws clause is needed here. The erased cast lets a
    // checked exception propagate unchanged.
    throw Throwables.<RuntimeException>rethrowUnchecked(ex);
  }

  /**
   * Rethrows a {@link Throwable} as unchecked.
   *
   * @param ex The exception to throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
    throw (T) ex;
  }

  /**
   * Rethrows ex as unchecked; never returns normally.
   * @param ex exception to be thrown
   * @return never returns a value
   */
  public static Exception asUnchecked(final Throwable ex) {
    throwUnchecked(ex);

    // Never reached. The return type lets callers write "throw asUnchecked(e)" so the compiler
    // sees the path end.
    return null;
  }
}
