/*
 * Binds the default content row of a favorites item, a LinearLayout with a name TextView and a
 * subname TextView. inflate inflates the row layout and passes its root to bind, which finds both
 * texts by id, name first and then subname, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class FavoritesItemDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subnameText;

  public FavoritesItemDefaultBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView subnameText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.subnameText = subnameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_favorites_item_content_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesItemDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById searches the views below rootView, so both ids must belong to descendants;
    // if both are absent only favorites_name is reported, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.favorites_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.favorites_subname;
      TextView subnameText = ViewBindings.findChildViewById(rootView, id);
      if (subnameText == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new FavoritesItemDefaultBinding((LinearLayout) rootView, nameText, subnameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
