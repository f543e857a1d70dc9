/*
 * Binds an already inflated route header with a LinearLayout root; there is no inflate method, so
 * callers pass an existing view. bind looks up six required children in a fixed order: subtitle,
 * left button and divider, right button and divider, then the RouteView. It passes them to the
 * constructor in that order. The first id not found aborts with a NullPointerException naming it,
 * so a returned binding has no null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

public final class RouteHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final ImageButton leftButton;

  /**
   * Typed as plain View, so the divider may be any view class. The same holds for rightDivider.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final View rightDivider;

  /**
   * Typed as the RouteView widget, so the route_container view must be a RouteView or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final RouteView routeContainer;

  /**
   * Stores each reference unchecked. Only bind ensures they are all non-null.
   */
  public RouteHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerSubtitle,
      @NonNull ImageButton leftButton, @NonNull View leftDivider,
      @NonNull ImageButton rightButton, @NonNull View rightDivider,
      @NonNull RouteView routeContainer) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.leftButton = leftButton;
    this.leftDivider = leftDivider;
    this.rightButton = rightButton;
    this.rightDivider = rightDivider;
    this.routeContainer = routeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each null lookup breaks out with id still set to that lookup. For example, if
    // header_subtitle and left_button exist but left_divider does not, the exception names
    // left_divider and the right-side views are not checked.
    missingId: {
      id = R.id.header_subtitle;
      // findChildViewById searches the root's children and returns null when the id is absent.
      // Typed assignment casts, so a child of the wrong class throws ClassCastException.
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.left_button;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.route_container;
      // Assignment to RouteView casts the found view, so a different class under route_container
      // throws ClassCastException here, not a NullPointerException.
      RouteView routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. Casting the root throws ClassCastException
      // unless it is a LinearLayout.
      return new RouteHeaderBinding((LinearLayout) rootView, headerSubtitle, leftButton,
          leftDivider, rightButton, rightDivider, routeContainer);
    }
    // Turns the last attempted id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
