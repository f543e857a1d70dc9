/*
 * Gives typed access to the row_itinerary_item_intermediate layout: a LinearLayout row with a
 * smalltime label and a text label. inflate creates the row unattached and passes it to bind,
 * which checks smalltime then text and throws a NullPointerException naming the first one missing.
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

public final class IntermediateItineraryRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView smalltime;

  @NonNull
  public final TextView text;

  public IntermediateItineraryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView smalltime, @NonNull TextView text) {
    this.rootView = rootView;
    this.smalltime = smalltime;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntermediateItineraryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_itinerary_item_intermediate, parent, false);
    // A true flag adds the row to parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntermediateItineraryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.smalltime;
      TextView smalltime = ViewBindings.findChildViewById(rootView, id);
      if (smalltime == null) {
        break missingId;
      }

      // The text id is read from the androidx.loader library's R class, not the app's, so the row
      // layout must use that same id for the lookup to succeed.
      id = androidx.loader.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new IntermediateItineraryRowBinding((LinearLayout) rootView, smalltime, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
