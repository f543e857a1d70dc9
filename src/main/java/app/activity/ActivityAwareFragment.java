package app.activity;

/**
 * A page (or the map fragment) that MainActivity asks about its help overlay. MainActivity picks
 * the map fragment when the sheet is collapsed and the current page otherwise.
 */
public interface ActivityAwareFragment {
    /** Whether the fragment has a help overlay to show; a fragment that says nothing has one. */
    default boolean hasHelp() {
        return true;
    }

    /**
     * Shows the fragment's help overlay; force shows it even when it was shown before. The map
     * fragment shows its mode's help through setOverlayInteractive.
     */
    default void showHelp(boolean force) {
        setOverlayInteractive(force);
    }

    default void setOverlayInteractive(boolean interactive) {
    }
}
