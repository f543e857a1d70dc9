/*
 * Binds the onboard-locations dialog layout, a LinearLayout holding an OK button and a
 * RecyclerView, to typed fields. Callers either inflate the layout or bind a view they already
 * hold. Both paths end in bind, which finds each child by id and throws if one is absent, so any
 * binding it returns holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

/**
 * Binds R.layout.dialog_onboard_locations: the location history list and its OK button.
 */
public final class OnboardLocationsDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView list;

  public OnboardLocationsDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardLocationsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardLocationsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters and addView
    // below does the attaching. This means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_onboard_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardLocationsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first child not
    // found, and the exception names that view, e.g. btn_ok before list.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new OnboardLocationsDialogBinding((LinearLayout) rootView, btnOk, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
