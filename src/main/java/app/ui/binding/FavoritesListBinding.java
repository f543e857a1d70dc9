/*
 * Wraps an already inflated favorites list view and exposes its place and route cards, their
 * lists, and an empty-state area. Only bind is offered, so the caller supplies the root. bind
 * looks up the children in a fixed order and stops at the first one that is missing. It also wraps
 * the empty-state container in its own MessageCardBinding, so that container's inner views are
 * reachable through this binding. NearbyFavoritesBinding calls bind on its included base view, so
 * this class also works as a nested binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CardComponentWithHeader;

public final class FavoritesListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout empty;

  /**
   * Nested binding whose root is the view with ID empty_container.
   */
  @NonNull
  public final MessageCardBinding emptyContainer;

  /**
   * The field names differ from the layout IDs: placeFavorites comes from
   * place_and_stop_favorites_container and routeFavorites from route_favorites_container.
   */
  @NonNull
  public final CardComponentWithHeader placeFavorites;

  @NonNull
  public final RecyclerView placeList;

  @NonNull
  public final CardComponentWithHeader routeFavorites;

  @NonNull
  public final RecyclerView routeList;

  public FavoritesListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout empty,
      @NonNull MessageCardBinding emptyContainer,
      @NonNull CardComponentWithHeader placeFavorites, @NonNull RecyclerView placeList,
      @NonNull CardComponentWithHeader routeFavorites, @NonNull RecyclerView routeList) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyContainer = emptyContainer;
    this.placeFavorites = placeFavorites;
    this.placeList = placeList;
    this.routeFavorites = routeFavorites;
    this.routeList = routeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The container is fetched as a plain View and then handed to MessageCardBinding.bind. If
      // one of that card's own children is missing, the exception comes from that nested bind and
      // names the card's ID rather than one of the IDs here.
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      MessageCardBinding binding_emptyContainer = MessageCardBinding.bind(emptyContainer);

      id = R.id.place_and_stop_favorites_container;
      CardComponentWithHeader placeFavorites = ViewBindings.findChildViewById(rootView, id);
      if (placeFavorites == null) {
        break missingId;
      }

      id = R.id.place_list;
      RecyclerView placeList = ViewBindings.findChildViewById(rootView, id);
      if (placeList == null) {
        break missingId;
      }

      id = R.id.route_favorites_container;
      CardComponentWithHeader routeFavorites = ViewBindings.findChildViewById(rootView, id);
      if (routeFavorites == null) {
        break missingId;
      }

      id = R.id.route_list;
      RecyclerView routeList = ViewBindings.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child was found.
      return new FavoritesListBinding((LinearLayout) rootView, empty, binding_emptyContainer,
          placeFavorites, placeList, routeFavorites, routeList);
    }
    // For example, if route_list is absent, id still holds R.id.route_list at the break, so the
    // message names route_list, and the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
