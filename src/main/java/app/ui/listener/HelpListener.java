package app.ui.listener;

import android.view.View;

/**
 * Events of the help overlay: HelpOverlayView reports to HelpOverlayManager, which forwards them
 * to the listener of the overlay it shows.
 */
public interface HelpListener {
    void onHelpLayoutReady(View layoutView);

    void onHelpTargetsChanged(View layoutView);

    /** A view of the overlay was clicked, given by its id. */
    default void onHelpTargetClicked(int id) {
    }

    /** The overlay was hidden; permanently is true when the user closed it. */
    default void onHelpHidden(boolean permanently) {
    }

    default void onHelpOffsetChanged(int topOffset) {
    }
}
