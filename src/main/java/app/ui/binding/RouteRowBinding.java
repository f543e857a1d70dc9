/*
 * Binds a route row rooted at a LinearLayout to its icon, its name container and two text lines.
 * There is no inflate method, so the layout must be inflated elsewhere and handed to bind. bind
 * looks up the four children in order and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout routeNameContainer;

  @NonNull
  public final TextView routeRow1;

  @NonNull
  public final TextView routeRow2;

  /**
   * Stores the views as given; only bind checks that each was found.
   */
  public RouteRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout routeNameContainer, @NonNull TextView routeRow1,
      @NonNull TextView routeRow2) {
    this.rootView = rootView;
    this.icon = icon;
    this.routeNameContainer = routeNameContainer;
    this.routeRow1 = routeRow1;
    this.routeRow2 = routeRow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteRowBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's ID so the exception names the view that was missing, for example
    // route_row2 when the first three are found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.route_name_container;
      FrameLayout routeNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeNameContainer == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.route_row1;
      TextView routeRow1 = ViewBindings.findChildViewById(rootView, id);
      if (routeRow1 == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.route_row2;
      TextView routeRow2 = ViewBindings.findChildViewById(rootView, id);
      if (routeRow2 == null) {
        break missingId;
      }

      // Requires the given root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new RouteRowBinding((LinearLayout) rootView, icon, routeNameContainer, routeRow1,
          routeRow2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
