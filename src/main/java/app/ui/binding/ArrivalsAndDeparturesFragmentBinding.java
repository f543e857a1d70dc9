/*
 * Wraps the arrivals and departures fragment layout, a NestedScrollView holding two matching
 * sections, favorites and other, each made of a card, a header and a RecyclerView. inflate creates
 * the view tree and delegates to bind, which resolves six child ids in a fixed order and wraps the
 * two header views in nested RowHeaderBinding objects. Each field is set once in the constructor
 * and is final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class ArrivalsAndDeparturesFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView favoritesList;

  @NonNull
  public final MaterialCardView favoritesCard;

  /**
   * Nested binding for the favorites section title; its root is the header view itself, since
   * RowHeaderBinding.bind wraps the passed view as a TextView.
   */
  @NonNull
  public final RowHeaderBinding favoritesHeader;

  @NonNull
  public final RecyclerView otherList;

  @NonNull
  public final MaterialCardView otherCard;

  @NonNull
  public final RowHeaderBinding otherHeader;

  public ArrivalsAndDeparturesFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView favoritesList, @NonNull MaterialCardView favoritesCard,
      @NonNull RowHeaderBinding favoritesHeader, @NonNull RecyclerView otherList,
      @NonNull MaterialCardView otherCard, @NonNull RowHeaderBinding otherHeader) {
    this.rootView = rootView;
    this.favoritesList = favoritesList;
    this.favoritesCard = favoritesCard;
    this.favoritesHeader = favoritesHeader;
    this.otherList = otherList;
    this.otherCard = otherCard;
    this.otherHeader = otherHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrivalsAndDeparturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_arrivalsanddepartures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrivalsAndDeparturesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id looked up last, so a break reports exactly the view that was not
    // found; with list_favorites present but list_favorites_container absent, the message names
    // list_favorites_container and the later ids are never searched.
    missingId: {
      id = R.id.list_favorites;
      RecyclerView favoritesList = ViewBindings.findChildViewById(rootView, id);
      if (favoritesList == null) {
        break missingId;
      }

      id = R.id.list_favorites_container;
      MaterialCardView favoritesCard = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCard == null) {
        break missingId;
      }

      id = R.id.list_favorites_header;
      View favoritesHeader = ViewBindings.findChildViewById(rootView, id);
      if (favoritesHeader == null) {
        break missingId;
      }
      // The header is wrapped only after it is found; RowHeaderBinding.bind casts it to TextView,
      // so a header of another type throws ClassCastException here rather than the missing-view
      // message.
      RowHeaderBinding binding_favoritesHeader = RowHeaderBinding.bind(favoritesHeader);

      id = R.id.list_other;
      RecyclerView otherList = ViewBindings.findChildViewById(rootView, id);
      if (otherList == null) {
        break missingId;
      }

      id = R.id.list_other_container;
      MaterialCardView otherCard = ViewBindings.findChildViewById(rootView, id);
      if (otherCard == null) {
        break missingId;
      }

      id = R.id.list_other_header;
      View otherHeader = ViewBindings.findChildViewById(rootView, id);
      if (otherHeader == null) {
        break missingId;
      }
      RowHeaderBinding binding_otherHeader = RowHeaderBinding.bind(otherHeader);

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new ArrivalsAndDeparturesFragmentBinding((NestedScrollView) rootView, favoritesList,
          favoritesCard, binding_favoritesHeader, otherList, otherCard, binding_otherHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
