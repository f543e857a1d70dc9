/*
 * Binds the favourites fragment by finding its included base view and delegating that subtree to
 * FavoritesListBinding, so the list's views are reached through base. The fragment's root is cast
 * to FrameLayout.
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

/**
 * Binds R.layout.fragment_favorites, which only wraps the favourites list layout.
 */
public final class FavoritesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FavoritesListBinding base;

  public FavoritesBinding(@NonNull FrameLayout rootView, @NonNull FavoritesListBinding base) {
    this.rootView = rootView;
    this.base = base;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base;
      // Taken as a plain View because FavoritesListBinding.bind expects the root of the included
      // subtree.
      View base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }
      // A view missing inside the included list is reported by FavoritesListBinding.bind, naming
      // that inner id, not base.
      FavoritesListBinding binding_base = FavoritesListBinding.bind(base);

      return new FavoritesBinding((FrameLayout) rootView, binding_base);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
