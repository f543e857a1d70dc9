/*
 * Wraps an already inflated row holding the earlier and later itinerary buttons. Only bind is
 * offered, so the caller supplies the root view. bind looks up both buttons by ID, throws naming
 * the first one missing, and casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class ItineraryPatternButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Button with ID itinerary_pattern_earlier; the layout must declare it as a MaterialButton
   * because findChildViewById's result is assigned to that type.
   */
  @NonNull
  public final MaterialButton itineraryPatternEarlier;

  @NonNull
  public final MaterialButton itineraryPatternLater;

  public ItineraryPatternButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton itineraryPatternEarlier,
      @NonNull MaterialButton itineraryPatternLater) {
    this.rootView = rootView;
    this.itineraryPatternEarlier = itineraryPatternEarlier;
    this.itineraryPatternLater = itineraryPatternLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryPatternButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The earlier button is checked first, so if both buttons are missing the message names
      // itinerary_pattern_earlier.
      id = R.id.itinerary_pattern_earlier;
      MaterialButton itineraryPatternEarlier = ViewBindings.findChildViewById(rootView, id);
      if (itineraryPatternEarlier == null) {
        break missingId;
      }

      id = R.id.itinerary_pattern_later;
      MaterialButton itineraryPatternLater = ViewBindings.findChildViewById(rootView, id);
      if (itineraryPatternLater == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException when bind receives a root of
      // another type.
      return new ItineraryPatternButtonsBinding((LinearLayout) rootView, itineraryPatternEarlier,
          itineraryPatternLater);
    }
    // id holds whichever of the two IDs failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
