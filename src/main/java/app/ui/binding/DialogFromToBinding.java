/*
 * Wraps the from/to dialog layout, exposing its LinearLayout root and two text views found by the
 * ids from and to. inflate builds the layout and delegates to bind, which throws on the first
 * absent id.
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

import io.minovo.mobile.tbusz.R;

public final class DialogFromToBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView toText;

  public DialogFromToBinding(@NonNull LinearLayout rootView, @NonNull TextView fromText,
      @NonNull TextView toText) {
    this.rootView = rootView;
    this.fromText = fromText;
    this.toText = toText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFromToBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFromToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root. When attaching is requested,
    // addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_from_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFromToBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If from is missing, to is never looked up and the error names from.
      id = R.id.from;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = R.id.to;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogFromToBinding((LinearLayout) rootView, fromText, toText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
