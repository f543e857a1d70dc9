/*
 * Binds a state view that an enclosing layout already holds: a FrameLayout with a LinearLayout
 * container, an empty text, a progress bar and a retry button. There is no inflate, so the caller
 * passes that included root to bind. bind resolves the four children by id and returns a binding
 * only when all are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

/**
 * Binds an included state view: a progress bar,
     an empty text and an error container with a
 * retry button. There is no inflate; the view comes from an enclosing layout.
 */
public final class StateViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button retryButton;

  public StateViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView emptyText, @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.container = container;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is container, empty_text, progress_bar, retry_button, and id is updated
    // before each one. A break therefore reports the earliest missing view in that order.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast runs only once all four children are found, and it throws a ClassCastException if
      // the root is not a FrameLayout.
      return new StateViewBinding((FrameLayout) rootView, container, emptyText, progressBar,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
