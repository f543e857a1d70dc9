/*
 * Binds the point-of-interest info window: a FrameLayout root with an icon and three text views
 * for title, description and distance. The one-argument inflate delegates with no parent, and each
 * inflate path ends in bind. bind resolves the four children by id in order and throws a
 * NullPointerException naming the first one absent. The icon id comes from androidx.loader.R,
 * while the text ids come from the app's R class, which is why those are written out in full.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfowindowPoiBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView titleText;

    public InfowindowPoiBinding(
        @NonNull FrameLayout rootLayout,
        @NonNull ImageView icon,
        @NonNull TextView descText,
        @NonNull TextView distanceText,
        @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.descText = descText;
        this.distanceText = distanceText;
        this.titleText = titleText;
    }

    @NonNull
    public static InfowindowPoiBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the root is returned detached and without layout
        // params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InfowindowPoiBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The app's R is written in full because the imported R refers to the androidx.loader
        // class.
        View view = inflater.inflate(io.minovo.mobile.tbusz.R.layout.infowindow_poi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static InfowindowPoiBinding bind(@NonNull View rootView) {
        // Assigned only just before a throw, so the message can show the resource name instead of
        // a bare integer.
        int missingId;
        // The icon id is shared with the library resources
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            missingId = R.id.icon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView descText = (TextView) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.text_desc);
        if (descText == null) {
            missingId = io.minovo.mobile.tbusz.R.id.text_desc;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.text_distance);
        if (distanceText == null) {
            missingId = io.minovo.mobile.tbusz.R.id.text_distance;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, io.minovo.mobile.tbusz.R.id.text_title);
        if (titleText == null) {
            missingId = io.minovo.mobile.tbusz.R.id.text_title;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The three TextViews go in by position, so swapping descText, distanceText and titleText
        // would still compile and would bind the wrong views.
        return new InfowindowPoiBinding((FrameLayout) rootView, icon, descText, distanceText, titleText);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
