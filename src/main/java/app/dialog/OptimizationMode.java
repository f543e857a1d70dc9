/*
 * Trip optimization choices, each with a request code and a title string resource; NONE has a null
 * code and a title id of 0.
 */
package app.dialog;

import androidx.annotation.StringRes;

import io.minovo.mobile.tbusz.R;

public enum OptimizationMode {
    QUICK("QUICK", R.string.optimization_title_best),
    TRANSFERS("TRANSFERS", R.string.optimization_title_transfers),
    WALK("WALK", R.string.optimization_title_walk),
    NONE(null, 0),;

    public final String code;
    @StringRes
    public final int titleRes;

    OptimizationMode(String code, @StringRes int titleRes) {
        this.code = code;
        this.titleRes = titleRes;
    }

    public static OptimizationMode[] allModes() {
        // Returns a new array on each call, in declaration order, so changing it does not affect
        // later calls.
        return new OptimizationMode[]{QUICK, TRANSFERS, WALK, NONE,};
    }

    public static OptimizationMode fromName(String name) {
        // Matches on the constant name, case-sensitive; null or any unknown name yields NONE.
        if (QUICK.name().equals(name)) {
            return QUICK;
        }

        if (TRANSFERS.name().equals(name)) {
            return TRANSFERS;
        }

        if (WALK.name().equals(name)) {
            return WALK;
        }

        return NONE;
    }
}
