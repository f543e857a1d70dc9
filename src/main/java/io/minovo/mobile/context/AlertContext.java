package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.AlertDetailFragment;
import app.fragment.ContextFragment;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitAlertRoute;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and hash code use only parentId, alert and alertId. State held by BaseContext is
 * ignored.
 */
@EqualsAndHashCode(callSuper = false)
@ToString(of = "alertId")
public class AlertContext extends BaseContext {

    public final String parentId;

    public final TransitAlert alert;

    public final String alertId;

    /**
     * Reads the fields in the exact order writeToParcel writes them: base state, parentId, alert,
     * alertId. Changing one side without the other corrupts unparcelling.
     */
    public AlertContext(Parcel in) {
        super(in);
        parentId = in.readString();
        alert = in.readParcelable(TransitAlert.class.getClassLoader());
        alertId = in.readString();
    }

    /**
     * The alert must not be null, because its id is read here and isSpecial dereferences it later.
     */
    public AlertContext(String parentId, final TransitAlert alert) {
        this.parentId = parentId;
        this.alert = alert;
        this.alertId = alert.getId();
    }

    public TransitAlert getAlert() {
        return alert;
    }

    public String getAlertId() {
        return alertId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * A null stop list counts the same as an empty one.
     */
    public static boolean hasStops(TransitAlertRoute route) {
        return route.getStops() != null && !route.getStops().isEmpty();
    }

    /**
     * An alert is special when nothing in it points at a stop. It returns false as soon as the
     * alert itself lists stops, true when it has routes but none of them carry stops, and true
     * when it has neither stops nor routes.
     */
    @Override
    public boolean isSpecial() {
        if (alert.getStops() != null && !alert.getStops().isEmpty()) {
            return false;
        }

        if (alert.getRoutes() != null && !alert.getRoutes().isEmpty()) {
            return alert.getRoutes().stream().noneMatch(AlertContext::hasStops);
        }

        return true;
    }

    @Override
    public String getAppName(Context context) {
        return context.getString(R.string.alert_title);
    }

    @Override
    public boolean isLocatable() {
        return false;
    }

    @Override
    public List<String> getLabels(Context context) {
        List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.alert_title));
        return labels;
    }

    @Override
    public String getPrefix() {
        return "AlertContext";
    }

    @Override
    public String getTitle() {
        return alertId;
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        List<ContextFragment> overlays = new ArrayList<>();
        overlays.add(AlertDetailFragment.newInstance(getId()));
        return overlays;
    }

    /**
     * Without a parent id, no lookup is attempted.
     */
    @Override
    public BaseContext getParentContext() {
        return parentId != null ? findById(parentId) : null;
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
        // The write order must mirror the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(parentId);
        dest.writeParcelable(alert, 0);
        dest.writeString(alertId);
    }

    public static final Parcelable.Creator<AlertContext> CREATOR = new Parcelable.Creator<AlertContext>() {
        @Override
        public AlertContext createFromParcel(Parcel in) {
            return new AlertContext(in);
        }

        @Override
        public AlertContext[] newArray(int size) {
            return new AlertContext[size];
        }
    };
}
