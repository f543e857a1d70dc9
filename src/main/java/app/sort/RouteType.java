package app.sort;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

import io.minovo.mobile.tbusz.R;

/**
 * The kind of vehicle of a route or a trip-plan leg. The server names the kinds by their constant
 * names (fromValue); favourites and trip-plan settings store them by code (fromCode). Only the
 * available kinds are offered as modes in the trip-plan settings.
 */
public enum RouteType {
    BUS(3, true, R.string.route_type_bus),
    TRAM(0, true, R.string.route_type_tram),
    TROLLEYBUS(11, true, R.string.route_type_trolleybus),
    SUBWAY(1, true, R.string.route_type_subway),
    SUBURBAN_RAILWAY(109, true, R.string.route_type_suburban_railway),
    FERRY(4, true, R.string.route_type_ferry),
    RAIL(2, true, R.string.route_type_rail),
    COACH(200, true, R.string.route_type_coach),
    LOCAL(704, true, R.string.route_type_local),
    WALK(-2, false, R.string.route_type_walk),
    BICYCLE(-3, false, R.string.route_type_bicycle),
    UNKNOWN(-1, false, R.string.route_type_unknown);

    private final int code;
    private final boolean available;
    @StringRes
    private final int nameRes;

    RouteType(int code, boolean available, @StringRes int nameRes) {
        this.code = code;
        this.available = available;
        this.nameRes = nameRes;
    }

    public int getCode() {
        return code;
    }

    /** The key under which preferences store the kind, e.g. "trip_plan_mode_COACH". */
    public String getKey() {
        return name();
    }

    public boolean isAvailable() {
        return available;
    }

    /** The kind the server names value, or null for a name this app does not know. */
    @Nullable
    public static RouteType fromValue(@Nullable String value) {
        for (RouteType t : values()) {
            if (t.name().equals(value)) {
                return t;
            }
        }
        return null;
    }

    /** The kind stored under code; UNKNOWN for a code no kind has. */
    public static RouteType fromCode(int code) {
        for (RouteType t : values()) {
            if (t.code == code) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /** The name of the kind; a null kind reads as UNKNOWN. */
    @StringRes
    public static int getNameRes(@Nullable RouteType type) {
        return (type == null ? UNKNOWN : type).nameRes;
    }

    /** The route icon shown while a route's own icon is not loaded. */
    @DrawableRes
    public static int getDrawable(boolean isLarge) {
        return isLarge ? R.drawable.vehicle_unknown_32dp : R.drawable.vehicle_unknown_22dp;
    }

    /**
     * A set of kinds: the modes of a trip plan. Parcels and bundles carry it as an array of codes;
     * its string form lists the constant names.
     */
    public static class TransitModeSet extends AbstractSet<RouteType> implements Serializable {
        private final EnumSet<RouteType> modes = EnumSet.noneOf(RouteType.class);

        public TransitModeSet(RouteType... types) {
            modes.addAll(Arrays.asList(types));
        }

        public TransitModeSet(TransitModeSet other) {
            modes.addAll(other.modes);
        }

        public static TransitModeSet fromIntArray(int[] codes) {
            TransitModeSet set = new TransitModeSet();
            for (int code : codes) {
                set.add(fromCode(code));
            }
            return set;
        }

        public int[] toIntArray() {
            return modes.stream().mapToInt(RouteType::getCode).toArray();
        }

        public boolean hasMode(RouteType type) {
            return modes.contains(type);
        }

        @Override
        public boolean add(RouteType type) {
            return modes.add(type);
        }

        @Override
        public Iterator<RouteType> iterator() {
            return modes.iterator();
        }

        @Override
        public int size() {
            return modes.size();
        }
    }
}
