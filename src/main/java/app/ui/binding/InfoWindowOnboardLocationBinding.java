/*
 * Gives typed access to the onboard-location info-window layout. Its only required child is an
 * included row exposed as a nested RowOnboardLocationBinding. inflate builds the layout,
 * optionally attaches it, and calls bind. bind finds the container by ID and delegates its inner
 * lookups to RowOnboardLocationBinding.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class InfoWindowOnboardLocationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding whose root is the view with ID container; the row's own views are reached
   * through it.
   */
  @NonNull
  public final RowOnboardLocationBinding container;

  public InfoWindowOnboardLocationBinding(@NonNull FrameLayout rootView,
      @NonNull RowOnboardLocationBinding container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so no LayoutParams are built from the root's layout
   * attributes.
   */
  @NonNull
  public static InfoWindowOnboardLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowOnboardLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here; attaching below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.infowindow_onboard_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowOnboardLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // A missing child inside the row makes the nested bind throw, so that message names the
      // row's ID rather than container.
      RowOnboardLocationBinding binding_container = RowOnboardLocationBinding.bind(container);

      return new InfoWindowOnboardLocationBinding((FrameLayout) rootView, binding_container);
    }
    // Reached only when container itself is absent, since id is set once before the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
