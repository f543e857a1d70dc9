/*
 * Holds the views of the metadata dialog, a LinearLayout with two buttons, a RecyclerView and a
 * header text, as final fields. Either inflate overload builds the tree and passes its root to
 * bind. bind finds all four children by id in a fixed order and constructs the binding. If one is
 * missing it throws at the first gap, and the message names that id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class MetadataDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton dontShowAgainButton;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView headerText;

  /**
   * Assigns the views as given and checks nothing. bind is the path that ensures every argument is
   * a real child of the same root.
   */
  public MetadataDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dontShowAgainButton, @NonNull MaterialButton okButton,
      @NonNull RecyclerView list, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.dontShowAgainButton = dontShowAgainButton;
    this.okButton = okButton;
    this.list = list;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetadataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, which suits a view that will become a dialog's
    // content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetadataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the dialog root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetadataDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here skips the rest of the block with id left on the lookup that failed. If btn_ok
    // is missing, list and text_header are never searched and the message names btn_ok.
    missingId: {
      id = R.id.btn_dont_show_again;
      MaterialButton dontShowAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgainButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout. Both buttons are
      // MaterialButton, so their order in this call decides which field gets which.
      return new MetadataDialogBinding((LinearLayout) rootView, dontShowAgainButton, okButton, list,
          headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
