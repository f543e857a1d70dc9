/*
 * Gives typed access to the walk-limit itinerary row, a layout whose root is itself a single text
 * view. inflate builds the layout, attaches it only on request, and passes the root to bind, which
 * just checks it and wraps it.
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

public final class ItineraryWalkLimitBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItineraryWalkLimitBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryWalkLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the row root comes back; attaching below needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.row_itinerary_walklimit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryWalkLimitBinding bind(@NonNull View rootView) {
    // The annotation does not stop nulls at run time, so a null root is rejected here with the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView throws ClassCastException.
    return new ItineraryWalkLimitBinding((TextView) rootView);
  }
}
