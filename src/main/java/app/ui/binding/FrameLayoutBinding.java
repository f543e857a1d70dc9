/*
 * Wraps an existing view in a binding: bind casts it to FrameLayout and stores it twice, so
 * rootView, rootViewAlias and getRoot all refer to the same object. Nothing is inflated here,
 * because the caller supplies the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootViewAlias;

  public FrameLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootViewAlias) {
    this.rootView = rootView;
    this.rootViewAlias = rootViewAlias;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException when the given view is not a FrameLayout, before any
    // binding is built.
    FrameLayout rootViewAlias = (FrameLayout) rootView;

    return new FrameLayoutBinding((FrameLayout) rootView, rootViewAlias);
  }
}
