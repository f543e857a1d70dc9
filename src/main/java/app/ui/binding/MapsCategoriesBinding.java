/*
 * Binds the fragment_maps_categories layout: a FrameLayout root holding a RecyclerView and a child
 * with id empty. bind finds empty first and passes it to StateViewBinding.bind, then finds list,
 * and stores both. A missing id throws a NullPointerException naming it.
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

public final class MapsCategoriesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the view whose id is empty, although the field and constructor parameter are named
   * emptyState.
   */
  @NonNull
  public final StateViewBinding emptyState;

  @NonNull
  public final RecyclerView list;

  public MapsCategoriesBinding(@NonNull FrameLayout rootView, @NonNull StateViewBinding emptyState,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout params. Attaching happens via addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maps_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Checks run in order: if empty is absent, the block exits with id still R.id.empty and list
    // is never checked.
    missingId: {
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Any exception from StateViewBinding.bind propagates before list is looked up.
      StateViewBinding binding_empty = StateViewBinding.bind(empty);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException unless it is a FrameLayout.
      return new MapsCategoriesBinding((FrameLayout) rootView, binding_empty, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
