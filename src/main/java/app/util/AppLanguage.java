/*
 * Enumerates the selectable languages, each pairing a code string with the string resource of its
 * display name.
 */
package app.util;

import androidx.annotation.StringRes;

import io.minovo.mobile.tbusz.R;

public enum AppLanguage {
    DEFAULT("default", R.string.pref_language_default),
    HUNGARIAN("hu", R.string.pref_language_hu),
    ENGLISH("en", R.string.pref_language_en),
    RUSSIAN("ru", R.string.pref_language_ru);

    public final String code;
    @StringRes
    public final int nameRes;

    AppLanguage(String code, @StringRes int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    /**
     * Returns a new array on each call, in declaration order, so callers may change it freely.
     */
    public static AppLanguage[] allValues() {
        return new AppLanguage[]{DEFAULT, HUNGARIAN, ENGLISH, RUSSIAN};
    }
}
