/*
 * Gives typed access to the nearby favorites screen: an edit button and an included favorites list
 * exposed as a nested FavoritesListBinding. inflate builds the layout, optionally attaches it, and
 * calls bind. bind finds the base view and delegates its six child lookups to
 * FavoritesListBinding.bind before finding the edit button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class NearbyFavoritesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding whose root is the view with ID base; the place and route lists are reached
   * through it.
   */
  @NonNull
  public final FavoritesListBinding base;

  @NonNull
  public final MaterialButton edit;

  public NearbyFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull FavoritesListBinding base, @NonNull MaterialButton edit) {
    this.rootView = rootView;
    this.base = base;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; attaching below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nearby_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.base;
      View base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }
      // If any of the favorites list's own children is missing, the nested bind throws naming that
      // child, for example route_list, and edit is never looked up.
      FavoritesListBinding binding_base = FavoritesListBinding.bind(base);

      id = R.id.edit;
      MaterialButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the nested binding keeps its own root, the base
      // view.
      return new NearbyFavoritesBinding((LinearLayout) rootView, binding_base, edit);
    }
    // Only a missing base or edit view reaches here, since nested failures throw inside
    // FavoritesListBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
