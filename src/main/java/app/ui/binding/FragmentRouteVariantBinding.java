/*
 * Binds the route-variant layout, a RelativeLayout root holding one TripListView found by the id
 * list. inflate builds the layout and delegates to bind, which throws a NullPointerException
 * naming the id if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.TripListView;

public final class FragmentRouteVariantBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TripListView list;

  public FragmentRouteVariantBinding(@NonNull RelativeLayout rootView,
      @NonNull TripListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the new root rather than parent; addView below
    // attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_route_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteVariantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      TripListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new FragmentRouteVariantBinding((RelativeLayout) rootView, list);
    }
    // There is only one lookup, so a failure here always names the list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
