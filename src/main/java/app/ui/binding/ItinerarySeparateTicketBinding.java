/*
 * Gives typed access to the separate-ticket itinerary row, whose layout root is itself the only
 * view. inflate builds the layout, optionally attaches it, and calls bind, which does no child
 * lookups and only wraps the root.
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

public final class ItinerarySeparateTicketBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItinerarySeparateTicketBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItinerarySeparateTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row itself; a true attachToParent then adds it and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_itinerary_separateticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItinerarySeparateTicketBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check throws with a
    // clear message for a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a TextView, otherwise ClassCastException.
    return new ItinerarySeparateTicketBinding((TextView) rootView);
  }
}
