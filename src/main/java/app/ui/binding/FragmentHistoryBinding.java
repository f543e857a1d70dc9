/*
 * Inflates or binds the fragment_history layout, whose root is a NestedScrollView, and exposes ten
 * children: one MaterialCardView, four CardComponentWithHeader containers, four RecyclerViews and
 * a TextView. inflate hands the new root to bind. bind looks up each child by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. The binding is built only
 * when all ten lookups succeed, and its final fields keep pointing at the views it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CardComponentWithHeader;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView containerEmpty;

  @NonNull
  public final CardComponentWithHeader containerRoute;

  @NonNull
  public final CardComponentWithHeader containerStop;

  @NonNull
  public final CardComponentWithHeader containerTrip;

  @NonNull
  public final CardComponentWithHeader containerTripplan;

  @NonNull
  public final RecyclerView listRoute;

  @NonNull
  public final RecyclerView listStop;

  @NonNull
  public final RecyclerView listTrip;

  @NonNull
  public final RecyclerView listTripplan;

  @NonNull
  public final TextView textEmpty;

  /**
   * Takes views that are already resolved and does no lookup or null check, so a caller using the
   * constructor directly must supply matching views itself.
   */
  public FragmentHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView containerEmpty, @NonNull CardComponentWithHeader containerRoute,
      @NonNull CardComponentWithHeader containerStop, @NonNull CardComponentWithHeader containerTrip,
      @NonNull CardComponentWithHeader containerTripplan, @NonNull RecyclerView listRoute,
      @NonNull RecyclerView listStop, @NonNull RecyclerView listTrip,
      @NonNull RecyclerView listTripplan, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.containerEmpty = containerEmpty;
    this.containerRoute = containerRoute;
    this.containerStop = containerStop;
    this.containerTrip = containerTrip;
    this.containerTripplan = containerTripplan;
    this.listRoute = listRoute;
    this.listStop = listStop;
    this.listTrip = listTrip;
    this.listTripplan = listTripplan;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attaching waits for addView. A null
    // parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, which decides the error when several ids are missing. For
      // example, with both list_stop and text_empty absent, bind stops at list_stop and the
      // message names only that id.
      id = R.id.container_empty;
      MaterialCardView containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.container_route;
      CardComponentWithHeader containerRoute = ViewBindings.findChildViewById(rootView, id);
      if (containerRoute == null) {
        break missingId;
      }

      id = R.id.container_stop;
      CardComponentWithHeader containerStop = ViewBindings.findChildViewById(rootView, id);
      if (containerStop == null) {
        break missingId;
      }

      id = R.id.container_trip;
      CardComponentWithHeader containerTrip = ViewBindings.findChildViewById(rootView, id);
      if (containerTrip == null) {
        break missingId;
      }

      id = R.id.container_tripplan;
      CardComponentWithHeader containerTripplan = ViewBindings.findChildViewById(rootView, id);
      if (containerTripplan == null) {
        break missingId;
      }

      // The four RecyclerViews are found independently of the four containers; bind does not check
      // that a list sits inside its matching container.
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

      id = R.id.list_trip;
      RecyclerView listTrip = ViewBindings.findChildViewById(rootView, id);
      if (listTrip == null) {
        break missingId;
      }

      id = R.id.list_tripplan;
      RecyclerView listTripplan = ViewBindings.findChildViewById(rootView, id);
      if (listTripplan == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // The cast relies on the root being a NestedScrollView. Because it comes last, a wrong root
      // type fails only after every id lookup has succeeded.
      return new FragmentHistoryBinding((NestedScrollView) rootView, containerEmpty, containerRoute,
          containerStop, containerTrip, containerTripplan, listRoute, listStop, listTrip,
          listTripplan, textEmpty);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
