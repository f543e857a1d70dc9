/*
 * Binds a row showing a location reading: a LinearLayout root with four TextViews for latitude,
 * longitude, speed and timestamp. inflate creates the row and passes it to bind. bind resolves the
 * four text views by their text_ ids in that order and throws a NullPointerException naming the
 * first one absent before it builds the holder.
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

import io.minovo.mobile.tbusz.R;

public final class RowOnboardLocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Field names drop the text_ prefix of their ids, so lat binds text_lat, lon binds text_lon,
     * and so on.
     */
    @NonNull
    public final TextView lat;
    @NonNull
    public final TextView lon;
    @NonNull
    public final TextView speed;
    @NonNull
    public final TextView timestamp;

    public RowOnboardLocationBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull TextView lat,
        @NonNull TextView lon,
        @NonNull TextView speed,
        @NonNull TextView timestamp
    ) {
        this.rootLayout = rootLayout;
        this.lat = lat;
        this.lon = lon;
        this.speed = speed;
        this.timestamp = timestamp;
    }

    @NonNull
    public static RowOnboardLocationBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflates detached and then adds the view by hand; parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.row_onboard_location, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static RowOnboardLocationBinding bind(@NonNull View rootView) {
        // Set only on failure, so the exception text names the first absent id, for example
        // text_speed when text_lat and text_lon were found but speed was not.
        int missingId;
        TextView lat = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_lat);
        if (lat == null) {
            missingId = R.id.text_lat;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView lon = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_lon);
        if (lon == null) {
            missingId = R.id.text_lon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView speed = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_speed);
        if (speed == null) {
            missingId = R.id.text_speed;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_timestamp);
        if (timestamp == null) {
            missingId = R.id.text_timestamp;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The four TextViews share one type and go in by position, so their order must match the
        // constructor's lat, lon, speed and timestamp parameters, or values would show in the
        // wrong fields.
        return new RowOnboardLocationBinding((LinearLayout) rootView, lat, lon, speed, timestamp);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
