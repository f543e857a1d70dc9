/*
 * Wraps a list row whose whole layout is a single TextView, so binding needs no child lookup: bind
 * checks for null and casts the given view, and getRoot returns that TextView.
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

/**
 * ViewBinding элемента списка RouteListCircleRouteLargeBinding.
 */
public final class RouteListCircleRouteLargeBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public RouteListCircleRouteLargeBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteListCircleRouteLargeBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_routelist_circle_route_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RouteListCircleRouteLargeBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so this explicit check turns a null argument into
        // a NullPointerException with the message "rootView" instead of a failure later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is anything but a TextView.
        return new RouteListCircleRouteLargeBinding((TextView) rootView);
    }
}
