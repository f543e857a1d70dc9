/*
 * Looks up the view with id 1 under a given ViewGroup and returns its parent group; findSubview
 * then searches that parent for id 5. Any failed step yields null.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils2 {
    public static ViewGroup findRootGroup(View view) {
        if (view == null || !(view instanceof ViewGroup)) return null;
        View coordinatorLayout = view.findViewById(1);
        if (coordinatorLayout == null) return null;
        if (!(coordinatorLayout.getParent() instanceof ViewGroup)) return null;
        return (ViewGroup) coordinatorLayout.getParent();
    }

    public static View findSubview(View view) {
        ViewGroup viewGroup = findRootGroup(view);
        if (viewGroup == null) return null;
        return viewGroup.findViewById(5);
    }
}
