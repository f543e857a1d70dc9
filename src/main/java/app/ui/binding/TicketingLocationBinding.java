/*
 * Holds the views of the ticketing location screen, a NestedScrollView root with an icon, two
 * RecyclerViews and five text views, as final fields. inflate builds the tree and passes its root
 * to bind. bind looks up the eight children in a fixed order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TicketingLocationBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView icon;

  /**
   * periodList and productList have the same type. Only their ids, period_list and product_list,
   * and their argument positions keep them apart.
   */
  @NonNull
  public final RecyclerView periodList;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView openingStatusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views without checks. Five parameters are TextView, so a caller that builds this
   * directly must keep them in this exact order.
   */
  public TicketingLocationBinding(@NonNull NestedScrollView rootView, @NonNull ImageView icon,
      @NonNull RecyclerView periodList, @NonNull RecyclerView productList,
      @NonNull TextView descText, @NonNull TextView distanceText,
      @NonNull TextView openingStatusText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.periodList = periodList;
    this.productList = productList;
    this.descText = descText;
    this.distanceText = distanceText;
    this.openingStatusText = openingStatusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with the app's full R class name because the simple name R in this
    // file refers to the imported class.
    View root = inflater.inflate(io.minovo.mobile.tbusz.R.layout.fragment_ticketing_location,
        parent, false);
    // Only reached with attachToParent true, which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketingLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this block, skipping the constructor while id
    // still holds the id that failed. If text_desc is missing, the last four lookups never run and
    // the message names text_desc.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // From here on each id is written with the app's full R class name, because the simple name
      // R in this file refers to the imported class.
      id = io.minovo.mobile.tbusz.R.id.period_list;
      RecyclerView periodList = ViewBindings.findChildViewById(rootView, id);
      if (periodList == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_opening_status;
      TextView openingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (openingStatusText == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = io.minovo.mobile.tbusz.R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a NestedScrollView. The arguments
      // follow the constructor's order, and swapping two of the same type would compile but fill
      // the wrong fields.
      return new TicketingLocationBinding((NestedScrollView) rootView, icon, periodList,
          productList, descText, distanceText, openingStatusText, subtitleText, titleText);
    }
    // The failed id becomes its resource name in package:type/entry form, so the message below
    // identifies the missing child by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
