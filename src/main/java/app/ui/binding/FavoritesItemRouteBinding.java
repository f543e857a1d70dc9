/*
 * Binds the route variant of a favorites item row: a LinearLayout root holding a FrameLayout
 * container and a LinearLayout for the subname. inflate creates the view tree from its layout and
 * calls bind, which resolves the two children by id and throws a NullPointerException with the
 * resource name of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class FavoritesItemRouteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout favoritesContainer;

  /**
   * Comes from the favorites_subname id, which here is a LinearLayout, while
   * FavoritesItemDefaultBinding reads the same id as a TextView; each binding must be used only
   * with its own layout.
   */
  @NonNull
  public final LinearLayout subnameLayout;

  public FavoritesItemRouteBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout favoritesContainer, @NonNull LinearLayout subnameLayout) {
    this.rootView = rootView;
    this.favoritesContainer = favoritesContainer;
    this.subnameLayout = subnameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_favorites_item_content_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesItemRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.favorites_container;
      FrameLayout favoritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoritesContainer == null) {
        break missingId;
      }

      id = R.id.favorites_subname;
      LinearLayout subnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (subnameLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout holds only for the route row layout.
      return new FavoritesItemRouteBinding((LinearLayout) rootView, favoritesContainer,
          subnameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
