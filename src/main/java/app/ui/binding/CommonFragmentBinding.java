/*
 * Gives typed access to the fragment_common layout: a LinearLayout root holding a FrameLayout main
 * container and a message card wrapped in its own MessageCardBinding. inflate builds the view and
 * passes it to bind. bind finds each child by id and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

public final class CommonFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final MessageCardBinding messageContainer;

  public CommonFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainContainer, @NonNull MessageCardBinding messageContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.messageContainer = messageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common, parent, false);
    // The view was inflated unattached, so it still gets layout params from parent; a true flag
    // adds it here and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.message_container;
      View messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }
      // Binding the card checks the card's own required children, so a missing one throws from
      // MessageCardBinding.bind instead.
      MessageCardBinding binding_messageContainer = MessageCardBinding.bind(messageContainer);

      return new CommonFragmentBinding((LinearLayout) rootView, mainContainer,
          binding_messageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
