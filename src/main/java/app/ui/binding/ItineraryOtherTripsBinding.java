/*
 * Binds the row_itinerary_other_trips layout, whose root is a single TextView. inflate builds the
 * row and hands it to bind, which casts it and stores it both as rootView and rootViewAlias.
 * getRoot returns that same TextView.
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

public final class ItineraryOtherTripsBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView rootViewAlias;

  public ItineraryOtherTripsBinding(@NonNull TextView rootView, @NonNull TextView rootViewAlias) {
    this.rootView = rootView;
    this.rootViewAlias = rootViewAlias;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryOtherTripsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItineraryOtherTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and attaching happens
    // separately below. When attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.row_itinerary_other_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryOtherTripsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView rootViewAlias = (TextView) rootView;

    return new ItineraryOtherTripsBinding((TextView) rootView, rootViewAlias);
  }
}
