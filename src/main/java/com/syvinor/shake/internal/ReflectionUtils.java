/*
 * Reads private framework fields by reflection to list the root views of an activity's windows.
 * getRootViews goes from the activity's window manager to its global object, then pairs each
 * root's view with the layout params at the same index. getFieldValue turns any lookup failure
 * into null, so a missing field in the chain yields null at that step rather than an exception.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.syvinor.shake.internal.utils.DebugLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtils {

    public static Object getFieldValue(String fieldName, Object target) {
        try {
            // Only "mWindowManager" is searched up the superclass chain; any other name must be
            // declared on the runtime class itself, or null is returned.
            Field declaredField = fieldName.equals("mWindowManager") ? findField(fieldName, target.getClass()) : target.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.get(target);
        } catch (Exception e) {
            DebugLog.error("getFieldValue failed", e);
            return null;
        }
    }

    public static Field findField(String fieldName, Class<?> cls) throws NoSuchFieldException {
        // The starting class is kept for the error message, since cls is advanced up the
        // hierarchy.
        Class<?> clazz = cls;
        // The first match, nearest the starting class, wins, so a subclass field hides a
        // superclass field of the same name.
        while (cls != Object.class && cls != null) {
            for (Field declaredField : cls.getDeclaredFields()) {
                if (fieldName.equals(declaredField.getName())) {
                    return declaredField;
                }
            }
            cls = cls.getSuperclass();
        }
        throw new NoSuchFieldException("Field: " + fieldName + " is not found in class: " + clazz);
    }

    public static List<ViewPosition> getRootViews(Activity activity) {
        WindowManager.LayoutParams[] layoutParamsArray;
        View[] views;
        ArrayList<ViewPosition> rootViews = new ArrayList<>();
        Object windowManagerGlobal = getFieldValue("mGlobal", activity.getWindowManager());
        Object roots = getFieldValue("mRoots", windowManagerGlobal);
        Object params = getFieldValue("mParams", windowManagerGlobal);
        Object[] rootsArray = roots != null ? toArray((List) roots) : null;
        List<WindowManager.LayoutParams> paramsList = (List) params;
        if (paramsList != null) {
            layoutParamsArray = (WindowManager.LayoutParams[]) paramsList.toArray(new WindowManager.LayoutParams[0]);
        } else {
            layoutParamsArray = null;
        }
        if (rootsArray != null) {
            for (int i = 0; i < rootsArray.length; i++) {
                Object rootView = getFieldValue("mView", rootsArray[i]);
                if (rootView != null) {
                    View view = (View) rootView;
                    // 0 is View.VISIBLE, so invisible and gone roots are left out here.
                    if (view.getVisibility() == 0) {
                        // Params are matched by index; when the params list is missing or shorter,
                        // the view gets null params.
                        rootViews.add(new ViewPosition(view, (layoutParamsArray == null || i >= layoutParamsArray.length) ? null : layoutParamsArray[i]));
                    }
                }
            }
        }
        // Only when no visible root was found does it fall back to the views field, which may be a
        // list or an array, and then it adds every view without a visibility check.
        if (rootViews.isEmpty()) {
            Object viewsObject = getFieldValue("mViews", windowManagerGlobal);
            if (viewsObject instanceof ArrayList) {
                views = (View[]) ((ArrayList) viewsObject).toArray(new View[0]);
            } else {
                views = (View[]) viewsObject;
            }
            if (views != null) {
                for (int i = 0; i < views.length; i++) {
                    View view = views[i];
                    rootViews.add(new ViewPosition(view, (layoutParamsArray == null || i >= layoutParamsArray.length) ? null : layoutParamsArray[i]));
                }
            }
        }
        return rootViews;
    }

    /**
     * list.toArray() returns an Object[], so the cast is unchecked; getRootViews keeps the result
     * as Object[].
     */
    public static <T> T[] toArray(List<T> list) {
        return (T[]) list.toArray();
    }
}
