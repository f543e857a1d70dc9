/*
 * Binds an already inflated row whose LinearLayout root holds cancel and favourite buttons, two
 * dividers, a place container, and title and subtitle texts. The class has no inflate method, so
 * bind is the only entry point and the caller must supply the root view. bind resolves the seven
 * children in field order and throws on the first missing id.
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
import io.minovo.mobile.widgets.ToggleImageButton;

public final class PlaceRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCancel;

  /**
   * Uses the project's ToggleImageButton type, so the view with id btn_favor must be that class or
   * the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final ToggleImageButton btnFavor;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final LinearLayout placeContainer;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow field order. leftDivider and rightDivider are both plain Views, and subtitle
   * and title are both TextViews, so a swap between them would not be caught by the compiler.
   */
  public PlaceRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCancel,
      @NonNull ToggleImageButton btnFavor, @NonNull View leftDivider,
      @NonNull LinearLayout placeContainer, @NonNull View rightDivider, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFavor = btnFavor;
    this.leftDivider = leftDivider;
    this.placeContainer = placeContainer;
    this.rightDivider = rightDivider;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceRowBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_favor;
      ToggleImageButton btnFavor = ViewBindings.findChildViewById(rootView, id);
      if (btnFavor == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.place_container;
      LinearLayout placeContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeContainer == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The title id is read from the androidx.loader R class rather than the app's R. The view in
      // this row must carry that library id, or the lookup returns null.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PlaceRowBinding((LinearLayout) rootView, btnCancel, btnFavor, leftDivider,
          placeContainer, rightDivider, subtitle, title);
    }
    // For example, if btn_cancel and btn_favor are found but left_divider is missing, id is
    // R.id.left_divider here. The other four children are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
