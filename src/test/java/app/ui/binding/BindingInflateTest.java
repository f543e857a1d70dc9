/*
 * Checks that the generated view-binding classes fit their layouts. The first test lists the
 * compiled classes in the binding package and calls each public static inflate(LayoutInflater,
 * ViewGroup, boolean) it finds. The second test inflates named layouts itself and hands them to
 * each class's static bind(View). Both tests inflate against an activity themed with AppTheme.
 * Both collect failures instead of stopping at the first, and both require a minimum count so that
 * an empty run cannot pass.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import io.minovo.mobile.tbusz.R;

/**
 * Every binding class in the build inflates its own layout through its own inflate method: the
 * layout holds each view the binding looks up, of the type it casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        // Layouts are inflated under the app's theme rather than the bare activity's default
        // theme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // the binding classes the build compiled (tests run in the project directory)
        File dir = new File("target/classes/app/ui/binding");
        String[] names = dir.list();
        // File.list returns null when the directory does not exist, so a wrong working directory
        // fails here with the path as the message.
        assertNotNull(dir.toString(), names);

        int inflated = 0;
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            // MainActivityBinding hosts the map fragment, which runs only inside MainActivity: the
            // activity's own test inflates it
            if (!name.endsWith(".class") || name.contains("$") || name.equals("MainActivityBinding.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.ui.binding." + name.replace(".class", ""));
            Method inflate;
            try {
                // getMethod finds only public methods. A class with just bind is skipped by the
                // catch below.
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // bind-only: its layout is inflated by its caller or included
            }
            // The method is invoked with a null receiver, which works only for a static method.
            assertTrue(Modifier.isStatic(inflate.getModifiers()));
            FrameLayout parent = new FrameLayout(activity);
            try {
                // With attachToParent true, the binding's root must end up as the frame's child,
                // which the next assertion checks.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, true);
                View root = binding.getRoot();
                assertEquals(type.getSimpleName(), parent, root.getParent());
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // The floor of 70 catches a scan that found the directory but few or no binding classes.
        assertTrue("bindings inflated: " + inflated, inflated >= 70);
    }

    /**
     * The layouts of bind-only bindings (and those the code inflates itself) inflate, and each
     * bind-only binding binds the layout its caller inflates. A class the build does not compile
     * yet is left out.
     */
    @Test
    public void bindOnlyBindingsBindTheirLayouts() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        String[][] pairs = {
            {"AlertBinding", "row_alert"}, {"AlertCardBinding", "row_alert_card"},
            {"DepartureItemBinding", "departure_item"}, {"ExtendedHeaderBinding", "header_box_nearby"},
            {"FavoritesListBinding", "favorites_list"}, {"FrameLayoutBinding", "frame_layout"},
            {"HeaderBinding", "header_box_default"}, {"HeaderLayoutBinding", "header_layout"},
            {"ItineraryPatternButtonsBinding", "itinerary_pattern_buttons"},
            {"ListFragmentBinding", "header_box_itinerary"},
            {"MessageCardBinding", "component_message_card"}, {"PlaceRowBinding", "place_row"},
            {"RouteHeaderBinding", "header_box_triproute"}, {"RouteRowBinding", "row_route"},
            {"RouteSelectorBinding", "header_box_tripplanner"},
            {"StopRowBinding", "row_stopslist_item"}, {"ToolbarHeaderBinding", "header_box_onboard"},
            {"TripPlanItemBinding", "row_itinerary_fromto"},
            {"VehicleAlertsBinding", "infowindow_vehicle"}, {"StateViewBinding", "state_view"},
            {"EmptyListItemBinding", "row_empty_list_item"},
            {"ItineraryLegBinding", "row_itinerary_item_leg"},
        };
        int bound = 0;
        List<String> failures = new ArrayList<>();
        for (String[] pair : pairs) {
            Class<?> type;
            try {
                // A pair whose class is not compiled is skipped without counting as a failure.
                type = Class.forName("app.ui.binding." + pair[0]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            // This lookup sits outside the try: a layout name missing from R throws
            // NoSuchFieldException and ends the test.
            int layout = R.layout.class.getField(pair[1]).getInt(null);
            try {
                // With attachToRoot false, the frame only supplies layout parameters and the view
                // stays detached, as a caller's own inflate would leave it.
                View view = inflater.inflate(layout, new FrameLayout(activity), false);
                type.getMethod("bind", View.class).invoke(null, view);
                bound++;
            } catch (InvocationTargetException e) {
                // Failures thrown inside bind are keyed by binding name. Runtime failures from
                // inflating the layout itself are keyed by layout name below.
                failures.add(pair[0] + ": " + e.getCause());
            } catch (RuntimeException e) {
                failures.add(pair[1] + ": " + e);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // At least 10 of the 22 pairs must bind, so skipped classes cannot hollow out the test.
        assertTrue("bound: " + bound, bound >= 10);

        // layouts inflated by the code itself: the views it looks up are there
        View intro = inflater.inflate(R.layout.help_intro, new FrameLayout(activity), false);
        assertNotNull(intro.findViewById(R.id.help_overlay_close));
        assertNotNull(intro.findViewById(R.id.help_overlay_never_show_again));
        assertNotNull(intro.findViewById(androidx.loader.R.id.title));
        View longRow = inflater.inflate(R.layout.row_itinerary_long_distance, new FrameLayout(activity), false);
        View destination = longRow.findViewById(R.id.destination);
        // Both views are looked up inside destination, so they must be its descendants, not merely
        // somewhere in the row.
        assertNotNull(destination.findViewById(androidx.loader.R.id.time));
        assertNotNull(destination.findViewById(R.id.lineLayout));
        View search = inflater.inflate(R.layout.toolbar_search, new FrameLayout(activity), false);
        // instanceof is false for null, so this also checks that the view exists.
        assertTrue(search.findViewById(R.id.action_search) instanceof androidx.appcompat.widget.SearchView);
    }
}
