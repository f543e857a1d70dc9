/*
 * Wraps one history item: a Parcelable, the time it was recorded, a string key derived from the
 * item, and its database row id. Equality and hashing use only the key, while ordering uses only
 * the date, so two entries with the same key but different dates are equal yet do not compare as
 * equal.
 */
package app.history;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateGeoUtils;

import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.RouteContext;
import io.minovo.mobile.context.StopContext;
import io.minovo.mobile.context.TripContext;
import io.minovo.mobile.context.TripPlanContext;

import java.util.Date;

public class HistoryEntry implements Comparable<HistoryEntry>
{
    public final Date date;
    public final Parcelable parcelable;
    public final String key;
    /**
     * Stays -1 until the row is inserted, or until the entry is built from a loaded row.
     */
    public long rowId = -1;

    public HistoryEntry(@NonNull Parcelable parcelable)
    {
        // New entries get the current time; rows read back from storage use the second constructor
        // instead.
        this.date = new Date();
        this.parcelable = parcelable;
        key = computeKey();
    }

    public HistoryEntry(long rowId, Date date, Parcelable parcelable, String key)
    {
        this.rowId = rowId;
        this.date = date;
        this.parcelable = parcelable;
        this.key = key;
    }

    @Override
    public int compareTo(@NonNull HistoryEntry o)
    {
        // Ascending by date, so the oldest entry sorts first.
        return date.compareTo(o.date);
    }

    @Nullable
    public BaseContext getContext() { return parcelable instanceof BaseContext ? (BaseContext) parcelable : null; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof HistoryEntry && DateGeoUtils.equalsNullSafe(key, ((HistoryEntry) o).key);
    }

    /**
     * A BaseContext yields its subtitle, an IPlace its tag, and anything else the decimal string
     * of its hashCode. Because the method is final, no subclass can override it while the
     * constructor is calling it.
     */
    public final String computeKey()
    {
        if (parcelable instanceof BaseContext)
            return ((BaseContext) parcelable).getSubtitle();
        if (parcelable instanceof IPlace)
            return ((IPlace) parcelable).getTag();
        return String.valueOf(parcelable.hashCode());
    }

    public Parcelable getParcelable()
    {
        return parcelable;
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }

    public Date getDate()
    {
        return date;
    }

    public String getKey()
    {
        return key;
    }

    public HistoryType getType()
    {
        // IPlace is tested first, so an object that is also a context reports PLACE; anything
        // matched by none of the checks is UNKNOWN.
        return parcelable instanceof IPlace ? HistoryType.PLACE
                : parcelable instanceof StopContext ? HistoryType.STOP
                : parcelable instanceof RouteContext ? HistoryType.ROUTE
                : parcelable instanceof TripContext ? HistoryType.TRIP
                : parcelable instanceof TripPlanContext ? HistoryType.TRIPPLAN
                : HistoryType.UNKNOWN;
    }
}
