/*
 * Binds the onboard layout: a LinearLayout root with a button, an empty-state text, a RecyclerView
 * and a last-refreshed text. inflate creates the layout against the optional parent, attaches it
 * only when asked, and passes it to bind. bind finds the four children in a fixed order and, at
 * the first one missing, throws a NullPointerException whose message carries that id's resource
 * name; otherwise it constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class OnboardFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDebugLocation;

  @NonNull
  public final TextView emptyVehicle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textRefreshed;

  public OnboardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDebugLocation, @NonNull TextView emptyVehicle,
      @NonNull RecyclerView list, @NonNull TextView textRefreshed) {
    this.rootView = rootView;
    this.btnDebugLocation = btnDebugLocation;
    this.emptyVehicle = emptyVehicle;
    this.list = list;
    this.textRefreshed = textRefreshed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard, parent, false);
    // Attaching needs a non-null parent; a null parent with attachToParent true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardFragmentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Reported ids follow lookup order: if both empty_vehicle and text_refreshed are missing, the
    // message names empty_vehicle, because the block exits at the first failure.
    missingId: {
      id = R.id.btn_debug_location;
      MaterialButton btnDebugLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugLocation == null) {
        break missingId;
      }

      id = R.id.empty_vehicle;
      TextView emptyVehicle = ViewBindings.findChildViewById(rootView, id);
      if (emptyVehicle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_refreshed;
      TextView textRefreshed = ViewBindings.findChildViewById(rootView, id);
      if (textRefreshed == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new OnboardFragmentBinding((LinearLayout) rootView, btnDebugLocation, emptyVehicle,
          list, textRefreshed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
