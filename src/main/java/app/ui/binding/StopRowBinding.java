/*
 * Wraps an already inflated stop row and exposes its name, distance, icon and a container for
 * route views. Only bind is offered, so the caller supplies the root. bind resolves the four
 * children in a fixed order, throws naming the first missing one, and casts the root to
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class StopRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stopDistance;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView stopName;

  /**
   * A LinearLayout holding route views; this binding only exposes it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout stopRoutes;

  public StopRowBinding(@NonNull LinearLayout rootView, @NonNull TextView stopDistance,
      @NonNull ImageView stopIcon, @NonNull TextView stopName, @NonNull LinearLayout stopRoutes) {
    this.rootView = rootView;
    this.stopDistance = stopDistance;
    this.stopIcon = stopIcon;
    this.stopName = stopName;
    this.stopRoutes = stopRoutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookup order is distance, icon, name, routes, so with several views missing the message
      // names the earliest of them.
      id = R.id.stop_distance;
      TextView stopDistance = ViewBindings.findChildViewById(rootView, id);
      if (stopDistance == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.stop_routes;
      // The routes container must be a LinearLayout in the layout, since the lookup result is
      // assigned to that type.
      LinearLayout stopRoutes = ViewBindings.findChildViewById(rootView, id);
      if (stopRoutes == null) {
        break missingId;
      }

      // The binding is built only after all four lookups succeed, so none of its fields are null.
      return new StopRowBinding((LinearLayout) rootView, stopDistance, stopIcon, stopName,
          stopRoutes);
    }
    // id still holds the ID of the lookup that failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
