/*
 * Holds the view of a route variant row, a LinearLayout whose only required child is a RouteView
 * with the id route_container. inflate builds the row and hands it to bind. bind returns the
 * binding, or throws a NullPointerException naming route_container when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

public final class RouteVariantItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RouteView routeView;

  public RouteVariantItemBinding(@NonNull LinearLayout rootView, @NonNull RouteView routeView) {
    this.rootView = rootView;
    this.routeView = routeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the row view, not the parent, is what bind receives. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.row_route_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteVariantItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is only one lookup, so every failure in this block reports route_container.
    missingId: {
      id = R.id.route_container;
      RouteView routeView = ViewBindings.findChildViewById(rootView, id);
      if (routeView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RouteVariantItemBinding((LinearLayout) rootView, routeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
