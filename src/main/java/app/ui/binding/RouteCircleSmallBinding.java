/*
 * Wraps the small route circle layout, whose root is a single TextView with no child views to look
 * up, so bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.minovo.mobile.tbusz.R;

public final class RouteCircleSmallBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public RouteCircleSmallBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteCircleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_routelist_circle_route_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static RouteCircleSmallBinding bind(@NonNull View rootView) {
    // Checks despite @NonNull because Java callers can still pass null; the SuppressWarnings on
    // bind silences the lint complaint about testing a @NonNull value.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RouteCircleSmallBinding((TextView) rootView);
  }
}
