/*
 * Gives typed access to a header view whose LinearLayout root holds a title and subtitle, a left
 * container, a right image button, a title container and a frame for a logo. Only bind is offered,
 * so the caller supplies a view that is already inflated. bind looks up the six children in order
 * and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class ExtendedHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final FrameLayout titleLogoContainer;

  public ExtendedHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerSubtitle,
      @NonNull TextView headerTitle, @NonNull LinearLayout leftContainer,
      @NonNull ImageButton rightButton, @NonNull LinearLayout titleContainer,
      @NonNull FrameLayout titleLogoContainer) {
    this.rootView = rootView;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.leftContainer = leftContainer;
    this.rightButton = rightButton;
    this.titleContainer = titleContainer;
    this.titleLogoContainer = titleLogoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at the missing view's id, which the error path turns
    // into a resource name.
    missingId: {
      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      // header_title is taken from another package's R class rather than the app's own; the lookup
      // uses whatever int value that class holds.
      id = com.syvinor.shake.R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_button;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_logo_container;
      FrameLayout titleLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleLogoContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ExtendedHeaderBinding((LinearLayout) rootView, headerSubtitle, headerTitle,
          leftContainer, rightButton, titleContainer, titleLogoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
