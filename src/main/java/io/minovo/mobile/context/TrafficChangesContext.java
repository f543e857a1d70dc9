/*
 * Shows a list of traffic alerts as a special context with a single label and a single overlay
 * fragment. The alerts come from the setter and are returned unchanged by getAlerts. The title is
 * empty and the context has no URI. The alert list is carried through a parcel as a typed list.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;

import app.fragment.ContextFragment;
import app.ui.TrafficAlertsFragment;

import lombok.Setter;

public class TrafficChangesContext extends BaseContext {

    /**
     * The list stays null until it is set, and getAlerts then returns null.
     */
    @Setter
    public List<TransitAlert> alerts;

    @Override
    public String getPrefix() {
        return "TrafficChangesContext";
    }

    @Override
    public List<String> getLabels(final Context context) {
        return Collections.singletonList(context.getString(R.string.traffic_changes_title));
    }

    @Override
    public List<ContextFragment> getOverlays() {
        return Collections.singletonList(TrafficAlertsFragment.newInstance(getId()));
    }

    @Override
    public List<TransitAlert> getAlerts() {
        return alerts;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public String getTitle() {
        // An empty title is returned instead of null.
        return "";
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a length of -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(alerts);
    }

    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes the default one.
     */
    public TrafficChangesContext() {
    }

    public TrafficChangesContext(Parcel in) {
        super(in);
        this.alerts = in.createTypedArrayList(TransitAlert.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CharSequence getAppName(final Context context) {
        return context.getString(R.string.traffic_changes_title);
    }

    public static final Parcelable.Creator<TrafficChangesContext> CREATOR = new Parcelable.Creator<TrafficChangesContext>() {
        @Override
        public TrafficChangesContext createFromParcel(Parcel source) {
            return new TrafficChangesContext(source);
        }

        @Override
        public TrafficChangesContext[] newArray(int size) {
            return new TrafficChangesContext[size];
        }
    };
}
