/*
 * Binds a schedule row of four MaterialButtons inside a LinearLayout: date, filter, next date and
 * previous date. inflate creates the row from its layout and passes the root to bind, which looks
 * the buttons up by id in the order date, filter, next, previous and stops at the first one
 * absent, throwing a NullPointerException that carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class ScheduleDateButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton dateButton;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final MaterialButton nextDateButton;

  @NonNull
  public final MaterialButton prevDateButton;

  public ScheduleDateButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dateButton, @NonNull MaterialButton filterButton,
      @NonNull MaterialButton nextDateButton, @NonNull MaterialButton prevDateButton) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.filterButton = filterButton;
    this.nextDateButton = nextDateButton;
    this.prevDateButton = prevDateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleDateButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_schedulelist_datebutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleDateButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so at a break it names the failed view; if the filter
    // button is missing, the message names fragment_schedule_filter and the next and previous
    // buttons are not searched.
    missingId: {
      id = R.id.fragment_schedule_date;
      MaterialButton dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.fragment_schedule_filter;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.fragment_schedule_next_date;
      MaterialButton nextDateButton = ViewBindings.findChildViewById(rootView, id);
      if (nextDateButton == null) {
        break missingId;
      }

      id = R.id.fragment_schedule_prev_date;
      MaterialButton prevDateButton = ViewBindings.findChildViewById(rootView, id);
      if (prevDateButton == null) {
        break missingId;
      }

      // Argument order must match the constructor, next before previous, since all four have the
      // same type and a swap would still compile.
      return new ScheduleDateButtonsBinding((LinearLayout) rootView, dateButton, filterButton,
          nextDateButton, prevDateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
