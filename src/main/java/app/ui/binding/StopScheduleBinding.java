/*
 * Holds the view of the stop schedule screen, a MaterialCardView root with one required
 * RecyclerView under fragment_schedule_list. inflate builds the card and passes it to bind. bind
 * returns the binding, or throws a NullPointerException naming that id if the list is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class StopScheduleBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final RecyclerView scheduleList;

  public StopScheduleBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView scheduleList) {
    this.rootView = rootView;
    this.scheduleList = scheduleList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StopScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the card itself for bind. Passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_stopschedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, any break from this block reports fragment_schedule_list.
    missingId: {
      id = R.id.fragment_schedule_list;
      RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new StopScheduleBinding((MaterialCardView) rootView, scheduleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
