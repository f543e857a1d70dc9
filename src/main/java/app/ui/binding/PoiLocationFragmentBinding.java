/*
 * Binds fragment_poi_location, a NestedScrollView holding a place's title, icon, distance, opening
 * status, a WebView description, and two header cards with RecyclerViews. inflate creates the tree
 * and passes it to bind. bind resolves the nine children in a fixed order and returns a binding
 * only when all are found; otherwise it throws an exception naming the first missing id. The
 * fields are final and set once, so a binding keeps pointing at the same views for the life of
 * that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.CardComponentWithHeader;

public final class PoiLocationFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView exceptionList;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardComponentWithHeader openingExceptionsHeader;

  @NonNull
  public final CardComponentWithHeader openingPeriodsHeader;

  @NonNull
  public final RecyclerView periodList;

  /**
   * Typed as WebView, not TextView, so its content is set through WebView methods such as loadData
   * rather than setText.
   */
  @NonNull
  public final WebView textDesc;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textOpeningStatus;

  @NonNull
  public final TextView textTitle;

  /**
   * Views are taken positionally in field order. The two CardComponentWithHeader, two RecyclerView
   * and three TextView parameters can each be swapped without a compile error.
   */
  public PoiLocationFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView exceptionList, @NonNull ImageView icon,
      @NonNull CardComponentWithHeader openingExceptionsHeader,
      @NonNull CardComponentWithHeader openingPeriodsHeader, @NonNull RecyclerView periodList,
      @NonNull WebView textDesc, @NonNull TextView textDistance,
      @NonNull TextView textOpeningStatus, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.exceptionList = exceptionList;
    this.icon = icon;
    this.openingExceptionsHeader = openingExceptionsHeader;
    this.openingPeriodsHeader = openingPeriodsHeader;
    this.periodList = periodList;
    this.textDesc = textDesc;
    this.textDistance = textDistance;
    this.textOpeningStatus = textOpeningStatus;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the scroll view itself. Attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_poi_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiLocationFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.exception_list;
      RecyclerView exceptionList = ViewBindings.findChildViewById(rootView, id);
      if (exceptionList == null) {
        break missingId;
      }

      // The icon id comes from the androidx.loader R class, not the app's own R.
      id = androidx.loader.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.openingExceptionsHeader;
      // The view must be the project's CardComponentWithHeader class; a plain view with this id
      // would fail the typed assignment.
      CardComponentWithHeader openingExceptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (openingExceptionsHeader == null) {
        break missingId;
      }

      id = R.id.openingPeriodsHeader;
      CardComponentWithHeader openingPeriodsHeader = ViewBindings.findChildViewById(rootView, id);
      if (openingPeriodsHeader == null) {
        break missingId;
      }

      id = R.id.period_list;
      RecyclerView periodList = ViewBindings.findChildViewById(rootView, id);
      if (periodList == null) {
        break missingId;
      }

      id = R.id.text_desc;
      WebView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_opening_status;
      TextView textOpeningStatus = ViewBindings.findChildViewById(rootView, id);
      if (textOpeningStatus == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView.
      return new PoiLocationFragmentBinding((NestedScrollView) rootView, exceptionList, icon,
          openingExceptionsHeader, openingPeriodsHeader, periodList, textDesc, textDistance,
          textOpeningStatus, textTitle);
    }
    // For example, if the first five children exist but text_desc does not, id is R.id.text_desc.
    // text_distance, text_opening_status and text_title are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
