/*
 * Binds a card layout whose single required child, found by the id alert, is itself bound as an
 * alert layout. The card binding therefore nests an AlertBinding under the MaterialCardView root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class AlertCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AlertBinding alert;

  public AlertCardBinding(@NonNull MaterialCardView rootView, @NonNull AlertBinding alert) {
    this.rootView = rootView;
    this.alert = alert;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert;
      View alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }
      // If a view inside the alert child is missing, AlertBinding.bind throws with that inner id
      // instead of this method.
      AlertBinding binding_alert = AlertBinding.bind(alert);

      // The cast throws ClassCastException unless the root is a MaterialCardView.
      return new AlertCardBinding((MaterialCardView) rootView, binding_alert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
