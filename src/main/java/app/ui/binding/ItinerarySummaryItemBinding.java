/*
 * Wraps the itinerary_summary_item layout so callers reach its seven child views through typed
 * final fields instead of repeated lookups. inflate builds the view tree and hands its root to
 * bind. bind finds each child by id in a fixed order and stops at the first one it cannot find. A
 * binding is created only when every child is present, so no field is null after the constructor
 * runs.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CustomTextView;

public final class ItinerarySummaryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomView;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView topView;

  @NonNull
  public final ImageView wait;

  /**
   * Takes the root followed by the children in field order, and bind passes them by position, so
   * two adjacent ImageViews or Views swapped here would still compile.
   */
  public ItinerarySummaryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomView, @NonNull CustomTextView description, @NonNull View line,
      @NonNull LinearLayout lineLayout, @NonNull TextView time, @NonNull ImageView topView,
      @NonNull ImageView wait) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.description = description;
    this.line = line;
    this.lineLayout = lineLayout;
    this.time = time;
    this.topView = topView;
    this.wait = wait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItinerarySummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the inflater use parent, when given, to build the root's
    // layout parameters. Attaching is done below, so bind always gets the item's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.itinerary_summary_item, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItinerarySummaryItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.bottomView;
      ImageView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineLayout;
      LinearLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      // The time id comes from the androidx.loader R class, not the app's own R, so the view in
      // this layout must carry that library id.
      id = androidx.loader.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topView;
      ImageView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.wait;
      ImageView wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItinerarySummaryItemBinding((ConstraintLayout) rootView, bottomView, description,
          line, lineLayout, time, topView, wait);
    }
    // Reached only after a break, when id holds the first missing child. For example, if
    // description is found but line is not, id is R.id.line and lineLayout, time, topView and wait
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
