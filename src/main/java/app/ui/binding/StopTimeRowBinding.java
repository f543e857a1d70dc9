/*
 * Inflates or binds the row_schedulelist_stoptime layout, whose whole content is one TextView
 * root, so bind only null-checks and casts the view it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.minovo.mobile.tbusz.R;

public final class StopTimeRowBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public StopTimeRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopTimeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_schedulelist_stoptime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopTimeRowBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast unchanged and be stored in rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    return new StopTimeRowBinding((TextView) rootView);
  }
}
