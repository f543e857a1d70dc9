/*
 * Gives typed access to the row_schedulelist_item layout: a LinearLayout row with an hour label, a
 * FlexboxLayout list and a more icon. inflate creates the row unattached, adds it to parent only
 * when asked, and passes it to bind. bind looks up the three children in order, hour, list then
 * more, and throws a NullPointerException naming the first missing id, so a row lacking only the
 * icon reports row_schedulelist_more.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import io.minovo.mobile.tbusz.R;

public final class ScheduleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView hour;

  @NonNull
  public final FlexboxLayout list;

  @NonNull
  public final ImageView more;

  public ScheduleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView hour,
      @NonNull FlexboxLayout list, @NonNull ImageView more) {
    this.rootView = rootView;
    this.hour = hour;
    this.list = list;
    this.more = more;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_schedulelist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still naming the missing view, which the code after the
    // block turns into the exception message.
    missingId: {
      id = R.id.row_schedulelist_hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.row_schedulelist_list;
      FlexboxLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.row_schedulelist_more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ScheduleItemBinding((LinearLayout) rootView, hour, list, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
