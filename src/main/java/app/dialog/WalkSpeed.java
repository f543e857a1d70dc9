/*
 * Walking speed profiles, each with a numeric value and a title string resource.
 */
package app.dialog;

import androidx.annotation.StringRes;

import io.minovo.mobile.tbusz.R;

public enum WalkSpeed {
    SLOW(0, R.string.plan_trip_walk_profile_slow),
    MID(1, R.string.plan_trip_walk_profile_medium),
    FAST(2, R.string.plan_trip_walk_profile_fast);

    public final int value;
    @StringRes
    public final int titleRes;

    WalkSpeed (int value, @StringRes int titleRes) {
        this.value = value;
        this.titleRes = titleRes;
    }

    public static WalkSpeed[] allSpeeds() {
        // Returns a new array on each call, in declaration order.
        return new WalkSpeed[] {SLOW, MID, FAST};
    }

    /**
     * Any value other than 0 or 2, such as 1, -1 or 7, maps to MID.
     */
    public static WalkSpeed fromValue(int value) {
        if (value == SLOW.value) {
            return SLOW;
        }

        if (value == FAST.value) {
            return FAST;
        }

        return MID;
    }
}
