/*
 * Wraps a warning message layout whose root is itself a single TextView, so the binding has no
 * child views to look up. inflate inflates that layout, adds it to parent only when attachToParent
 * is true (parent must then be non-null), and passes the root to bind, which casts it to TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.minovo.mobile.tbusz.R;

public final class MessageWarningBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public MessageWarningBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_message_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageWarningBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because casting null below would succeed and produce a binding with
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MessageWarningBinding((TextView) rootView);
  }
}
