/*
 * Gives typed access to a view whose FrameLayout root holds a RecyclerView named list; only bind
 * is offered, so the caller supplies an inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  public ListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned inside the call so the error path below can still name it if the lookup
      // returns null.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id = R.id.list);
      if (list == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException.
      return new ListFragmentBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
