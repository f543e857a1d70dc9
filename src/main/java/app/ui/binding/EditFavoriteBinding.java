/*
 * Gives typed access to the fragment_edit_favorite layout: a LinearLayout root with delete and
 * save buttons, a name input and an address label. inflate creates the view without attaching it,
 * optionally adds it to parent, and passes it to bind. bind resolves the four children in a fixed
 * order and throws a NullPointerException naming the first missing id, so a layout lacking both
 * btn_delete and tv_address reports btn_delete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.minovo.mobile.tbusz.R;

public final class EditFavoriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvAddress;

  public EditFavoriteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnSave, @NonNull EditText etName,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etName = etName;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still gives the root layout params from parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_edit_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFavoriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Every view passed here is non-null because each lookup above was checked before reaching
      // this line.
      return new EditFavoriteBinding((LinearLayout) rootView, btnDelete, btnSave, etName,
          tvAddress);
    }
    // getResourceName turns the numeric id into its resource name for the message; only the id
    // recorded before the break reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
