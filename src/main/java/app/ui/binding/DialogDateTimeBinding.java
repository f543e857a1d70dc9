/*
 * Gives typed access to the views of the date-time dialog layout, rooted in a ScrollView. Callers
 * either inflate the layout, which then binds the new root, or bind an existing view. bind checks
 * seven child ids in order and throws for the first one absent, naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class DialogDateTimeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonNow;

  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final ImageButton buttonAddDay;

  @NonNull
  public final ImageButton buttonSubtractDay;

  @NonNull
  public final TextView date;

  @NonNull
  public final TimePicker timePicker;

  public DialogDateTimeBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonNow, @NonNull MaterialButton buttonOk,
      @NonNull ImageButton buttonAddDay, @NonNull ImageButton buttonSubtractDay,
      @NonNull TextView date, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonNow = buttonNow;
    this.buttonOk = buttonOk;
    this.buttonAddDay = buttonAddDay;
    this.buttonSubtractDay = buttonSubtractDay;
    this.date = date;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the view
    // stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because attaching makes inflate return the parent
    // instead of the new root that bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_datetime, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimeBinding bind(@NonNull View rootView) {
    // id keeps the id of the current lookup so the code after the block can report which view
    // failed.
    int id;
    missingId: {
      // Lookups run in this order; if both btn_cancel and date are missing, only btn_cancel is
      // reported.
      id = R.id.btn_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.btn_now;
      MaterialButton buttonNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonNow == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_add_day;
      ImageButton buttonAddDay = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDay == null) {
        break missingId;
      }

      id = R.id.button_subtract_day;
      ImageButton buttonSubtractDay = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtractDay == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ScrollView.
      return new DialogDateTimeBinding((ScrollView) rootView, buttonCancel, buttonNow, buttonOk,
          buttonAddDay, buttonSubtractDay, date, timePicker);
    }
    // getResourceName returns the full package:type/entry name of the failed id, which is appended
    // to a fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
