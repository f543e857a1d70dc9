/*
 * Inflates or binds the row_itinerary_item_place layout and exposes its LinearLayout root with the
 * text, icon and layout children of one row. bind resolves the children by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. The binding is built only when
 * every lookup succeeds. lineContainer is not looked up; it is the root itself.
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

public final class ItineraryPlaceRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final LinearLayout lineDatetime;

  @NonNull
  public final LinearLayout lineIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView smallTime;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final TextView subname;

  @NonNull
  public final TextView time;

  /**
   * Stores whatever views it is given, with no lookup or check; only bind ensures they come from
   * one inflated layout.
   */
  public ItineraryPlaceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout lineContainer, @NonNull LinearLayout lineDatetime,
      @NonNull LinearLayout lineIcon, @NonNull TextView name, @NonNull TextView smallTime,
      @NonNull ImageView stopIcon, @NonNull TextView subname, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.lineContainer = lineContainer;
    this.lineDatetime = lineDatetime;
    this.lineIcon = lineIcon;
    this.name = name;
    this.smallTime = smallTime;
    this.stopIcon = stopIcon;
    this.subname = subname;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryPlaceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the row gets the parent's layout params. When
    // attachToParent is true, parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.row_itinerary_item_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryPlaceRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order example: if name and time are both absent, date, line_datetime and line_icon are
      // found, then name fails. The message names name, and time is never looked up.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // This cast runs before any later lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when a later id would also have been missing.
      LinearLayout lineContainer = (LinearLayout) rootView;

      id = R.id.line_datetime;
      LinearLayout lineDatetime = ViewBindings.findChildViewById(rootView, id);
      if (lineDatetime == null) {
        break missingId;
      }

      id = R.id.line_icon;
      LinearLayout lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.smalltime;
      TextView smallTime = ViewBindings.findChildViewById(rootView, id);
      if (smallTime == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.subname;
      TextView subname = ViewBindings.findChildViewById(rootView, id);
      if (subname == null) {
        break missingId;
      }

      id = androidx.loader.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView serves twice, as the root and as lineContainer, so both fields refer to one view.
      return new ItineraryPlaceRowBinding((LinearLayout) rootView, date, lineContainer, lineDatetime,
          lineIcon, name, smallTime, stopIcon, subname, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
