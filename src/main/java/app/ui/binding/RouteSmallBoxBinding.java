/*
 * Wraps the small route-box row layout, whose root view is itself the single exposed view. inflate
 * creates that view and passes it to bind, which rejects null and casts.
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

/**
 * The layout's root is itself the TextView of a small route box, so there are no child
 * lookups.
 */
public final class RouteSmallBoxBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public RouteSmallBoxBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteSmallBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView rather than the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_routelist_box_route_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteSmallBoxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView ends in a ClassCastException at this cast.
    return new RouteSmallBoxBinding((TextView) rootView);
  }
}
