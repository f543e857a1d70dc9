/*
 * Holds the views of the empty-departures row, a LinearLayout with a zoom button and a text view,
 * as final fields so callers need no repeated lookups. inflate builds the view tree and passes its
 * root to bind. bind finds each required child by id and returns a filled binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class DeparturesEmptyRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton zoomButton;

  @NonNull
  public final TextView emptyText;

  public DeparturesEmptyRowBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton zoomButton, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.zoomButton = zoomButton;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeparturesEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row itself rather than the parent, and bind
    // needs the row; the parent, if any, still supplies layout params. Calling with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_departures_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeparturesEmptyRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id still set to the lookup that failed, so the
    // constructor is skipped and the message below names that id. If button_zoom is found but
    // text_empty is not, the message names text_empty.
    missingId: {
      id = R.id.button_zoom;
      MaterialButton zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DeparturesEmptyRowBinding((LinearLayout) rootView, zoomButton, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
