/*
 * Binds the row_pdf_map_category layout, whose LinearLayout root holds a name text, a map-count
 * text and a progress bar. inflate creates the tree and passes it to bind. bind looks up the three
 * children in order and either returns a binding holding all of them or throws an exception naming
 * the first id it could not find.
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

public final class PdfMapCategoryRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numOfMaps;

  @NonNull
  public final ProgressBar progressBar;

  public PdfMapCategoryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView numOfMaps, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.name = name;
    this.numOfMaps = numOfMaps;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfMapCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching, when requested, happens in the next
    // step, so true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_pdf_map_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfMapCategoryRowBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.name;
      // findChildViewById is generic, so the type of the local variable is the one checked. A view
      // with this id but a different class throws ClassCastException.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num_of_maps;
      TextView numOfMaps = ViewBindings.findChildViewById(rootView, id);
      if (numOfMaps == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new PdfMapCategoryRowBinding((LinearLayout) rootView, name, numOfMaps, progressBar);
    }
    // For example, with name present and num_of_maps missing, id is R.id.num_of_maps when the
    // block is left. progress_bar is never checked, and the resource name of num_of_maps ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
