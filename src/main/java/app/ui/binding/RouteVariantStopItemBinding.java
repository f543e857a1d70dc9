/*
 * Holds the views of a route variant stop row, a LinearLayout with a distance text, a stop icon
 * and a name text, as final fields. inflate creates the row and passes it to bind. bind resolves
 * the three children in a fixed order and builds the binding, or throws naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class RouteVariantStopItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView nameText;

  /**
   * Both text views share the type TextView. Their position in the argument list is the only thing
   * that decides which one becomes distanceText and which nameText.
   */
  public RouteVariantStopItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView distanceText, @NonNull ImageView stopIcon, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.distanceText = distanceText;
    this.stopIcon = stopIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteVariantStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row view for bind to search. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.row_route_variant_stop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteVariantStopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block keeps id on the failed lookup. If stop_distance and
    // stop_icon exist but stop_name does not, the message names stop_name.
    missingId: {
      id = R.id.stop_distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new RouteVariantStopItemBinding((LinearLayout) rootView, distanceText, stopIcon,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
