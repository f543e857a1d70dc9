/*
 * Gives typed access to the maps list screen: a RecyclerView plus an empty-state view exposed as a
 * nested StateViewBinding. inflate builds the layout, optionally attaches it, and calls bind. bind
 * finds the empty-state view first, binds its inner views through StateViewBinding.bind, then
 * finds the list, and casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class MapsListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding whose root is the view with ID empty.
   */
  @NonNull
  public final StateViewBinding empty;

  @NonNull
  public final RecyclerView list;

  public MapsListBinding(@NonNull FrameLayout rootView, @NonNull StateViewBinding empty,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_maps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested bind runs before the list lookup, so a missing child inside the empty-state
      // view throws from StateViewBinding even if list is also absent.
      StateViewBinding binding_empty = StateViewBinding.bind(empty);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reaching this line means both empty and list were found.
      return new MapsListBinding((FrameLayout) rootView, binding_empty, list);
    }
    // id names empty or list, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
