/*
 * Binds a vehicle row whose root is a MaterialCardView containing a LinearLayout, a RouteView and
 * six text views. inflate builds the row against an optional parent without attaching it, adds it
 * with addView only when attachToParent is true, and then calls bind. bind resolves the eight
 * children by id in a fixed order, exits at the first one not found and throws a
 * NullPointerException naming it, and otherwise passes them all to the constructor.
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

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

public final class OnboardVehicleRowBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout debug;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView expectedDistance;

  @NonNull
  public final TextView minDistance;

  @NonNull
  public final RouteView routeContainer;

  @NonNull
  public final TextView vehicleLicense;

  @NonNull
  public final TextView vehicleModel;

  @NonNull
  public final TextView vehicleUpdated;

  /**
   * Fields are assigned as passed; nothing here checks that the views belong to rootView, which
   * bind ensures by finding each of them under it.
   */
  public OnboardVehicleRowBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout debug, @NonNull TextView distance, @NonNull TextView expectedDistance,
      @NonNull TextView minDistance, @NonNull RouteView routeContainer,
      @NonNull TextView vehicleLicense, @NonNull TextView vehicleModel,
      @NonNull TextView vehicleUpdated) {
    this.rootView = rootView;
    this.debug = debug;
    this.distance = distance;
    this.expectedDistance = expectedDistance;
    this.minDistance = minDistance;
    this.routeContainer = routeContainer;
    this.vehicleLicense = vehicleLicense;
    this.vehicleModel = vehicleModel;
    this.vehicleUpdated = vehicleUpdated;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardVehicleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_onboard_vehicle, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardVehicleRowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // With debug through min_distance present and route_container absent, the block exits with id
    // set to R.id.route_container, and the exception reports that name.
    missingId: {
      id = R.id.debug;
      LinearLayout debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.expected_distance;
      TextView expectedDistance = ViewBindings.findChildViewById(rootView, id);
      if (expectedDistance == null) {
        break missingId;
      }

      id = R.id.min_distance;
      TextView minDistance = ViewBindings.findChildViewById(rootView, id);
      if (minDistance == null) {
        break missingId;
      }

      id = R.id.route_container;
      // The generic lookup result is converted to RouteView on assignment, so a view of another
      // type under this id throws ClassCastException rather than taking the missing-view path.
      RouteView routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = R.id.vehicle_license;
      TextView vehicleLicense = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLicense == null) {
        break missingId;
      }

      id = R.id.vehicle_model;
      TextView vehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleModel == null) {
        break missingId;
      }

      id = R.id.vehicle_updated;
      TextView vehicleUpdated = ViewBindings.findChildViewById(rootView, id);
      if (vehicleUpdated == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new OnboardVehicleRowBinding((MaterialCardView) rootView, debug, distance,
          expectedDistance, minDistance, routeContainer, vehicleLicense, vehicleModel,
          vehicleUpdated);
    }
    // getResourceName gives the full package:type/entry name, which reads better in a crash report
    // than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
