/*
 * Holds typed references to the departure row's views. inflate creates the layout unattached and
 * adds it to the parent only on request. It then hands the root to bind. bind looks up each child
 * by id and builds a nested binding for the departure item subtree. A missing child raises a
 * NullPointerException naming its resource.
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

/**
 * Binds R.layout.row_departure: the route and headsign,
     the countdown text and the stop time
 * row of one departure.
 */
public final class DepartureRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final RouteView routeContainer;

  @NonNull
  public final DepartureItemBinding smartDeparture;

  public DepartureRowBinding(@NonNull LinearLayout rootView, @NonNull TextView departureTime,
      @NonNull RouteView routeContainer, @NonNull DepartureItemBinding smartDeparture) {
    this.rootView = rootView;
    this.departureTime = departureTime;
    this.routeContainer = routeContainer;
    this.smartDeparture = smartDeparture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself rather than the parent. Passing
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureRowBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child breaks out of the labelled block. id still holds that child's id, so
    // the message after the block names the view that was not found.
    missingId: {
      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.route_container;
      RouteView routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = R.id.smart_departure;
      View smartDeparture = ViewBindings.findChildViewById(rootView, id);
      if (smartDeparture == null) {
        break missingId;
      }
      // The included item is bound by its own binding class, whose bind can fail on that item's
      // children.
      DepartureItemBinding binding_smartDeparture = DepartureItemBinding.bind(smartDeparture);

      // The root is cast, so the layout's root must be a LinearLayout.
      return new DepartureRowBinding((LinearLayout) rootView, departureTime, routeContainer,
          binding_smartDeparture);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
