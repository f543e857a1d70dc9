/*
 * Binds trip_additional_stops: a LinearLayout root holding an alert text, a MaterialButton, an
 * info icon and a ConstraintLayout message block. inflate creates the views and passes them to
 * bind. bind resolves the four children in order and throws on the first one not found, so every
 * field of a returned binding is set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class TripAdditionalStopsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the id alert_alert_text, so the field name and the layout id differ. Renaming
   * either side means changing the lookup in bind.
   */
  @NonNull
  public final TextView alertText;

  @NonNull
  public final MaterialButton btnAdditionalStops;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ConstraintLayout messageAdditionalStops;

  /**
   * Arguments follow field order and are passed positionally from bind.
   */
  public TripAdditionalStopsBinding(@NonNull LinearLayout rootView, @NonNull TextView alertText,
      @NonNull MaterialButton btnAdditionalStops, @NonNull ImageView infoIcon,
      @NonNull ConstraintLayout messageAdditionalStops) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.btnAdditionalStops = btnAdditionalStops;
    this.infoIcon = infoIcon;
    this.messageAdditionalStops = messageAdditionalStops;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripAdditionalStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps bind working on the item's root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.trip_additional_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripAdditionalStopsBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.alert_alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.btn_additional_stops;
      MaterialButton btnAdditionalStops = ViewBindings.findChildViewById(rootView, id);
      if (btnAdditionalStops == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.message_additional_stops;
      // This ConstraintLayout is a child, not the root; the root is cast to LinearLayout below.
      ConstraintLayout messageAdditionalStops = ViewBindings.findChildViewById(rootView, id);
      if (messageAdditionalStops == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new TripAdditionalStopsBinding((LinearLayout) rootView, alertText, btnAdditionalStops,
          infoIcon, messageAdditionalStops);
    }
    // For example, with alert_alert_text and btn_additional_stops present but info_icon missing,
    // id is R.id.info_icon. message_additional_stops is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
