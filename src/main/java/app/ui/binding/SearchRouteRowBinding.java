/*
 * Inflates or binds the row_search_route layout and exposes its LinearLayout root, an alert
 * ImageButton and a FrameLayout for details. inflate hands the new root to bind, which finds the
 * two children by id and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class SearchRouteRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton alertIcon;

  @NonNull
  public final FrameLayout details;

  public SearchRouteRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton alertIcon,
      @NonNull FrameLayout details) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.details = details;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRouteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_search_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRouteRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // alert_icon is checked first, so if both ids are missing the message names alert_icon.
      id = R.id.alert_icon;
      ImageButton alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.details;
      FrameLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast only after both lookups have succeeded.
      return new SearchRouteRowBinding((LinearLayout) rootView, alertIcon, details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
