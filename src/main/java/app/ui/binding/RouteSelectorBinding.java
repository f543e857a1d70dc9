/*
 * Binds an already inflated LinearLayout holding a swap ImageButton and two place rows, each
 * wrapped in its own PlaceRowBinding. There is no inflate method, so callers pass in a root
 * inflated elsewhere. bind finds the three children by id and throws a NullPointerException naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class RouteSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSwap;

  /**
   * The from and to rows share the PlaceRowBinding type, so the same field names inside each refer
   * to different views under different containers.
   */
  @NonNull
  public final PlaceRowBinding fromContainer;

  @NonNull
  public final PlaceRowBinding toContainer;

  public RouteSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnSwap,
      @NonNull PlaceRowBinding fromContainer, @NonNull PlaceRowBinding toContainer) {
    this.rootView = rootView;
    this.btnSwap = btnSwap;
    this.fromContainer = fromContainer;
    this.toContainer = toContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteSelectorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_swap;
      ImageButton btnSwap = ViewBindings.findChildViewById(rootView, id);
      if (btnSwap == null) {
        break missingId;
      }

      id = R.id.from_container;
      View fromContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromContainer == null) {
        break missingId;
      }
      // This wrapper is built before to_container is looked up, so a missing to_container id still
      // throws after this nested bind has run.
      PlaceRowBinding binding_fromContainer = PlaceRowBinding.bind(fromContainer);

      id = R.id.to_container;
      View toContainer = ViewBindings.findChildViewById(rootView, id);
      if (toContainer == null) {
        break missingId;
      }
      PlaceRowBinding binding_toContainer = PlaceRowBinding.bind(toContainer);

      // The cast requires the root to be a LinearLayout.
      return new RouteSelectorBinding((LinearLayout) rootView, btnSwap, binding_fromContainer,
          binding_toContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
