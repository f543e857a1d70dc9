/*
 * Gives typed access to a trip plan item whose RelativeLayout root holds four TextViews: date,
 * from, to and an icon held in a TextView. Callers pass an already inflated view to bind, which
 * checks date, from, icon and to in that order and throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class TripPlanItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView to;

  public TripPlanItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView from, @NonNull TextView icon, @NonNull TextView to) {
    this.rootView = rootView;
    this.date = date;
    this.from = from;
    this.icon = icon;
    this.to = to;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripPlanItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message names that view's resource.
    missingId: {
      id = R.id.fragment_tripplan_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fragment_tripplan_from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.fragment_tripplan_icon;
      // The icon is looked up as a TextView, so the layout's icon view must be a TextView or a
      // subclass of it.
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.fragment_tripplan_to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; other root types throw ClassCastException.
      return new TripPlanItemBinding((RelativeLayout) rootView, date, from, icon, to);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
