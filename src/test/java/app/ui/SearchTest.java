package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.SearchContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A search link opens the search screen, which lists the places, stops and routes named by the term; a chosen place is planned to and found again in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void searchLinkListsMatchesByName() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://example.org/search/query?query=Opera"));
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(link);
        AppStart.moveDevice(47.5855, 18.4005);
        assertTrue(activity.getCurrentContext() instanceof SearchContext);

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        AppStart.collectTexts(root, texts);
        // the place, the stop and the metro line whose name runs through the stop
        assertTrue(texts.toString(), texts.toString().contains("Opera House\nOpera Square 2, Lakeside\nOpera\nM1\n"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_stop_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.search_vehicle_container).getVisibility());

        // choosing the place plans a trip to it, and the place is then a history match of a later search
        ((RecyclerView) root.findViewById(R.id.list_place)).getChildAt(0).performClick();
        AppStart.settle(500);
        assertEquals("Opera House", ((TripPlanningContext) activity.getCurrentContext()).getToPlace().getName());
        activity.openContext(new SearchContext("oper"));
        AppStart.settle(3000);
        texts = new StringBuilder();
        AppStart.collectTexts(root, texts);
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_history_container).getVisibility());
        assertTrue(texts.toString(), texts.toString().contains("Opera House\nOpera House\n"));
    }
}
