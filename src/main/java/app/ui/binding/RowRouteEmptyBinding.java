/*
 * Binds the row_route_empty layout, a FrameLayout with one TextView exposed as routeEmpty; inflate
 * builds the views and bind resolves the text view or throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class RowRouteEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView routeEmpty;

  public RowRouteEmptyBinding(@NonNull FrameLayout rootView, @NonNull TextView routeEmpty) {
    this.rootView = rootView;
    this.routeEmpty = routeEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRouteEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent's layout params; addView runs only for attachToParent
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_route_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRouteEmptyBinding bind(@NonNull View rootView) {
    // routeEmpty is read from the ID fragment_route_empty; with a single view the lookup needs no
    // labeled block and throws as soon as the view is absent.
    int id = R.id.fragment_route_empty;
    TextView routeEmpty = ViewBindings.findChildViewById(rootView, id);
    if (routeEmpty == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new RowRouteEmptyBinding((FrameLayout) rootView, routeEmpty);
  }
}
