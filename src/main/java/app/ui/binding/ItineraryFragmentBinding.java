/*
 * Inflates or binds the fragment_itinerary layout and exposes a RelativeLayout root, an
 * ItineraryListView, a ProgressBar and two nested bindings built from included rows. bind finds
 * each child by id and wraps the two included roots with ItineraryPatternButtonsBinding.bind and
 * FrameLayoutBinding.bind. It throws a NullPointerException naming the first id it cannot find.
 * The container field is the root view itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.ItineraryListView;

public final class ItineraryFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ItineraryListView fragmentItineraryList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a binding, not a View; its own fields reach the views inside the included row.
   */
  @NonNull
  public final ItineraryPatternButtonsBinding rowPatternSelector;

  @NonNull
  public final FrameLayoutBinding separator;

  public ItineraryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ItineraryListView fragmentItineraryList, @NonNull RelativeLayout container,
      @NonNull ProgressBar progressBar,
      @NonNull ItineraryPatternButtonsBinding rowPatternSelector,
      @NonNull FrameLayoutBinding separator) {
    this.rootView = rootView;
    this.fragmentItineraryList = fragmentItineraryList;
    this.container = container;
    this.progressBar = progressBar;
    this.rowPatternSelector = rowPatternSelector;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_itinerary_list;
      ItineraryListView fragmentItineraryList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentItineraryList == null) {
        break missingId;
      }

      // container is taken from the root with no lookup, so it can never be reported missing and
      // is the same object as rootView.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.row_pattern_selector;
      // Looked up as a plain View, then handed to the nested binding's bind, whose result becomes
      // the field.
      View rowPatternSelector = ViewBindings.findChildViewById(rootView, id);
      if (rowPatternSelector == null) {
        break missingId;
      }
      ItineraryPatternButtonsBinding binding_rowPatternSelector = ItineraryPatternButtonsBinding.bind(rowPatternSelector);

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // The nested binds run in lookup order, so rowPatternSelector is already bound before
      // separator is looked up. A missing separator id still ends in the throw below.
      FrameLayoutBinding binding_separator = FrameLayoutBinding.bind(separator);

      return new ItineraryFragmentBinding((RelativeLayout) rootView, fragmentItineraryList,
          container, progressBar, binding_rowPatternSelector, binding_separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
