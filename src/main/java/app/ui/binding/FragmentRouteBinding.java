/*
 * Binds the route screen, rooted in a NestedScrollView, and exposes a related button, two
 * RecyclerViews, a no-related text view and two CardComponentWithHeader containers. Callers
 * inflate the layout or bind an existing view. Either way, bind resolves six ids in order and
 * throws a NullPointerException naming the first id it cannot find, so every field of a returned
 * binding is set.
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

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CardComponentWithHeader;

public final class FragmentRouteBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonRelated;

  @NonNull
  public final RecyclerView relatedList;

  @NonNull
  public final RecyclerView variantList;

  @NonNull
  public final TextView noRelatedText;

  @NonNull
  public final CardComponentWithHeader relatedListContainer;

  @NonNull
  public final CardComponentWithHeader variantListContainer;

  /**
   * Stores the views as given; only bind checks that they exist.
   */
  public FragmentRouteBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonRelated, @NonNull RecyclerView relatedList,
      @NonNull RecyclerView variantList, @NonNull TextView noRelatedText,
      @NonNull CardComponentWithHeader relatedListContainer,
      @NonNull CardComponentWithHeader variantListContainer) {
    this.rootView = rootView;
    this.buttonRelated = buttonRelated;
    this.relatedList = relatedList;
    this.variantList = variantList;
    this.noRelatedText = noRelatedText;
    this.relatedListContainer = relatedListContainer;
    this.variantListContainer = variantListContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not parent; when a
    // parent is given, it still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_route, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteBinding bind(@NonNull View rootView) {
    // After a break, id holds the id of the lookup that returned null.
    int id;
    missingId: {
      id = R.id.btn_related;
      MaterialButton buttonRelated = ViewBindings.findChildViewById(rootView, id);
      if (buttonRelated == null) {
        break missingId;
      }

      // Both RecyclerView lookups rely on an unchecked generic return, so a view with this id that
      // is not a RecyclerView throws ClassCastException at the assignment.
      id = R.id.list_related;
      RecyclerView relatedList = ViewBindings.findChildViewById(rootView, id);
      if (relatedList == null) {
        break missingId;
      }

      id = R.id.list_variant;
      RecyclerView variantList = ViewBindings.findChildViewById(rootView, id);
      if (variantList == null) {
        break missingId;
      }

      id = R.id.no_related_text;
      TextView noRelatedText = ViewBindings.findChildViewById(rootView, id);
      if (noRelatedText == null) {
        break missingId;
      }

      id = R.id.related_list_container;
      CardComponentWithHeader relatedListContainer = ViewBindings.findChildViewById(rootView, id);
      if (relatedListContainer == null) {
        break missingId;
      }

      id = R.id.variant_list_container;
      CardComponentWithHeader variantListContainer = ViewBindings.findChildViewById(rootView, id);
      if (variantListContainer == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a NestedScrollView.
      return new FragmentRouteBinding((NestedScrollView) rootView, buttonRelated, relatedList,
          variantList, noRelatedText, relatedListContainer, variantListContainer);
    }
    // If list_variant is missing, for instance, the message ends in id/list_variant after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
