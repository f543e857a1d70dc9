/*
 * Holds typed references to the root and the twelve required child views of the itinerary leg row.
 * inflate creates the row unattached, optionally adds it to the parent, and passes it to bind.
 * bind looks up each child by id in a fixed order, then hands them all to the constructor, which
 * only stores them. The first absent child stops the lookups and raises a NullPointerException
 * naming that child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

/**
 * Binds R.layout.row_itinerary_item_leg, one leg of an itinerary between two places.
 */
public final class ItineraryLegBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final FrameLayout alertIconContainer;

  @NonNull
  public final LinearLayout connectionTextContainer;

  @NonNull
  public final TextView icon;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout platformContainer;

  @NonNull
  public final TextView platformNumber;

  @NonNull
  public final RouteView routeContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout waitTextContainer;

  @NonNull
  public final TextView waitTimeText;

  public ItineraryLegBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertIcon,
      @NonNull FrameLayout alertIconContainer, @NonNull LinearLayout connectionTextContainer,
      @NonNull TextView icon, @NonNull LinearLayout infoContainer, @NonNull TextView infoText,
      @NonNull LinearLayout platformContainer, @NonNull TextView platformNumber,
      @NonNull RouteView routeContainer, @NonNull TextView text,
      @NonNull LinearLayout waitTextContainer, @NonNull TextView waitTimeText) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertIconContainer = alertIconContainer;
    this.connectionTextContainer = connectionTextContainer;
    this.icon = icon;
    this.infoContainer = infoContainer;
    this.infoText = infoText;
    this.platformContainer = platformContainer;
    this.platformNumber = platformNumber;
    this.routeContainer = routeContainer;
    this.text = text;
    this.waitTextContainer = waitTextContainer;
    this.waitTimeText = waitTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryLegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned root the row, not the parent. Passing true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.row_itinerary_item_leg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryLegBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and only the first missing view is reported. For example,
    // if both info_text and text are absent, the message names info_text.
    missingId: {
      // findChildViewById searches the root's descendants, so each id must sit below the root.
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alert_icon_container;
      // The container and the icon inside it are separate required views, and each must be
      // present.
      FrameLayout alertIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertIconContainer == null) {
        break missingId;
      }

      id = R.id.connection_text_container;
      LinearLayout connectionTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionTextContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      // This id must be a TextView in the layout; another view type fails with ClassCastException
      // at this assignment.
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.platform_container;
      LinearLayout platformContainer = ViewBindings.findChildViewById(rootView, id);
      if (platformContainer == null) {
        break missingId;
      }

      id = R.id.platform_number;
      TextView platformNumber = ViewBindings.findChildViewById(rootView, id);
      if (platformNumber == null) {
        break missingId;
      }

      id = R.id.route_container;
      // The view at route_container must be a RouteView, or the assignment throws
      // ClassCastException.
      RouteView routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.wait_text_container;
      LinearLayout waitTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitTextContainer == null) {
        break missingId;
      }

      id = R.id.wait_time_text;
      // The last lookup; once it succeeds, all twelve children are non-null, as the constructor's
      // annotations require.
      TextView waitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (waitTimeText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new ItineraryLegBinding((LinearLayout) rootView, alertIcon, alertIconContainer,
          connectionTextContainer, icon, infoContainer, infoText, platformContainer, platformNumber,
          routeContainer, text, waitTextContainer, waitTimeText);
    }
    // The resource name of the id set last before the break makes the error point at the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
