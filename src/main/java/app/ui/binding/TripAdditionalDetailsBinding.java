/*
 * Binds the trip additional-details layout: a LinearLayout root whose twelve named children are
 * nine text views, two LinearLayouts and one image view. inflate builds it against the optional
 * parent, adds it to that parent only when asked, and calls bind. bind looks the twelve children
 * up by id one after another, stops at the first absent one and throws a NullPointerException
 * carrying its resource name. It builds the binding only when all twelve were found.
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

public final class TripAdditionalDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView blockId;

  @NonNull
  public final LinearLayout tripAgencyContainer;

  @NonNull
  public final ImageView tripAgencyIcon;

  @NonNull
  public final TextView tripAgencyText;

  @NonNull
  public final TextView tripBikesAllowed;

  @NonNull
  public final TextView tripInnerInternal;

  @NonNull
  public final TextView tripServiceDate;

  @NonNull
  public final TextView tripServiceDesc;

  @NonNull
  public final LinearLayout tripServiceDescView;

  @NonNull
  public final TextView tripServiceNumber;

  @NonNull
  public final TextView tripWheelchairAccessible;

  @NonNull
  public final TextView vehicleId;

  /**
   * The thirteen parameters must be passed in this exact order; several share the TextView type,
   * so swapping two still compiles but wires the wrong views.
   */
  public TripAdditionalDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockId, @NonNull LinearLayout tripAgencyContainer,
      @NonNull ImageView tripAgencyIcon, @NonNull TextView tripAgencyText,
      @NonNull TextView tripBikesAllowed, @NonNull TextView tripInnerInternal,
      @NonNull TextView tripServiceDate, @NonNull TextView tripServiceDesc,
      @NonNull LinearLayout tripServiceDescView, @NonNull TextView tripServiceNumber,
      @NonNull TextView tripWheelchairAccessible, @NonNull TextView vehicleId) {
    this.rootView = rootView;
    this.blockId = blockId;
    this.tripAgencyContainer = tripAgencyContainer;
    this.tripAgencyIcon = tripAgencyIcon;
    this.tripAgencyText = tripAgencyText;
    this.tripBikesAllowed = tripBikesAllowed;
    this.tripInnerInternal = tripInnerInternal;
    this.tripServiceDate = tripServiceDate;
    this.tripServiceDesc = tripServiceDesc;
    this.tripServiceDescView = tripServiceDescView;
    this.tripServiceNumber = tripServiceNumber;
    this.tripWheelchairAccessible = tripWheelchairAccessible;
    this.vehicleId = vehicleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripAdditionalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params, while
    // attaching is left to the flag check below.
    View root = inflater.inflate(R.layout.trip_additional_details, parent, false);
    // attachToParent true with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripAdditionalDetailsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Because id is reassigned just before each lookup, its value at a break is the id of the
    // first view not found, and none of the later lookups run.
    missingId: {
      // Lookup order matters for error reporting: if block_id and vehicle_id are both absent, only
      // block_id is named in the exception.
      id = R.id.block_id;
      TextView blockId = ViewBindings.findChildViewById(rootView, id);
      if (blockId == null) {
        break missingId;
      }

      id = R.id.trip_agency_container;
      LinearLayout tripAgencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripAgencyContainer == null) {
        break missingId;
      }

      id = R.id.trip_agency_icon;
      ImageView tripAgencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripAgencyIcon == null) {
        break missingId;
      }

      id = R.id.trip_agency_text;
      TextView tripAgencyText = ViewBindings.findChildViewById(rootView, id);
      if (tripAgencyText == null) {
        break missingId;
      }

      id = R.id.trip_bikes_allowed;
      TextView tripBikesAllowed = ViewBindings.findChildViewById(rootView, id);
      if (tripBikesAllowed == null) {
        break missingId;
      }

      id = R.id.trip_inner_internal;
      TextView tripInnerInternal = ViewBindings.findChildViewById(rootView, id);
      if (tripInnerInternal == null) {
        break missingId;
      }

      id = R.id.trip_service_date;
      TextView tripServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tripServiceDate == null) {
        break missingId;
      }

      id = R.id.trip_service_desc;
      TextView tripServiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tripServiceDesc == null) {
        break missingId;
      }

      // trip_service_desc_view is a LinearLayout looked up separately from the trip_service_desc
      // TextView above; both must exist for binding to succeed.
      id = R.id.trip_service_desc_view;
      LinearLayout tripServiceDescView = ViewBindings.findChildViewById(rootView, id);
      if (tripServiceDescView == null) {
        break missingId;
      }

      id = R.id.trip_service_number;
      TextView tripServiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tripServiceNumber == null) {
        break missingId;
      }

      id = R.id.trip_wheelchair_accessible;
      TextView tripWheelchairAccessible = ViewBindings.findChildViewById(rootView, id);
      if (tripWheelchairAccessible == null) {
        break missingId;
      }

      id = R.id.vehicle_id;
      TextView vehicleId = ViewBindings.findChildViewById(rootView, id);
      if (vehicleId == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a different root type throws ClassCastException
      // after all twelve children were found.
      return new TripAdditionalDetailsBinding((LinearLayout) rootView, blockId,
          tripAgencyContainer, tripAgencyIcon, tripAgencyText, tripBikesAllowed,
          tripInnerInternal, tripServiceDate, tripServiceDesc, tripServiceDescView,
          tripServiceNumber, tripWheelchairAccessible, vehicleId);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown, in which case that
    // exception escapes instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
