/*
 * Binds a route list row: a LinearLayout root with a route icon ImageView and a FlexboxLayout.
 * Both inflate overloads end in bind; the one-argument form inflates with no parent and no
 * attaching. bind resolves route_icon and then route_list and throws a NullPointerException naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.minovo.mobile.tbusz.R;

public final class RouteListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView routeIcon;

  @NonNull
  public final FlexboxLayout routeList;

  public RouteListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView routeIcon,
      @NonNull FlexboxLayout routeList) {
    this.rootView = rootView;
    this.routeIcon = routeIcon;
    this.routeList = routeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the layout_
    // attributes on the row's root in the XML are dropped; a later addView gives it the group's
    // default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_routelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.route_icon;
      ImageView routeIcon = ViewBindings.findChildViewById(rootView, id);
      if (routeIcon == null) {
        break missingId;
      }

      id = R.id.route_list;
      FlexboxLayout routeList = ViewBindings.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new RouteListItemBinding((LinearLayout) rootView, routeIcon, routeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
