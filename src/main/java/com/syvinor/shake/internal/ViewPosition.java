/*
 * Pairs a view with its window layout parameters and records where the view sits on screen.
 */
package com.syvinor.shake.internal;

import android.view.View;
import android.view.WindowManager;

public class ViewPosition {

    public final View view;
    public final WindowManager.LayoutParams layoutParams;
    public final int x;
    public final int y;

    public ViewPosition(View view, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;

        int[] itemLocation = new int[2];
        // The position is read once here; later moves of the view are not reflected in x and y.
        view.getLocationOnScreen(itemLocation);
        this.x = itemLocation[0];
        this.y = itemLocation[1];
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public View getView() {
        return view;
    }

}
