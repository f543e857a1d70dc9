/*
 * Represents a single ticketing location as a special context with one label and one overlay
 * fragment. Its id is copied from the location object at construction. It has no URI and uses the
 * id as its title. Equality and hashing combine both the location object and its id. Parcelling
 * writes the location and then the id, and reads them back in that order.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitTicketingLocation;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

import app.fragment.ContextFragment;
import app.ui.TicketingLocationFragment;

import lombok.Getter;

public class TicketingLocationContext extends BaseContext {

    /**
     * Both fields are final, so a context always refers to the location it was created with.
     */
    @Getter
    public final TransitTicketingLocation ticketingLocation;

    @Getter
    public final String ticketingLocationId;

    /**
     * The location must be non-null, because its id is read immediately.
     */
    public TicketingLocationContext(final TransitTicketingLocation ticketingLocation) {
        this.ticketingLocation = ticketingLocation;
        this.ticketingLocationId = this.ticketingLocation.getId();
    }

    @Override
    public String getPrefix() {
        return "TicketingLocationContext";
    }

    @Override
    public List<String> getLabels(final Context context) {
        final List<String> labels = new ArrayList<>();
        labels.add(context.getString(R.string.ticketing_location));
        return labels;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        final List<ContextFragment> fragments = new ArrayList<>();
        fragments.add(TicketingLocationFragment.newInstance(getId()));
        return fragments;
    }

    /**
     * The raw id is shown as the title; unlike other contexts, there is no name lookup.
     */
    @Override
    public String getTitle() {
        return ticketingLocationId;
    }

    @Override
    public String getAppName(final Context context) {
        return context.getString(R.string.ticketing_location);
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    /**
     * Returning null means this context cannot be expressed as a URI path.
     */
    @Override
    public Uri toUri() {
        return null;
    }

    public boolean canEqual(final Object other) {
        return other instanceof TicketingLocationContext;
    }

    /**
     * Two contexts are equal only when both the location objects and the ids are equal, with null
     * matching null in each.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TicketingLocationContext)) {
            return false;
        }
        final TicketingLocationContext other = (TicketingLocationContext) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final TransitTicketingLocation thisLocation = getTicketingLocation();
        final TransitTicketingLocation otherLocation = other.getTicketingLocation();
        if (thisLocation == null ? otherLocation != null : !thisLocation.equals(otherLocation)) {
            return false;
        }
        final String thisId = getTicketingLocationId();
        final String otherId = other.getTicketingLocationId();
        return thisId == null ? otherId == null : thisId.equals(otherId);
    }

    @Override
    public int hashCode() {
        final TransitTicketingLocation thisLocation = getTicketingLocation();
        // This uses the same 59 and 43 constants as StopContext's hash; with both fields null the
        // result is (43 + 59) * 59 + 43 = 6061.
        final int result = (thisLocation == null ? 43 : thisLocation.hashCode()) + 59;
        final String thisId = getTicketingLocationId();
        return result * 59 + (thisId != null ? thisId.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "TicketingLocationContext(ticketingLocationId=" + getTicketingLocationId() + ")";
    }

    /**
     * Location first, then id; the Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(ticketingLocation, 0);
        dest.writeString(ticketingLocationId);
    }

    /**
     * Reads in the same order as writeToParcel. The id is restored from the parcel rather than
     * derived from the location again.
     */
    public TicketingLocationContext(Parcel in) {
        super(in);
        this.ticketingLocation = in.readParcelable(TransitAlert.class.getClassLoader());
        this.ticketingLocationId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TicketingLocationContext> CREATOR = new Parcelable.Creator<TicketingLocationContext>() {
        @Override
        public TicketingLocationContext createFromParcel(Parcel source) {
            return new TicketingLocationContext(source);
        }

        @Override
        public TicketingLocationContext[] newArray(int size) {
            return new TicketingLocationContext[size];
        }
    };
}
