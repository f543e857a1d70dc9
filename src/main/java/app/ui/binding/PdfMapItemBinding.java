/*
 * Binds the row_pdf_map_item layout: a LinearLayout root with a map-type text, a name text and a
 * progress bar. inflate builds the views and calls bind. bind resolves the three children in the
 * order map_type, name, progress_bar and throws on the first absent one, so a returned binding
 * always holds all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class PdfMapItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mapType;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  public PdfMapItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mapType,
      @NonNull TextView name, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.mapType = mapType;
    this.name = name;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, even when attachToParent is true, so that bind receives the
    // row's root. The parent, if any, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.row_pdf_map_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not create views; it only finds them under an existing root. The same tree can therefore
   * be bound again and yields the same child views.
   */
  @NonNull
  public static PdfMapItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.map_type;
      TextView mapType = ViewBindings.findChildViewById(rootView, id);
      if (mapType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PdfMapItemBinding((LinearLayout) rootView, mapType, name, progressBar);
    }
    // For example, a tree lacking only progress_bar passes the first two checks, and the message
    // then names the progress_bar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
