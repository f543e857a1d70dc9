/*
 * Holds typed references to the seven named child views of a departure item whose root is a
 * LinearLayout, so callers can fill it without repeated id lookups. The static bind method takes
 * an already inflated root, looks up each child in a fixed order, and stops at the first one it
 * cannot find, throwing a NullPointerException that carries that id's resource name. Only when
 * every lookup succeeds does it call the constructor, so each field of an instance built through
 * bind refers to a view found under that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class DepartureItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView alert;

  @NonNull
  public final TextView departureDiff;

  @NonNull
  public final TextView routePlatform;

  @NonNull
  public final TextView routePlatformDesc;

  @NonNull
  public final TextView scheduledDepartureTime;

  @NonNull
  public final Space spacePlatform;

  @NonNull
  public final ImageView wheelchair;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each argument
   * was found under rootView.
   */
  public DepartureItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView alert,
      @NonNull TextView departureDiff, @NonNull TextView routePlatform,
      @NonNull TextView routePlatformDesc, @NonNull TextView scheduledDepartureTime,
      @NonNull Space spacePlatform, @NonNull ImageView wheelchair) {
    this.rootView = rootView;
    this.alert = alert;
    this.departureDiff = departureDiff;
    this.routePlatform = routePlatform;
    this.routePlatformDesc = routePlatformDesc;
    this.scheduledDepartureTime = scheduledDepartureTime;
    this.spacePlatform = spacePlatform;
    this.wheelchair = wheelchair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout: the cast at the end throws ClassCastException for any other
   * view type, and it runs only after all seven children were found.
   */
  @NonNull
  public static DepartureItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup runs only if every earlier one succeeded; for example, with alert present and
    // departure_diff absent, the block exits with id equal to R.id.departure_diff and the
    // remaining five lookups never run.
    missingId: {
      id = R.id.alert;
      ImageView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.departure_diff;
      TextView departureDiff = ViewBindings.findChildViewById(rootView, id);
      if (departureDiff == null) {
        break missingId;
      }

      id = R.id.route_platform;
      TextView routePlatform = ViewBindings.findChildViewById(rootView, id);
      if (routePlatform == null) {
        break missingId;
      }

      id = R.id.route_platform_desc;
      TextView routePlatformDesc = ViewBindings.findChildViewById(rootView, id);
      if (routePlatformDesc == null) {
        break missingId;
      }

      id = R.id.scheduled_departure_time;
      TextView scheduledDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDepartureTime == null) {
        break missingId;
      }

      id = R.id.space_platform;
      Space spacePlatform = ViewBindings.findChildViewById(rootView, id);
      if (spacePlatform == null) {
        break missingId;
      }

      id = R.id.wheelchair;
      ImageView wheelchair = ViewBindings.findChildViewById(rootView, id);
      if (wheelchair == null) {
        break missingId;
      }

      return new DepartureItemBinding((LinearLayout) rootView, alert, departureDiff, routePlatform,
          routePlatformDesc, scheduledDepartureTime, spacePlatform, wheelchair);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // which reads better in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
