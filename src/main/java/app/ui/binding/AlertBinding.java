/*
 * Holds typed references to the views of an alert layout whose root is a LinearLayout. The static
 * bind method looks up six child views by id in a fixed order, stops at the first one absent, and
 * otherwise hands them and the root to the constructor. Callers then read the public final fields
 * directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.DisabledRecyclerView;

public final class AlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertDurationEnd;

  @NonNull
  public final TextView alertDurationStart;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final DisabledRecyclerView routes;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  public AlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertDurationEnd,
      @NonNull TextView alertDurationStart, @NonNull TextView alertText,
      @NonNull DisabledRecyclerView routes, @NonNull TextView content, @NonNull ImageView icon,
      @NonNull LinearLayout container) {
    // Each field is assigned once here, so a binding keeps pointing at the same view objects it
    // was built with.
    this.rootView = rootView;
    this.alertDurationEnd = alertDurationEnd;
    this.alertDurationStart = alertDurationStart;
    this.alertText = alertText;
    this.routes = routes;
    this.content = content;
    this.icon = icon;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // id of the lookup that failed.
    int id;
    // The success path returns inside this block, so control reaches the code after it only
    // through a break on a failed lookup.
    missingId: {
      id = R.id.alert_alert_duration_end;
      TextView alertDurationEnd = ViewBindings.findChildViewById(rootView, id);
      if (alertDurationEnd == null) {
        break missingId;
      }

      id = R.id.alert_alert_duration_start;
      TextView alertDurationStart = ViewBindings.findChildViewById(rootView, id);
      if (alertDurationStart == null) {
        break missingId;
      }

      id = R.id.alert_alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.alert_routes;
      DisabledRecyclerView routes = ViewBindings.findChildViewById(rootView, id);
      if (routes == null) {
        break missingId;
      }

      id = R.id.fragment_alert_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The icon id is taken from the androidx.loader R class, not from the app's own R class used
      // for the other ids.
      id = androidx.loader.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root layout is also exposed as the container
      LinearLayout container = (LinearLayout) rootView;

      // Casting rootView to LinearLayout throws ClassCastException if the passed root has another
      // type.
      return new AlertBinding((LinearLayout) rootView, alertDurationEnd, alertDurationStart,
          alertText, routes, content, icon, container);
    }
    // getResourceName turns the id into its package:type/entry name; for example, a missing routes
    // view gives a message ending in id/alert_routes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
