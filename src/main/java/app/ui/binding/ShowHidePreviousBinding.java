/*
 * Binds the show/hide-previous row layout, a FrameLayout around a single MaterialButton. Both
 * inflate overloads end in bind, which looks the button up by id. It returns a binding only when
 * the button is found and otherwise throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

/**
 * Binds R.layout.row_show_hide_previous,
     the row with the button that shows or hides the
 * departures before now.
 */
public final class ShowHidePreviousBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton showHidePreviousButton;

  public ShowHidePreviousBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton showHidePreviousButton) {
    this.rootView = rootView;
    this.showHidePreviousButton = showHidePreviousButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowHidePreviousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowHidePreviousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below rather than the inflater, so parent is only consulted
    // for layout parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_show_hide_previous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowHidePreviousBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only id this block can report is button_show_hide_previous.
    missingId: {
      id = R.id.button_show_hide_previous;
      MaterialButton showHidePreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (showHidePreviousButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws a ClassCastException at this cast.
      return new ShowHidePreviousBinding((FrameLayout) rootView, showHidePreviousButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
