/*
 * Binds a trip transfer row: a LinearLayout root with two text views and a RouteView. inflate
 * creates the row, attaches it only when requested, and calls bind. bind resolves departure_time,
 * description and route_container in that order and throws a NullPointerException naming the first
 * one not found; otherwise it returns a binding holding all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

public final class TripTransferItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView description;

  @NonNull
  public final RouteView routeContainer;

  public TripTransferItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView departureTime, @NonNull TextView description,
      @NonNull RouteView routeContainer) {
    this.rootView = rootView;
    this.departureTime = departureTime;
    this.description = description;
    this.routeContainer = routeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_trip_transfer_item, parent, false);
    // Attaching requires a non-null parent, else addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripTransferItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // If departure_time is found but description is not, the block exits with id equal to
    // R.id.description and route_container is never looked up.
    missingId: {
      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.route_container;
      RouteView routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new TripTransferItemBinding((LinearLayout) rootView, departureTime, description,
          routeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
