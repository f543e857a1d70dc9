package listeners;

/** A fragment that may take a press of the back button; returns whether it did. */
public interface BackPressListener {
    boolean handleBackPressed();
}
