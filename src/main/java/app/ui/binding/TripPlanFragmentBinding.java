/*
 * Binds the trip plan fragment layout, a NestedScrollView whose descendants include the trip plan
 * RecyclerView, text, icon and button views, and two place rows for the from and to sides. inflate
 * builds the layout and hands the root to bind, which resolves twelve child ids one after another
 * and wraps the two place rows in nested PlaceRowBinding objects. The first id not found ends the
 * lookup and is reported in a NullPointerException; otherwise each field is set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class TripPlanFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnNextPage;

  @NonNull
  public final MaterialButton btnPreviousPage;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final RecyclerView tripPlanList;

  /**
   * Nested binding built from the view with id from_container.
   */
  @NonNull
  public final PlaceRowBinding fromContainer;

  @NonNull
  public final ImageView bikeIcon;

  @NonNull
  public final ImageView lowFloorIcon;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final LinearLayout pagerContainer;

  /**
   * Nested binding built from the view with id to_container; it has the same type as
   * fromContainer, so the two can be swapped without a compile error.
   */
  @NonNull
  public final PlaceRowBinding toContainer;

  @NonNull
  public final TextView intervalText;

  public TripPlanFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnNextPage, @NonNull MaterialButton btnPreviousPage,
      @NonNull TextView dateTimeText, @NonNull ImageButton editButton,
      @NonNull RecyclerView tripPlanList, @NonNull PlaceRowBinding fromContainer,
      @NonNull ImageView bikeIcon, @NonNull ImageView lowFloorIcon, @NonNull ImageView ticketIcon,
      @NonNull LinearLayout pagerContainer, @NonNull PlaceRowBinding toContainer,
      @NonNull TextView intervalText) {
    this.rootView = rootView;
    this.btnNextPage = btnNextPage;
    this.btnPreviousPage = btnPreviousPage;
    this.dateTimeText = dateTimeText;
    this.editButton = editButton;
    this.tripPlanList = tripPlanList;
    this.fromContainer = fromContainer;
    this.bikeIcon = bikeIcon;
    this.lowFloorIcon = lowFloorIcon;
    this.ticketIcon = ticketIcon;
    this.pagerContainer = pagerContainer;
    this.toContainer = toContainer;
    this.intervalText = intervalText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripPlanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tripplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripPlanFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and id records the latest one, so a break names exactly the
    // view that failed; with btn_next_page present but btn_previous_page absent, the message names
    // btn_previous_page and none of the ten later ids are searched.
    missingId: {
      id = R.id.btn_next_page;
      MaterialButton btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btn_previous_page;
      MaterialButton btnPreviousPage = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousPage == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.fragment_tripplan_list;
      RecyclerView tripPlanList = ViewBindings.findChildViewById(rootView, id);
      if (tripPlanList == null) {
        break missingId;
      }

      id = R.id.from_container;
      // Found as a plain View because only its subtree is needed; the nested binding is made
      // before icon_bike is looked up, so anything PlaceRowBinding.bind throws ends the method
      // before the later ids are checked.
      View fromContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromContainer == null) {
        break missingId;
      }
      PlaceRowBinding binding_fromContainer = PlaceRowBinding.bind(fromContainer);

      id = R.id.icon_bike;
      ImageView bikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (bikeIcon == null) {
        break missingId;
      }

      id = R.id.icon_lowfloor;
      ImageView lowFloorIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowFloorIcon == null) {
        break missingId;
      }

      id = R.id.icon_ticket;
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.pager_container;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.to_container;
      View toContainer = ViewBindings.findChildViewById(rootView, id);
      if (toContainer == null) {
        break missingId;
      }
      PlaceRowBinding binding_toContainer = PlaceRowBinding.bind(toContainer);

      id = R.id.tv_interval;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; bikeIcon, lowFloorIcon and ticketIcon share a
      // type, as do the two place bindings and the two buttons, so a reordering would compile and
      // bind the wrong views. The root must be a NestedScrollView or the cast throws.
      return new TripPlanFragmentBinding((NestedScrollView) rootView, btnNextPage,
          btnPreviousPage, dateTimeText, editButton, tripPlanList, binding_fromContainer, bikeIcon,
          lowFloorIcon, ticketIcon, pagerContainer, binding_toContainer, intervalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
