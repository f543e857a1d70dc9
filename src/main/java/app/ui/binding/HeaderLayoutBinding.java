/*
 * Gives typed access to a header layout whose ConstraintLayout root contains one FrameLayout
 * container. It wraps an already inflated view through bind, which looks the container up by id
 * and throws a NullPointerException naming the id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout headerLayoutContainer;

  public HeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout headerLayoutContainer) {
    this.rootView = rootView;
    this.headerLayoutContainer = headerLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.header_layout_container;
      FrameLayout headerLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutContainer == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; the container is searched among its
      // descendants, not matched against the root.
      return new HeaderLayoutBinding((ConstraintLayout) rootView, headerLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
