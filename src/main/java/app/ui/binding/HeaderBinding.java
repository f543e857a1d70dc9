/*
 * Gives typed access to a header view whose LinearLayout root holds a title and subtitle, left and
 * right image buttons each with a divider view, and a title container. Callers pass an already
 * inflated view to bind, which checks seven children in a fixed order and returns them as final
 * fields. The first missing child ends the search and raises a NullPointerException whose message
 * carries that view's resource name.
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

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageButton leftButton;

  /**
   * Dividers are bound as plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final LinearLayout titleContainer;

  public HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull ImageButton leftButton, @NonNull View leftDivider,
      @NonNull ImageButton rightButton, @NonNull View rightDivider,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.leftButton = leftButton;
    this.leftDivider = leftDivider;
    this.rightButton = rightButton;
    this.rightDivider = rightDivider;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      // Unlike the other ids, header_title comes from another package's R class;
      // ExtendedHeaderBinding uses the same class for its title.
      id = com.syvinor.shake.R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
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

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; any other type throws ClassCastException.
      return new HeaderBinding((LinearLayout) rootView, headerSubtitle, headerTitle, leftButton,
          leftDivider, rightButton, rightDivider, titleContainer);
    }
    // This line is reached only through a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
