/*
 * Drives the app, backed by the local stub servers, from the main menu to the map categories, then
 * into one category's maps, and then taps a map that is not yet on the device. The test checks
 * that this map is downloaded and handed to a PDF viewer. The class hooks start the servers once
 * before the test and stop them after it, so every request the screens make is answered by them.
 * The click helper lays a list out so its rows exist before one is tapped. The find helper walks
 * fragments and their child fragments depth-first.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MainMenuDialog;
import app.download.PdfMapManager;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.PDFMapCategoriesContext;
import io.minovo.mobile.context.PDFMapListContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.servers.Servers;

/** Main menu, maps: the categories, a category's maps, and a tapped map downloaded and handed to a PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class PdfMapScreensTest {

    /**
     * Runs once for the class, so the servers are already up when the activity launches and starts
     * its first requests.
     */
    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        Servers.stop();
    }

    @Test
    public void downloadAndOpenAMap() throws Exception {
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The menu is a dialog fragment, and the wait below gives it time to attach under its tag
        // before it is looked up by that tag.
        activity.showMenuDialog();
        AppStart.settle(200);
        ((MainMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("menuDialog")).binding.mapsItem.performClick();
        AppStart.settle(2000);
        // The menu's maps item switches the activity to the categories context, and the two-second
        // wait covers the category request to the stub server.
        assertTrue(activity.getCurrentContext() instanceof PDFMapCategoriesContext);
        PdfMapCategoriesFragment categories = find(activity.getSupportFragmentManager(), PdfMapCategoriesFragment.class);
        assertEquals(2, categories.categories.size());
        // a failed load says why, and a reload brings the list back
        categories.showNetworkError(new IOException());
        // Calling showNetworkError directly puts the error text on the screen without a failing
        // request, so the reload below must be what brings the list back.
        assertTrue(AppStart.texts(categories.getView()).contains(activity.getString(io.minovo.mobile.tbusz.R.string.maps_list_network_error)));
        categories.loadMaps();
        AppStart.settle(2000);

        click(categories.getView().findViewById(io.minovo.mobile.tbusz.R.id.list), 0);
        AppStart.settle(1000);
        assertTrue(activity.getCurrentContext() instanceof PDFMapListContext);
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(activity.getWindow().getDecorView(), texts);
        // The match includes the newline that follows the title in the collected text.
        assertTrue(texts.toString().contains("Network map\n"));

        // Not on the device yet: downloaded, then opened once the download has finished.
        assertFalse(PdfMapManager.getInstance().isDownloaded("network"));
        // The map row's tap both starts the download and, once it finishes, opens the map, so the
        // three-second wait has to cover both steps.
        click(find(activity.getSupportFragmentManager(), PdfMapListFragment.class).binding.list, 0);
        AppStart.settle(3000);
        assertTrue(PdfMapManager.getInstance().isDownloaded("network"));
        assertFalse(PdfMapManager.getInstance().isOutdated("network"));
        File file = new File(activity.getFilesDir(), "pdfmaps/network.pdf");
        // ISO-8859-1 maps each byte to one character, so binary PDF content decodes without error
        // and the five-character header can be compared directly.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer receives a content URI from the app's file provider, not a file path, and it
        // needs the read grant checked below to open that URI.
        assertEquals("content://io.minovo.mobile.tbusz.fileprovider/pdfmaps/network.pdf", viewer.getData().toString());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out, so without these two
     * calls getChildAt returns null. The position is a child index, and it matches the adapter
     * position here because the list has not been scrolled.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }

    /**
     * Returns the first fragment of the given type in getFragments order, searching each
     * fragment's own children before moving to its siblings, or null when nothing matches.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }
}
