/*
 * Binds a layout whose single view, a TextView, is the root, so messageView and getRoot refer to
 * the same object. Both paths end in bind: inflate builds the view first, while callers holding an
 * inflated view pass it to bind directly.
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

public final class ComponentMessageInfoBinding implements ViewBinding {
    @NonNull
    public final TextView messageView;

    public ComponentMessageInfoBinding(@NonNull TextView messageView) {
        this.messageView = messageView;
    }

    @NonNull
    public static ComponentMessageInfoBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.component_message_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ComponentMessageInfoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup happens here, so the only checks are the null test above and this cast
        // to TextView.
        return new ComponentMessageInfoBinding((TextView) rootView);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return messageView;
    }
}
