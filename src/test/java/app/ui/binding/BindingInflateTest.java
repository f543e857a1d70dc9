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
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        // the binding classes the build compiled (tests run in the project directory)
        File dir = new File("target/classes/app/ui/binding");
        String[] names = dir.list();
        assertNotNull(dir.toString(), names);

        int inflated = 0;
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> type = Class.forName("app.ui.binding." + name.replace(".class", ""));
            Method inflate;
            try {
                inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // bind-only: its layout is inflated by its caller or included
            }
            assertTrue(Modifier.isStatic(inflate.getModifiers()));
            FrameLayout parent = new FrameLayout(activity);
            try {
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, true);
                View root = binding.getRoot();
                assertEquals(type.getSimpleName(), parent, root.getParent());
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue("bindings inflated: " + inflated, inflated >= 70);
    }
}
