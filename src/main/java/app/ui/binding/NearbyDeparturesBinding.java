/*
 * Binds the nearby departures layout: a LinearLayout root holding a close button, a card
 * container, a RecyclerView and an included empty-state view. inflate adds the root to parent only
 * on request and then calls bind. bind resolves each child by id in order, wraps the empty-state
 * view in its own DeparturesEmptyRowBinding, and throws a NullPointerException naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class NearbyDeparturesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseFavoritesHelp;

  @NonNull
  public final DeparturesEmptyRowBinding emptyView;

  @NonNull
  public final MaterialCardView favoriteHelpContainer;

  @NonNull
  public final RecyclerView list;

  public NearbyDeparturesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseFavoritesHelp, @NonNull DeparturesEmptyRowBinding emptyView,
      @NonNull MaterialCardView favoriteHelpContainer, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.btnCloseFavoritesHelp = btnCloseFavoritesHelp;
    this.emptyView = emptyView;
    this.favoriteHelpContainer = favoriteHelpContainer;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearbydepartures, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyDeparturesBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn_close_favorites_help;
      ImageButton btnCloseFavoritesHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFavoritesHelp == null) {
        break missingId;
      }

      // The child with id empty is looked up as a plain View and handed to
      // DeparturesEmptyRowBinding.bind, so the emptyView field holds a binding object rather than
      // a View.
      id = R.id.empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind escapes before favorite_help_container and list
      // are checked, and it does not go through the missing-id message below.
      DeparturesEmptyRowBinding binding_emptyView = DeparturesEmptyRowBinding.bind(emptyView);

      id = R.id.favorite_help_container;
      MaterialCardView favoriteHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteHelpContainer == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root is a different view type.
      return new NearbyDeparturesBinding((LinearLayout) rootView, btnCloseFavoritesHelp,
          binding_emptyView, favoriteHelpContainer, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
