/*
 * Gives typed access to the feedback dialog's cancel button and four text views under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind resolves the
 * five ids in order and throws NullPointerException naming the first missing one, so a returned
 * binding has every field non-null.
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

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView reportText;

  @NonNull
  public final TextView settingsText;

  public DialogFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull TextView descText,
      @NonNull TextView helpText, @NonNull TextView reportText, @NonNull TextView settingsText) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.descText = descText;
    this.helpText = helpText;
    this.reportText = reportText;
    this.settingsText = settingsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same resource id as DialogDateTimeBinding; each binding searches only under the
      // root it is given.
      id = R.id.btn_cancel;
      MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.text_help;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.text_report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.text_settings;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogFeedbackBinding((LinearLayout) rootView, buttonCancel, descText, helpText,
          reportText, settingsText);
    }
    // Reached only through a break, with id still holding the failed lookup, for example
    // text_report if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
