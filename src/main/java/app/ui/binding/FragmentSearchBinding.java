/*
 * Binds the fragment_search layout, rooted in a NestedScrollView, to typed fields: three included
 * place rows, six RecyclerViews, an options LinearLayout and six CardComponentWithHeader
 * containers. inflate only turns the layout into views; bind then finds every child by resource ID
 * in a fixed order and either builds the binding or throws, naming the first ID it could not find.
 * The three place rows are wrapped by RowPlaceBinding.bind, so any failure inside one of them
 * comes from that call rather than from the checks here. Once built, every field is final and
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CardComponentWithHeader;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Bound from the view with ID btn_current_location; the other two row fields come from
   * btn_current_settlement and btn_plan_from_vehicle, so field names and IDs differ.
   */
  @NonNull
  public final RowPlaceBinding currentLocation;

  @NonNull
  public final RowPlaceBinding currentSettlement;

  @NonNull
  public final RowPlaceBinding planFromVehicle;

  @NonNull
  public final RecyclerView listFavorite;

  @NonNull
  public final RecyclerView listHistory;

  @NonNull
  public final RecyclerView listPlace;

  @NonNull
  public final RecyclerView listRoute;

  @NonNull
  public final RecyclerView listStop;

  @NonNull
  public final RecyclerView listVehicle;

  @NonNull
  public final LinearLayout planOptionsContainer;

  @NonNull
  public final CardComponentWithHeader searchFavoritesContainer;

  @NonNull
  public final CardComponentWithHeader searchHistoryContainer;

  @NonNull
  public final CardComponentWithHeader searchPlaceContainer;

  @NonNull
  public final CardComponentWithHeader searchRouteContainer;

  @NonNull
  public final CardComponentWithHeader searchStopContainer;

  @NonNull
  public final CardComponentWithHeader searchVehicleContainer;

  /**
   * Stores whatever views it is given without checks; only bind verifies that each one was found,
   * so direct callers must supply non-null views themselves.
   */
  public FragmentSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull RowPlaceBinding currentLocation, @NonNull RowPlaceBinding currentSettlement,
      @NonNull RowPlaceBinding planFromVehicle, @NonNull RecyclerView listFavorite,
      @NonNull RecyclerView listHistory, @NonNull RecyclerView listPlace,
      @NonNull RecyclerView listRoute, @NonNull RecyclerView listStop,
      @NonNull RecyclerView listVehicle, @NonNull LinearLayout planOptionsContainer,
      @NonNull CardComponentWithHeader searchFavoritesContainer,
      @NonNull CardComponentWithHeader searchHistoryContainer,
      @NonNull CardComponentWithHeader searchPlaceContainer,
      @NonNull CardComponentWithHeader searchRouteContainer,
      @NonNull CardComponentWithHeader searchStopContainer,
      @NonNull CardComponentWithHeader searchVehicleContainer) {
    this.rootView = rootView;
    this.currentLocation = currentLocation;
    this.currentSettlement = currentSettlement;
    this.planFromVehicle = planFromVehicle;
    this.listFavorite = listFavorite;
    this.listHistory = listHistory;
    this.listPlace = listPlace;
    this.listRoute = listRoute;
    this.listStop = listStop;
    this.listVehicle = listVehicle;
    this.planOptionsContainer = planOptionsContainer;
    this.searchFavoritesContainer = searchFavoritesContainer;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchPlaceContainer = searchPlaceContainer;
    this.searchRouteContainer = searchRouteContainer;
    this.searchStopContainer = searchStopContainer;
    this.searchVehicleContainer = searchVehicleContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Unlike the dialog binding there is no overload without a parent; pass null with attachToParent
   * false to inflate a detached tree.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually lets root pick up the parent's layout params;
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Records the ID of the lookup in progress, so after a break it names exactly the absent view;
    // for example, if list_route is missing, the seven lookups before it have succeeded and the
    // message carries list_route's resource name.
    int id;
    missingId: {
      id = R.id.btn_current_location;
      // Looked up as a plain View because it is the root of an included row, which RowPlaceBinding
      // then binds on its own.
      View btnCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentLocation == null) {
        break missingId;
      }
      // Any exception from RowPlaceBinding.bind propagates from here, before the remaining lookups
      // run, so it takes precedence over views missing later in this method.
      RowPlaceBinding currentLocation = RowPlaceBinding.bind(btnCurrentLocation);

      id = R.id.btn_current_settlement;
      View btnCurrentSettlement = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentSettlement == null) {
        break missingId;
      }
      RowPlaceBinding currentSettlement = RowPlaceBinding.bind(btnCurrentSettlement);

      id = R.id.btn_plan_from_vehicle;
      View btnPlanFromVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnPlanFromVehicle == null) {
        break missingId;
      }
      RowPlaceBinding planFromVehicle = RowPlaceBinding.bind(btnPlanFromVehicle);

      // The six lists are checked in the order favorite, history, place, route, stop, vehicle;
      // reordering these blocks changes which ID is reported when several are missing.
      id = R.id.list_favorite;
      RecyclerView listFavorite = ViewBindings.findChildViewById(rootView, id);
      if (listFavorite == null) {
        break missingId;
      }

      id = R.id.list_history;
      RecyclerView listHistory = ViewBindings.findChildViewById(rootView, id);
      if (listHistory == null) {
        break missingId;
      }

      id = R.id.list_place;
      RecyclerView listPlace = ViewBindings.findChildViewById(rootView, id);
      if (listPlace == null) {
        break missingId;
      }

      id = R.id.list_route;
      RecyclerView listRoute = ViewBindings.findChildViewById(rootView, id);
      if (listRoute == null) {
        break missingId;
      }

      id = R.id.list_stop;
      RecyclerView listStop = ViewBindings.findChildViewById(rootView, id);
      if (listStop == null) {
        break missingId;
      }

      id = R.id.list_vehicle;
      RecyclerView listVehicle = ViewBindings.findChildViewById(rootView, id);
      if (listVehicle == null) {
        break missingId;
      }

      id = R.id.plan_options_container;
      LinearLayout planOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (planOptionsContainer == null) {
        break missingId;
      }

      // The six card containers are assigned to CardComponentWithHeader variables, so a view with
      // this ID of another type throws ClassCastException at this assignment instead of being
      // reported as missing.
      id = R.id.search_favorites_container;
      CardComponentWithHeader searchFavoritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchFavoritesContainer == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      CardComponentWithHeader searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_place_container;
      CardComponentWithHeader searchPlaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceContainer == null) {
        break missingId;
      }

      id = R.id.search_route_container;
      CardComponentWithHeader searchRouteContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchRouteContainer == null) {
        break missingId;
      }

      id = R.id.search_stop_container;
      CardComponentWithHeader searchStopContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchStopContainer == null) {
        break missingId;
      }

      id = R.id.search_vehicle_container;
      CardComponentWithHeader searchVehicleContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchVehicleContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast requires the root to be a
      // NestedScrollView and throws ClassCastException otherwise.
      return new FragmentSearchBinding((NestedScrollView) rootView, currentLocation,
          currentSettlement, planFromVehicle, listFavorite, listHistory, listPlace, listRoute,
          listStop, listVehicle, planOptionsContainer, searchFavoritesContainer,
          searchHistoryContainer, searchPlaceContainer, searchRouteContainer, searchStopContainer,
          searchVehicleContainer);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
