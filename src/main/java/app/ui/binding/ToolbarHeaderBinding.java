/*
 * Binds an already inflated ConstraintLayout header and exposes its title and subtitle TextViews,
 * a logo, a right ImageButton, a divider View and a LinearLayout title container. There is no
 * inflate method, so callers pass in a root inflated elsewhere. bind finds the six children by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class ToolbarHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageButton rightButton;

  /**
   * Typed only as View, so a caller must cast it before using any widget-specific methods.
   */
  @NonNull
  public final View rightDivider;

  @NonNull
  public final LinearLayout titleContainer;

  public ToolbarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle, @NonNull ImageView logo,
      @NonNull ImageButton rightButton, @NonNull View rightDivider,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.logo = logo;
    this.rightButton = rightButton;
    this.rightDivider = rightDivider;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order example: with header_subtitle and header_title present and both logo and
      // right_button missing, the lookup stops at logo and the message names only logo.
      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = com.syvinor.shake.R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      // The root is cast last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all six children were found.
      return new ToolbarHeaderBinding((ConstraintLayout) rootView, headerSubtitle, headerTitle,
          logo, rightButton, rightDivider, titleContainer);
    }
    // getResourceName can itself throw Resources.NotFoundException if the id has no entry in these
    // resources, in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
