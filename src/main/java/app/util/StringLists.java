package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** Lists of strings stored as one text, their entries joined by a separator. */
public final class StringLists {
    private StringLists() {
    }

    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    /** The entries of text, empty ones included; null or empty text gives an empty list. */
    public static List<String> split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator), -1)));
    }
}
