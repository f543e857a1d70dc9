/*
 * Binds an already inflated message card; no inflate method exists, and MapFragmentBinding obtains
 * one by handing it the message_container view. bind requires error, info and warning
 * LinearLayouts among the card's children and casts the root to MaterialCardView. The first
 * missing id aborts with a NullPointerException that names it, so a returned binding always holds
 * all three containers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class MessageCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout warningContainer;

  public MessageCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout errorContainer, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout warningContainer) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.infoContainer = infoContainer;
    this.warningContainer = warningContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // A failed lookup jumps past the return with id unchanged. For example, if error_container is
    // found but info_container is not, the message names info_container and warning_container is
    // never checked.
    missingId: {
      id = R.id.error_container;
      // Null here means no child of the card has the id. A view of another class fails the cast in
      // this assignment with ClassCastException.
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.warning_container;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // The root cast requires the given view to be a MaterialCardView. Otherwise
      // ClassCastException is thrown even though all three containers were found.
      return new MessageCardBinding((MaterialCardView) rootView, errorContainer, infoContainer,
          warningContainer);
    }
    // Builds the package:id/entry name of the last id tried, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
