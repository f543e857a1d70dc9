/*
 * Binds trip_footer: a MaterialCardView root holding three MaterialButtons. inflate builds the
 * card and passes it to bind. bind looks the buttons up in the order btn_more_routes, btn_share,
 * plan_trip_from_trip and throws an exception naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class TripFooterBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnMoreRoutes;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final MaterialButton planTripFromTrip;

  /**
   * All three buttons share one type, so swapping arguments here or in bind compiles but binds the
   * wrong button to a field.
   */
  public TripFooterBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnMoreRoutes, @NonNull MaterialButton btnShare,
      @NonNull MaterialButton planTripFromTrip) {
    this.rootView = rootView;
    this.btnMoreRoutes = btnMoreRoutes;
    this.btnShare = btnShare;
    this.planTripFromTrip = planTripFromTrip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated detached and only added to parent when asked, so bind always receives
    // the card itself.
    View root = inflater.inflate(R.layout.trip_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripFooterBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.btn_more_routes;
      // Each lookup must find a MaterialButton. A view with this id of another class throws
      // ClassCastException at this assignment.
      MaterialButton btnMoreRoutes = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreRoutes == null) {
        break missingId;
      }

      id = R.id.btn_share;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.plan_trip_from_trip;
      MaterialButton planTripFromTrip = ViewBindings.findChildViewById(rootView, id);
      if (planTripFromTrip == null) {
        break missingId;
      }

      // The layout's root must be a MaterialCardView for this cast to succeed.
      return new TripFooterBinding((MaterialCardView) rootView, btnMoreRoutes, btnShare,
          planTripFromTrip);
    }
    // For example, a footer missing btn_share stops at the second check, so the message names
    // btn_share even if plan_trip_from_trip is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
