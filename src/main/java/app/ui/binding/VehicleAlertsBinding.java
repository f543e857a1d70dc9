/*
 * Binds an already inflated vehicle view: a FrameLayout root holding alert containers, an alert
 * icon, a RouteView and ten TextViews for trip and vehicle fields. The class has no inflate
 * method, so the caller must pass the root to bind. bind resolves the fifteen children in field
 * order and builds the binding only when each one is found. The first missing child stops the
 * search, and its resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.RouteView;

public final class VehicleAlertsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * alerts and alertsBox are separate LinearLayouts found by the distinct ids alerts and
   * alerts_box; both must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout alerts;

  @NonNull
  public final LinearLayout alertsBox;

  @NonNull
  public final ImageView iconAlert;

  /**
   * Must be the project's RouteView class, or the typed lookup of route_container fails with
   * ClassCastException.
   */
  @NonNull
  public final RouteView routeContainer;

  @NonNull
  public final LinearLayout stopRoutes;

  @NonNull
  public final TextView tripInnerInternal;

  @NonNull
  public final TextView tripServiceNumber;

  @NonNull
  public final TextView vehicleAtStop;

  @NonNull
  public final TextView vehicleBlock;

  @NonNull
  public final TextView vehicleDelay;

  @NonNull
  public final TextView vehicleDriver;

  @NonNull
  public final TextView vehicleId;

  @NonNull
  public final TextView vehicleLicense;

  @NonNull
  public final TextView vehicleModel;

  @NonNull
  public final TextView vehicleRefreshed;

  /**
   * Takes the root and fifteen children in field order. bind passes them by position, so adding a
   * view means changing the field, this parameter list and the call in bind in the same order. Ten
   * adjacent TextView parameters mean a swapped pair still compiles.
   */
  public VehicleAlertsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout alerts,
      @NonNull LinearLayout alertsBox, @NonNull ImageView iconAlert,
      @NonNull RouteView routeContainer, @NonNull LinearLayout stopRoutes,
      @NonNull TextView tripInnerInternal, @NonNull TextView tripServiceNumber,
      @NonNull TextView vehicleAtStop, @NonNull TextView vehicleBlock,
      @NonNull TextView vehicleDelay, @NonNull TextView vehicleDriver, @NonNull TextView vehicleId,
      @NonNull TextView vehicleLicense, @NonNull TextView vehicleModel,
      @NonNull TextView vehicleRefreshed) {
    this.rootView = rootView;
    this.alerts = alerts;
    this.alertsBox = alertsBox;
    this.iconAlert = iconAlert;
    this.routeContainer = routeContainer;
    this.stopRoutes = stopRoutes;
    this.tripInnerInternal = tripInnerInternal;
    this.tripServiceNumber = tripServiceNumber;
    this.vehicleAtStop = vehicleAtStop;
    this.vehicleBlock = vehicleBlock;
    this.vehicleDelay = vehicleDelay;
    this.vehicleDriver = vehicleDriver;
    this.vehicleId = vehicleId;
    this.vehicleLicense = vehicleLicense;
    this.vehicleModel = vehicleModel;
    this.vehicleRefreshed = vehicleRefreshed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleAlertsBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      // Lookups run top to bottom, and each assigns id before searching, so id always names the
      // child whose check failed last.
      id = R.id.alerts;
      LinearLayout alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.alerts_box;
      LinearLayout alertsBox = ViewBindings.findChildViewById(rootView, id);
      if (alertsBox == null) {
        break missingId;
      }

      id = R.id.icon_alert;
      ImageView iconAlert = ViewBindings.findChildViewById(rootView, id);
      if (iconAlert == null) {
        break missingId;
      }

      id = R.id.route_container;
      RouteView routeContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeContainer == null) {
        break missingId;
      }

      id = R.id.stop_routes;
      LinearLayout stopRoutes = ViewBindings.findChildViewById(rootView, id);
      if (stopRoutes == null) {
        break missingId;
      }

      id = R.id.trip_inner_internal;
      TextView tripInnerInternal = ViewBindings.findChildViewById(rootView, id);
      if (tripInnerInternal == null) {
        break missingId;
      }

      id = R.id.trip_service_number;
      TextView tripServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tripServiceNumber == null) {
        break missingId;
      }

      id = R.id.vehicle_at_stop;
      TextView vehicleAtStop = ViewBindings.findChildViewById(rootView, id);
      if (vehicleAtStop == null) {
        break missingId;
      }

      id = R.id.vehicle_block;
      TextView vehicleBlock = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBlock == null) {
        break missingId;
      }

      id = R.id.vehicle_delay;
      TextView vehicleDelay = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDelay == null) {
        break missingId;
      }

      id = R.id.vehicle_driver;
      TextView vehicleDriver = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDriver == null) {
        break missingId;
      }

      id = R.id.vehicle_id;
      TextView vehicleId = ViewBindings.findChildViewById(rootView, id);
      if (vehicleId == null) {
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

      id = R.id.vehicle_refreshed;
      TextView vehicleRefreshed = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRefreshed == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new VehicleAlertsBinding((FrameLayout) rootView, alerts, alertsBox, iconAlert,
          routeContainer, stopRoutes, tripInnerInternal, tripServiceNumber, vehicleAtStop,
          vehicleBlock, vehicleDelay, vehicleDriver, vehicleId, vehicleLicense, vehicleModel,
          vehicleRefreshed);
    }
    // For example, in a tree missing both vehicle_driver and vehicle_model, id is
    // R.id.vehicle_driver when the block exits. The lookups stop there, so vehicle_model is never
    // reached or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
