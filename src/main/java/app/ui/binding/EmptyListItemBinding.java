/*
 * Binds a row layout with one required child. bind checks only the content child. The container
 * needs no lookup because it is the root view itself, so rootView and container hold the same
 * object.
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

/**
 * Binds R.layout.row_empty_list_item,
     the padded row that list adapters fill with a view of
 * their own: container is the root itself,
     content a layout inside it.
 */
public final class EmptyListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout content;

  public EmptyListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent only on request. Passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.row_empty_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched among the root's descendants, so content must lie inside the root, not be the
      // root.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The same instance as rootView; a root of another type fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      return new EmptyListItemBinding((FrameLayout) rootView, container, content);
    }
    // Only content can be reported here, because it is the only looked-up child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
