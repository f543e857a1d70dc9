/*
 * Checks the text and link helpers used for sharing. normalize must lower-case and drop accents,
 * including double-acute letters, so that a plain query can be matched against stop names.
 * buildShareUri must place an app-relative path under an https share base, keeping its segments
 * and query, and must map null to null.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareHelperTest {
    @Test
    public void normalizeStripsAccentsAndCase() {
        assertEquals("szell kalman ter", ShareHelper.normalize("Széll Kálmán tér"));
        assertEquals("oroshaza ut", ShareHelper.normalize("ŐRÖSHÁZA ÚT"));
        // Both sides are normalized, so the lower-case, unaccented query "deak" is found inside
        // the accented name.
        assertTrue(ShareHelper.normalize("Deák Ferenc tér M").contains(ShareHelper.normalize("deak")));
    }

    @Test
    public void shareUriPutsTheScreenPathUnderTheShareBase() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = ShareHelper.buildShareUri(context, Uri.parse("stop/F01234?routeIds=A|B"));
        assertEquals("https", uri.getScheme());
        assertEquals(Arrays.asList("stop", "F01234"), uri.getPathSegments());
        assertEquals("A|B", uri.getQueryParameter("routeIds"));
        assertNull(ShareHelper.buildShareUri(context, null));
    }
}
