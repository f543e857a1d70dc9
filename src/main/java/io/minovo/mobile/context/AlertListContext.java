package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.AlertListFragment;
import app.fragment.ContextFragment;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.tbusz.R;

import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality depends only on the alerts list, not on BaseContext state.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class AlertListContext extends BaseContext {

    public AlertListContext(final List<TransitAlert> alerts) {
        this.alerts = alerts;
    }

    public final List<TransitAlert> alerts;

    /**
     * This is always special, whatever the list contains.
     */
    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public String getAppName(Context context) {
        return context.getString(R.string.alert_title);
    }

    /**
     * The title joins each alert id followed by a semicolon, so ids "12" and "7" give "12;7;" and
     * an empty list gives an empty string. A null list throws here.
     */
    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        alerts.stream().forEach(alert ->  appendAlertId(sb, alert));
        return sb.toString();
    }

    public static void appendAlertId(StringBuilder sb, TransitAlert alert) {
        sb.append(alert.getId());
        sb.append(";");
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public String getPrefix() {
        return "AlertListContext";
    }

    @Override
    public List<String> getLabels(Context context) {
        return Collections.singletonList(context.getString(R.string.alert_title));
    }

    @Override
    public List<ContextFragment> getOverlays() {
        return Collections.singletonList(AlertListFragment.newInstance(getId()));
    }

    @Override
    public List<TransitAlert> getAlerts() {
        return alerts;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation. For
     * example, if the object will include a file descriptor in the output of {@link #writeToParcel(Parcel, int)}, the
     * return value of this method must include the {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or
     * {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list follows the base state. The Parcel constructor reads it back in the same order
        // using TransitAlert.CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(alerts);
    }

    /**
     * createTypedArrayList builds a new ArrayList, so the restored list is a different instance
     * from the one that was written.
     */
    public AlertListContext(Parcel in) {
        super(in);
        alerts = in.createTypedArrayList(TransitAlert.CREATOR);
    }

    public static final Parcelable.Creator<AlertListContext> CREATOR = new Parcelable.Creator<AlertListContext>() {
        @Override
        public AlertListContext createFromParcel(Parcel in) {
            return new AlertListContext(in);
        }

        @Override
        public AlertListContext[] newArray(int size) {
            return new AlertListContext[size];
        }
    };
}
