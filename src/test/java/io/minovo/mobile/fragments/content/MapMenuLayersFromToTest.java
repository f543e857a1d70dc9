/*
 * Drives MainActivity under Robolectric through four user paths on one shared setup. The paths are
 * the layer picker, the from/to dialog that a map tap opens, the main menu, and a layer picker
 * kept across activity recreation. The steps run in order and share state: the satellite choice
 * stored in the first step stays in the preferences for the later ones. MapFragment is looked up
 * again after each relaunch or recreate, because the earlier reference belongs to the old
 * activity. AppStart.settle follows each UI action before the dialog or context it produces is
 * read, with longer waits where a place lookup must answer.
 */
package io.minovo.mobile.fragments.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;

import app.dialog.LayerPickerDialog;
import app.dialog.MainMenuDialog;
import app.map.layer.MapLayer;
import io.minovo.mobile.App;
import io.minovo.mobile.AppStart;
import io.minovo.mobile.LocalServers;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.FavoritesContext;
import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import maps.InMemoryMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The map's layer picker, a tap on the map with its from/to dialog, and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MapMenuLayersFromToTest {

    /**
     * Runs once, before the class's only test, so the servers are up for every step that looks
     * something up.
     */
    @BeforeClass
    public static void startServers() {
        LocalServers.start();
    }

    @AfterClass
    public static void stopServers() {
        stubs.servers.Servers.stop();
    }

    @Test
    public void layersMapTapAndMenu() {
        // Done before launch, so the activity is created with location already allowed.
        AppStart.allowLocation();
        MainActivity activity = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MapFragment map = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("map");
        // The cast lets the test read the renderer's mapType and simulate taps with clickMap; it
        // holds only while the fragment's map is an InMemoryMap.
        InMemoryMap renderer = (InMemoryMap) map.map;

        // Layers: tick satellite in the picker, apply; the map switches and the choice is stored.
        map.binding.btnLayers.performClick();
        AppStart.settle(300);
        // The picker is shown in the map fragment's child manager under this tag, not in the
        // activity's manager.
        DialogFragment layers = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("layersDialog");
        assertEquals(activity.getString(R.string.map_layers_title), ((TextView) layers.getDialog().findViewById(R.id.text_header)).getText().toString());
        // The satellite row is found by its label text, walking the dialog's decor view with find.
        View satellite = find(layers.getDialog().getWindow().getDecorView(), activity.getString(R.string.map_layer_satellite));
        satellite.performClick();
        layers.getDialog().findViewById(R.id.btn_ok).performClick();
        AppStart.settle(300);
        // The renderer, the fragment's layer set and the stored preference are each checked,
        // because applying the picker has to reach all three.
        assertEquals(4, renderer.mapType);
        assertTrue(map.getMapLayers().contains(app.map.layer.MapLayer.SATELLITE));
        // The default false makes a missing key fail the check instead of passing.
        assertTrue(App.getInstance().getPreferences().getBoolean("map_layer_satellite", false));

        // A tap on the map asks from or to; "from" plans a trip from the tapped point's place.
        LatLng tap = new LatLng(47.5855, 18.4005);
        // Cancelled while the point is looked up, it plans nothing and the late reply is dropped.
        renderer.clickMap(tap);
        // This short wait is enough for the dialog to appear, but the place lookup it started has
        // not been awaited yet.
        AppStart.settle(300);
        DialogFragment cancelled = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("fromToDialog");
        cancelled.getDialog().findViewById(R.id.to).performClick();
        cancelled.getDialog().cancel();
        // The long wait gives the late lookup reply time to arrive, so the next check proves the
        // reply was dropped rather than not yet delivered.
        AppStart.settle(3000);
        assertFalse(activity.getCurrentContext() instanceof TripPlanningContext);
        // A second tap is needed because the cancelled dialog is gone; a fresh dialog is fetched
        // under the same tag below.
        renderer.clickMap(tap);
        AppStart.settle(300);
        DialogFragment fromTo = (DialogFragment) map.getChildFragmentManager().findFragmentByTag("fromToDialog");
        assertEquals(activity.getString(R.string.plan_trip_to), ((TextView) fromTo.getDialog().findViewById(R.id.to)).getText().toString());
        fromTo.getDialog().findViewById(R.id.from).performClick();
        AppStart.settle(3000);
        assertTrue(activity.getCurrentContext() instanceof TripPlanningContext);
        Place from = ((TripPlanningContext) activity.getCurrentContext()).fromPlace;
        // The from place keeps the tapped coordinates exactly, while its name comes from the
        // lookup and so only has to be non-empty.
        assertEquals(tap, from.getCoords());
        assertFalse(from.getName().isEmpty());
        // Once the trip opens, the fragment no longer holds the point it was waiting on.
        assertNull(map.pendingLocation);

        // The main menu opens a screen and closes.
        map.binding.btnMenu.performClick();
        AppStart.settle(300);
        MainMenuDialog menu = (MainMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("menuDialog");
        // Checks that the close button was given an icon, not just that the dialog exists.
        assertNotNull(menu.binding.closeButton.getDrawable());
        menu.binding.favoritesItem.performClick();
        AppStart.settle(1000);
        assertTrue(activity.getCurrentContext() instanceof FavoritesContext);
        // Choosing a menu item also dismisses the menu, so its tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("menuDialog"));

        // An open layer picker is rebuilt with its layers when the activity is, as after a rotation.
        ActivityController<MainActivity> controller = AppStart.launchController(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        map = (MapFragment) controller.get().getSupportFragmentManager().findFragmentByTag("map");
        map.binding.btnLayers.performClick();
        AppStart.settle(300);
        // The offered layers are captured before recreate, because the dialog instance is replaced
        // with the activity.
        MapLayer[] offered = ((LayerPickerDialog) map.getChildFragmentManager().findFragmentByTag("layersDialog")).layers;
        controller.recreate();
        AppStart.settle(300);
        map = (MapFragment) controller.get().getSupportFragmentManager().findFragmentByTag("map");
        // assertArrayEquals compares element by element, so the rebuilt picker must offer the same
        // layers in the same order.
        assertArrayEquals(offered, ((LayerPickerDialog) map.getChildFragmentManager().findFragmentByTag("layersDialog")).layers);
    }

    /**
     * Depth-first search for the first CheckBox whose text equals text; only CheckBoxes match, so
     * a header TextView with the same label is passed over. If nothing matches, it returns null,
     * and the caller's performClick would then throw a NullPointerException. For a decor view
     * holding a header and two checkboxes labelled the same, the first checkbox in child order
     * wins.
     */
    private static View find(View view, String text) {
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
