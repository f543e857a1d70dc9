/*
 * Binds the trip planner fragment layout: a FrameLayout root with a ConstraintLayout content area,
 * four MaterialButtons and a plain View under the settings change indicator id. inflate inflates
 * the layout and passes the root to bind, which looks up six ids in order and throws a
 * NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class TripPlannerFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton arriveByButton;

  @NonNull
  public final MaterialButton dateTimeButton;

  @NonNull
  public final MaterialButton planButton;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Typed as plain View, so any widget type under trip_plan_settings_change_indicator is accepted
   * by the lookup; callers get only View methods.
   */
  @NonNull
  public final View settingsChangeIndicator;

  public TripPlannerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton arriveByButton, @NonNull MaterialButton dateTimeButton,
      @NonNull MaterialButton planButton, @NonNull MaterialButton settingsButton,
      @NonNull ConstraintLayout contentContainer, @NonNull View settingsChangeIndicator) {
    this.rootView = rootView;
    this.arriveByButton = arriveByButton;
    this.dateTimeButton = dateTimeButton;
    this.planButton = planButton;
    this.settingsButton = settingsButton;
    this.contentContainer = contentContainer;
    this.settingsChangeIndicator = settingsChangeIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripPlannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachment false lets the root take layout params from parent;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_tripplanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripPlannerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_datetime is absent after btn_arrive_by was found, id still holds btn_datetime at the
    // break, so the message names it and the four later ids are never searched.
    missingId: {
      id = R.id.btn_arrive_by;
      MaterialButton arriveByButton = ViewBindings.findChildViewById(rootView, id);
      if (arriveByButton == null) {
        break missingId;
      }

      id = R.id.btn_datetime;
      MaterialButton dateTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeButton == null) {
        break missingId;
      }

      id = R.id.btn_plan;
      MaterialButton planButton = ViewBindings.findChildViewById(rootView, id);
      if (planButton == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.trip_plan_settings_change_indicator;
      View settingsChangeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeIndicator == null) {
        break missingId;
      }

      // The four buttons share one type, so the argument order must follow the constructor
      // exactly; the root must be a FrameLayout for the cast to succeed.
      return new TripPlannerFragmentBinding((FrameLayout) rootView, arriveByButton, dateTimeButton,
          planButton, settingsButton, contentContainer, settingsChangeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
