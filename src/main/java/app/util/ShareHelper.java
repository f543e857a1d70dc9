package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.text.Normalizer;
import java.util.Locale;

import io.minovo.mobile.tbusz.R;

/** Text matching for searches, and the web links that share a screen. */
public final class ShareHelper {
    private ShareHelper() {
    }

    /** Lower case with the accents stripped, so "Ő" and "o" match in a search. */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
    }

    /**
     * The web link of a screen: the share base followed by the screen's relative uri (such as
     * "stop/ID"), in the form BaseContext.fromUri reads back. Null without a relative uri.
     */
    @Nullable
    public static Uri buildShareUri(Context context, @Nullable Uri relativeUri) {
        if (relativeUri == null) {
            return null;
        }
        return Uri.parse(context.getString(R.string.share_link_base) + relativeUri);
    }
}
