/*
 * Holds the views of the departures footer, a FrameLayout with a load-more button, a progress bar
 * and a not-available text, as final fields. inflate creates the view tree and hands its root to
 * bind. bind looks up the three children in a fixed order and builds the binding only when all are
 * present. Otherwise it throws with the resource name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.MaterialProgressBar;

public final class DeparturesFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton loadMoreButton;

  @NonNull
  public final MaterialProgressBar loadingProgress;

  @NonNull
  public final TextView notAvailableText;

  public DeparturesFooterBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton loadMoreButton, @NonNull MaterialProgressBar loadingProgress,
      @NonNull TextView notAvailableText) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
    this.loadingProgress = loadingProgress;
    this.notAvailableText = notAvailableText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeparturesFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the footer view itself, which bind needs,
    // rather than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_departures_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeparturesFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and lands below it with id holding
    // the lookup that failed. If btn_load_more and loading_progress are found but
    // more_not_available is not, the exception names more_not_available.
    missingId: {
      id = R.id.btn_load_more;
      MaterialButton loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      MaterialProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.more_not_available;
      TextView notAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout.
      // Arguments are passed by position, so they must follow the constructor's parameter order.
      return new DeparturesFooterBinding((FrameLayout) rootView, loadMoreButton, loadingProgress,
          notAvailableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
