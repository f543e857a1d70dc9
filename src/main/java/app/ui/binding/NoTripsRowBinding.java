/*
 * Inflates or binds the row_itinerary_no_trips layout, whose root is itself a TextView. bind
 * therefore does no id lookups and stores that same view as both rootView and text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.minovo.mobile.tbusz.R;

public final class NoTripsRowBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public NoTripsRowBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoTripsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that add the row themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoTripsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_itinerary_no_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoTripsRowBinding bind(@NonNull View rootView) {
    // Checked explicitly because no lookup follows that would fail on null; the exception message
    // carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    // The same TextView fills both fields, so changes made through text show on the root.
    return new NoTripsRowBinding(text, text);
  }
}
